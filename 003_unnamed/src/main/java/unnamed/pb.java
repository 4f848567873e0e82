/*
 * Unchecked exception that carries only a message.
 */
package unnamed;

public final class pb extends RuntimeException
{
    public pb(final String s) {
        super(s);
    }
}
