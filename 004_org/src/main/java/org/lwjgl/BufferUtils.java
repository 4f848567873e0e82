package org.lwjgl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public class BufferUtils
{
	// Direct, native-ordered buffer of 4-byte ints
	public static IntBuffer createIntBuffer(int capacity)
	{
		// The shift turns the count into bytes, so 16 ints take 64. From 2^29 on, the shift
		// overflows to a negative size and allocateDirect throws.
		return ByteBuffer.allocateDirect(capacity << 2).order(ByteOrder.nativeOrder()).asIntBuffer();
	}

	// Direct, native-ordered buffer of 4-byte floats
	public static FloatBuffer createFloatBuffer(int capacity)
	{
		return ByteBuffer.allocateDirect(capacity << 2).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}
}
