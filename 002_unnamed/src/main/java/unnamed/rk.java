/*
 * Draws a horizontal bar as two GL_QUADS rectangles: a full-size track, then a fill whose width is
 * value / maxValue of the component width byte_. Both are tinted with their own RGBA, with alpha
 * scaled by the caller's alpha, and the setters keep value within 0..maxValue.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class rk extends xf {
   public int     maxValue;
   public float   fillAlpha;
   public float   fillRed;
   public float   fillGreen;
   public float   fillBlue;
   public float   trackAlpha;
   public float   trackRed;
   public float   trackGreen;
   public float   trackBlue;
   public int     value;


   public int     true_() {
      return this.value;
   }
   public int     getValue() {
      return this.value;
   }

   public void    if__9(boolean flag, float alpha) {
      GL11.glColor4f(this.trackRed, this.trackGreen, this.trackBlue, this.trackAlpha * alpha);
      GL11.glBegin(7);
      GL11.glVertex2f(0.0F, this.int_);
      GL11.glVertex2f(this.byte_, this.int_);
      GL11.glVertex2f(this.byte_, 0.0F);
      GL11.glVertex2f(0.0F, 0.0F);
      GL11.glEnd();
      GL11.glColor4f(this.fillRed, this.fillGreen, this.fillBlue, this.fillAlpha * alpha);
      GL11.glBegin(7);
      GL11.glVertex2f(0.0F, this.int_);
      // e.g. value 3, maxValue 10 and width 50 give a fill 15 wide.
      GL11.glVertex2f(this.byte_ * ((float)this.value / (float)this.maxValue), this.int_);
      GL11.glVertex2f(this.byte_ * ((float)this.value / (float)this.maxValue), 0.0F);
      GL11.glVertex2f(0.0F, 0.0F);
      GL11.glEnd();
   }

   /**
    * Lowering the maximum also pulls down a current value above it, e.g. value 8 with
    * setMaxValue(5) becomes 5; raising it leaves the value alone.
    */
   public void    setMaxValue(int value) {
      if (this.value > value) {
         this.value = value;
      }

      this.maxValue = value;
   }

   public void    setTrackColor(float r, float g, float b) {
      this.setTrackColor(r, g, b, 1.0F);
   }

   public rk(int value, int maxValue) {
      // The maximum is set before the value because setValue clamps to the current maxValue, which
      // starts at 0; in the reverse order, rk(5, 10) would keep 0.
      this.setMaxValue(maxValue);
      this.setValue(value);
      this.setTrackColor(0.2F, 0.2F, 0.2F);
      this.setFillColor(0.6F, 0.6F, 0.6F);
      // Preferred height enum_, the field layouts such as rj read as a child's height.
      this.enum_ = 0.2F;
   }

   public void    setTrackColor(float r, float g, float b, float a) {
      this.trackRed = r;
      this.trackGreen = g;
      this.trackBlue = b;
      this.trackAlpha = a;
   }

   public float   getTrackAlpha() {
      return this.trackAlpha;
   }

   public void    setValue(int value) {
      if(value < 0) value = 0;
      if(value > this.maxValue) value = this.maxValue;
      this.value = value;
   }

   public float   getFillAlpha() {
      return this.fillAlpha;
   }

   public void    setFillColor(float r, float g, float b, float a) {
      this.fillRed = r;
      this.fillGreen = g;
      this.fillBlue = b;
      this.fillAlpha = a;
   }

   public void    setFillColor(float r, float g, float b) {
      this.setFillColor(r, g, b, 1.0F);
   }
}
