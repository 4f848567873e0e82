package unnamed;

/**
 * Receives player, round and connection events.
 */
public interface ab {
	
	// players
	public void do__11(mp player);
	/**
	 * Listeners get the same player object for addition, removal and renaming; the new name is a
	 * separate argument.
	 */
	public void if__2(mp player);
	public void if__6(mp player, String newName);
	
	// rounds
	public void do__12(np round);
	public void if__3(np round);
	public void for_(np round);
	
	// connection
	public void do__2(me connection, oe.ConnectionAnswer answer);
}
