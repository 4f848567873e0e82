/*
 * A mw shape on a 3×3 grid with four cells set to 7; int__3 matches SHAPE_ID 2.
 */
package unnamed;

public final class pz extends mw
{
	public final int int__3()
	{
		return 2;
	}

	public pz()
	{
		float_ = new int[][]{new int[3] , new int[3] , new int[3]};
		false_ = 3;
		for_ = Math.max(0, 8);
		float_[2][0] = 7;
		float_[0][1] = 7;
		float_[1][1] = 7;
		float_[2][1] = 7;
		vp.this__3(float_);
	}
	
	public static final int SHAPE_ID = 2;
}
