/*
 * Stand-in for jglib's GLBackBufferTexture (outside code no registry serves), written for
 * 007_genesis: an empty texture that copies a part of the back buffer.
 */
package com.shavenpuppy.jglib.opengl;

import org.lwjgl.opengl.GL11;

public class GLBackBufferTexture extends GLTexture {

	private static final long serialVersionUID = 1L;

	public GLBackBufferTexture(String name, int width, int height) {
		super(name);
		this.width = width;
		this.height = height;
	}

	protected void doCreate() throws Exception {
		allocate();
		GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGB, width, height, 0, GL11.GL_RGB, GL11.GL_UNSIGNED_BYTE, (java.nio.ByteBuffer) null);
	}

	/** Copy the back buffer from (x, y) into the texture */
	public void update(int x, int y) {
		render();
		GL11.glCopyTexSubImage2D(GL11.GL_TEXTURE_2D, 0, 0, 0, x, y, width, height);
	}
}
