/*
 * Adapts calls from the pb interface onto an lp object: every method except the last two forwards
 * its arguments, in the same order, to one lp method with a different name, for example int__3 to
 * do__11 and new__2 to byte_. No state is kept besides the delegate reference, and nothing is
 * returned. The two key-based methods do nothing here and are left for subclasses such as to.
 */
package unnamed;

/**
 * Passes each call straight to delegate under the delegate's own method name, with arguments
 * unchanged.
 */
public abstract class so implements pb {
   /**
    * Public and reassignable; each call goes to whatever delegate holds at that moment, with no
    * null check.
    */
   public lp do__2;

   /**
    * A null delegate is stored without complaint and only fails with NullPointerException on the
    * first forwarded call.
    */
   public so(lp delegate) {
      this.do__2 = delegate;
   }

   public void if__9(mp target, String rule) {
      do__2.if__11(target, rule);
   }

   public void int__2() {
      do__2.if__2();
   }

   public void int__3(int player) {
      do__2.do__11(player);
   }

   public void int_(int prev, int cur) {
      do__2.for__4(prev, cur);
   }

   public void for__3(int frame, int score) {
      do__2.do__6(frame, score);
   }

   public void if__5(int lines, int combo, double damage) {
      do__2.do__5(lines, combo, damage);
   }

   public void do__13(int lines, double damage) {
      do__2.do__7(lines, damage);
   }

   public void try_(int b2b) {
      do__2.for__2(b2b);
   }

   public void if__6(int spinDirection, ib.StoneMovement movement, byte b2b) {
      do__2.do__13(spinDirection, movement, b2b);
   }

   public void if__7(int stats, int gamestate, int[] items) {
      do__2.do__3(stats, gamestate, items);
   }

   public void do__14(int in, int playerIndex, int[] fullGarbage, double gameSeed, int stamp, int[] holes) {
      do__2.do__12(in, playerIndex, fullGarbage, gameSeed, stamp, holes);
   }

   public void new__2(int lines) {
      do__2.byte_(lines);
   }

   public void do__16(int score, ip gameData) {
      do__2.do__14(score, gameData);
   }

   public void do__12(int index, int[][] cells, long time) {
      do__2.do__9(index, cells, time);
   }

   public void if__8(cp playerData) {
      do__2.do__4(playerData);
   }

   public void if__10(int flags, en playerState) {
      do__2.if__8(flags, playerState);
   }

   public void new_() {
      do__2.for__3();
   }

   /**
    * Does nothing here; to overrides it to read a player id from the key and call int__3.
    */
   public void do__11(String key) {
   }

   /**
    * Also a no-op here; to overrides it to dispatch store changes by key.
    */
   public void do__15(String key, xe.KeyTypes type, Object value) {
   }
}
