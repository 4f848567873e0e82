/*
 * Reports how much of a target value remains after subtracting an amount accumulated in inherited
 * fields.
 */
package unnamed;

public final class FixedTimer extends ld {
  public double target;

  public FixedTimer(double target) {
    super(0L);
    this.target = target;
  }

  public double for_() {
    // When for_ is set, the difference between cd.if__2() and the stored if__2 is added to do__2
    // before subtracting from target.
    return this.for_ ? this.target - (cd.if__2() - this.if__2 + this.do__2) : this.target - this.do__2;
  }

  public void if__2(double newTarget) {
    super.if__2(0.0D);
    this.target = newTarget;
  }
}
