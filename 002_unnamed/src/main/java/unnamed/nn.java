package unnamed;

/**
 * A shape laid out on a 3x3 pattern.
 */
public final class nn extends en
{
	/**
	 * Creates a new shape.
	 */
	public nn()
	{
		if__2 = 1;
		try_ = new int[3][3];
		for_ = 3;
		
		// The value is never negative.
		case_ = Math.max(0, gp.do__3() - 2);

		// Four cells are set: all of column 1, plus [2][0].
		try_[2][0] = do__2;

		try_[0][1] = do__2;
		try_[1][1] = do__2;
		try_[2][1] = do__2;

		gp.if__2(try_);
	}

	@Override
	public void new_()
	{
	}
}
