/*
 * Timed mode: this__4 builds a bottom bar whose value label this__2 fills with the time left on
 * each call. this__2 reports the end once the elapsed time byte_ passes the limit while mp.char_
 * is xy.for_.
 */
package unnamed;

public final class bv extends ds
{
  public float class__2;
  public boolean void__2;
  public boolean false__2;
  public yj for__2;

  public bv(String json, String id, String name, float seconds, boolean fixedColor, boolean impliesTwoPlayers, int nextLevel, boolean countTowardsMatches)
  {
    // 150 seconds gives the values 2 and 30.
    super(json, id, name, String.format(qv.this_(""), new Object[] { Integer.valueOf((int)seconds / 60), Integer.valueOf((int)seconds % 60) }), nextLevel, countTowardsMatches);
    this.class__2 = seconds;
    this.void__2 = fixedColor;
    this.false__2 = impliesTwoPlayers;
  }

  public al this__4()
  {
    eo bottom = new eo(new he());

    bottom.this__25(new yj(qv.this_(""), pr.new_), he.float_);
    bottom.const__4(this.for__2 = new yj(qv.this_(""), pr.goto_));

    return bottom;
  }

  public boolean this__2(zr mp) {
    float remaining = (float) (this.class__2 - mp.byte_);
    if (remaining < 0.0F) {
      remaining = 0.0F;
    }

    if (this.for__2 != null) {
      this.for__2.int__8(String.format(qv.this_(""), new Object[] { Integer.valueOf((int)remaining / 60), Float.valueOf(remaining % 60.0F) }));

      // Fades the label towards red and pulses it during the last seconds.
      if (!this.void__2) {
        // (remaining-5)/15 is 1 at 20 s left and 0 at 5 s; at 12.5 s, glow is 0.5 and cos(25π) =
        // -1 gives pulse 0.5, so green is 1 and blue is 0.5.
        float glowInverse = 1.0F - xc.this_((remaining - 5.0F) / 15.0F, 0.0F, 1.0F);
        float pulseInverse = glowInverse * (0.5F - (float)Math.cos(remaining * 2.0F * 3.141592653589793D) * 0.5F);
        this.for__2.int__10(1.0F, 1.0F - glowInverse + pulseInverse, 1.0F - glowInverse);
      }
    }

    if ((this.false__2) && (mp.enum_.enum_.size() < 2)) {
      return false;
    }

    return (mp.char_ == xy.for_) && (mp.byte_ > this.class__2);
  }
}
