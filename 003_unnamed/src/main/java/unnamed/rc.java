/*
 * Runs the update cycle. int__2 applies queued registrations and spends the elapsed time in fixed
 * steps through each updateable's this__2. It then calls this__3 once with the whole elapsed time
 * and runs delayed runnables that are due. int_ and this__2 only queue changes in pending, so the
 * set is not altered while it is being iterated. Any update that returns true ends the call with
 * false.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;


public final class rc {
    /**
     * Fixed step length in seconds, 80 steps per second; ql also subtracts it on each countdown
     * call.
     */
    public static float false_ = 0.0125f;

    /**
     * Elapsed time not yet used by fixed steps; a remainder below one step carries over to the
     * next call.
     */
    private static double remainingTime;
    private static double lastTime;
    private static LinkedHashSet<n> updateables = new LinkedHashSet<n>(128);
    // TRUE: waiting to be added, FALSE: waiting to be removed
    private static HashMap<n, Boolean> pending = new HashMap<n, Boolean>();
    /**
     * A single gz kept outside the set and updated after all updateables, both in each step and in
     * each frame.
     */
    private static gz exclusive;

    /**
     * Each entry pairs a runnable with its absolute due time on the xc.this__8 clock.
     */
    private static List<lc<Runnable, Double>> delayed = new ArrayList<lc<Runnable, Double>>();

    /**
     * Adds to delayed under the list's lock, the same lock the run loop in int__2 holds.
     */
    public static void this__3(Runnable runnable, double delayInSeconds) {
        synchronized (delayed) {
            ((List) delayed).add(new lc(runnable, Double.valueOf(xc.this__8() + delayInSeconds)));
        }
    }

    /**
     * Resets the clock, so the next int__2 counts elapsed time from now rather than from an older
     * lastTime.
     */
    public static void this__4() {
        lastTime = xc.this__8();
        remainingTime = 0.0;
    }

    public static boolean int__2() throws Exception {
        synchronized (rc.class) {
            Iterator<Map.Entry<n, Boolean>> entryIter = pending.entrySet().iterator();
            while (entryIter.hasNext()) {
                Map.Entry<n, Boolean> entry = entryIter.next();

                if (entry.getValue()) {
                    if (updateables.contains(entry.getKey())) {
                        System.out.println(qv.this_("") + entry.getKey() + qv.this_(""));
                    }
                    else {
                        updateables.add(entry.getKey());
                    }
                }
                else {
                    updateables.remove(entry.getKey());
                }
            }

            // Requests made later, during the update loops, stay queued until the next call. Until
            // then, a queued removal already makes the loops below skip that updateable.
            pending.clear();
        }

        double timeNow = xc.this__8();
        remainingTime += timeNow - lastTime;

        // fixed-step updates for the accumulated time
        while (remainingTime > false_) {
            for (n updateable : (LinkedHashSet<n>) (LinkedHashSet) updateables) {
                if (pending.get(updateable) == Boolean.FALSE) {
                    continue;
                }

                // A true result stops the whole call: later updateables, later steps and the
                // delayed runnables are skipped, and lastTime is not advanced.
                if (updateable.this__2()) {
                    return false;
                }
            }

            if (exclusive != null && exclusive.this__2()) {
                return false;
            }

            remainingTime -= false_;
        }

        if (exclusive != null) {
            exclusive.short_();
        }

        for (n updateable : (LinkedHashSet<n>) (LinkedHashSet) updateables) {
            if (pending.get(updateable) == Boolean.FALSE) {
                continue;
            }

            if (updateable.this__3((float) (timeNow - lastTime))) {
                return false;
            }
        }

        if (exclusive != null) {
            exclusive.short_();
        }

        if (exclusive != null && exclusive.this__3((float) (timeNow - lastTime))) {
            return false;
        }

        synchronized (delayed) {
            int i = 0;

            while (i < delayed.size()) {
                // Due entries run while the lock is held; the i-- after remove keeps the index on
                // the entry that moved into the freed slot.
                if ((Double) ((lc) delayed.get(i)).void_ <= timeNow) {
                    ((Runnable) ((lc) delayed.remove(i--)).for_).run();
                }

                i++;
            }
        }

        lastTime = timeNow;
        return true;
    }

    public static void dump() {
        System.out.println(qv.this_(""));

        Iterator<n> iter = updateables.iterator();
        while (iter.hasNext()) {
            System.out.println(iter.next());
        }
    }

    public static void if_() {
        System.exit(0);
    }

    /**
     * A negative delay puts the due time in the past, so the runnable runs on the next int__2
     * call.
     */
    public static void this_(Runnable runnable) {
        this__3(runnable, -1);
    }

    /**
     * The first gz becomes the exclusive one, and a queued removal is cancelled instead of
     * re-adding. An updateable that is already registered is ignored; anything else is queued for
     * addition.
     */
    public static void int_(n updateable) {
        synchronized (rc.class) {
            if (exclusive == null && updateable instanceof gz) {
                exclusive = (gz) updateable;
                return;
            }

            if (pending.containsKey(updateable) && pending.get(updateable) == Boolean.FALSE) {
                pending.remove(updateable);
                return;
            }

            if (updateables.contains(updateable)) {
                return;
            }

            ((HashMap) pending).put(updateable, Boolean.TRUE);
        }
    }

    /**
     * Mirror of int_: it clears the exclusive one, cancels a queued addition, ignores an
     * unregistered updateable, and otherwise queues its removal.
     */
    public static void this__2(n updateable) {
        synchronized (rc.class) {
            if (updateable == exclusive) {
                exclusive = null;
                return;
            }
            else if (pending.containsKey(updateable) && pending.get(updateable) == Boolean.TRUE) {
                pending.remove(updateable);
                return;
            }

            if (!updateables.contains(updateable)) {
                return;
            }

            ((HashMap) pending).put(updateable, Boolean.FALSE);
        }
    }
}
