/*
 * Counts a value down from maxValue and reports true once it falls below zero. int__2 resets it,
 * and this__2 then lowers it by the time elapsed between calls while state.short_ is under
 * threshold, recoloring the label as it drops.
 */
package unnamed;

public final class MeterPart extends ds {
  public float currentValue;

  @Override
  public void int__2(zr state) {
    lastTime = 0;
    currentValue = maxValue;
    if (label != null) {
      if (state.char_ == xy.false_) {
        label.int__8(String.format(qv.this_(""), currentValue));
        label.int__10(1, 1, 1);
      }
    }
  }

  public MeterPart(String typeName, String name, String description,
      int threshold, float maxValue, int qualityLevel,
      boolean retryEnabled) {
    super(typeName, name, description, qv.this_("") + threshold
        + qv.this_(""), qualityLevel, retryEnabled);
    this.threshold = threshold;
    this.maxValue = maxValue;
  }

  @Override
  public boolean this__2(zr state) {
    // Returning early leaves lastTime unchanged, so the next counted call charges the whole gap.
    if (state.char_ != xy.for_)
      return false;
    if (state.short_ < threshold) {
      // Elapsed time is the difference between state.byte_ and the value stored on the previous
      // call.
      currentValue -= (state.byte_ - lastTime);
    }
    if (label != null) {
      if (currentValue < 0) {
        label.int__8(qv.this_(""));
        label.int__10(1, 0, 0);
      } else {
        label.int__8(String.format(qv.this_(""), currentValue));
        float t = xc.this_(currentValue / maxValue, 0, 1);
        // t grows as the meter empties. The pulse is t times a cosine term between 0 and 1, so a
        // nearly full meter barely flickers and a full one shows (1, 1, 1).
        t = 1 - t;
        float pulse = t * (0.5F - (float) Math.cos(xc.this__8() * 2
            * Math.PI) * 0.5F);
        label.int__10(1, 1 - t + pulse, 1 - t);
      }
    }
    lastTime = state.byte_;
    return currentValue < 0;
  }

  public double lastTime;

  public yj label;

  public float maxValue;

  public int threshold;

  @Override
  public al this__4() {
    eo panel; (panel = new eo(new he()))
        .this__25(new yj(qv.this_("")
            + threshold + qv.this_(""), pr.new_),
            he.float_);
    panel.const__4(label = new yj(qv.this_(""),
        pr.goto_));
    return panel;
  }
}
