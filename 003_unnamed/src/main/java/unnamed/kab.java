/*
 * Rule that counts how often a field's `int_` value rises to `expected`, and is met once that has
 * happened `total` times. The label shows the remaining count, or the field's `break_` when
 * `total` is 1.
 */
package unnamed;

public final class kab extends ds
{
	public int total;

	public int expected;
	public int occurrences;

	public yj label;

	public int lastValue;

	@Override
	public al this__4()
	{
		// create holder
		eo holder = new eo( new he() );
		holder.this__25( new yj( this.total == 1 ? qv.this_( "" ) : qv.this_( "" ) + this.expected + qv.this_( "" ), pr.new_ ), he.float_ );

		holder.const__4( this.label = new yj( qv.this_( "" ), pr.goto_ ) );

		return holder;
	}

	@Override
	public void int__2( zr field )
	{
		// Resets the counting state so a new game starts from 0.
		this.occurrences = 0;
		this.lastValue = 0;

		if ( this.label != null )
		{
			if ( this.total == 1 )
				this.label.int__8( qv.this_( "" ) );

			else
				this.label.int__8( this.total + qv.this_( "" ) );
		}
	}

	public kab( String name, String description, String hint, int expected, int total, int rank, boolean edited )
	{
		super( name, description, hint, null, rank, edited );

		this.expected = expected;
		this.total = total;
	}

	@Override
	public boolean this__3( zr field, int[][] ghost, mw next, int[] fall )
	{
		// count each time the value rises to the expected one
		if ( this.lastValue < field.int_ && field.int_ == this.expected )
			++this.occurrences;

		// The stored value must be updated after the check, so a value that stays at `expected`
		// counts only once. With `expected` 4, values 2,4,4,3,4 count twice.
		this.lastValue = field.int_;

		if ( this.label != null )
		{
			if ( this.total == 1 )
				this.label.int__8( field.break_ + qv.this_( "" ) );

			else
				this.label.int__8( ( this.total - this.occurrences ) + qv.this_( "" ) );
		}

		// evaluate ending condition
		return this.occurrences >= this.total;
	}
}
