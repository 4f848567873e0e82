/*
 * Stateless eb implementation that returns 1 from its float methods except for_, which returns
 * 0.3, and left alignment.
 */
package unnamed;

public final class gk implements eb {
	@Override
	public float if__2() {
		return 1;
	}
	
	@Override
	public float new_() {
		return 1;
	}
	
	@Override
	public float for_() {
		return 0.3f;
	}
	
	@Override
	public float do__2() {
		return 1;
	}
	
	@Override
	public float try_() {
		return 1;
	}
	
	@Override
	public hl.Alignment int_() {
		return hl.Alignment.LEFT;
	}
}
