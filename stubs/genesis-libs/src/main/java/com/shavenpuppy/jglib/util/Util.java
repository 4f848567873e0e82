/*
 * Stand-in for jglib's Util (outside code no registry serves), written for 007_genesis.
 */
package com.shavenpuppy.jglib.util;

import java.util.Random;

public class Util {

	private static final Random RANDOM = new Random();

	private Util() {
	}

	/** @return a random int from min to max, both inclusive */
	public static int random(int min, int max) {
		if (max <= min) {
			return min;
		}
		return min + (int) (RANDOM.nextDouble() * ((long) max - min + 1));
	}
}
