package unnamed;

/**
 * A setting made of a type and a numerical value, readable from a packet
 * and writable as bytes.
 */
public final class ae {
	public static final byte
		TYPE_A = 0, TYPE_B = 1
	;
	
	public byte type;
	
	public double value;
	
	public ae(ce p) {
		// The type is read from the first byte, and the value from offset 1 onward.
		type = od.this_(od.do__10(p.new_(), 0, 1));
		value = od.true_(od.for_(p.new_(), 1));
	}
	
	public ae(byte type, double value) {
		this.type = type;
		this.value = value;
	}
	
	public double for_() {
		return value;
	}	
	
	public int do__2() {
		return type;
	}
	
	
	/**
	 * Type bytes come before value bytes, the same order the packet constructor reads them.
	 */
	public byte[] if__2() {
		return od.if__2(
			od.do__23(type),
			od.do__3(value)
		);
	}
}
