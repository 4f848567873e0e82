package unnamed;

/**
 * Receives the component that raised the action.
 */
public interface Listener {
	void onAction(xf source);
}
