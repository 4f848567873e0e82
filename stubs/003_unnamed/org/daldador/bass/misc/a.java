// Stand-in for the buffer helper of the Java binding of the BASS audio library (outside code).
package org.daldador.bass.misc;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class a {
	/** A direct buffer in native byte order, as native calls take it. */
	public static ByteBuffer if__3(int size) {
		return ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
	}
}
