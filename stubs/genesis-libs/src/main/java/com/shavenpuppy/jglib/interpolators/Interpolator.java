/*
 * Stand-in for jglib's Interpolator (outside code no registry serves), written for 007_genesis.
 */
package com.shavenpuppy.jglib.interpolators;

public interface Interpolator {

	/** @return a value between a (ratio 0) and b (ratio 1) */
	float interpolate(float a, float b, float ratio);
}
