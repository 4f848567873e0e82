/*
 * Binds a chat to one game: the constructor registers with the game and collects each player whose
 * char_ differs from xy.class_. Lines are passed on to the game as xj, and byte_ unregisters the
 * chat.
 */
package unnamed;

public final class RoomChat extends jk {
	private to game;

	@Override
	public to this__27() {
		return game;
	}

    public RoomChat(to game) {
        super(qv.this_(""));
        this.game = game;
        this.game.this__2(this, nd.void_);

        for (final zr player : this.game.const_.values()) {
            if (player.char_ != xy.class_) {
                players.add(player.true_);
            }
        }
    }

	@Override
	public rq this__2(bg player) {
		final zr playerState;
		return (playerState = game.const_.get(player)) != null ? playerState.const_ : null;
	}

	@Override
	public void byte_() {
		super.byte_();

		if (game != null) {
			game.this__7(this);
		}
	}

	@Override
	public void int__2(bg sender, String message) {
		game.this__9(new xj(sender, message));
	}
}
