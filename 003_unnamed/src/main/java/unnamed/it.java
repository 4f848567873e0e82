/*
 * Carries two bg, a seed and an int array as a z message. this_ writes each bg by its void_ id,
 * then seed, then cells, and the ed constructor reads them back in that order, resolving the ids
 * through eg.for_.
 */
package unnamed;

import java.io.IOException;

public final class it implements z {
   public bg left;
   public int seed;
   public int[] cells;
   public bg right;

   public it(bg left, bg right, int seed, int[] cells) {
      this.left = left;
      this.right = right;
      this.seed = seed;
      this.cells = xc.this__6(cells);
   }

   public final void this_(id out) throws IOException {
      out.this__11(this.left.void_);
      out.this__11(this.right.void_);
      out.this__11(this.seed);
      out.this__13(this.cells);
   }

   public it(ed in) throws IOException {
      this.left = eg.for_.this__2(in.super_());
      this.right = eg.for_.this__2(in.super_());
      this.seed = in.super_();
      this.cells = in.final_();
   }
}
