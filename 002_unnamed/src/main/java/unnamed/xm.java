package unnamed;

/**
 * The host's game-over checker of one player: the player is out when the playfield reports it
 * full (do__6); the host sets the winner (if__3). Its listeners (mb) hear every change.
 */
public class xm extends wm {
	public xm(int[][] field, en next) {
	}

	@Override
	public void do__6(ip result) {
		if (result == null || !result.if__2 || current.if__2) return;
		previous = current;
		current = result;
		case_();
	}

	public void if__3(ip state) {
		previous = current;
		current = state == null ? new ip(false, true) : state;
		case_();
	}

	public void byte_() {
	}

	public void try__2() {
	}

	public void if__6(int row) {
	}

	public void int__2() {
	}

	public void for__3() {
	}

	public void if__7() {
	}

	public void do__8(int id, double value) {
	}
}
