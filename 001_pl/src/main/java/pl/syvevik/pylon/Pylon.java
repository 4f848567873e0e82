package pl.syvevik.pylon;

import java.util.logging.Logger;

/**
 * The place where Pylon comes together.
 * <p>
 * This class can be used to interact with Pylon directly.
 */
public final class Pylon {
    /** Pylon's default logger for any output meant for the user. */
    public static final Logger LOG = Logger.getLogger("Pylon");

    /**
     * Holds only static members, so it is never instantiated.
     */
    private Pylon() {}
}
