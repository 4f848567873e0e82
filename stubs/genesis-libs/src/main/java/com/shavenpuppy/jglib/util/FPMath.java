/*
 * Stand-in for jglib's FPMath (outside code no registry serves), written for 007_genesis: 16.16
 * fixed point maths. Angles are in "yakly degrees": a full turn is 65536.
 */
package com.shavenpuppy.jglib.util;

public class FPMath {

	public static final int ONE = 65536;
	public static final int TWO = ONE * 2;
	public static final int HALF = ONE / 2;
	public static final int QUARTER = ONE / 4;
	public static final int EIGHTH = ONE / 8;

	private FPMath() {
	}

	public static int fpValue(int i) {
		return i << 16;
	}

	public static int fpValue(float f) {
		return (int) (f * ONE);
	}

	public static int fpValue(double d) {
		return (int) (d * ONE);
	}

	public static int intValue(int fp) {
		return fp >> 16;
	}

	public static float floatValue(int fp) {
		return fp / (float) ONE;
	}

	public static int mul(int a, int b) {
		return (int) (((long) a * b) >> 16);
	}

	public static int div(int a, int b) {
		return (int) (((long) a << 16) / b);
	}

	/** @return the fixed point sine of a yakly angle */
	public static int sin(int angle) {
		return fpValue(Math.sin((angle & 0xFFFF) * (Math.PI * 2.0 / 65536.0)));
	}

	/** @return the fixed point cosine of a yakly angle */
	public static int cos(int angle) {
		return fpValue(Math.cos((angle & 0xFFFF) * (Math.PI * 2.0 / 65536.0)));
	}

	/** @return radians as yakly degrees */
	public static int fpYaklyDegrees(double radians) {
		return (int) Math.round(radians * 65536.0 / (Math.PI * 2.0));
	}

	/** @return a decimal string as fixed point */
	public static int parse(String decimal) {
		return fpValue(Double.parseDouble(decimal.trim()));
	}
}
