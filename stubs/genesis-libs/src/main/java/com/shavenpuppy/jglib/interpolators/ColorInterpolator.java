/*
 * Stand-in for jglib's ColorInterpolator (outside code no registry serves), written for
 * 007_genesis: interpolates each channel of a colour.
 */
package com.shavenpuppy.jglib.interpolators;

import org.lwjgl.util.ReadableColor;
import org.lwjgl.util.WritableColor;

public class ColorInterpolator {

	private ColorInterpolator() {
	}

	public static WritableColor interpolate(ReadableColor a, ReadableColor b, float ratio, Interpolator interpolator, WritableColor dest) {
		dest.set(
			(int) interpolator.interpolate(a.getRed(), b.getRed(), ratio),
			(int) interpolator.interpolate(a.getGreen(), b.getGreen(), ratio),
			(int) interpolator.interpolate(a.getBlue(), b.getBlue(), ratio),
			(int) interpolator.interpolate(a.getAlpha(), b.getAlpha(), ratio));
		return dest;
	}
}
