/*
 * Converts an int to its decimal text, so 42 becomes "42".
 */
package unnamed;

public final class db
{
	public static String this__4(final int index)
	{
		return Integer.toString(index);
	}
}
