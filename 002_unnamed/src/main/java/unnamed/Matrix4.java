/*
 * Applies the top three rows as an affine transform to a kc point; m03, m13 and m23 are the
 * translation.
 */
package unnamed;

public final class Matrix4 {

	public float m00 = 0.0f, m01 = 0.0f, m02, m03, m10, m11, m12, m13, m20, m21, m22,
			m23, m30, m31, m32, m33 = 0f;

	public final void transform(kc in, kc out) {
		// Computing into temporaries first lets in and out be the same object.
		float x = m00 * in.for_ + m01 * in.do__2 + m02 * in.if__2 + m03;
		float y = m10 * in.for_ + m11 * in.do__2 + m12 * in.if__2 + m13;
		out.if__2 = m20 * in.for_ + m21 * in.do__2 + m22 * in.if__2 + m23;
		out.for_ = x;
		out.do__2 = y;
	}
}
