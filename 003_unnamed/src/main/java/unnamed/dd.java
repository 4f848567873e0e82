package unnamed;

import java.io.IOException;

/**
 * Sent every few seconds with the sender's time; the other end answers with an ad.
 */
public final class dd implements z {
	public double void_;

	public dd(double time) {
		this.void_ = time;
	}

	public dd(ed in) throws IOException {
		this.void_ = in.int_();
	}

	public void this_(id out) throws IOException {
		out.this__2(this.void_);
	}
}
