package unnamed;

import java.io.IOException;

/**
 * The server's answer to the greeting gd.
 */
public final class qi implements z {
	public String for_;

	public qi(String answer) {
		this.for_ = answer;
	}

	public qi(ed in) throws IOException {
		this.for_ = in.class_();
	}

	public void this_(id out) throws IOException {
		out.this__8(this.for_);
	}
}
