/*
 * Holds a float that eases from a start value to a target along a cosine curve, with times read
 * from dm.int_(). do__4 starts a transition, if__2 evaluates it, and do__2 or do__3 halt it at a
 * fixed value.
 */
package unnamed;

public final class pd {
    private double startTime;
    private float startValue;
    private double endTime;
    private pd previous;
    private float targetValue;

    public pd(float value) {
        do__2(value);
    }

    /**
     * Returns false when the span is empty or its end has been reached; reaching the end also
     * collapses the span, so later calls return at the first test.
     */
    public boolean int_() {
        if(startTime == endTime)
            return false;
        if(dm.int_() >= endTime) {
            startTime = endTime;
            return false;
        }
        return true;
    }

    public float for_() {
        return targetValue;
    }

    public void do__2(float value) {
        if(previous != null) {
            previous.do__3();
            previous = null;
        }
        startValue = targetValue = value;
        startTime = endTime = 0;
    }

    public float if__2() {
        double curTime = dm.int_();
        if(curTime >= endTime) {
            startTime = endTime;
            return targetValue;
        }
        // a still running earlier transition keeps moving the start value
        if(previous != null) {
            startValue = previous.if__2();
            if(!previous.int_())
                previous = null;
        }
        // f runs from 0 to 1; at f = 0.25 the eased factor below is about 0.146, and at f = 0.5 it
        // is 0.5.
        double f = (curTime - startTime) / (endTime - startTime);
        // cosine ease-in/ease-out
        float eased = 0.5f - 0.5f * (float)Math.cos(Math.PI * f);
        return startValue + (targetValue - startValue) * eased;
    }

    public void do__3() {
        do__2(if__2());
    }

    /**
     * Retargeting mid-transition moves the running one into a private copy held in previous, so
     * if__2 keeps following it; do__2 unwinds this chain through do__3.
     */
    public void do__4(float target, double duration) {
        if(int_()) {
            pd p = new pd();
            p.startTime = startTime;
            p.endTime = endTime;
            p.startValue = startValue;
            p.targetValue = targetValue;
            p.previous = previous;
            previous = p;
        } else {
            startValue = targetValue;
            previous = null;
        }
        startTime = dm.int_();
        endTime = startTime + duration;
        targetValue = target;
    }

    private pd() {
    }
}
