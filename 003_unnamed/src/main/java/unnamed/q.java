package unnamed;

public abstract interface q
{
	public abstract void handle(z p);
}
