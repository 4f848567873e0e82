package unnamed;

/**
 * Passes each call straight to delegate under the delegate's own method name, with arguments
 * unchanged.
 */
public abstract class ForwardingListener implements pb {
   /**
    * Public and reassignable; each call goes to whatever delegate holds at that moment, with no
    * null check.
    */
   public lp delegate;

   public ForwardingListener(lp delegate) {
      this.delegate = delegate;
   }

   public void if__9(mp target, String rule) {
      delegate.if__11(target, rule);
   }

   public void int__2() {
      delegate.if__2();
   }

   public void int__3(int player) {
      delegate.do__11(player);
   }

   public void int_(int prev, int cur) {
      delegate.for__4(prev, cur);
   }

   public void for__3(int frame, int score) {
      delegate.do__6(frame, score);
   }

   public void if__5(int lines, int combo, double damage) {
      delegate.do__5(lines, combo, damage);
   }

   public void do__13(int lines, double damage) {
      delegate.do__7(lines, damage);
   }

   public void try_(int b2b) {
      delegate.for__2(b2b);
   }

   public void if__6(int spinDirection, ib.StoneMovement movement, byte b2b) {
      delegate.do__13(spinDirection, movement, b2b);
   }

   public void if__7(int stats, int gamestate, int[] items) {
      delegate.do__3(stats, gamestate, items);
   }

   public void do__14(int in, int playerIndex, int[] fullGarbage, double gameSeed, int stamp, int[] holes) {
      delegate.do__12(in, playerIndex, fullGarbage, gameSeed, stamp, holes);
   }

   public void new__2(int lines) {
      delegate.byte_(lines);
   }

   public void do__16(int score, ip gameData) {
      delegate.do__14(score, gameData);
   }

   public void do__12(int index, int[][] cells, long time) {
      delegate.do__9(index, cells, time);
   }

   public void if__8(cp playerData) {
      delegate.do__4(playerData);
   }

   public void if__10(int flags, en playerState) {
      delegate.if__8(flags, playerState);
   }

   public void new_() {
      delegate.for__3();
   }
}
