package unnamed;

/**
 * Thrown where the sound library can't be loaded or used.
 */
public final class ob extends Exception {
	public ob(String message) {
		super(message);
	}
}
