/*
 * Stand-in for jglib's GLFont (outside code no registry serves), written for 007_genesis: a glyph
 * atlas texture of printable ASCII drawn from an AWT font. The name gives family, style and size
 * ("impact-plain-24.glfont"); a missing family falls back to AWT's SansSerif, narrowed as Impact is.
 */
package com.shavenpuppy.jglib.opengl;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.nio.ByteBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

import com.shavenpuppy.jglib.Resource;

public class GLFont extends Resource {

	private static final long serialVersionUID = 1L;

	static final int FIRST = 32, LAST = 126, COLUMNS = 16;

	private transient int id, cellWidth, cellHeight, texWidth, texHeight, ascent, descent;
	private transient int[] advance;

	public GLFont(String name) {
		super(name);
	}

	/** @return the AWT font the name describes */
	Font toAWTFont() {
		String[] parts = getName().replaceAll("\\.glfont$", "").split("-");
		int style = Font.PLAIN;
		int size = 24;
		if (parts.length > 1) {
			style = (parts[1].contains("bold") ? Font.BOLD : 0) | (parts[1].contains("italic") ? Font.ITALIC : 0);
		}
		if (parts.length > 2) {
			size = Integer.parseInt(parts[2]);
		}
		Font f = new Font(parts[0], style, size);
		if (f.getFamily().equals(Font.DIALOG) && !parts[0].equalsIgnoreCase(Font.DIALOG)) {
			f = new Font(Font.SANS_SERIF, style, size).deriveFont(AffineTransform.getScaleInstance(0.8, 1.0));
		}
		return f;
	}

	protected void doCreate() throws Exception {
		Font font = toAWTFont();
		BufferedImage probe = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
		FontMetrics fm = probe.createGraphics().getFontMetrics(font);
		ascent = fm.getAscent();
		descent = fm.getDescent();
		advance = new int[LAST - FIRST + 1];
		cellWidth = 1;
		for (int c = FIRST; c <= LAST; c++) {
			advance[c - FIRST] = fm.charWidth(c);
			cellWidth = Math.max(cellWidth, advance[c - FIRST] + 2);
		}
		cellHeight = ascent + descent + 2;
		int rows = (LAST - FIRST) / COLUMNS + 1;
		texWidth = pow2(cellWidth * COLUMNS);
		texHeight = pow2(cellHeight * rows);
		BufferedImage img = new BufferedImage(texWidth, texHeight, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setFont(font);
		g.setColor(Color.WHITE);
		for (int c = FIRST; c <= LAST; c++) {
			int i = c - FIRST;
			g.drawString(String.valueOf((char) c), (i % COLUMNS) * cellWidth + 1, (i / COLUMNS) * cellHeight + 1 + ascent);
		}
		g.dispose();
		ByteBuffer buf = BufferUtils.createByteBuffer(texWidth * texHeight * 4);
		for (int y = 0; y < texHeight; y++) {
			for (int x = 0; x < texWidth; x++) {
				int argb = img.getRGB(x, y);
				buf.put((byte) 255).put((byte) 255).put((byte) 255).put((byte) (argb >>> 24));
			}
		}
		buf.flip();
		id = GL11.glGenTextures();
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, id);
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
		GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, texWidth, texHeight, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, buf);
	}

	private static int pow2(int n) {
		int p = 1;
		while (p < n) {
			p <<= 1;
		}
		return p;
	}

	protected void doDestroy() {
		GL11.glDeleteTextures(id);
	}

	/** @return line height in pixels */
	public int getHeight() {
		return ascent + descent;
	}

	/** @return pixels below the baseline */
	public int getDescent() {
		return descent;
	}

	/** @return the advance of a character */
	int getAdvance(char c) {
		return c < FIRST || c > LAST ? advance[0] : advance[c - FIRST];
	}

	/** @return the width of a string */
	int getWidth(CharSequence s) {
		int w = 0;
		for (int i = 0; i < s.length(); i++) {
			w += getAdvance(s.charAt(i));
		}
		return w;
	}

	/** Draw a line of text with its bottom left corner at (x, y), in the current colour */
	void draw(CharSequence s, int x, int y) {
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, id);
		GL11.glBegin(GL11.GL_QUADS);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			int g = c < FIRST || c > LAST ? 0 : c - FIRST;
			float tx0 = (g % COLUMNS) * cellWidth / (float) texWidth;
			float ty0 = (g / COLUMNS) * cellHeight / (float) texHeight;
			float tx1 = tx0 + cellWidth / (float) texWidth;
			float ty1 = ty0 + cellHeight / (float) texHeight;
			int x0 = x - 1, y0 = y - 1;
			GL11.glTexCoord2f(tx0, ty1);
			GL11.glVertex2i(x0, y0);
			GL11.glTexCoord2f(tx1, ty1);
			GL11.glVertex2i(x0 + cellWidth, y0);
			GL11.glTexCoord2f(tx1, ty0);
			GL11.glVertex2i(x0 + cellWidth, y0 + cellHeight);
			GL11.glTexCoord2f(tx0, ty0);
			GL11.glVertex2i(x0, y0 + cellHeight);
			x += getAdvance(c);
		}
		GL11.glEnd();
	}
}
