package unnamed;

/**
 * Base of a client's link to the host (vo locally, to over the network): the pb methods send the
 * client's events to the host, the methods here apply what the host reports to the client's own
 * session (do__2).
 */
public abstract class so implements pb {
	public lp do__2;

	public so(lp session) {
		this.do__2 = session;
	}

	/** A player joined. */
	public void if__8(cp player) {
		do__2.do__4(player);
	}

	/** A player left. */
	public void int__3(int playerId) {
		do__2.do__11(playerId);
	}

	/** A player's board was set for a new round. */
	public void do__12(int playerId, int[][] field, long time) {
		do__2.do__9(playerId, field, time);
	}

	/** The countdown of a player begins. */
	public void do__13(int playerId, double delay) {
		do__2.do__7(playerId, delay);
	}

	/** The round begins for all players. */
	public void new_() {
		do__2.for__3();
	}

	/** A player starts playing. */
	public void try_(int playerId) {
		do__2.for__2(playerId);
	}

	/** A player's away flag changed. */
	public void new__2(int playerId) {
		do__2.byte_(playerId);
	}

	/** A player's next piece. */
	public void if__10(int playerId, en piece) {
		do__2.if__8(playerId, piece);
	}

	/** A player's move. */
	public void if__6(int playerId, ib.StoneMovement movement, byte value) {
		do__2.do__13(playerId, movement, value);
	}

	/** Lines that came up in a player's field. */
	public void if__7(int playerId, int count, int[] spots) {
		do__2.do__3(playerId, count, spots);
	}

	/** Lines sent from one player to another. */
	public void do__14(int playerId, int count, int[] stones, double y, int sender, int[] lines) {
		do__2.do__12(playerId, count, stones, y, sender, lines);
	}

	public void if__5(int playerId, int value, double time) {
		do__2.do__5(playerId, value, time);
	}

	public void for__3(int playerId, int value) {
		do__2.do__6(playerId, value);
	}

	public void int_(int playerId, int value) {
		do__2.for__4(playerId, value);
	}

	/** A player's result. */
	public void do__16(int playerId, ip result) {
		do__2.do__14(playerId, result);
	}

	/** The round is over. */
	public void int__2() {
		do__2.if__2();
	}

	/** A chat line arrived. */
	public void if__9(mp user, String text) {
		do__2.if__11(user, text);
	}

	public void do__11(String key) {
	}

	public void do__15(String key, xe.KeyTypes type, Object value) {
	}
}
