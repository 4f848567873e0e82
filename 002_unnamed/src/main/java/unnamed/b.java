package unnamed;

/**
 * Receives callbacks from the daldador bass bindings.
 *
 */
public interface b {
	
	/**
	 * Parameter types come from the daldador bass bindings; data and user are plain ints.
	 */
	public void do__2(org.daldador.bass.structures.c  channel, int data, int user,
			org.daldador.bass.misc.b buffer);
}
