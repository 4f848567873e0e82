package unnamed;

public final class BoolPair
{

	public boolean first, second;

	public BoolPair(boolean first, boolean second)
	{
		this.first = first;
		this.second = second;
	}

	/**
	 * Any positive byte reads as true. The array needs at least two elements.
	 */
	public BoolPair(byte[] boolbyte)
	{
		first = boolbyte[0] > 0;
		second = boolbyte[1] > 0;
	}

	/**
	 * first is combined with OR, second with AND.
	 */
	public BoolPair combine(BoolPair other)
	{
		return new BoolPair(first || other.first, second && other.second);
	}

	public byte[] toBytes()
	{
		return new byte[] { (byte) (first ? 1 : 0), (byte) (second ? 1 : 0) };
	}
}
