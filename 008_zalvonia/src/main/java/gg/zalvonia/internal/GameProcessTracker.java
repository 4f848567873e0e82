/*
 * Keeps the launched game processes in one set guarded by the object's lock.
 */
package gg.zalvonia.internal;

import java.util.HashSet;
import java.util.Set;

/** The game client processes started by this launcher. */
public class GameProcessTracker {
    private final Set<Process> processes = new HashSet<>();

    public synchronized void track(Process process) {
        processes.add(process);
    }

    public synchronized void untrack(Process process) {
        processes.remove(process);
    }

    public synchronized boolean isAnyRunning() {
        // Exited processes are pruned before answering, so one that ended without untrack being
        // called no longer counts as running.
        processes.removeIf(process -> !process.isAlive());
        return !processes.isEmpty();
    }
}
