/*
 * Abstract base storing a 2D point via do__2, sharing 47-entry sf tables built for 46.
 */
package unnamed;

public abstract class sj extends wf{
	public float for__2, int_;
	public void do__2(float x, float y){
		this.for__2 = x; this.int_ = y;
	}
	public sj(float x, float y) {
		this.do__2(x, y);
	}
	
	public static final float[] if__3 = sf.do__2(46);
	public static final float[] do__3 = sf.if__2(46);
}
