/*
 * Counts a time budget down by a fixed 0.0125 per tick. Once it runs out, it marks itself expired
 * and hands itself to each listener in true__2, or to case_ when there are none.
 */
package unnamed;

public final class bg extends ag
{
	private boolean expired;
	private float remaining;
	
	public bg(jl.Icon icon, String title, String[] statusLines, w owner, float time)
	{
		super(icon, title, statusLines, owner);
		
		// Set variables to initial values
		remaining = time;
		expired = false;
	}
	
	public boolean for__2()
	{
		return expired;
	}
	
	@Override
	public void new__2()
	{
		super.new__2();
		
		remaining -= 0.0125f;
		
		// If just expired
		if (remaining <= 0)
		{
			// Setting the time to infinity stops later ticks from firing the expiry a second time.
			remaining = Float.POSITIVE_INFINITY;
			expired = true;
			
			if (!true__2.isEmpty())
			{
				for (w w : true__2) {
					w.do__2(this);
				}
			}
			else
			{
				case_.do__19(this);
			}
		}
	}
}
