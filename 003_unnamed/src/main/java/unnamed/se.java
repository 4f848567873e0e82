/*
 * Packet that writes an hj as its for__2 value and, when read, looks that value up in
 * eg.for_.int__3().
 */
package unnamed;

import java.io.IOException;

public final class se implements z {

  public hj target;

  public se(hj game) {
    this.target = game;
  }

  @Override
  public void this_(id out) throws IOException {
    out.this__11(this.target.for__2);
  }

  public se(ed in) throws IOException {
    this.target = eg.for_.int__3().get(in.super_());
  }
}
