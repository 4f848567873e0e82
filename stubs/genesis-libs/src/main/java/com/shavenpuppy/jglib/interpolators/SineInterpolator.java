/*
 * Stand-in for jglib's SineInterpolator (outside code no registry serves), written for
 * 007_genesis: starts fast and eases out.
 */
package com.shavenpuppy.jglib.interpolators;

public class SineInterpolator implements Interpolator {

	public static final SineInterpolator instance = new SineInterpolator();

	public float interpolate(float a, float b, float ratio) {
		float r = (float) Math.sin(ratio * Math.PI * 0.5);
		return a + (b - a) * r;
	}
}
