package unnamed;

/**
 * The lobby's list of games: name, rules and number of players of each. Clicking a row selects
 * its game and tells the listener.
 */
public final class hn extends eo {
	private final hf table;

	public hn() {
		super(new he());
		table = new hf(new String[] { qv.this_(""), qv.this_(""), qv.this_("") },
				new hf.Alignment[] { hf.Alignment.class_, hf.Alignment.class_, hf.Alignment.false_ }, 0.25f, 10);
		this__25(table, he.void_);
	}

	/** the selected game, or null */
	public to this_() {
		return (to) table.final_();
	}

	/** the listener hears this list when a game is clicked */
	public void super_(final p listener) {
		table.do__3(new p() {
			public void this_(al element) {
				listener.this_(hn.this);
			}
		});
	}

	/** adds the game, or updates its row */
	public void this__2(hj game) {
		if (table.this__31(game) == null) {
			table.this__26(game, game.catch_, ps.nameOf(game.long_), Integer.toString(game.const_.size()));
		} else {
			table.this__30(game, 1, ps.nameOf(game.long_));
			table.this__30(game, 2, Integer.toString(game.const_.size()));
		}
	}

	/** removes the game */
	public void int_(hj game) {
		for (int i = 0; i < table.const_(); i++) {
			if (table.const__6(i) == game) {
				table.int__8(i);
				return;
			}
		}
	}
}
