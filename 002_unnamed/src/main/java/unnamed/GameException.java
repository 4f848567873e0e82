/*
 * Unchecked exception carrying a message, so throwing methods need not declare it.
 */
package unnamed;

public final class GameException extends RuntimeException
{
    public GameException(String cause) 
    {
        super(cause);
    }
}
