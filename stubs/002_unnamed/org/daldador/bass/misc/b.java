package org.daldador.bass.misc;

/**
 * Stand-in for the bass sound library's pointer type (the library is not on Maven Central): a
 * native address, wrapped by do__2.
 */
public class b {
	public final long address;

	protected b() {
		this(0L);
	}

	protected b(long address) {
		this.address = address;
	}

	public static b do__2(long address) {
		return new b(address);
	}
}
