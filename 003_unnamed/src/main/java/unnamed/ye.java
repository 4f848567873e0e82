package unnamed;

import java.io.IOException;

/**
 * A player removed from the lobby by another, in one of the ways of KickMode.
 */
public final class ye implements z {
	public enum KickMode {
		for_, float_, void_, false_, if_, class_
	}

	public KickMode for_;
	public bg float_;
	public bg void_;

	public ye(KickMode mode, bg player, bg target) {
		this.for_ = mode;
		this.float_ = player;
		this.void_ = target;
	}

	public ye(ed in) throws IOException {
		this.for_ = KickMode.values()[in.super_()];
		this.float_ = eg.for_.this__2(in.super_());
		this.void_ = eg.for_.this__2(in.super_());
	}

	public void this_(id out) throws IOException {
		out.this__11(this.for_.ordinal());
		out.this__11(this.float_.void_);
		out.this__11(this.void_.void_);
	}
}
