/*
 * Stand-in for jglib's Vector3i (outside code no registry serves), written for 007_genesis: a
 * 16.16 fixed point vector.
 */
package com.shavenpuppy.jglib.vector;

import java.io.Serializable;

import com.shavenpuppy.jglib.util.FPMath;

public class Vector3i implements ReadableVector3i, Serializable {

	private static final long serialVersionUID = 1L;

	private int x, y, z;

	public Vector3i() {
	}

	public Vector3i(int x, int y, int z) {
		set(x, y, z);
	}

	public Vector3i(ReadableVector3i src) {
		set(src);
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void set(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void set(ReadableVector3i src) {
		set(src.getX(), src.getY(), src.getZ());
	}

	/** dest = a + b */
	public static Vector3i add(ReadableVector3i a, ReadableVector3i b, Vector3i dest) {
		if (dest == null) {
			dest = new Vector3i();
		}
		dest.set(a.getX() + b.getX(), a.getY() + b.getY(), a.getZ() + b.getZ());
		return dest;
	}

	/** dest = a - b */
	public static Vector3i sub(ReadableVector3i a, ReadableVector3i b, Vector3i dest) {
		if (dest == null) {
			dest = new Vector3i();
		}
		dest.set(a.getX() - b.getX(), a.getY() - b.getY(), a.getZ() - b.getZ());
		return dest;
	}

	/** @return the squared length, in the fixed point scale (as FPMath.mul(l, l)) */
	public long lengthSquared() {
		return (((long) x * x) + ((long) y * y) + ((long) z * z)) >> 16;
	}

	/** @return the fixed point length */
	public int length() {
		return (int) Math.sqrt((double) x * x + (double) y * y + (double) z * z);
	}

	/** Scale to length ONE; the zero vector stays as it is */
	public Vector3i normalize() {
		int l = length();
		if (l != 0) {
			x = FPMath.div(x, l);
			y = FPMath.div(y, l);
			z = FPMath.div(z, l);
		}
		return this;
	}

	/** Multiply by a fixed point factor */
	public Vector3i scale(int fp) {
		x = FPMath.mul(x, fp);
		y = FPMath.mul(y, fp);
		z = FPMath.mul(z, fp);
		return this;
	}

	public Vector3i negate() {
		x = -x;
		y = -y;
		z = -z;
		return this;
	}

	public Vector3i translate(int dx, int dy, int dz) {
		x += dx;
		y += dy;
		z += dz;
		return this;
	}

	public String toString() {
		return "Vector3i[" + FPMath.floatValue(x) + "," + FPMath.floatValue(y) + "," + FPMath.floatValue(z) + "]";
	}
}
