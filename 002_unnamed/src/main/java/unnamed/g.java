package unnamed;

/**
 * Takes an org.daldador.bass.misc.b channel and returns a long.
 */
public interface g {
	long do__2(org.daldador.bass.misc.b channel);
}
