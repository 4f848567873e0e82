/*
 * Unchecked exception that carries only a message string.
 */
package unnamed;

public final class kb extends RuntimeException
{
	public kb(final String message)
	{
		super(message);
	}
}
