/*
 * Interface of 27 callbacks, 18 of them taking a player id first, covering players, teams, speed,
 * boards, stone positions, rotations and movements, winners, game modes and ip messages. Nothing
 * is implemented here.
 */
package unnamed;

public interface nb {

	public abstract void if__3(cp player);

	public abstract cp do__4(cp player);

	public abstract void int_(int playerId, int teamId);

	/**
	 * Carries several values for one player in one call: block count, board, speed, x position and
	 * rotation array.
	 */
	void do__12(int playerId, int newBlocks, int[] newBoard, double newSpeed, int newX, int[] newRot);

	public abstract void do__7(int playerId, double newSpeed);

	public abstract void if__7(int playerId, int rot, int[] x);

	public abstract void if__5(int playerId, ib.StoneMovement where, byte value);

	public abstract void if__8(int playerID, en e);

	public abstract void if__6(int playerId, int stone, double y);

	void do__5(int playerId, int stone, double y);

	public abstract void if__9(int playerId, int e);

	public abstract void for_(int playerId, int stone, int rot[]);

	public abstract void do__3(int playerId, int stone, int rot[]);

	/**
	 * Passes a whole board as a 2D array together with a frame count.
	 */
	public abstract void do__9(int playerId, int[][] board, long framecount);

	public abstract void do__13(int playerId, ib.StoneMovement where, byte v);

	public abstract void if__4(int newWinnerId);

	/**
	 * Selects a mode by id with a captains count; do__8 takes a custom en instead.
	 */
	public abstract void do__6(int modeId, int captains);

	void do__8(int modeID, en custom);

	public abstract void for__3();

	public abstract void for__2(int playerId);

	void new_(int playerId, int value);

	public abstract void int__2();

	public abstract void if__2();

	void do__10();

	void do__14(int playerId, ip message);

	void do__11(int playerID);

	void for__4(int playerID, int commands);
}
