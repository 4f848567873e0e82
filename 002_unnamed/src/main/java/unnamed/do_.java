/*
 * A piece source whose if__4 turns the next piece by a per-type count taken from the preferences,
 * then hands it to its ib listeners.
 */
package unnamed;

import java.util.Iterator;

public final class do_ extends kn {
  private static byte frameCounter = 0;

  public do_() {
    // seeded here, since no playfield deals from the ticker (cp.do__5 seeds only the one it deals from)
    this.do__3(System.currentTimeMillis());
  }

  public void new__2() {
  }

  public void if__4() {
    en current = this.for__2();
    // Each type code reads its own key, equal to dd's KEY_RETURN, KEY_FLOAT, KEY_NATIVE,
    // KEY_THROW, KEY_ENUM or KEY_TRY; all default to 0, so nothing turns without stored values.
    // Type 5 and unknown codes never turn.
    switch(current.if__2) {
      case 0:
        for(int count = 0; count < dd.if__3("p1si"); ++count) {
          current.if__2();
        }
        break;
      case 1:
        for(int count = 0; count < dd.if__3("p1sl"); ++count) {
          current.if__2();
        }
        break;
      case 2:
        for(int count = 0; count < dd.if__3("p1sj"); ++count) {
          current.if__2();
        }
        break;
      case 3:
        for(int count = 0; count < dd.if__3("p1ss"); ++count) {
          current.if__2();
        }
        break;
      case 4:
        for(int count = 0; count < dd.if__3("p1sz"); ++count) {
          current.if__2();
        }
        break;
      case 5:
      default:
        break;
      case 6:
        for(int count = 0; count < dd.if__3("p1st"); ++count) {
          current.if__2();
        }
    }

    // frameCounter is a static byte shared by all instances, so it counts across them and wraps
    // from 127 to -128.
    ++frameCounter;
    current.do__3(frameCounter);
    Iterator iterator = this.do__2.iterator();

    while(iterator.hasNext()) {
      ib listener = (ib)iterator.next();
      listener.if__5(current.do__4());
    }

  }

  public void char__2() {
  }

  public void enum_() {
  }
}
