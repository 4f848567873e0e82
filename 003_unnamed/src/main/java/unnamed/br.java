/*
 * Tuning set that turns line clears into an integer amount (int_) and a float value (this__2). The
 * stream constructor and this_ read and write all seventeen values in the same order, with table
 * between scale and weight, so any change must keep the two in step.
 */
package unnamed;

import java.io.IOException;

public final class br
  implements z
{
  private float slope = 1.95F;
  private float offset = 2.0F;
  private float divisor = 1.6F;
  private float exponent = 1.6F;
  private float base = 1.0F;
  private float decay = 0.1F;
  private float floor = -0.39F;
  private float lowLimit = 10.0F;
  private float highLimit = 120.0F;
  private float refLevel = 1.0F;
  private float scale = 1.0F;
  private int[] table = { 0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5 };
  private float weight = 1.2F;
  private float refScale = 1.0F;
  private float tail = 1.0F;
  private float span = 1.5F;
  private float ratio = 0.5F;

  public br()
  {
  }

  public br(ed in) throws IOException
  {
    this.lowLimit = in.break_();
    this.highLimit = in.break_();
    this.slope = in.break_();
    this.offset = in.break_();
    this.divisor = in.break_();
    this.exponent = in.break_();
    this.base = in.break_();
    this.decay = in.break_();
    this.floor = in.break_();
    this.refLevel = in.break_();
    this.scale = in.break_();
    this.table = in.final_();
    this.weight = in.break_();
    this.refScale = in.break_();
    this.tail = in.break_();
    this.span = in.break_();
    this.ratio = in.break_();
  }

  public void this_(id out) throws IOException {
    out.this__3(this.lowLimit);
    out.this__3(this.highLimit);
    out.this__3(this.slope);
    out.this__3(this.offset);
    out.this__3(this.divisor);
    out.this__3(this.exponent);
    out.this__3(this.base);
    out.this__3(this.decay);
    out.this__3(this.floor);
    out.this__3(this.refLevel);
    out.this__3(this.scale);
    out.this__13(this.table);
    out.this__3(this.weight);
    out.this__3(this.refScale);
    out.this__3(this.tail);
    out.this__3(this.span);
    out.this__3(this.ratio);
  }

  // Blends from the table-based curve to the linear one as time runs from lowLimit to highLimit.
  public int int_(int linesCleared, int combo, double timeRunning) {
    if (combo == 0) {
      return 0;
    }

    // With the defaults, 65 s gives (65-10)/110 = 0.5, and combo 3 with 4 lines gives curve
    // 2+table[4] = 4 and linear 3.6+3 = 6.6, so the result is round(5.3) = 5.
    float fas = (float)xc.this__4((timeRunning - this.lowLimit) / (this.highLimit - this.lowLimit), 0.0D, 1.0D);
    return Math.round(curve(combo, linesCleared) * (1.0F - fas) + linearPart(combo, linesCleared) * fas);
  }

  private float curve(int combo, int linesCleared) {
    if (combo == 0) {
      return 0.0F;
    }

    // Line counts past the table's end use its last entry, which is 5 in the default table.
    return (combo - this.refLevel) * this.scale + this.table[Math.min(linesCleared, this.table.length - 1)];
  }

  private float linearPart(int combo, int linesCleared) {
    if (combo == 0) {
      return 0.0F;
    }

    return combo * this.weight + (linesCleared - this.refScale) * this.tail;
  }

  public float this__2(int linesCleared, int combo, double timeRunning)
  {
    if (combo == 0) {
      return this.floor;
    }

    // timeRunning is not used; with the defaults, 1 line and combo 1 give 1.95*(3/1.6/2) - 0.1 ≈
    // 1.73.
    return this.slope * ((combo + this.offset) / this.divisor / ((float)Math.pow(linesCleared, this.exponent) + this.base)) - linesCleared * this.decay;
  }

  public float int__3()
  {
    return this.ratio;
  }

  public float this__3() {
    return this.span;
  }
}
