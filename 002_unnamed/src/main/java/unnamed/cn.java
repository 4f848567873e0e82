package unnamed;

/**
 * Listener that takes input and does
 * pretty much nothing with it.
 */
public final class cn
	extends bn
	implements ib {

	/**
	 * Last debt passed to try__3; if__4 returns it whatever the coordinates.
	 */
	private int lastValue = 0;
	
	@Override
	public void if__9(
			int reason,
			double intensity) {
		/* do nothing */
	}

	@Override
	public int if__4(int x, int y) {
		return this.lastValue;
	}

	@Override
	public void if__5(en swapSwap) {
		/* do nothing */
	}

	@Override
	public void try__3(int debt) {
		// Keeps the inherited byte_ equal to the latest debt as well.
		if (debt != this.byte_) {
			this.byte_ = debt;
		}
		
		this.lastValue = debt;
	}

	@Override
	public void if__10(
			ib.StoneMovement movement,
			byte player) {
		/* do nothing */
	}

	@Override
	public void do__13(
			int line,
			double progress,
			int[] oldBoard) {
		/* do nothing */
	}

	@Override
	public void new__3(int line) {
		/* do nothing */
	}

	@Override
	public void byte__2(int column) {
		/* do nothing */
	}

	@Override
	public void for__7(
			int player,
			int[] lines) {
		/* do nothing */
	}

	@Override
	public void case__2() {
		/* do nothing */
	}
}
