/*
 * Reading and writing both do nothing, so only the message type itself is carried.
 */
package unnamed;

import java.io.IOException;

/**
 * Packet without content.
 */
public final class wo implements z {
	public wo() {
	}

	public wo(ed in) throws IOException {
	}

	public void this_(id out) throws IOException {
	}
}
