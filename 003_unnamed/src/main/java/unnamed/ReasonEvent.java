package unnamed;

import java.io.IOException;

public final class ReasonEvent implements Event {
   public g.Reason reason;

   @Override
   public void handle(id inputStream) throws IOException {
   }

   public ReasonEvent(g.Reason reason) {
      this.reason = reason;
   }
}
