/*
 * Builds a 3 by 3 grid holding four cells set to do__2, then passes it to gp.if__2.
 */
package unnamed;

/**
 * Piece of kind 2: nn mirrored.
 */
public final class on extends en {
	public on() {
		if__2 = 2;
		try_ = new int[3][3];
		for_ = 3;
		// Two below gp.do__3() but never negative, so a value of 1 gives 0.
		case_ = Math.max(0, gp.do__3() - 2);
		try_[0][0] = do__2;
		try_[0][1] = do__2;
		try_[1][1] = do__2;
		try_[2][1] = do__2;
		gp.if__2(try_);
	}

	@Override
	public void new_() {
	}
}
