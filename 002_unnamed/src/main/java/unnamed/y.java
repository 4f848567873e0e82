package unnamed;

/**
 * Listener of a game session (io): players joining, their state, lines sent, chat and the course
 * of the game.
 */
public interface y {
	void do__8(mp user, String text);

	void do__7(cp player);

	void do__9();

	void do__5(cp sender, cp receiver, int lines, int[] garbage);

	void do__4(cp player, pg.PlayerState state);

	void do__10(cp player, boolean flag);

	void if__4(cp player);

	void do__6(io game);

	void do__3(cp player, double value);

	void if__7();
}
