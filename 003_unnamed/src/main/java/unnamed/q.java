/*
 * Callback for z events; ol and pn register implementations of it with nd.void_.
 */
package unnamed;

public abstract interface q
{
	public abstract void this__4(z p);
}
