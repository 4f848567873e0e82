/*
 * Stand-in for jglib's GLTexture (outside code no registry serves), written for 007_genesis: an
 * image from the classpath (attribute url) as an OpenGL texture that repeats.
 */
package com.shavenpuppy.jglib.opengl;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

import com.shavenpuppy.jglib.Resource;

public class GLTexture extends Resource {

	private static final long serialVersionUID = 1L;

	private String url;

	protected transient int id;
	protected transient int width, height;

	public GLTexture(String name) {
		super(name);
	}

	protected void doCreate() throws Exception {
		BufferedImage img;
		InputStream in = GLTexture.class.getResourceAsStream(url);
		if (in == null) {
			throw new Exception("No image " + url);
		}
		try {
			img = ImageIO.read(in);
		} finally {
			in.close();
		}
		width = img.getWidth();
		height = img.getHeight();
		ByteBuffer buf = BufferUtils.createByteBuffer(width * height * 4);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int argb = img.getRGB(x, y);
				buf.put((byte) (argb >> 16)).put((byte) (argb >> 8)).put((byte) argb).put((byte) (argb >>> 24));
			}
		}
		buf.flip();
		allocate();
		GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, width, height, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, buf);
	}

	/** Make and bind a texture name with linear filtering and repeat wrap */
	protected void allocate() {
		id = GL11.glGenTextures();
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, id);
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL11.GL_REPEAT);
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL11.GL_REPEAT);
	}

	protected void doDestroy() {
		GL11.glDeleteTextures(id);
		id = 0;
	}

	/** Bind the texture */
	public void render() {
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, id);
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
