/*
 * An empty packet: it carries no fields, so writing and reading touch no bytes.
 */
package unnamed;

import java.io.IOException;

/**
 * Packet without content.
 */
public final class uo implements z {
	@Override
	public void this_(id wrt) throws IOException {
	}

	public uo(ed rdr) throws IOException {
	}
	public uo() {
		
	}
}
