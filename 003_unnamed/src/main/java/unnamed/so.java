package unnamed;

import java.io.IOException;

public final class so implements Event {
   public g.Reason reason;

   @Override
   public void handle(id inputStream) throws IOException {
   }

   public so(g.Reason reason) {
      this.reason = reason;
   }
}
