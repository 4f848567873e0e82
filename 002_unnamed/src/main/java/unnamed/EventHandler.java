package unnamed;

/**
 * One callback receives every yf event passed to this handler.
 */
public interface EventHandler {

	public void onEvent(yf e);

}
