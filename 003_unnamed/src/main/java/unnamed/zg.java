package unnamed;

import java.io.IOException;

/**
 * Packet carrying a single bg entry by its id.
 */
public final class zg implements z {
	public bg entry;

	public zg(ed rdr) throws IOException {
		entry = eg.for_.this__2(rdr.super_());
	}
	public void this_(id wrt) throws IOException {
		wrt.this__11(entry.void_);
	}
	public zg(bg etr) {
		this.entry = etr;
	}
}
