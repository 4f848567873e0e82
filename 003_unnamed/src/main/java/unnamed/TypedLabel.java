/*
 * Displays a repeated filler pattern instead of the real text. replaceText rebuilds label from
 * that pattern until it is at least as long as text. Caret placement and click hit-testing measure
 * the pattern, not text, so the caret lines up with what is shown.
 */
package unnamed;

/**
 * Label whose displayed text is a repeated pattern built up to the length of its content.
 */
public final class TypedLabel extends li {
	public TypedLabel(String text, int textlen, float size) {
		super(text, textlen, size);
	}
	@Override
	public void replaceText(String val) {
		// Returning early on equal text avoids rebuilding and repositioning label.
		if (val.equals(text)) return;
		super.replaceText(val);
		String shown = qv.this_("");
		while(shown.length() < text.length()) {
			shown = shown + qv.this_("");
		}
		this.label = new zf(shown, 1, 1, 1, 1, scale);
		this.label.this__10(MARGIN, this.scale * BASELINE_SCALE + this.case_ * 0.5f, 0);
	}
	private String paddedText() {
		String s = qv.this_("");
		while(s.length() < text.length()) {
			s = s + qv.this_("");
		}
		return s;
	}
	@Override
	public float getCaretX() {
		return zf.this_(paddedText().substring(0, cursorPos)) * this.scale - this.scrollOffset + MARGIN;
	}
	@Override
	public void final__4(float x, float y) {
		if (final_) {
			// pick the character index under x
			float lx = x + this.scrollOffset - MARGIN;
			String s = paddedText();
			for(int i = 0; i < text.length(); ++i) {
				float x1 = zf.this_(s.substring(0, i));
				float x2 = zf.this_(s.substring(0, i+1));
				// This is the midpoint of character i. A click left of it puts the caret before i;
				// a click past the last midpoint puts the caret at the end.
				double mx = (x1 + x2) * 0.5 * this.scale;
				if (mx > lx) {
					setCursorPos(i);
					return;
				}
			}
			setCursorPos(text.length());
		}
	}
}
