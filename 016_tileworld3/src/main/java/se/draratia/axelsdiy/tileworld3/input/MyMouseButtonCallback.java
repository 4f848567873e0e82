/*
 * Tracks the left mouse button only. GLFW's callback writes the flag and other threads read it
 * through the volatile field.
 */
package se.draratia.axelsdiy.tileworld3.input;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWMouseButtonCallback;

public class MyMouseButtonCallback extends GLFWMouseButtonCallback {

	private static volatile boolean leftButton = false;

	@Override
	public void invoke(long window, int button, int action, int mods) {
		if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
			// Any action except release marks it held.
			leftButton = action != GLFW.GLFW_RELEASE;
		}
	}

	/** True while the left button is held. */
	public static boolean getLeftButton() {
		return leftButton;
	}
}
