package unnamed;

public final class vs extends ds
{
	public int[] values;

	public int reached;

	public int lastValue;

	@Override
	public void int__2( zr field )
	{
		this.reached = 0;
		this.lastValue = 0;
	}

	public vs( String name, String description, String hint, int rank, boolean edited, int... values )
	{
		super( name, description, hint, null, rank, edited );

		this.values = values;
	}

	@Override
	public boolean this__3( zr field, int[][] ghost, mw next, int[] fall )
	{
		// a value counts when the combo rises to it, in the listed order
		if ( this.reached < this.values.length && this.lastValue < field.int_ && field.int_ == this.values[ this.reached ] )
			++this.reached;

		this.lastValue = field.int_;

		return this.reached >= this.values.length;
	}
}
