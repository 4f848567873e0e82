/*
 * Sets up an en with four do__2 cells in a 3x3 grid and registers that grid with gp.
 */
package unnamed;

public final class fn extends en {
	public fn() {
		if__2 = 4;
		try_ = new int[3][3];
		for_ = 3;
		case_ = Math.max(0, gp.do__3() - 2);

		try_[0][0] = do__2;
		try_[1][0] = do__2;
		try_[1][1] = do__2;
		try_[2][1] = do__2;
		gp.if__2(try_);
	}

	@Override
	public void new_() {
	}

}
