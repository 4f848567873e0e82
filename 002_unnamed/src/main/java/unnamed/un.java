package unnamed;

/**
 * Tells a game session (io) what happens on one player's playfield, under the player's id: the
 * pieces dealt, the moves, the lines that came up, the lines the player sends and the lines
 * waiting for the player (if__4).
 */
public final class un extends rn {
	private final int id;
	private final io session;

	public un(int id, io session) {
		this.id = id;
		this.session = session;
	}

	@Override
	public void if__5(en piece) {
		session.do__8(id, piece.do__4());
	}

	@Override
	public void do__11(ib.StoneMovement movement, byte value) {
		session.if__5(id, movement, value);
	}

	@Override
	public void if__8(int count, int[] spots) {
		session.for_(id, count, spots);
	}

	@Override
	public void do__9(int count, int[] rows) {
		session.if__7(id, count, rows);
	}

	@Override
	public void if__4(int count, int before) {
		if (count != before) session.int_(id, count);
	}
}
