package unnamed;

import java.io.IOException;

/**
 * Answer to a uf: the callback it belongs to, the outcome and, on success, the player that joined.
 */
public final class ce implements z {
	public int class_;
	public g.Reason float_;
	public bg for_;

	public ce(int callback, g.Reason reason, bg player) {
		this.class_ = callback;
		this.float_ = reason;
		this.for_ = player;
	}

	public ce(ed in) throws IOException {
		this.class_ = in.super_();
		this.float_ = g.Reason.values()[in.super_()];
		if (in.new_())
			this.for_ = eg.for_.this__2(in.super_());
	}

	public void this_(id out) throws IOException {
		out.this__11(this.class_);
		out.this__11(this.float_.ordinal());
		out.this__4(this.for_ != null);
		if (this.for_ != null)
			out.this__11(this.for_.void_);
	}
}
