/*
 * Stand-in for jglib's Background (outside code no registry serves), written for 007_genesis: a
 * box of one colour (attribute color="r,g,b,a", 0-255), drawn at the origin at any size.
 */
package com.shavenpuppy.jglib.resources;

import org.lwjgl.opengl.GL11;

import com.shavenpuppy.jglib.Resource;

public class Background extends Resource {

	private static final long serialVersionUID = 1L;

	private String color = "0,0,0,192";

	private transient float[] rgba;

	public Background(String name) {
		super(name);
	}

	protected void doCreate() throws Exception {
		String[] s = color.split(",");
		rgba = new float[] {1, 1, 1, 1};
		for (int i = 0; i < s.length && i < 4; i++) {
			rgba[i] = Integer.parseInt(s[i].trim()) / 255.0f;
		}
	}

	/** @return a new instance to size and draw */
	public Instance spawn() {
		return new Instance();
	}

	/** One drawn copy of the background */
	public class Instance {

		private int width, height;

		public void setSize(int width, int height) {
			this.width = width;
			this.height = height;
		}

		public void render() {
			GL11.glDisable(GL11.GL_TEXTURE_2D);
			GL11.glColor4f(rgba[0], rgba[1], rgba[2], rgba[3]);
			GL11.glBegin(GL11.GL_QUADS);
			GL11.glVertex2i(0, 0);
			GL11.glVertex2i(width, 0);
			GL11.glVertex2i(width, height);
			GL11.glVertex2i(0, height);
			GL11.glEnd();
			GL11.glEnable(GL11.GL_TEXTURE_2D);
			GL11.glColor4f(1, 1, 1, 1);
		}
	}
}
