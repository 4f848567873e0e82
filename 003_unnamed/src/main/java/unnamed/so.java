/*
 * Packet that carries a g.Reason, written as its ordinal and read back by indexing
 * g.Reason.values(), so both ends need the same constant order.
 */
package unnamed;

import java.io.IOException;

public final class so implements z {
   public g.Reason reason;

   @Override
   public void this_(id out) throws IOException {
      out.this__11(this.reason.ordinal());
   }

   public so(g.Reason reason) {
      this.reason = reason;
   }

   public so(ed in) throws IOException {
      this.reason = g.Reason.values()[in.super_()];
   }
}
