package unnamed;

public abstract interface PacketHandler
{
	public abstract void handle(z p);
}
