/*
 * Draws text as one bm segment per line, optionally word-wrapped to the width byte_, and places
 * the segments inside the height int_ by one of nine alignments. Changing the text, wrap setting,
 * width or separator rebuilds the segments. Changing alignment only re-runs layoutSegments, and
 * changing scale rescales the existing segments. Drawing is clipped to the box by three OpenGL
 * clip planes.
 */
package unnamed;

import java.nio.DoubleBuffer;
import java.util.LinkedList;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

public final class hl extends xf {
   /**
    * Shared by every label and refilled with one plane equation on each draw.
    */
   private static final DoubleBuffer bufferC = BufferUtils.createDoubleBuffer(4);
   private float scale;
   private float red;
   private static final DoubleBuffer bufferA = BufferUtils.createDoubleBuffer(4);
   private static final DoubleBuffer bufferB = BufferUtils.createDoubleBuffer(4);
   private hl.Alignment alignment;
   private final float spacing = 0.2F;
   private float green;
   private boolean wrap;
   private bm[] segments;
   private float blue;
   private String text = "";
   private String wrapSeparator;


   public void do__2(float r, float g, float b, float alpha) {
      this.red = r;
      this.green = g;
      this.blue = b;
      this.do__15(alpha);
      bm[] all = this.segments;
      int count = all.length;

      for(int index = 0; index < count; ++index) {
         bm segment = all[index];
         segment.do__4(r, g, b, alpha);
      }

   }

   public void if__2(boolean enabled) {
      if(this.wrap != enabled) {
         this.wrap = enabled;
         this.rebuildSegments();
      }
   }

   public void if__9(boolean flag, float alpha) {
      // Skips drawing when the combined alpha (the given alpha times the label's own) is below
      // 1e-5, leaving clip state untouched.
      if(alpha * this.try_() >= 1.0E-5D) {
         bufferA.rewind();
         bufferB.rewind();
         bufferC.rewind();
         // Each plane (a, b, c, d) keeps points where ax+by+cz+d ≥ 0: A keeps y ≤ height, B keeps
         // x ≤ width, and C keeps y ≥ 0.
         bufferA.put(0.0D);
         bufferA.put(-1.0D);
         bufferA.put(0.0D);
         bufferA.put((double)this.int_);
         bufferB.put(-1.0D);
         bufferB.put(0.0D);
         bufferB.put(0.0D);
         bufferB.put((double)this.byte_);
         bufferC.put(0.0D);
         bufferC.put(1.0D);
         bufferC.put(0.0D);
         bufferC.put(0.0D);
         bufferA.flip();
         bufferB.flip();
         bufferC.flip();
         GL11.glClipPlane(12288, bufferA);
         GL11.glClipPlane(12289, bufferB);
         GL11.glClipPlane(12290, bufferC);
         GL11.glEnable(12288);
         GL11.glEnable(12289);
         GL11.glEnable(12290);
         bm[] all = this.segments;
         int count = all.length;

         for(int index = 0; index < count; ++index) {
            bm segment = all[index];
            segment.do__13(flag, alpha);
         }

         // Turned off after the segments are drawn so that later drawing is not clipped to this
         // label.
         GL11.glDisable(12288);
         GL11.glDisable(12289);
         GL11.glDisable(12290);
      }
   }

   public void if__3(float r, float g, float b) {
      this.do__2(r, g, b, 1.0F);
   }

   public hl() {
      this("");
   }

   /**
    * Rescales each segment, recomputes the widest line into void_ and the total height into enum_,
    * then repositions the segments.
    */
   public void if__4(float newScale) {
      if(this.scale != newScale) {
         this.scale = newScale;
         if(this.segments != null) {
            this.void_ = 0.0F;
            bm[] all = this.segments;
            int count = all.length;

            for(int index = 0; index < count; ++index) {
               bm segment;
               (segment = all[index]).if__4(this.scale);
               if(segment.do__5() > this.void_) {
                  this.void_ = segment.do__5();
               }
            }

            // n lines of height h take n·(h+0.2)·scale minus one trailing gap; with h = 1, scale
            // 0.3 and 3 lines that is 1.08 − 0.06 = 1.02.
            this.enum_ = (float)this.segments.length * (bm.enum_() + 0.2F) * this.scale - 0.2F * this.scale;
            this.layoutSegments();
         }
      }
   }

   public void int__3(float width, float height) {
      // A wrapped label must re-break its lines for the new width; an unwrapped one only needs new
      // positions.
      if(width != this.byte_ || height != this.int_) {
         super.int__3(width, height);
         if(this.wrap) {
            this.rebuildSegments();
         } else {
            this.layoutSegments();
         }
      }
   }

   public hl(String text) {
      this(text, new hk());
   }

   /**
    * Turns wrapping on and sets the prefix for each continuation line; hj passes three spaces, so
    * its wrapped lines are indented.
    */
   public void if__10(String separator) {
      this.wrap = true;
      this.wrapSeparator = separator;
      this.rebuildSegments();
   }

