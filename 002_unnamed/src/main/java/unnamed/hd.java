package unnamed;

import java.nio.ByteBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.Display;

/**
 * Start-up initialisation before the window opens: gives the window its icons (16 and 32 pixels,
 * a falling piece drawn in blue on transparent ground).
 */
public final class hd {
	private static final String[] SHAPE = { "....", ".##.", ".#..", ".#.." };

	public static void do__2() {
		Display.setIcon(new ByteBuffer[] { icon(16), icon(32) });
	}

	private static ByteBuffer icon(int size) {
		ByteBuffer buf = BufferUtils.createByteBuffer(size * size * 4);
		int cell = size / 4;
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				boolean set = SHAPE[y / cell].charAt(x / cell) == '#';
				boolean edge = x % cell == 0 || y % cell == 0 || x % cell == cell - 1 || y % cell == cell - 1;
				buf.put((byte) (set ? (edge ? 255 : 60) : 0));
				buf.put((byte) (set ? (edge ? 255 : 120) : 0));
				buf.put((byte) (set ? 255 : 0));
				buf.put((byte) (set ? 255 : 0));
			}
		}
		buf.flip();
		return buf;
	}
}
