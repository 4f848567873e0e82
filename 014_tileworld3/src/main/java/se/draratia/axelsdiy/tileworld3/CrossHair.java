/*
 * Builds a textured square for the crosshair once and draws it each frame with the GUI shader. The
 * constructor uploads the vertices to a GPU buffer, so it needs a current OpenGL context. Render
 * reuses that buffer handle and the loaded texture.
 */
package se.draratia.axelsdiy.tileworld3;

import java.nio.FloatBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL15;
import org.lwjgl.opengl.GL20;
import org.newdawn.slick.opengl.Texture;

import se.draratia.axelsdiy.tileworld3.math.Matrix4f;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;

public class CrossHair {

	public static final int STRIDE = 5 * 4;
	public static final float SIZE = 0.5f;

	protected Matrix4f modelMatrix = new Matrix4f();

	private Texture texture = null;

	private FloatBuffer buffer;
	/**
	 * Holds 4 corners of 5 floats each (3 position, then 2 UV), so 20 floats fill it exactly.
	 */
	private int bufferSize = 5 * 4;
	private int glBufferHandle = 0;

	public CrossHair() {
		texture = LWJGLutil.loadTex("textures/crossHair.png");

		buffer = BufferUtils.createFloatBuffer(bufferSize);
		buffer.put(-SIZE).put(-SIZE).put(0); // position 1
		buffer.put(0).put(0); // UV 1
		buffer.put(SIZE).put(-SIZE).put(0); // position 2
		buffer.put(1).put(0); // UV 2
		buffer.put(SIZE).put(SIZE).put(0); // position 3
		buffer.put(1).put(1); // UV 3
		buffer.put(-SIZE).put(SIZE).put(0); // position 4
		buffer.put(0).put(1); // UV 4

		// Flip moves the limit to the 20 written floats and rewinds to 0, so glBufferData uploads
		// from the start.
		buffer.flip();

		glBufferHandle = GL15.glGenBuffers();
		GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, glBufferHandle);
		GL15.glBufferData(GL15.GL_ARRAY_BUFFER, buffer, GL15.GL_STATIC_DRAW);
		GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, 0);
	}

	public void render() {

		LWJGLutil.getGuiShaderProgram().setUniformVariable("modelMatrix", modelMatrix);

		// bind texture
		LWJGLutil.bindTexture(texture);

		// draw the mesh:
		GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, glBufferHandle);
		GL20.glVertexAttribPointer(0, 3, GL11.GL_FLOAT, true, STRIDE, 0);
		// UV data begins 3 floats into each vertex, 3 * 32 / 8 = 12 bytes, and vertices sit STRIDE
		// = 20 bytes apart.
		GL20.glVertexAttribPointer(2, 2, GL11.GL_FLOAT, true, STRIDE, 3 * (Float.SIZE / 8));
		GL11.glDrawArrays(GL11.GL_QUADS, 0, 4);
		GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, 0);
		

	}
}
