/*
 * Checked exception that carries only a message, with no cause.
 */
package unnamed;

@SuppressWarnings("serial")
public final class SyncException extends Exception  {

	public SyncException(String msg) {
		super(msg);

	}

}
