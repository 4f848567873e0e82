/*
 * tick() copies the first joystick GLFW reports as present into two new arrays and then swaps them
 * into the static fields. The poll methods read the field once into a local, so one call sees one
 * snapshot. An index past that snapshot's length reads 0 or false.
 */
package se.draratia.axelsdiy.tileworld3.input;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import org.lwjgl.glfw.GLFW;

/**
 * Reads the first present joystick once per update tick. With no joystick every axis reads 0 and
 * every button false.
 */
public class JoystickHandler {

	private static float[] axes = new float[0];
	private static boolean[] buttons = new boolean[0];

	public static void listJoysticks() {
		int found = 0;
		for (int joy = GLFW.GLFW_JOYSTICK_1; joy <= GLFW.GLFW_JOYSTICK_LAST; joy++) {
			if (GLFW.glfwJoystickPresent(joy)) {
				System.out.println("Joystick " + joy + ": " + GLFW.glfwGetJoystickName(joy));
				found++;
			}
		}
		System.out.println(found + " joystick(s) found");
	}

	public static void tick() {
		for (int joy = GLFW.GLFW_JOYSTICK_1; joy <= GLFW.GLFW_JOYSTICK_LAST; joy++) {
			if (GLFW.glfwJoystickPresent(joy)) {
				FloatBuffer a = GLFW.glfwGetJoystickAxes(joy);
				ByteBuffer b = GLFW.glfwGetJoystickButtons(joy);
				// A null buffer from GLFW gives an empty array. Reading by absolute index from
				// position() leaves the buffer's position unmoved.
				float[] newAxes = new float[a == null ? 0 : a.remaining()];
				for (int i = 0; i < newAxes.length; i++) newAxes[i] = a.get(a.position() + i);
				boolean[] newButtons = new boolean[b == null ? 0 : b.remaining()];
				for (int i = 0; i < newButtons.length; i++) newButtons[i] = b.get(b.position() + i) == GLFW.GLFW_PRESS;
				// The fields are replaced only after the new arrays are fully filled.
				axes = newAxes;
				buttons = newButtons;
				// Joysticks after the first present one are not read.
				return;
			}
		}
		axes = new float[0];
		buttons = new boolean[0];
	}

	public static float pollAxes(int axis) {
		float[] a = axes;
		return axis < a.length ? a[axis] : 0f;
	}

	/** The axis value cubed: fine control near the centre, full speed at the edge. */
	public static float pollAxesCubed(int axis) {
		float v = pollAxes(axis);
		// The sign is kept: 0.5 gives 0.125, -0.5 gives -0.125, and 1 stays 1.
		return v * v * v;
	}

	public static boolean pollButton(int button) {
		boolean[] b = buttons;
		return button < b.length && b[button];
	}
}
