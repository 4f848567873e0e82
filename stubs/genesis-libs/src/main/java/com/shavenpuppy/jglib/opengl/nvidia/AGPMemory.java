/*
 * Stand-in for jglib's AGPMemory (outside code no registry serves), written for 007_genesis:
 * ordinary direct memory.
 */
package com.shavenpuppy.jglib.opengl.nvidia;

import com.shavenpuppy.jglib.Memory;

public class AGPMemory {

	private AGPMemory() {
	}

	public static Memory allocate(int bytes) {
		Memory m = new Memory(bytes);
		m.create();
		return m;
	}
}
