package unnamed;

/**
 * Implements a callback used by jd
 */
public interface lb
{
    /**
     * Is called when the timer designated by the callback has elapsed.
     */
    public abstract void do__2 ();
}
