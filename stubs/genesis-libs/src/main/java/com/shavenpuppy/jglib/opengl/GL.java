/*
 * Stand-in for jglib's GL (outside code no registry serves), written for 007_genesis: OpenGL 1.1
 * calls passed on to LWJGL.
 */
package com.shavenpuppy.jglib.opengl;

import org.lwjgl.opengl.GL11;

public class GL {

	private GL() {
	}

	public static void glPushMatrix() {
		GL11.glPushMatrix();
	}

	public static void glPopMatrix() {
		GL11.glPopMatrix();
	}

	public static void glTranslatef(float x, float y, float z) {
		GL11.glTranslatef(x, y, z);
	}

	public static void glEnable(int cap) {
		GL11.glEnable(cap);
	}

	public static void glDisable(int cap) {
		GL11.glDisable(cap);
	}

	public static void glBlendFunc(int s, int d) {
		GL11.glBlendFunc(s, d);
	}

	public static void glTexEnvi(int target, int pname, int param) {
		GL11.glTexEnvi(target, pname, param);
	}

	public static void glBegin(int mode) {
		GL11.glBegin(mode);
	}

	public static void glEnd() {
		GL11.glEnd();
	}

	public static void glTexCoord2f(float s, float t) {
		GL11.glTexCoord2f(s, t);
	}

	public static void glVertex2i(int x, int y) {
		GL11.glVertex2i(x, y);
	}
}
