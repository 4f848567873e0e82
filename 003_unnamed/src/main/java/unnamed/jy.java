/*
 * Message naming a single player, written as the player's `void_` number and read back through
 * `eg.for_.this__2`.
 */
package unnamed;

import java.io.IOException;

public final class jy implements z
{
	public bg target;

	public jy( ed in ) throws IOException
	{
		this.target = eg.for_.this__2( in.super_() );
	}

	/**
	 * @param target
	 */
	public jy( bg target )
	{
		this.target = target;
	}

	public void this_( id out ) throws IOException
	{
		out.this__11( this.target.void_ );
	}
}
