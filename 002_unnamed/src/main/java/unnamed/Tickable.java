package unnamed;

/**
 * Something that can be advanced step by step.
 *
 */
public interface Tickable {
	
	/**
	 * Advances one step to what ever is to be done next.
	 */
	public void tick();
}
