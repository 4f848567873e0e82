/*
 * Each render call builds a new vertex list of two triangles per character and refills one GL
 * buffer, which is created on first use and kept. It then draws the buffer with the GUI shader's
 * model matrix set to identity and the atlas bound. Vertices use OBJmodel's eight-float layout, so
 * they feed the same attribute slots 0, 1 and 2 as models.
 */
package se.draratia.axelsdiy.tileworld3.util;

import java.nio.FloatBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL15;
import org.lwjgl.opengl.GL20;
import org.newdawn.slick.opengl.Texture;

import se.draratia.axelsdiy.tileworld3.math.Matrix4f;

/**
 * Text from a 16x16 ASCII atlas (character c in column c%16, row c/16, top row first), drawn as
 * textured quads in GUI units under the GUI shader. size is the line height; y is the middle of
 * the line.
 */
public class MyOpenGLfont {

	/**
	 * This is both the glyph width as a fraction of the line height and the part of an atlas cell
	 * sampled across. At size 0.1 each character advances 0.06.
	 */
	private static final float WIDTH = 0.6f;
	private static final Matrix4f IDENTITY = new Matrix4f();

	private Texture atlas;
	private float size;
	private int glBufferHandle = 0;

	public MyOpenGLfont(Texture atlas, float size) {
		this.atlas = atlas;
		this.size = size;
	}

	public void renderCentered(String text, float x, float y) {
		// Starts half the text's width to the left: 10 characters at size 0.1 span 0.6, so drawing
		// starts at x - 0.3.
		render(text, x - text.length() * size * WIDTH / 2f, y);
	}

	public void render(String text, float x, float y) {
		if (text.isEmpty()) return;
		// One-sixteenth of the atlas width and height, in the units that the Texture reports.
		float cellU = atlas.getWidth() / 16f, cellV = atlas.getHeight() / 16f;
		float w = size * WIDTH, bottom = y - size / 2f, top = y + size / 2f;
		FloatBuffer data = BufferUtils.createFloatBuffer(text.length() * 6 * OBJmodel.FLOATS);
		for (int i = 0; i < text.length(); i++) {
			// The atlas has 256 cells, so higher characters are drawn as '?'.
			int c = text.charAt(i) < 256 ? text.charAt(i) : '?';
			// v1 is the lower edge of the cell and goes to the bottom corners, because the atlas's
			// top row comes first.
			float u0 = (c % 16) * cellU, u1 = u0 + cellU * WIDTH, v0 = (c / 16) * cellV, v1 = v0 + cellV;
			float x0 = x + i * w, x1 = x0 + w;
			// Counter-clockwise: bottom-left, bottom-right, top-right, then bottom-left,
			// top-right, top-left.
			corner(data, x0, bottom, u0, v1); corner(data, x1, bottom, u1, v1); corner(data, x1, top, u1, v0);
			corner(data, x0, bottom, u0, v1); corner(data, x1, top, u1, v0); corner(data, x0, top, u0, v0);
		}
		data.flip();

		LWJGLutil.getGuiShaderProgram().setUniformVariable("modelMatrix", IDENTITY);
		LWJGLutil.bindTexture(atlas);
		if (glBufferHandle == 0) glBufferHandle = GL15.glGenBuffers();
		GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, glBufferHandle);
		// Stream draw fits here, because the data is replaced on every call.
		GL15.glBufferData(GL15.GL_ARRAY_BUFFER, data, GL15.GL_STREAM_DRAW);
		GL20.glVertexAttribPointer(0, 3, GL11.GL_FLOAT, false, OBJmodel.FLOATS * 4, 0);
		GL20.glVertexAttribPointer(1, 3, GL11.GL_FLOAT, false, OBJmodel.FLOATS * 4, 3 * 4);
		GL20.glVertexAttribPointer(2, 2, GL11.GL_FLOAT, false, OBJmodel.FLOATS * 4, 6 * 4);
		GL11.glDrawArrays(GL11.GL_TRIANGLES, 0, text.length() * 6);
		GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, 0);
	}

	private static void corner(FloatBuffer data, float x, float y, float u, float v) {
		// z is 0 and the normal (0, 0, 1) faces the viewer.
		data.put(x).put(y).put(0).put(0).put(0).put(1).put(u).put(v);
	}
}
