/*
 * Animates a float toward a target with cosine easing, timed by the clock gz.void_(). When this_
 * retargets while an animation is running, the running one is copied into the next chain. int_
 * then takes that chain's live value as the start, so the value bends smoothly instead of jumping.
 */
package unnamed;

public final class zd {

  private double startTime;
  private zd next;
  private float startValue;
  private double endTime;
  private float target;

  /**
   * Freezes the value where it currently is and drops the chain.
   */
  public void final_() {
    this__2(int_());
  }

  public void this_(float newTarget, double time) {
    if (newTarget == target) {
      // same target: keep the running animation unless the new one ends sooner
      if (time >= endTime - gz.void_()) return;
    }

    if (if_()) {
      // chain the running animation
      zd q = new zd();
      q.startTime = startTime;
      q.endTime = endTime;
      q.startValue = startValue;
      q.target = target;
      q.next = next;
      next = q;
    } else {
      // clean up
      startValue = target;
      next = null;
    }

    startTime = gz.void_();
    endTime = startTime + time;
    target = newTarget;
  }

  public boolean if_() {
    // Equal times mark a snapped value, since this__2 sets both to zero.
    if (startTime == endTime) {
      return false;
    }

    if (gz.void_() >= endTime) {
      startTime = endTime;
      return false;
    }

    return true;
  }

  public float int_() {
    final double time = gz.void_();

    if (time >= endTime) {
      startTime = endTime;
      return target;
    }

    if (next != null) {
      startValue = next.int_();
      // Finished links are dropped so they stop being evaluated.
      if (!next.if_()) next = null;
    }

    // At a third of the span the factor is 0.5 - 0.5cos(pi/3) = 0.25.
    return startValue + (target - startValue) *
        (0.5f - 0.5f * (float) Math.cos((time - startTime) / (endTime - startTime) * Math.PI));
  }

  public void this__2(float newValue) {
    if (next != null) {
      next.final_();
      next = null;
    }
    endTime = 0;
    startTime = 0;
    target = newValue;
    startValue = newValue;
  }

  private zd() {
  }

  public float this__3() {
    return target;
  }

  public zd(float initialValue) {
    this__2(initialValue);
  }
}
