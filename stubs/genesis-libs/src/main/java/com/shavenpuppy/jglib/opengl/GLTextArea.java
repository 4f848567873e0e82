/*
 * Stand-in for jglib's GLTextArea (outside code no registry serves), written for 007_genesis: text
 * word-wrapped to the area's width; with TOP the first line sits at the top edge. No clipping.
 */
package com.shavenpuppy.jglib.opengl;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.util.ReadableDimension;

import com.shavenpuppy.jglib.TextLayout;

public class GLTextArea {

	public static final int TOP = 0;
	public static final int BOTTOM = 1;

	private GLFont font;
	private String text = "";
	private int x, y, width, height;
	private int horizontalAlignment = TextLayout.LEFT;
	private int verticalAlignment = TOP;

	public void setFont(GLFont font) {
		this.font = font;
	}

	public GLFont getFont() {
		return font;
	}

	public void setHorizontalAlignment(int a) {
		horizontalAlignment = a;
	}

	public void setVerticalAlignment(int a) {
		verticalAlignment = a;
	}

	public void setText(String text) {
		this.text = text == null ? "" : text;
	}

	public void setBounds(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public void setLocation(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void setSize(ReadableDimension d) {
		width = d.getWidth();
		height = d.getHeight();
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/** @return the text broken into lines that fit the width */
	private List wrap() {
		List lines = new ArrayList();
		String[] paragraphs = text.split("\n", -1);
		for (int p = 0; p < paragraphs.length; p++) {
			String[] words = paragraphs[p].split(" ");
			StringBuilder line = new StringBuilder();
			for (int w = 0; w < words.length; w++) {
				String candidate = line.length() == 0 ? words[w] : line + " " + words[w];
				if (line.length() > 0 && font.getWidth(candidate) > width) {
					lines.add(line.toString());
					line.setLength(0);
					line.append(words[w]);
				} else {
					line.setLength(0);
					line.append(candidate);
				}
			}
			lines.add(line.toString());
		}
		return lines;
	}

	public void render() {
		if (font == null) {
			return;
		}
		List lines = wrap();
		int lineHeight = font.getHeight();
		int top = verticalAlignment == TOP ? y + height : y + lines.size() * lineHeight;
		for (int i = 0; i < lines.size(); i++) {
			String line = (String) lines.get(i);
			int lx = x;
			if (horizontalAlignment == TextLayout.CENTERED) {
				lx = x + (width - font.getWidth(line)) / 2;
			} else if (horizontalAlignment == TextLayout.RIGHT) {
				lx = x + width - font.getWidth(line);
			}
			font.draw(line, lx, top - (i + 1) * lineHeight);
		}
	}
}
