package unnamed;

/**
 * Stand-in for the bass sound library's file seek callback (the library is not on Maven
 * Central): seek to the offset of the user's file.
 */
public interface e {
	boolean do__2(long offset, org.daldador.bass.misc.b user);
}
