package se.draratia.axelsdiy.tileworld3.input;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWKeyCallback;

import se.draratia.axelsdiy.tileworld3.settings.Settings;

/**
 * Keyboard state for the update thread, plus the option keys of the help text: ESC quits, F1 hides
 * the GUI, F2 toggles the FPS limit and F3 the debug text. GLFW calls invoke from glfwPollEvents on
 * the render thread.
 */
public class MyKeyCallback extends GLFWKeyCallback {

	private static final boolean[] keys = new boolean[GLFW.GLFW_KEY_LAST + 1];

	@Override
	public void invoke(long window, int key, int scancode, int action, int mods) {
		if (key < 0 || key > GLFW.GLFW_KEY_LAST) return;
		keys[key] = action != GLFW.GLFW_RELEASE;
		if (action != GLFW.GLFW_PRESS) return;

		switch (key) {
			case GLFW.GLFW_KEY_ESCAPE: GLFW.glfwSetWindowShouldClose(window, true); break;
			case Settings.KEY_OPTION_F1: Settings.screenshotMode = !Settings.screenshotMode; break;
			case Settings.KEY_OPTION_F2:
				Settings.limitFPS = !Settings.limitFPS;
				GLFW.glfwSwapInterval(Settings.limitFPS ? 1 : 0);
				break;
			case Settings.KEY_OPTION_F3: Settings.debugMode = !Settings.debugMode; break;
			default: break;
		}
	}

	/** GLFW key codes; letters and space equal their ASCII codes ('W', ' '). */
	public static boolean isKeyDown(int key) {
		return key >= 0 && key < keys.length && keys[key];
	}
}
