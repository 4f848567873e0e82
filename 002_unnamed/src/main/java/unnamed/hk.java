/*
 * Fixed label style read by hl: scale 0.3, colour 0.6, 0.6, 0.6 at alpha 1, left alignment.
 */
package unnamed;

public final class hk implements eb {
	public float for_() {
		return 0.3F;
	}

	public float do__2() {
		return 0.6F;
	}

	public hl.Alignment int_() {
		return hl.Alignment.LEFT;
	}

	public float try_() {
		return 0.6F;
	}

	public float new_() {
		return 1.0F;
	}

	public float if__2() {
		return 0.6F;
	}
}
