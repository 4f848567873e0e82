package unnamed;

/**
 * A key inspector.
 */
public interface db {
	
	/**
	 * Defines a subset of key event data such as
	 * key codes and pressed state.
	 */
	public final static class KeyEvent {
		public int keyCode;
		public char character;
		/**
		 * Defaults to true; the constructor cannot set it, so release events must set it false
		 * afterwards.
		 */
		public boolean pressed = true;
		
		public KeyEvent(
				int keyCode,
				char character) {
			this.keyCode = keyCode;
			this.character = character;
		}
	}
	
	/**
	 * Receive key event.
	 * @param sender to which listener is attached
	 * @param event describing key and state
	 */
	public void onKey(
			xf sender,
			KeyEvent event);
}
