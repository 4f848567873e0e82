package unnamed;

/**
 * Unchecked, so callers need not declare it; it carries only a message.
 */
public final class GameException extends RuntimeException {
   public GameException(String message) {
      super(message);
   }
}
