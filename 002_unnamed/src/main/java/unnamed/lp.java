/*
 * Wraps a game object behind the io interface. Each constructor picks the game implementation: to
 * for an n source, vo for a jo source. It then takes do__2 from that game's if__3(). Most methods
 * forward their arguments straight to game, so the result depends on which implementation was
 * built. if__11 is the one path that goes out to the y listeners in for_ instead of to the game.
 */
package unnamed;

import java.util.Iterator;

public final class lp extends io {
  public pb game;
  private boolean local;

  public lp(n source, boolean local) {
    this.game = new to(this, source);
    this.do__2 = this.game.if__3();
    this.local = local;
  }

  /**
   * Only this constructor sets new_, as "Client_" followed by the current time in milliseconds.
   * The local flag is left at its default of false.
   */
  public lp(jo source) {
    this.game = new vo(this, (uo)source.enum_());
    this.do__2 = this.game.if__3();
    this.new_ = new StringBuilder().append("Client_").append(System.currentTimeMillis()).toString();
  }

  public void try_(int value) {
    this.game.do__7(value);
  }

  public void for__5(int first, int second, double amount) {
    this.game.do__2(first, second, amount);
  }

  public void int__3(int first, int second, int[] values) {
    this.game.do__4(first, second, values);
  }

  public void for__6(int index, ib.StoneMovement movement, byte flags) {
    this.game.do__3(index, movement, flags);
  }

  /**
   * The text argument is not used. The entry at index in int_ is cast to cp before it is handed to
   * the game.
   */
  public void do__16(int index, String text) {
    if (this.game != null) {
      this.game.do__6((cp)this.int_.get(index));
    }
  }

  public void int_(int first, int second) {
    this.game.do__9(first, second);
  }

  public void byte__2(int first, int second) {
    this.game.if__2(first, second);
  }

  public void for__7(int index, en entry) {
    this.game.do__8(index, entry);
  }

  /**
   * Does nothing; the arguments are dropped.
   */
  public void try__3(int first, int second) {
  }

  public long try__2() {
    return this.game.for_();
  }

  public int char_() {
    return this.int_.size();
  }

  public void int__4(int value) {
    this.game.if__4(value);
  }

  public void new__2(int value) {
    this.game.for__2(value);
  }

  public void new__3() {
    this.game.do__10();
  }

  public pb byte__3() {
    return this.game;
  }

  /**
   * Iterates for_ directly, so a listener that changes for_ during the loop can trigger a
   * ConcurrentModificationException.
   */
  public void if__11(mp message, String text) {
    Iterator iterator = this.for_.iterator();

    while(iterator.hasNext()) {
      y listener = (y)iterator.next();
      listener.do__8(message, text);
    }

  }

  /**
   * Returns true whatever the game does with the message.
   */
  public boolean do__2(mp message, String text) {
    this.game.do__5(message, text);
    return true;
  }

  public bn case_() {
    return this.do__2;
  }
}
