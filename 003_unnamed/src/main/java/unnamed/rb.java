package unnamed;

/**
 * The class name is part of the key used by StringDecoder.decode.
 */
public final class rb extends RuntimeException
{
	public rb()
	{
		super(qv.this_(""));
	}
}
