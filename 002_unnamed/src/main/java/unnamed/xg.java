package unnamed;

/**
 * The training game: a local host (mo) with the chosen number of computer players at the chosen
 * difficulty, and the keyboard player (unless only watching) with the keys of the settings. The
 * screen shows every player's field (pg); Escape leaves to the training menu.
 */
public final class xg extends zf {
	private final int opponents;
	private final float difficulty;
	private final boolean adaptive;
	private final boolean spectate;

	private mo host;
	private lp session;
	private co input;

	public xg(int opponents, float difficulty, boolean adaptive, boolean spectate) {
		this.opponents = opponents;
		this.difficulty = difficulty;
		this.adaptive = adaptive;
		this.spectate = spectate;
	}

	@Override
	public void catch_() {
		pg view = new pg(true);
		do__24(new rj());
		do__26(view, rj.for_);

		host = new mo(opponents, difficulty, adaptive);
		session = new lp(host);
		((vo) session.byte__3()).try__2();
		session.do__18(view);
		session.do__18(new hp());
		hj.for__2().do__28(session);

		if (!spectate) {
			input = new co(dd.if__3("c"), dd.if__3("d"), dd.if__3("f"), dd.if__3("e"), dd.if__3("b"), dd.if__3("g"));
			cp player = bp.do__4(input, host.long_(), dd.for_("a"));
			host.setCurrentId(player.do__2);
			session.do__18(new dn(input, player.int_, player.do__2));
			session.if__3(player);
		}
		host.setup();
		host.char_();
	}

	@Override
	public boolean for__5(xf focused, int key) {
		return input != null && input.new__3(key);
	}

	@Override
	public void if__10(xf focused, int key) {
		if (input != null) input.try__3(key);
	}

	@Override
	public boolean do__21(xf focused, int key, char c) {
		if (key == 1) {
			case_.do__5(goto_(), new mh());
			return true;
		}
		return false;
	}

	@Override
	public void break_() {
		session.do__10();
		host.do__10();
		hj.for__2().do__28(null);
	}
}
