package unnamed;

/**
 * One value of the shared game data as it travels: the key's id (if__2) and the encoded value
 * (do__2).
 */
public class ee {
	public short if__2;
	public byte[] do__2;

	public ee() {
		this((short) 0, new byte[0]);
	}

	public ee(short key, byte[] value) {
		this.if__2 = key;
		this.do__2 = value;
	}

	/** Reads the entry from a room message (key, then value). */
	public ee(ge message) {
		this(od.byte_(od.do__10(message.if__2(), 0, 2)), od.for_(message.if__2(), 2));
	}

	public short for_() {
		return if__2;
	}

	public byte[] if__2() {
		return do__2;
	}

	/** The entry as bytes: key, then value. */
	public byte[] do__3() {
		return od.if__2(od.do__17(if__2), do__2);
	}
}
