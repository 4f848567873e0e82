package unnamed;

import java.io.IOException;

/**
 * Packet without content.
 */
public final class EmptyPacket implements z {
	@Override
	public void this_(id wrt) throws IOException {
	}

	public EmptyPacket(ed rdr) throws IOException {
	}
	public EmptyPacket() {
		
	}
}
