/*
 * A mw shape on a 2×2 grid whose four cells are all 7; int__3 returns 3, which matches SHAPE_ID.
 */
package unnamed;

public final class pp extends mw
{
	public final int const_()
	{
		return 1;
	}

	public final int int__3()
	{
		return 3;
	}

	public void do__2()
	{
	}

	public void if__2()
	{
	}

	public pp()
	{
		float_ = new int[][] { new int[2] , new int[2] };
		false_ = 4;
		for_ = Math.max(0, 8);
		float_[0][0] = 7;
		float_[1][0] = 7;
		float_[1][1] = 7;
		float_[0][1] = 7;
		vp.this__3(float_);
	}
	
	public static final int SHAPE_ID = 3;
}
