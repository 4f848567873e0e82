package unnamed;

public abstract class WindowedPair extends wf{
	public float x, y;
	public void set(float x, float y){
		this.x = x; this.y = y;
	}
	public WindowedPair(float x, float y) {
		this.set(x, y);
	}
	
	/**
	 * N = 46 gives 47 samples, built once when the class loads.
	 */
	public static final float[] hannWindow = sf.do__2(46);
	public static final float[] sinWindow = sf.if__2(46);
}
