/*
 * Stateless eb implementation that returns 0.6 from its float methods, except 1.0 from new_ and
 * 0.4 from for_, and left alignment.
 */
package unnamed;

public final class fk implements eb {
	@Override
	public float if__2() {
		return 0.6f;
	}
	
	@Override
	public float new_() {
		return 1.0f;
	}
	
	@Override
	public float for_() {
		return 0.4f;
	}
	
	@Override
	public float do__2() {
		return 0.6f;
	}
	
	@Override
	public float try_() {
		return 0.6f;
	}
	
	@Override
	public hl.Alignment int_() {
		return hl.Alignment.LEFT;
	}
}
