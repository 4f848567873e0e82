/*
 * Draws a text label as one zf per line, laid out inside break_ and case_, which this__19 and the
 * draw call treat as width and height. Setting the text, scale or wrap rebuilds the lines and the
 * measured size. A width change rebuilds only when wrapping is on. Drawing offsets each line by
 * the alignment factors and can underline the first match of a link part, which a click then opens
 * with Sys.openURL.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;

import org.lwjgl.Sys;
import org.lwjgl.opengl.GL11;

/**
 * A text label: one zf per line, placed inside the label's bounds by the alignment. With
 * wrapping, lines wider than the label are broken between words.
 */
public class yj extends al {

	/** Horizontal (0 left .. 1 right) and vertical (0 top .. 1 bottom) placement of the text. */
	public static enum Alignment {
		/**
		 * No constant has vertical 0, so text is only ever centred or bottom-aligned vertically.
		 */
		case_(0.0f, 0.5f),
		final_(0.5f, 0.5f),
		class_(1.0f, 0.5f),
		else_(0.0f, 1.0f),
		float_(0.5f, 1.0f);

		private final float horizontal;
		private final float vertical;

		private Alignment(float horizontal, float vertical) {
			this.horizontal = horizontal;
			this.vertical = vertical;
		}
	}

	/**
	 * Added to every line's height but subtracted once from the total, so no gap follows the last
	 * line.
	 */
	private static final float LINE_GAP = 0.2f;

	public float else__2 = 1.0f;
	public float do__3 = 1.0f;
	public float byte__2 = 1.0f;
	private String text;
	private float scale;
	private boolean wrap;
	private boolean italic;
	private Alignment alignment = Alignment.case_;
	private zf[] lines = new zf[0];
	private String linkText;
	private String linkUrl;

	public yj() {
		this("");
	}

	public yj(String text) {
		this(text, pr.try_);
	}

	public yj(String text, Alignment alignment) {
		this(text);
		this__3(alignment);
	}

	public yj(String text, pr style) {
		this(text, style, false);
	}

	/**
	 * Scale and wrap must be set before int__8, because its first call rebuilds from them; text is
	 * still null then, so that call always rebuilds.
	 */
	public yj(String text, pr style, boolean wrap) {
		this.scale = style.else_;
		this.wrap = wrap;
		int__2(style.if_, style.long_, style.do__2, style.int_);
		int__8(text);
	}

	/** Sets the text; an unchanged text keeps the lines. */
	public void int__8(String text) {
		if (text.equals(this.text)) {
			return;
		}
		this.text = text;
		rebuild();
	}

	public String this__23() {
		return text;
	}

	public void this__3(Alignment alignment) {
		this.alignment = alignment;
	}

	public void int_(float scale) {
		if (this.scale == scale) {
			return;
		}
		this.scale = scale;
		rebuild();
	}

	public void final__6(boolean wrap) {
		if (this.wrap == wrap) {
			return;
		}
		this.wrap = wrap;
		rebuild();
	}

	/**
	 * Restyles the current lines in place; newLine reads italic and the colour fields, so lines
	 * from later rebuilds keep the same style.
	 */
	public void int__11(boolean italic) {
		this.italic = italic;
		for (zf line : lines) {
			line.int__5(italic);
		}
	}

	public void int__10(float red, float green, float blue) {
		else__2 = red;
		do__3 = green;
		byte__2 = blue;
		for (zf line : lines) {
			line.this__3(red, green, blue, 1.0f);
		}
	}

	public void int__2(float red, float green, float blue, float alpha) {
		// Alpha goes to this__9 rather than to the lines, which newLine always builds with alpha
		// 1.
		int__10(red, green, blue);
		this__9(alpha);
	}

	/** Underlines part of the text; a click on the label opens the address. */
	public void this_(String part, String url) {
		linkText = part;
		linkUrl = url;
	}

	public void final_() {
		linkText = null;
		linkUrl = null;
	}

	private float lineHeight() {
		return (zf.do__2() + LINE_GAP) * scale;
	}

