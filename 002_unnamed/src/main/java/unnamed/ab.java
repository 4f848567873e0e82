package unnamed;

/**
 * Receives player, round and connection events.
 */
public interface ab {
	
	// players
	public void onPlayerAdded(mp player);
	/**
	 * Listeners get the same player object for addition, removal and renaming; the new name is a
	 * separate argument.
	 */
	public void onPlayerRemoved(mp player);
	public void onPlayerRenamed(mp player, String newName);
	
	// rounds
	public void onRoundStarted(np round);
	public void onRoundUpdated(np round);
	public void onRoundEnded(np round);
	
	// connection
	public void onConnectionAnswer(me connection, oe.ConnectionAnswer answer);
}
