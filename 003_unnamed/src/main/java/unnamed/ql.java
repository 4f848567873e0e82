/*
 * A yl that counts down the given seconds by rc.false_ on each short_ call. When the time runs out
 * it marks itself expired once, then either passes itself to enum_.int__3 or, when select
 * listeners exist, calls each of them instead.
 */
package unnamed;

public final class ql extends yl
{
	private float remaining;
	private boolean expired;
	
	public void short_()
	{
		super.short_();
	    remaining -= rc.false_;
		if (remaining <= 0)
		{
			// Infinity keeps later calls from reaching zero again, so the expiry actions run only
			// once.
			remaining = Float.POSITIVE_INFINITY;
			expired = true;
			
		    if (selectListeners.isEmpty())
		    {
		    	enum_.int__3(this);
		    }
		    else
		    {
			    for (final p cb : selectListeners)
			    {
			    	cb.this_(this);
			    }
		    }
		}
	}
	
	public ql(final dl.Icon icon, final String closeId, final String[] lines, final p goto_, final float seconds)
	{
		super(icon, closeId, lines, goto_);
		remaining = seconds;
		expired = false;
	}

	public boolean if_()
	{
		return expired;
	}
}
