/*
 * An mw with a 3×3 grid whose cells [0][0], [1][0], [1][1] and [2][1] hold 7; vp.this__3 receives
 * the grid once it is filled.
 */
package unnamed;

public final class qt extends mw
{
	public final int const_()
	{
		return 2;
	}

	public qt()
	{
		float_ = new int[][]{new int[3] , new int[3] , new int[3]};
		false_ = 3;
		for_ = Math.max(0, 8);
		float_[0][0] = 7;
		float_[1][0] = 7;
		float_[1][1] = 7;
		float_[2][1] = 7;
		vp.this__3(float_);
	}

	public final int int__3()
	{
		return 6;
	}
	
	public static final int SHAPE_ID = 6;
}
