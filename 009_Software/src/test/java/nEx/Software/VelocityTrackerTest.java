/*
 * Checks VelocityTracker's x and y velocity, computed from samples of x, y and a millisecond time.
 * The cases are a steady drag, the weighting of segments when timestamps repeat, a full buffer and
 * a cleared one.
 */
package nEx.Software;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** The velocity computation the tracker demo shows on release. */
class VelocityTrackerTest {

    @Test
    void aSteadyDragGivesItsSpeedInUnitsPerSecond() {
        VelocityTracker tracker = new VelocityTracker();
        // Samples 10 ms apart moving +10 in x and -5 in y: 1 and -0.5 units per ms, i.e. 1000 and
        // -500 per second.
        for (int i = 0; i < 5; i++) tracker.add(100 + 10 * i, 50 - 5 * i, 1000 + 10 * i);
        tracker.compute();
        assertEquals(1000f, tracker.getVelocityX());
        assertEquals(-500f, tracker.getVelocityY());
    }

    @Test
    void newerSegmentsWeighMoreAndEqualTimestampsAreSkipped() {
        VelocityTracker tracker = new VelocityTracker();
        tracker.add(0, 0, 0);
        tracker.add(5, 0, 0);
        tracker.add(10, 0, 10);
        tracker.add(40, 0, 20);
        tracker.add(70, 0, 30);
        tracker.compute();
        // Segments of 0.5, 3 and 3 units per ms: ((500 + 3000) / 2 + 3000) / 2.
        assertEquals(2375f, tracker.getVelocityX());
        assertEquals(0f, tracker.getVelocityY());
    }

    @Test
    void onceFullOnlyTheLatestSamplesCountAndClearStartsOver() {
        // Capacity 10: after 18 samples only those at t 8..17 remain, all on the falling part, so
        // the rising first five no longer count.
        VelocityTracker tracker = new VelocityTracker(10);
        int x = 0;
        for (int t = 0; t < 5; t++) tracker.add(x += 7, 0, t);
        for (int t = 5; t < 18; t++) tracker.add(x -= 2, t, t);
        tracker.compute();
        // The kept samples move -2 in x and +1 in y per ms: -2000 and 1000 per second.
        assertEquals(-2000f, tracker.getVelocityX());
        assertEquals(1000f, tracker.getVelocityY());

        tracker.clear();
        // With no samples after clear, compute gives 0.
        tracker.compute();
        assertEquals(0f, tracker.getVelocityX());
        tracker.add(0, 0, 0);
        tracker.add(0, 30, 10);
        tracker.compute();
        assertEquals(0f, tracker.getVelocityX());
        // 30 units in 10 ms is 3000 units per second.
        assertEquals(3000f, tracker.getVelocityY());
    }
}
