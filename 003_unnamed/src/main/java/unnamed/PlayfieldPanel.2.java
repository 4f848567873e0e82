package unnamed;

import java.util.Set;

public final class PlayfieldPanel extends jk {
	private to game;

	@Override
	public to getGame() {
		return game;
	}

    public PlayfieldPanel(to game) {
        super(qv.this_(""));
        this.game = game;
        this.game.this__2(this, nd.void_);

        for (final zr player : this.game.const_.values()) {
            final zr realPlayer;
            if ((realPlayer = player).char_ != xy.class_) {
                ((Set) void__4).add(realPlayer.true_);
            }
        }
    }

	@Override
	public rq getColor(bg player) {
		final zr playerState;
		return (playerState = game.const_.get(player)) != null ? playerState.const_ : null;
	}

	@Override
	public void onClose() {
		super.onClose();

		if (game != null) {
			game.this__7(this);
		}
	}

	@Override
	public void onMessage(bg sender, String message) {
		game.this__9(new xj(sender, message));
	}
}
