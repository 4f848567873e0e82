/*
 * Forwards game callbacks to three receivers. Board events such as pieces, fields, positions,
 * combos, colours and line counts go to the sk board. Display values such as timers, level, speed,
 * state and placement go to the mg view. if__9 also hands the speed to the ik clock. All three
 * references are set once in the constructor, and if__7 and try__2 do nothing.
 */
package unnamed;

public final class tn extends rn implements kb {
    private sk board;

    @Override
    public void case_(int linesPending) {
        view.int__4(linesPending);
    }

    @Override
    public void do__7(en piece) {
        board.do__2(piece.try_);
    }

    @Override
    public void byte__2(int state) {
        view.byte__4(state);
    }

    @Override
    public void if__3(float smoothness) {
        view.for_(smoothness);
    }

    @Override
    public void do__12(int[] gameOverColors) {
        // Each colour is sent to board.if__10 in array order, and an empty array sends nothing.
        for(int color : gameOverColors) {
            board.if__10(color);
        }
    }

    @Override
    public void if__6(int combo) {
        board.for__2(combo);
    }

    @Override
    public void try__2() {
    }

    @Override
    public void new__2() {
        board.for_();
    }

    @Override
    public void new_(int placement) {
        view.new__4(placement);
    }

    public tn(sk board, ik clock, mg view) {
        this.board = board;
        this.clock = clock;
        this.view = view;
    }

    @Override
    public void do__5(int[][] field) {
        board.if__3(field);
    }

    @Override
    public void int__4(int x, int y) {
        board.do__4(x, y);
    }

    @Override
    public void if__4(int piecesPerSecond, int averageSpeed) {
        view.do__12(piecesPerSecond, averageSpeed);
    }

    @Override
    public void char_(int level) {
        view.for__6(level);
    }

    @Override
    public void do__4(int id, int newIndex) {
        board.if__7(id, newIndex);
    }

    @Override
    public void if__8(int linesInSecond, int[] levels) {
        // Only the line count is passed on; the levels array is ignored.
        board.int__4(linesInSecond);
    }

    @Override
    public void try_(int seconds) {
        view.if__4(seconds);
    }

    @Override
    public void else_(int seconds) {
        view.case__4(seconds);
    }

    private mg view;

    private ik clock;

    @Override
    public void if__9(int secondsLeft, double speed) {
        // Updates the displayed seconds first, then gives the speed to the clock.
        view.try__4(secondsLeft);
        clock.do__3(speed);
    }

    @Override
    public void for__6(float remainingFraction) {
        view.if__3(remainingFraction);
    }

    @Override
    public void if__7() {
    }

    @Override
    public void for__5(en piece) {
        // With no view attached the callback is dropped and the piece is never read.
        if(view == null)
            return;
        view.do__3(piece.try_);
    }
}
