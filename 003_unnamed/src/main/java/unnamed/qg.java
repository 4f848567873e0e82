package unnamed;

/** 
 * Listener that ignores all notifications.
 */
public final class qg implements d
{
	public void int_(final eo gridComponent)
	{
	}

	public void this_(final eo gridComponent)
	{
	}
}
