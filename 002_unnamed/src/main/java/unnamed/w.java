package unnamed;

/**
 * Receives the component that raised the action.
 */
public interface w {
	void onAction(xf source);
}
