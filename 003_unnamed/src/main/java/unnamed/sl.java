/*
 * Packet that carries a player, an Operation, and optionally a target player and a team; players
 * travel as their void_ id and enums travel as ordinals.
 */
package unnamed;

import java.io.IOException;

/**
 * A room operation asked for by a player, on the room or on another player of it.
 */
public final class sl implements z {
	/**
	 * Ordinals go into the stream, so reordering or inserting constants changes what both ends
	 * read.
	 */
	public enum Operation {
		if_, false_, for_, final_, class_, void_, float_, case_, do__2
	}

	public bg float_;
	public Operation for_;
	public bg void_;
	public rq class_;

	public sl(bg player, Operation operation) {
		this(player, operation, null, null);
	}

	public sl(bg player, Operation operation, bg target) {
		this(player, operation, target, null);
	}

	public sl(bg player, Operation operation, bg target, rq team) {
		this.float_ = player;
		this.for_ = operation;
		this.void_ = target;
		this.class_ = team;
	}

	public sl(ed in) throws IOException {
		this.float_ = eg.for_.this__2(in.super_());
		this.for_ = Operation.values()[in.super_()];
		// Each optional field is preceded by a boolean telling whether it is present, in the same
		// order as the writes in this_; a false flag leaves the field null.
		if (in.new_())
			this.void_ = eg.for_.this__2(in.super_());
		if (in.new_())
			this.class_ = rq.values()[in.super_()];
	}

	public void this_(id out) throws IOException {
		out.this__11(this.float_.void_);
		// The reader indexes values() with this number, so both sides need the same constant
		// order.
		out.this__11(this.for_.ordinal());
		out.this__4(this.void_ != null);
		if (this.void_ != null)
			out.this__11(this.void_.void_);
		out.this__4(this.class_ != null);
		if (this.class_ != null)
			out.this__11(this.class_.ordinal());
	}
}
