package unnamed;

/**
 * Implements a callback used by jd
 */
public interface Callback
{
    /**
     * Is called when the timer designated by the callback has elapsed.
     */
    public abstract void call ();
}
