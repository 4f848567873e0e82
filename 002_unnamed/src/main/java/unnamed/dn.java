package unnamed;

/**
 * Watches a keyboard player for activity: as a listener of the session it learns when the player
 * is flagged away (int_); any key of the player then asks the session to clear the flag (for__2).
 */
public final class dn implements y {
	private final int playerId;
	private io session;
	private boolean away;

	public dn(co input, dp field, int playerId) {
		this.playerId = playerId;
		input.setHandler(this);
	}

	/** Whether the player is flagged away. */
	public boolean int_() {
		return away;
	}

	/** The player is back. */
	public void for__2() {
		if (session != null && away) session.int__4(playerId);
	}

	public void do__6(io game) {
		this.session = game;
	}

	public void do__10(cp player, boolean flag) {
		if (player.do__2 == playerId) away = flag;
	}

	public void do__8(mp user, String text) {
	}

	public void do__7(cp player) {
	}

	public void do__9() {
	}

	public void do__5(cp sender, cp receiver, int lines, int[] garbage) {
	}

	public void do__4(cp player, pg.PlayerState state) {
	}

	public void if__4(cp player) {
	}

	public void do__3(cp player, double value) {
	}

	public void if__7() {
	}
}
