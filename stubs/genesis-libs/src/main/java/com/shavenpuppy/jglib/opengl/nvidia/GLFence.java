/*
 * Stand-in for jglib's GLFence (outside code no registry serves), written for 007_genesis: with
 * no NV fences it waits with glFinish.
 */
package com.shavenpuppy.jglib.opengl.nvidia;

import org.lwjgl.opengl.GL11;

public class GLFence {

	public void create() {
	}

	public void set(int condition) {
	}

	public void finish() {
		GL11.glFinish();
	}
}
