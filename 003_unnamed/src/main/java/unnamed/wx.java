/*
 * Ending rule met once field.else_ reaches limit; after this__4 has built the label, each check
 * shows limit minus else_ with a suffix, or a fixed text once else_ passes limit, and int__2 shows
 * limit again.
 */
package unnamed;

public final class wx extends ds
{
	public int limit;

	public yj label;

	@Override
	public al this__4()
	{
		// create holder
		eo holder = new eo( new he() );
		holder.this__25( new yj( qv.this_( "" ), pr.new_ ), he.float_ );

		holder.const__4( this.label = new yj( qv.this_( "" ), pr.goto_ ) );

		return holder;
	}

	@Override
	public boolean this__3( zr field, int[][] ghost, mw next, int[] fall )
	{
		if ( this.label != null )
		{
			// With limit 40 and else_ 37 the label shows 3 and the check returns false; at 40 it
			// shows 0 and returns true.
			if ( this.limit < field.else_ )
				this.label.int__8( qv.this_( "" ) );

			else
				this.label.int__8( this.limit - field.else_ + qv.this_( "" ) );
		}

		// evaluate ending condition
		return field.else_ >= this.limit;
	}

	public wx( String name, String description, String hint, int limit, int rank, boolean edited )
	{
		super( name, description, hint, qv.this_( "" ) + limit, rank, edited );

		this.limit = limit;
	}

	@Override
	public void int__2( zr field )
	{
		if ( this.label != null )
			this.label.int__8( this.limit + qv.this_( "" ) );
	}
}
