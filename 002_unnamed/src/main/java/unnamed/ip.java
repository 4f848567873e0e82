/*
 * Two flags packed as two bytes. combine ORs the first flag and ANDs the second, and decoding
 * treats any positive byte as true.
 */
package unnamed;

public final class ip
{

	public boolean if__2, do__2;

	public ip(boolean if__2, boolean do__2)
	{
		this.if__2 = if__2;
		this.do__2 = do__2;
	}

	public ip(byte[] boolbyte)
	{
		if__2 = boolbyte[0] > 0;
		do__2 = boolbyte[1] > 0;
	}

	public ip combine(ip other)
	{
		return new ip(if__2 || other.if__2, do__2 && other.do__2);
	}

	public byte[] do__3()
	{
		return new byte[] { (byte) (if__2 ? 1 : 0), (byte) (do__2 ? 1 : 0) };
	}
}
