/*
 * Wraps a bg target, writing its void_ through id and restoring it by lookup through eg.for_.
 */
package unnamed;

import java.io.IOException;

public final class Reference implements z {
  public Reference(bg v) {
    this.target = v;
  }

  public bg target;

  public void this_(id out) throws IOException {
    out.this__11(this.target.void_);
  }

  public Reference(ed in) throws IOException {
    target = eg.for_.this__2(in.super_());
  }
}
