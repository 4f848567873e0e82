/*
 * Pairs a bg with an rq state for the stream. this_ writes the bg's void_ number and then the
 * state ordinal, and the ed constructor reads both back in that order.
 */
package unnamed;

import java.io.IOException;

public final class qs implements z
{
	public bg kind;
	public rq state;

	public void this_(final id out) throws IOException
	{
		out.this__11(kind.void_);
		out.this__11(state.ordinal());
	}

	public qs(final bg kind, final rq state)
	{
		this.kind = kind;
		this.state = state;
	}

	public qs(final ed in) throws IOException
	{
		kind = eg.for_.this__2(in.super_());
		state = rq.values()[in.super_()];
	}
}
