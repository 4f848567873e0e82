package se.draratia.axelsdiy.tileworld3.input;

import org.lwjgl.glfw.GLFWCursorPosCallback;

/**
 * Sums the cursor movement between reads; each getter returns the movement since its last call.
 */
public class MyCursorPosCallback extends GLFWCursorPosCallback {

	private static double lastX, lastY;
	private static boolean first = true;
	private static float dx = 0, dy = 0;

	@Override
	public void invoke(long window, double x, double y) {
		synchronized (MyCursorPosCallback.class) {
			if (!first) {
				dx += (float) (x - lastX);
				dy += (float) (y - lastY);
			}
			first = false;
			lastX = x;
			lastY = y;
		}
	}

	public static synchronized float getMouseDx() {
		float d = dx;
		dx = 0;
		return d;
	}

	public static synchronized float getMouseDy() {
		float d = dy;
		dy = 0;
		return d;
	}
}
