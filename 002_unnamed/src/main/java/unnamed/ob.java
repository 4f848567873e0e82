package unnamed;

/**
 * What the host (jo) tells its clients: player added or removed, board set, countdown, start,
 * pieces, moves, lines, attacks, results, round end.
 */
public interface ob {
	void do__2(int playerId, int[][] field, long time);

	void do__4(int playerId, int count, int[] stones, double y, int sender, int[] lines);

	void do__5(int playerId, double delay);

	void do__6(int playerId, int value, double time);

	void do__7(int playerId, ip result);

	void do__8(int playerId);

	void do__9(cp player);

	void do__10();

	void do__12(int playerId, en piece);

	void do__13(int playerId, int value);

	void do__14(int playerId, int count, int[] spots);

	void do__16(int playerId, ib.StoneMovement movement, byte value);

	void for_(int playerId);

	void if__2(int playerId);

	void if__3();

	void if__4(int playerId, int value);
}
