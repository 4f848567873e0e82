package unnamed;

/**
 * A player's piece queue (cp.do__7): it deals the player's pieces like any kn; what reaches it as
 * an input or a listener needs no action.
 */
public final class ln extends kn implements ib {
	@Override
	public void if__4() {
	}

	@Override
	public void if__5(en piece) {
	}

	@Override
	public void byte__2(int value) {
	}

	@Override
	public void for__7(int count, int[] spots) {
	}

	@Override
	public void if__9(int value, double amount) {
	}

	@Override
	public void try__3(int value) {
	}

	@Override
	public void do__13(int value, double amount, int[] lines) {
	}

	@Override
	public void if__10(StoneMovement movement, byte value) {
	}

	@Override
	public void new__3(int value) {
	}

	@Override
	public void case__2() {
	}
}
