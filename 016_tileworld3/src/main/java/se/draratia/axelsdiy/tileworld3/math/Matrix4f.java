package se.draratia.axelsdiy.tileworld3.math;

/**
 * 4x4 matrix stored row by row: m[r*4 + c], translation in m[3], m[7] and m[11]. The shader
 * programs upload it transposed, so GL sees the same matrix. The setters rotationX/Y/Z and
 * translate start again from the identity and return this.
 */
public class Matrix4f {

	private final float[] m = new float[16];

	public Matrix4f() {
		identity();
	}

	private Matrix4f identity() {
		for (int i = 0; i < 16; i++) {
			m[i] = (i % 5 == 0) ? 1 : 0;
		}
		return this;
	}

	public Matrix4f rotationX(float angle) {
		identity();
		m[5]  =  (float) Math.cos(angle);
		m[6]  =  (float) Math.sin(angle);
		m[9]  = -(float) Math.sin(angle);
		m[10] =  (float) Math.cos(angle);
		return this;
	}

	public Matrix4f rotationY(float angle) {
		identity();
		m[0]  =  (float) Math.cos(angle);
		m[2]  = -(float) Math.sin(angle);
		m[8]  =  (float) Math.sin(angle);
		m[10] =  (float) Math.cos(angle);
		return this;
	}

	public Matrix4f rotationZ(float angle) {
		identity();
		m[0] =  (float) Math.cos(angle);
		m[1] =  (float) Math.sin(angle);
		m[4] = -(float) Math.sin(angle);
		m[5] =  (float) Math.cos(angle);
		return this;
	}

	public Matrix4f translate(float x, float y, float z) {
		identity();
		m[3]  = x;
		m[7]  = y;
		m[11] = z;
		return this;
	}

	/**
	 * Returns a new matrix, other times this: this acts first on a vector, then other, so
	 * rotation.multiply(translation) rotates and then moves.
	 */
	public Matrix4f multiply(Matrix4f other) {
		Matrix4f out = new Matrix4f();
		for (int r = 0; r < 4; r++) {
			for (int c = 0; c < 4; c++) {
				float sum = 0;
				for (int i = 0; i < 4; i++) {
					sum += other.m[r * 4 + i] * m[i * 4 + c];
				}
				out.m[r * 4 + c] = sum;
			}
		}
		return out;
	}

	/** This matrix applied to a column vector. */
	public Vector4f multiply(Vector4f v) {
		float[] in = {v.x, v.y, v.z, v.w};
		float[] out = new float[4];
		for (int r = 0; r < 4; r++) {
			for (int i = 0; i < 4; i++) {
				out[r] += m[r * 4 + i] * in[i];
			}
		}
		return new Vector4f(out[0], out[1], out[2], out[3]);
	}

	/** Sets this to the frustum projection; w takes -z. */
	public Matrix4f perspectiveProjection(float left, float right, float bottom, float top, float near, float far) {
		identity();
		m[0]  = 2f * near / (right - left);
		m[2]  = (right + left) / (right - left);
		m[5]  = 2f * near / (top - bottom);
		m[6]  = (top + bottom) / (top - bottom);
		m[10] = (far + near) / (far - near);
		m[11] = 2f * far * near / (far - near);
		m[14] = -1f;
		m[15] = 0f;
		return this;
	}

	/** The 16 values row by row, as the shader programs upload them. */
	public float[] toArray() {
		return m.clone();
	}
}
