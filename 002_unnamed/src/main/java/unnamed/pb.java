package unnamed;

/**
 * Every method is abstract, so an implementing class must provide all of them, even the ones it
 * ignores. In onPlayer the parameter shares its type's name, so inside an implementation's
 * expressions ip means the parameter.
 */
public interface pb
{
	/**
	 * @param info the game info.
	 */
	public void do__6(cp info);
	
	/**
	 * @param player the player's id in that game.
	 * @param ip the player.
	 */
	public void do__16(int player, ip ip);
	
	/**
	 * @param state the new state.
	 */
	public void do__7(int state);
	
	/**
	 * @param rounds the new round number.
	 */
	public void if__4(int rounds);
	
	/**
	 * Nothing here fixes whether onEnd or onStart is called first.
	 */
	public void do__10();
	
	public void new_();

	/**
	 * @param pair the new pair.
	 * @param player the player.
	 */
	public void do__9(int pair, int player);
	
	/**
	 * @param player the player.
	 */
	public void for__2(int player);
	
	/**
	 * @param player the player.
	 * @param time the time.
	 */
	public void do__13(int player, double time);

	/**
	 * @param player the player.
	 * @param move the stone movement.
	 * @param stones the stones.
	 */
	public void do__3(int player, ib.StoneMovement move, byte stones);

	/**
	 * @param player the player.
	 * @param sc the player's new score. 
	 */
	public void do__14(int player, int sc, int[] val, double tmpSc, int bom, int[] tmpGlo);

	/**
	 * @param player the player.
	 * @param points the points.
	 * @param timestamp the timestamp.
	 */
	public void do__2(int player, int points, double timestamp);

	/**
	 * @param player the player.
	 * @param index the index.
	 * @param val the values.
	 */
	public void do__4(int player, int index, int[] val);
	
	/**
	 * @param player the player.
	 * @param options the options.
	 */
	public void do__8(int player, en options);

	/**
	 * @param player the player.
	 * @param field the field.
	 * @param stone the stone.
	 */
	public void do__12(int player, int[][] field, long stone);

	/**
	 * Unlike onValues, it receives only the player and an index, with no value array.
	 */
	public void if__2(int player, int index);

	/** @return the game's start time. */
	public long for_();

	/** @return the line-attack rules of the game. */
	public bn if__3();

	/** Sends a chat line. */
	public void do__5(mp user, String text);

	/** A value of the shared game data was removed. */
	public void do__11(String key);

	/** A value of the shared game data changed. */
	public void do__15(String key, xe.KeyTypes type, Object value);
}
