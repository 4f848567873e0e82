package pl.syvevik.pylon.forge;

import pl.syvevik.pylon.Pylon;

/**
 * Prepares an old FML relaunch loader for Pylon's runtime, once the runtime loader sits behind it.
 */
public final class OldFmlCompat {
    private OldFmlCompat() {}

    /** The supported FML versions (1.4 and 1.5) need nothing beyond what CpwTweaker does. */
    public static void prepare(ClassLoader fmlLoader) {
        Pylon.LOG.fine("Pylon runtime joined FML loader " + fmlLoader);
    }
}
