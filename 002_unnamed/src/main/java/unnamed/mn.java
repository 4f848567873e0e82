/*
 * Configures an en with fixed values and a 2x2 grid of do__2 passed to gp.if__2.
 */
package unnamed;

public final class mn extends en {

	public mn() {
		if__2 = 5;
		try_ = new int[2][2];
		for_ = 4;
		case_ = Math.max(0, gp.do__3() - 2);

		try_[0][0] = do__2;
		try_[1][0] = do__2;
		try_[1][1] = do__2;
		try_[0][1] = do__2;

		gp.if__2(try_);
	}


	@Override
	public int for_() {
		return 1;
	}

	@Override
	public void if__2() {
	}

	public void try_() {
	}
}
