/*
 * Reports true once a stored counter for one kind of event reaches a threshold, counting only when
 * the kind changes to xy.float_.
 */
package unnamed;

public final class ThresholdRule extends ds
{
	private int threshold;

	private xy lastKind;

	public ThresholdRule( String name, String description, String hint, int threshold, int rank, boolean edited )
	{
		super( name, description, hint, null, rank, edited );
		this.threshold = threshold;
	}

	@Override
	public boolean this__2( zr spin )
	{
		// check condition
		xy kind = this.lastKind;

		// This is stored before the checks, so a repeat of the same kind is ignored.
		this.lastKind = spin.char_;

		if ( this.lastKind == kind )
			return false;

		if ( spin.char_ != xy.float_ )
			return false;

		// update stored counter and compare it with the threshold
		if ( spin.enum_.enum_.size() > 1 )
		{
			rd.int_( spin.true_.for_.false_ + qv.this_( "" ) + this.for_, 1 );
			if ( rd.this_( spin.true_.for_.false_ + qv.this_( "" ) + this.for_ ) >= this.threshold )
				return true;
		}

		return false;
	}
}
