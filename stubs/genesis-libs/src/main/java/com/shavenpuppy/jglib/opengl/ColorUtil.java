/*
 * Stand-in for jglib's ColorUtil (outside code no registry serves), written for 007_genesis.
 */
package com.shavenpuppy.jglib.opengl;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.ReadableColor;

public class ColorUtil {

	private ColorUtil() {
	}

	public static void setGLColor(ReadableColor c) {
		GL11.glColor4ub(c.getRedByte(), c.getGreenByte(), c.getBlueByte(), c.getAlphaByte());
	}
}
