package unnamed;

import java.io.IOException;

/**
 * Packet carrying a bg entry by its id together with an index.
 */
public final class uf implements z {
	public bg entry;
	public int index;

	public uf(ed rdr) throws IOException {
		entry = eg.for_.this__2(rdr.super_());
		index = rdr.super_();
	}
	public void this_(id wrt) throws IOException {
		wrt.this__11(entry.void_);
		wrt.this__11(index);
	}
	public uf(bg etr, int idx) {
		this.entry = etr;
		this.index = idx;
	}
}
