/*
 * Immutable three-float vector; each operation returns a new vector and leaves both operands
 * unchanged.
 */
package se.draratia.axelsdiy.tileworld3.math;

public class Vector3f {

	public final float x, y, z;

	public Vector3f(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/** Drops w. */
	public Vector3f(Vector4f v) {
		this(v.x, v.y, v.z);
	}

	public float dot(Vector3f v) {
		return x * v.x + y * v.y + z * v.z;
	}

	/** Length of the vector. */
	public float abs() {
		// Square root of the dot product with itself: (3, 4, 0) gives 5.
		return (float) Math.sqrt(dot(this));
	}

	public Vector3f multiply(float s) {
		return new Vector3f(x * s, y * s, z * s);
	}

	public Vector3f minus(Vector3f v) {
		return new Vector3f(x - v.x, y - v.y, z - v.z);
	}

	@Override
	public String toString() {
		// Each component is rounded to two decimals.
		return String.format("(%.2f, %.2f, %.2f)", x, y, z);
	}
}
