/*
 * Stand-in for jglib's LinearInterpolator (outside code no registry serves), written for 007_genesis.
 */
package com.shavenpuppy.jglib.interpolators;

import com.shavenpuppy.jglib.util.FPMath;

public class LinearInterpolator implements Interpolator {

	public static final LinearInterpolator instance = new LinearInterpolator();

	public float interpolate(float a, float b, float ratio) {
		return a + (b - a) * ratio;
	}

	/** Fixed point: fpRatio is 16.16 */
	public int interpolate(int a, int b, int fpRatio) {
		return a + FPMath.mul(b - a, fpRatio);
	}
}
