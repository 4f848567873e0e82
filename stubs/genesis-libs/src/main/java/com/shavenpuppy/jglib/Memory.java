/*
 * Stand-in for jglib's Memory (outside code no registry serves), written for 007_genesis: a block
 * of direct, native-order memory.
 */
package com.shavenpuppy.jglib;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Memory {

	private final int size;
	private ByteBuffer buffer;

	public Memory(int size) {
		this.size = size;
	}

	public void create() {
		if (buffer == null) {
			buffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
		}
	}

	public ByteBuffer getBuffer() {
		create();
		return buffer;
	}

	/** @return the part of buf from offset on, in native order */
	public static ByteBuffer chop(ByteBuffer buf, int offset) {
		ByteBuffer dup = buf.duplicate();
		dup.position(offset);
		return dup.slice().order(ByteOrder.nativeOrder());
	}
}