   private void layoutSegments() {
      if(this.alignment != null && this.segments != null) {
         if(this.segments.length == 0) {
            return;
         }

         // Middle alignments centre the block, top ones start at 0, and bottom ones end at the
         // height; e.g. height 2 and block 1.02 give y = 0.98.
         float totalHeight = (float)this.segments.length * (bm.enum_() + 0.2F) * this.scale - 0.2F * this.scale;
         float y = 0.0F;
         switch(this.alignment) {
         case LEFT:
         case CENTER:
         case RIGHT:
            y = (this.int_ - totalHeight) / 2.0F;
            break;
         case LEFT_TOP:
         case CENTER_TOP:
         case RIGHT_TOP:
            y = 0.0F;
            break;
         case LEFT_BOTTOM:
         case CENTER_BOTTOM:
         case RIGHT_BOTTOM:
            y = (this.int_ - totalHeight);
         }

         bm[] all = this.segments;
         int count = all.length;

         for(int index = 0; index < count; ++index) {
            bm segment = all[index];
            float x = 0.0F;
            switch(this.alignment) {
            case LEFT:
            case LEFT_TOP:
            case LEFT_BOTTOM:
               x = 0.0F;
               break;
            case CENTER:
            case CENTER_TOP:
            case CENTER_BOTTOM:
               x = (float)this.byte_ / 2.0F - segment.do__5() / 2.0F;
               break;
            case RIGHT:
            case RIGHT_TOP:
            case RIGHT_BOTTOM:
               x = (float)this.byte_ - (float)segment.do__5();
            }

            segment.int_();
            // Each line's y adds bm.byte_()·scale, and the next line starts one line height plus
            // the 0.2 gap further on.
            segment.do__14(x, y + (float)bm.byte_() * this.scale, 0.0F);
            y += (bm.enum_() + 0.2F) * this.scale;
         }

      }
   }

   /**
    * Applies the style's colour after the three-argument constructor has built the segments, then
    * keeps the style in the inherited field this_.
    */
   public hl(String text, eb style) {
      this(text, style, false);
      this.do__2(style.do__2(), style.try_(), style.if__2(), style.new_());
      this_ = style;
   }

   /**
    * Rebuilds only when the text differs; a null argument throws a NullPointerException.
    */
   public void do__3(String newText) {
      if(!newText.equals(this.text)) {
         this.text = newText;
         this.rebuildSegments();
      }
   }

   // Splits the text into lines and, when wrapping, breaks lines wider than the label.
   private void rebuildSegments() {
      // String.split drops trailing empty lines but keeps a leading one, so text that starts with
      // a newline yields an empty first segment.
      String[] lines = this.text.split("\n");
      LinkedList result = new LinkedList();
      // void_ records the widest line before any wrapping, even when wrapping later breaks that
      // line.
      this.void_ = 0.0F;

      for(int lineIndex = 0; lineIndex < lines.length; ++lineIndex) {
         if((float)bm.if__2(lines[lineIndex]) * this.scale > this.void_) {
            this.void_ = (float)bm.if__2(lines[lineIndex]) * this.scale;
         }

         String[] words;
         if(this.wrap) {
            // A line made only of spaces splits into no words and produces no segment.
            words = lines[lineIndex].split(" ");
         } else {
            words = new String[]{lines[lineIndex]};
         }

         if(words.length > 0) {
            String current = words[0];

            for(int wordIndex = 1; wordIndex < words.length; ++wordIndex) {
               // With words a, b, c where "a b" is too wide, this emits "a" and continues with the
               // separator plus "b". A single word wider than the label is never broken.
               if((float)bm.if__2((new StringBuilder(String.valueOf(current))).append(" ").append(words[wordIndex]).toString()) * this.scale > (float)this.byte_) {
                  result.add(new bm(current, this.red, this.green, this.blue, 1.0F, this.scale));
                  current = this.wrapSeparator;
               } else {
                  current = (new StringBuilder(String.valueOf(current))).append(" ").toString();
               }

               current = (new StringBuilder(String.valueOf(current))).append(words[wordIndex]).toString();
            }

            result.add(new bm(current, this.red, this.green, this.blue, 1.0F, this.scale));
         }
      }

      this.segments = (bm[])result.toArray(new bm[0]);
      this.enum_ = (float)this.segments.length * (bm.enum_() + 0.2F) * this.scale - 0.2F * this.scale;
      this.layoutSegments();
   }

   public String do__4() {
      return this.text;
   }

   public void do__12(hl.Alignment newAlignment) {
      if(this.alignment != newAlignment) {
         this.alignment = newAlignment;
         this.layoutSegments();
      }
   }
   /**
    * Sets the scale first so the segments built by do__3 use it; since text already holds "", an
    * empty argument builds no segments.
    */
   public hl(String text, eb style, boolean wrapEnabled) {
      this.segments = new bm[0];
      this.blue = 1.0F;
      this.green = 1.0F;
      this.red = 1.0F;
      this.wrapSeparator = "";
      this.if__4(style.for_());
      this.if__2(wrapEnabled);
      this.do__12(style.int_());
      this.do__3(text);
   }

   /**
    * Each value pairs a horizontal place (left, centre, right) with a vertical one; the bare names
    * are centred vertically.
    */
   public static enum Alignment
   {
		   LEFT,
	      LEFT_TOP,
	      LEFT_BOTTOM,
	      CENTER,
	      CENTER_TOP,
	      CENTER_BOTTOM,
	      RIGHT,
	      RIGHT_TOP,
	      RIGHT_BOTTOM;
   }
}
