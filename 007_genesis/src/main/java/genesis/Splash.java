/*
 * Reads a PNG from the class path, uploads it as an RGBA texture, draws it once over the whole
 * window and shows that frame with Display.update. destroy releases the texture. It needs a
 * current GL context and leaves the projection and modelview matrices as it set them.
 */
package genesis;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;

/**
 * The splash picture, shown once while the resources load
 */
public class Splash {

	/** The splash image */
	private static final String IMAGE = "/splash.png";

	/** Texture name */
	private int texture;

	/**
	 * Load the splash image and show it
	 */
	public void create() throws Exception {
		BufferedImage img;
		InputStream in = Splash.class.getResourceAsStream(IMAGE);
		try {
			img = ImageIO.read(in);
		} finally {
			// Closing in finally releases the stream even when decoding throws.
			in.close();
		}
		ByteBuffer buf = BufferUtils.createByteBuffer(img.getWidth() * img.getHeight() * 4);
		for (int y = 0; y < img.getHeight(); y ++) {
			for (int x = 0; x < img.getWidth(); x ++) {
				int argb = img.getRGB(x, y);
				// getRGB packs ARGB into one int; the shifts reorder each pixel into the R, G, B,
				// A bytes that GL_RGBA with GL_UNSIGNED_BYTE expects.
				buf.put((byte) (argb >> 16)).put((byte) (argb >> 8)).put((byte) argb).put((byte) (argb >>> 24));
			}
		}
		// flip sets the limit to the bytes written and the position to zero, so glTexImage2D reads
		// from the first pixel.
		buf.flip();
		texture = GL11.glGenTextures();
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture);
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
		GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, img.getWidth(), img.getHeight(), 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, buf);

		// Whole window, image top at the top
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glLoadIdentity();
		GL11.glOrtho(0, 1, 0, 1, -1, 1);
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glLoadIdentity();
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		GL11.glTexEnvi(GL11.GL_TEXTURE_ENV, GL11.GL_TEXTURE_ENV_MODE, GL11.GL_REPLACE);
		GL11.glBegin(GL11.GL_QUADS);
		// The image's top row is uploaded first and sits at t=0, so the bottom vertices take t=1
		// and the top ones t=0 to keep the picture upright.
		GL11.glTexCoord2f(0, 1);
		GL11.glVertex2f(0, 0);
		GL11.glTexCoord2f(1, 1);
		GL11.glVertex2f(1, 0);
		GL11.glTexCoord2f(1, 0);
		GL11.glVertex2f(1, 1);
		GL11.glTexCoord2f(0, 0);
		GL11.glVertex2f(0, 1);
		GL11.glEnd();
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		Display.update();
	}

	/**
	 * Free the splash image
	 */
	public void destroy() {
		// Zero means no texture was made or it was already freed, so a second call does nothing.
		if (texture != 0) {
			GL11.glDeleteTextures(texture);
			texture = 0;
		}
	}
}