	/**
	 * With wrap on, words are joined greedily while the scaled joined width fits in break_, and a
	 * word that alone is wider still gets its own line. For example, with break_ 10 and scaled
	 * widths a=4, "a b"=8 and "a b c"=12, the lines are "a b" and "c".
	 */
	private void rebuild() {
		List<zf> result = new LinkedList<zf>();
		float width = 0.0f;
		// String.split drops trailing empty strings, so trailing newlines add no lines, while
		// empty text still gives one empty line.
		for (String line : text.split("\n")) {
			width = Math.max(width, zf.this_(line) * scale);
			String[] words = wrap ? line.split(" ") : new String[] { line };
			// This only happens with wrap on, for a line made only of spaces, which split(" ")
			// turns into no words; such a line is left out.
			if (words.length == 0) {
				continue;
			}
			String current = words[0];
			for (int i = 1; i < words.length; i++) {
				if (zf.this_(current + " " + words[i]) * scale > break_) {
					result.add(newLine(current));
					current = words[i];
				} else {
					current = current + " " + words[i];
				}
			}
			result.add(newLine(current));
		}
		lines = result.toArray(new zf[0]);
		// The width is the widest line before wrapping, so with wrap on it can exceed break_.
		new_ = width;
		// For example, two lines with zf.do__2() 1 and scale 1 give 2 * 1.2 - 0.2 = 2.2; zero
		// lines give a negative value that the clamp turns into 0.
		void__2 = Math.max(lines.length * lineHeight() - LINE_GAP * scale, 0.0f);
		if (float__2 != null) {
			float__2.implements_();
		}
	}

	private zf newLine(String line) {
		zf label = new zf(line, else__2, do__3, byte__2, 1.0f, scale);
		label.int__5(italic);
		return label;
	}

	@Override
	public void this__19(float width, float height) {
		// This is taken before the super call, since after it break_ may already hold the new
		// width.
		boolean changed = width != break_;
		super.this__19(width, height);
		if (wrap && changed) {
			rebuild();
		}
	}

	@Override
	public boolean void_() {
		return linkUrl != null || (long_ != null && !long_.isEmpty());
	}

	@Override
	public void new__3(float px, float py) {
		if (linkUrl != null) {
			Sys.openURL(linkUrl);
		}
	}

	@Override
	public void this__15(boolean front, float alpha) {
		alpha *= break_();
		if (alpha < 0.00001f || lines.length == 0) {
			return;
		}
		this__12(0.0f, 0.0f, break_, case_);
		float total = lines.length * lineHeight() - LINE_GAP * scale;
		// The free vertical space is scaled by the factor: height 10, text 4 and factor 0.5 give y
		// = 3. Line x works the same way with the horizontal factor.
		float y = (case_ - total) * alignment.vertical;
		for (zf line : lines) {
			float x = (break_ - line.this__4()) * alignment.horizontal;
			float baseline = y + zf.if_ * scale;
			// The translation is undone after each line, so the next line's x and baseline are
			// again relative to the label.
			GL11.glTranslatef(x, baseline, 0.0f);
			line.this__15(front, alpha);
			GL11.glTranslatef(-x, -baseline, 0.0f);
			// Only the first occurrence on each line is underlined, and only on lines that contain
			// the whole linkText, so a part split by wrapping gets no underline.
			int start = linkText == null ? -1 : line.int__6().indexOf(linkText);
			if (start >= 0) {
				// The underline starts after the scaled width of the text before the match and
				// sits slightly below the baseline.
				float from = x + zf.this_(line.int__6().substring(0, start)) * scale;
				float to = from + zf.this_(linkText) * scale;
				gz.super_();
				GL11.glColor4f(else__2, do__3, byte__2, alpha);
				GL11.glBegin(GL11.GL_LINES);
				GL11.glVertex2f(from, baseline + 0.05f * scale);
				GL11.glVertex2f(to, baseline + 0.05f * scale);
				GL11.glEnd();
			}
			y += lineHeight();
		}
		float_();
	}
}
