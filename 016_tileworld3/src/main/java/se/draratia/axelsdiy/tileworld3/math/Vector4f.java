/*
 * Immutable four-float vector, the type that Matrix4f.multiply takes and returns.
 */
package se.draratia.axelsdiy.tileworld3.math;

public class Vector4f {

	public final float x, y, z, w;

	public Vector4f(float x, float y, float z, float w) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
	}
}
