/*
 * Stand-in for jglib's NvidiaInitializer (outside code no registry serves), written for
 * 007_genesis: the NV vertex array range set-up is not made; games fall back to plain arrays.
 */
package com.shavenpuppy.jglib.opengl.nvidia;

public class NvidiaInitializer {

	private NvidiaInitializer() {
	}

	public static void initialize(int agpBytes, int flags) {
	}
}
