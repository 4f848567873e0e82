/*
 * A message with one bg, written by its void_ id, and two ints x and y; the ed constructor reads
 * the three values back in the order this_ writes them.
 */
package unnamed;

import java.io.IOException;

public final class jab implements z {
   public bg origin;
   public int x;
   public int y;

   public jab(bg origin, int x, int y) {
      this.origin = origin;
      this.x = x;
      this.y = y;
   }

   public final void this_(id out) throws IOException {
      out.this__11(this.origin.void_);
      out.this__11(this.x);
      out.this__11(this.y);
   }

   public jab(ed in) throws IOException {
      this.origin = eg.for_.this__2(in.super_());
      this.x = in.super_();
      this.y = in.super_();
   }
}
