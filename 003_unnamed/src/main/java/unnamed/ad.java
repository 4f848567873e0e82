package unnamed;

import java.io.IOException;

/**
 * Answer to a dd, carrying the time of the dd back to its sender.
 */
public final class ad implements z {
	public double void_;

	public ad(double time) {
		this.void_ = time;
	}

	public ad(ed in) throws IOException {
		this.void_ = in.int_();
	}

	public void this_(id out) throws IOException {
		out.this__2(this.void_);
	}
}
