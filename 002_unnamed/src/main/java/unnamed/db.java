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
		public int do__2;
		public char if__2;
		/**
		 * Defaults to true; the constructor cannot set it, so release events must set it false
		 * afterwards.
		 */
		public boolean for_ = true;
		
		public KeyEvent(
				int do__2,
				char if__2) {
			this.do__2 = do__2;
			this.if__2 = if__2;
		}
	}
	
	/**
	 * Receive key event.
	 * @param sender to which listener is attached
	 * @param event describing key and state
	 */
	public void do__2(
			xf sender,
			KeyEvent event);
}
