package unnamed;

/**
 * Label whose displayed text is a repeated pattern built up to the length of its content.
 */
public final class TypedLabel extends li {
	public TypedLabel(String text, int textlen, float size) {
		super(text, textlen, size);
	}
	@Override
	public void if_(String val) {
		if (val.equals(catch__2)) return;
		super.if_(val);
		String text = qv.this_("");
		while(text.length() < catch__2.length()) {
			text = text + qv.this_("");
		}
		this.class__2 = new zf(text, 1, 1, 1, 1, int__2);
		this.class__2.this__10(0.10f, this.int__2 * 0.35f + this.case_ * 0.5f, 0);
	}
	private String paddedText() {
		String s = qv.this_("");
		while(s.length() < catch__2.length()) {
			s = s + qv.this_("");
		}
		return s;
	}
	@Override
	public float const_() {
		return zf.this_(paddedText().substring(0, else__2)) * this.int__2 - this.if__2 + 0.1f;
	}
	@Override
	public void final__4(float x, float y) {
		if (final_) {
			// pick the character index under x
			float lx = x + this.if__2 - 0.1f;
			String s = paddedText();
			for(int i = 0; i < catch__2.length(); ++i) {
				float x1 = zf.this_(s.substring(0, i));
				float x2 = zf.this_(s.substring(0, i+1));
				double mx = (x1 + x2) * 0.5 * this.int__2;
				if (mx > lx) {
					int__3(i);
					return;
				}
			}
			int__3(catch__2.length());
		}
	}
}
