/*
 * Implements eb with fixed values: every float getter returns 1.0, and the alignment getter
 * returns LEFT.
 */
package unnamed;

public final class ek implements eb {
	public float if__2() {
		return 1.0F;
	}
    public float for_() {
        return 1.0F;
    }
    public float try_() {
        return 1.0F;
    }
    public float do__2() {
        return 1.0F;
    }
    
    public hl.Alignment int_() {
        return hl.Alignment.LEFT;
    }
    
    public float new_() {
        return 1.0F;
    }
    
}
