package pl.syvevik.pylon.window;

/** Pylon's dispatch of work to the process's main thread, which macOS needs for windowing. */
final class MainThread {
    /** Whether Pylon dispatches work to the main thread. */
    static final boolean DISPATCH = System.getProperty("os.name", "").startsWith("Mac");

    private static volatile boolean executing;

    private MainThread() {}

    /** Whether the main thread is running dispatched Pylon work right now. */
    static boolean isExecuting() {
        return executing;
    }
}
