/*
 * Shape on a 3 by 3 grid with four cells set to 7, handed to vp.this__3 once filled; const_
 * returns 2 and int__3 returns 4.
 */
package unnamed;

public final class dr extends mw {

	public static final int float__2 = 4;
	
	@Override
	public int const_() {
		return 2;
	}

	public dr() {
		this.float_=new int[3][3];
		this.false_ = 3;
		this.for_ = Math.max(0, 8);
		
		float_[1][0]=7;
		float_[2][0]=7;
		float_[0][1]=7;
		float_[1][1]=7;
		
		vp.this__3(float_);
	}
	
	@Override
	public int int__3() {
		return float__2;
	}

}
