package unnamed;

public final class ip
{

	public boolean first, second;

	public ip(boolean first, boolean second)
	{
		this.first = first;
		this.second = second;
	}

	/**
	 * Any positive byte reads as true. The array needs at least two elements.
	 */
	public ip(byte[] boolbyte)
	{
		first = boolbyte[0] > 0;
		second = boolbyte[1] > 0;
	}

	/**
	 * first is combined with OR, second with AND.
	 */
	public ip combine(ip other)
	{
		return new ip(first || other.first, second && other.second);
	}

	public byte[] toBytes()
	{
		return new byte[] { (byte) (first ? 1 : 0), (byte) (second ? 1 : 0) };
	}
}
