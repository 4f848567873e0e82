/*
 * Stand-in for jglib's MultiBuffer (outside code no registry serves), written for 007_genesis: a
 * direct buffer of bytes.
 */
package com.shavenpuppy.jglib;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class MultiBuffer {

	public final ByteBuffer bytes;

	public MultiBuffer(int size) {
		bytes = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
	}
}
