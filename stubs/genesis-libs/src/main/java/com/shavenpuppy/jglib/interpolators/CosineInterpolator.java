/*
 * Stand-in for jglib's CosineInterpolator (outside code no registry serves), written for
 * 007_genesis: eases in and out.
 */
package com.shavenpuppy.jglib.interpolators;

public class CosineInterpolator implements Interpolator {

	public static final CosineInterpolator instance = new CosineInterpolator();

	public float interpolate(float a, float b, float ratio) {
		float r = (float) (1.0 - Math.cos(ratio * Math.PI)) * 0.5f;
		return a + (b - a) * r;
	}
}
