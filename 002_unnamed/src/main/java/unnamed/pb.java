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
	public void onInfo(cp info);
	
	/**
	 * @param player the player's id in that game.
	 * @param ip the player.
	 */
	public void onPlayer(int player, ip ip);
	
	/**
	 * @param state the new state.
	 */
	public void onState(int state);
	
	/**
	 * @param rounds the new round number.
	 */
	public void onRound(int rounds);
	
	/**
	 * Nothing here fixes whether onEnd or onStart is called first.
	 */
	public void onEnd();
	
	public void onStart();

	/**
	 * @param pair the new pair.
	 * @param player the player.
	 */
	public void onPair(int pair, int player);
	
	/**
	 * @param player the player.
	 */
	public void onTurn(int player);
	
	/**
	 * @param player the player.
	 * @param time the time.
	 */
	public void onTime(int player, double time);

	/**
	 * @param player the player.
	 * @param move the stone movement.
	 * @param stones the stones.
	 */
	public void onMove(int player, ib.StoneMovement move, byte stones);

	/**
	 * @param player the player.
	 * @param sc the player's new score. 
	 */
	public void onScore(int player, int sc, int[] val, double tmpSc, int bom, int[] tmpGlo);

	/**
	 * @param player the player.
	 * @param points the points.
	 * @param timestamp the timestamp.
	 */
	public void onPoints(int player, int points, double timestamp);

	/**
	 * @param player the player.
	 * @param index the index.
	 * @param val the values.
	 */
	public void onValues(int player, int index, int[] val);
	
	/**
	 * @param player the player.
	 * @param options the options.
	 */
	public void onOptions(int player, en options);

	/**
	 * @param player the player.
	 * @param field the field.
	 * @param stone the stone.
	 */
	public void onBoard(int player, int[][] field, long stone);

	/**
	 * Unlike onValues, it receives only the player and an index, with no value array.
	 */
	public void onCount(int player, int index);
}
