/*
 * Stand-in for jglib's GLString (outside code no registry serves), written for 007_genesis: one
 * line of text in a GLFont, its bottom left corner at its location; render() sets no colour.
 */
package com.shavenpuppy.jglib.opengl;

import org.lwjgl.util.Point;
import org.lwjgl.util.Rectangle;

public class GLString {

	private final int capacity;
	private final StringBuffer text = new StringBuffer();
	private GLFont font;
	private int x, y;

	public GLString(int capacity) {
		this.capacity = capacity;
	}

	public void setFont(GLFont font) {
		this.font = font;
	}

	public GLFont getFont() {
		return font;
	}

	/** Set the text, cut to the capacity; null is empty */
	public void setText(String s) {
		text.setLength(0);
		if (s != null) {
			text.append(s.length() > capacity ? s.substring(0, capacity) : s);
		}
	}

	public int length() {
		return text.length();
	}

	public void setLocation(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public Point getLocation(Point dest) {
		if (dest == null) {
			dest = new Point();
		}
		dest.setLocation(x, y);
		return dest;
	}

	/** @return the text's bounds */
	public Rectangle getBounds(Rectangle dest) {
		if (dest == null) {
			dest = new Rectangle();
		}
		dest.setBounds(x, y, font.getWidth(text), font.getHeight());
		return dest;
	}

	/** @return the bounds of one character, on the screen; -1 gives an empty box at the start */
	public Rectangle getGlyphBounds(int index, Rectangle dest) {
		if (dest == null) {
			dest = new Rectangle();
		}
		if (index < 0) {
			dest.setBounds(x, y, 0, font.getHeight());
		} else {
			dest.setBounds(x + font.getWidth(text.subSequence(0, Math.min(index, text.length()))), y,
					index < text.length() ? font.getAdvance(text.charAt(index)) : 0, font.getHeight());
		}
		return dest;
	}

	public void render() {
		if (font != null && text.length() > 0) {
			font.draw(text, x, y);
		}
	}
}
