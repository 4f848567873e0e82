package unnamed;

import java.net.InetAddress;

/**
 * Transmission unit that carries
 * an internet address.
 */
public final class de extends ce {

	/** The host to be contacted. */
	public InetAddress address;

	/**
	 * Constructor.
	 * @param address to use when sending
	 */
	public de(
			InetAddress address,
			int length,
			byte compression,
			byte[] buffer) {
		// length, compression and buffer pass unchanged to ce; only the address is kept here.
		super(length, compression, buffer);
		this.address = address;
	}

	public InetAddress try_() {
		return this.address;
	}
}
