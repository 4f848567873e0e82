/*
 * Adds a kind byte to ee. The ce constructor reads the kind at offset 0, if__2 through od.do__10
 * with 1 and 2, and do__2 from offset 3.
 */
package unnamed;

public final class fe extends ee {

	public byte do__3;

	public static final byte if__3 = 0;

	public byte int_() {
		return do__3;
	}

	public fe(ce dis) {
		do__3 = dis.new_()[0];
		if__2 = od.byte_(od.do__10(dis.new_(), 1, 2));
		do__2 = od.for_(dis.new_(), 3);
	}

	public fe(byte kind, ee dispatch) {
		this.do__3 = kind;
		if__2 = dispatch.for_();
		do__2 = dispatch.if__2();
	}

	public fe(byte kind, short length, byte[] value) {
		super(length, value);
		this.do__3 = kind;
	}

	@Override
	public byte[] do__3() {
		return od.if__2(
			od.do__23(do__3),
			od.if__2(
				od.do__17(if__2),
				do__2));
	}
}
