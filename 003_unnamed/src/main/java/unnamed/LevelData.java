/*
 * Runs a fixed series of 10-by-28 boards plus a flat list of integers that nextValue reads one at
 * a time. The constructor builds both in stage order through addRows. int__2 loads the first board
 * into state.super_. this__3 waits until that grid is empty, then loads the next board and lowers
 * state.for_.for_ by the new board's filled height, returning true once no boards remain.
 * statusLabel is created only in this__4, so that method must run before int__2 or this__3 touch
 * it.
 */
package unnamed;

import java.util.ArrayList;

public final class LevelData extends ds {
  @Override
  public void int__2(zr state) {
    boardIndex = 0;
    // Loads through xc.this__3 rather than assigning boards.get(0) itself, so play on state.super_
    // works on whatever that call returns, not necessarily the stored board.
    state.super_ = xc.this__3(boards.get(boardIndex));
    statusLabel.int__8(qv.this_(""));
  }

  // Builds a board from text rows, aligned to the bottom; each letter is a tile colour.
  private void addRows(String... rows) {
    // Indexed board[x][y], ten columns by 28 rows, with row 27 at the bottom.
    int[][] board;
    board = new int[10][28];
    for (int y = 0; y < rows.length; y++) {
      for (int x = 0; x < 10; x++) {
        int value = 0;
        // Each row needs at least ten characters, or charAt throws. Letters r, g, y, b, m, c, w
        // and o map to 17 through 24 in that order, and a space maps to 0.
        switch (rows[y].charAt(x)) {
          case 'r':
            value = 17;
            break;
          case 'g':
            value = 18;
            break;
          case 'y':
            value = 19;
            break;
          case 'b':
            value = 20;
            break;
          case 'm':
            value = 21;
            break;
          case 'c':
            value = 22;
            break;
          case 'w':
            value = 23;
            break;
          case 'o':
            value = 24;
            break;
          case ' ':
            value = 0;
            break;
          default:
            throw new RuntimeException();
        }
        // Rows are packed against the bottom. With four rows, rows[0] lands in board row 24 and
        // rows[3] in row 27. More than 28 rows gives a negative index.
        board[x][28 - rows.length + y] = value;
      }
    }
    vp.this__3(board);
    boards.add(board);
  }

  @Override
  public boolean this__3(zr state, int[][] board, mw message, int[] outSize) {
    // Nothing advances while state.else_ is zero or any cell of the grid is still filled.
    if (state.else_ == 0)
      return false;
    for (int y = 0; y < 28; y++) {
      for (int x = 0; x < 10; x++) {
        if (state.super_[x][y] != 0)
          return false;
      }
    }
    // An index already past the end means the series is finished, so every later call reports done
    // without touching the label.
    if (boardIndex >= boards.size())
      return true;
    boardIndex++;
    statusLabel
        .int__8(Math.min(boards.size(), boardIndex + 1) + qv.this_(""));
    if (boardIndex >= boards.size())
      return true;
    state.super_ = xc.this__3(boards.get(boardIndex));
    // See how many blank rows we added and deduct appropriate points for those
    // missed lines.
    int firstNonBlankRow = -1;
    // Finds the top-most row holding any tile. The break fires after the first such row, so later
    // rows never overwrite it.
    for (int y = 0; y < 28; y++) {
      for (int x = 0; x < 10; x++) {
        if (state.super_[x][y] != 0)
          firstNonBlankRow = y;
      }
      if (firstNonBlankRow != -1) {
        break;
      }
    }
    // Deducts the new board's filled height. Content in rows 24 to 27 costs 4 points. A board with
    // no tiles leaves the row at -1 and costs 29. The total never drops below zero.
    state.for_.for_ -= 28 - firstNonBlankRow;
    if (state.for_.for_ < 0)
      state.for_.for_ = 0;
    ol penalty;
    if ((penalty = bi.view) == null)
      return false;
    dg message2;
    if ((message2 = penalty.int__2(state)) == null)
      return false;
    // The same height is handed on through bi.view; if either lookup yields null, that step is
    // skipped. Loading a board always returns false, so the series is never reported done on the
    // same call.
    message2.catch__2.this__3(28 - firstNonBlankRow);
    return false;
  }

  /**
   * Rewinds the cursor used by nextValue; int__2 leaves it alone.
   */
  public void resetIndex() {
    nextIndex = 0;
  }

  public int nextValue() {
    // Returns -1 once the list is used up, so callers can tell the end from a real entry.
    if (nextIndex >= values.size())
      return -1;
    return values.get(nextIndex++);
  }

  /**
   * The stage order sets board order and value order; boards.get(i) is the board from stage i + 1.
   */
  public LevelData() {
    nextIndex = 0;
    stage1();
    stage2();
    stage3();
    stage4();
    stage5();
    stage6();
    stage7();
    stage8();
    stage9();
    stage10();
    stage11();
    stage12();
    stage13();
    stage14();
    stage15();
  }

  /**
   * Each stage adds one board and appends its integers to the single shared list. There is no
   * marker between stages, so nextValue runs straight from one stage's entries into the next.
   */
  private void stage1() {
    addRows(
      qv.this_(""),
      qv.this_(""),
      qv.this_(""),
      qv.this_("")
    );
    values.add(0);
  }

  private void stage2() {
    addRows(
      qv.this_(""),
      qv.this_(""),
      qv.this_(""),
      qv.this_(""),
      qv.this_(""),
      qv.this_("")
    );
    values.add(2);
    values.add(2);
    values.add(1);
    values.add(1);

  }

  private void stage3() {
    addRows(
      qv.this_(""),
      qv.this_(""),
      qv.this_(""),
      qv.this_(""),
      qv.this_("")
    );
    values.add(1);
    values.add(0);
  }

  private void stage4() {
    addRows(
      qv.this_(""),
      qv.this_(""),
      qv.this_(""),
      qv.this_("")
    );
    values.add(5);
    values.add(3);
    values.add(2);
  }

  private void stage5() {
    addRows(
      qv.this_(""),
      qv.this_(""),
      qv.this_(""),
      qv.this_(""),
      qv.this_(""),
      qv.this_(""),
      qv.this_("")
    );
    values.add(3);
    values.add(3);
    values.add(5);
    values.add(3);
    values.add(2);
  }

  private void stage6() {
    addRows(
      qv.this_(""),
      qv.this_(""),
      qv.this_(""),
      qv.this_("")
    );
    values.add(1);
    values.add(3);
    values.add(1);
    values.add(2);
  }

  private void stage7() {
    addRows(
      qv.this_(""),
      qv.this_(""),
      qv.this_(""),
      qv.this_(""),
      qv.this_("")
    );
    values.add(1);
    values.add(5);
    values.add(0);
    values.add(0);

  }

  private void stage8() {
    addRows(
      qv.this_(""),
      qv.this_(""),
      qv.this_(""),
      qv.this_("")
    );
    values.add(5);
    values.add(3);
    values.add(5);
  }

  private void stage9() {
    addRows(
      qv.this_(""),
      qv.this_(""),
      qv.this_(""),
      qv.this_(""),
      qv.this_(""),
      qv.this_(""),
      qv.this_(""),
      qv.this_(""),
      qv.this_(""),
      qv.this_(""),
      qv.this_(""));
    values.add(6);
    values.add(1);
    values.add(2);
    values.add(4);
    values.add(1);
    values.add(0);
    values.add(5);
    values.add(5);
    values.add(5);
    values.add(5);
    values.add(5);
  }

  private void stage10() {
    addRows(
      qv.this_(""),
      qv.this_(""),
      qv.this_(""),
      qv.this_("")
    );
    values.add(3);
    values.add(5);
    values.add(5);
    values.add(1);
    values.add(0);
  }

  private void stage11() {
    addRows(
      qv.this_(""),
      qv.this_(""),
      qv.this_(""),
      qv.this_(""),
      qv.this_(""),
      qv.this_("")
    );
    values.add(0);
    values.add(2);
    values.add(2);
    values.add(5);
  }

  private void stage12() {
    addRows(
      qv.this_(""),
      qv.this_(""),
      qv.this_(""),
      qv.this_(""),
      qv.this_(""),
      qv.this_(""),
      qv.this_(""),
      qv.this_(""),
      qv.this_(""),
      qv.this_(""),
      qv.this_("")
    );
    values.add(3);
    values.add(0);
    values.add(0);
    values.add(1);
    values.add(0);
    values.add(0);
  }

  private void stage13() {
    addRows(
      qv.this_(""),
      qv.this_(""),
      qv.this_(""),
      qv.this_(""),
      qv.this_(""),
      qv.this_(""),
      qv.this_(""),
      qv.this_(""),
      qv.this_(""),
      qv.this_("")
    );
    values.add(2);
    values.add(5);
    values.add(2);
    values.add(1);
    values.add(3);
    values.add(5);
    values.add(5);
  }

  private void stage14() {
    addRows(
      qv.this_(""),
      qv.this_(""),
      qv.this_(""),
      qv.this_(""),
      qv.this_("")
    );
    values.add(5);
    values.add(3);
    values.add(0);
    values.add(2);
    values.add(3);
    values.add(0);
  }

  private void stage15() {
    addRows(
      qv.this_(""),
      qv.this_(""),
      qv.this_(""),
      qv.this_(""),
      qv.this_(""),
      qv.this_(""),
      qv.this_(""),
      qv.this_(""),
      qv.this_(""),
      qv.this_(""),
      qv.this_("")
    );
    values.add(1);
    values.add(4);
    values.add(1);
    values.add(5);
    values.add(0);
    values.add(3);
    values.add(2);
    values.add(1);
    values.add(0);
  }

  public ArrayList<int[][]> boards = new ArrayList<int[][]>();

  /**
   * Cursor into values, advanced by nextValue.
   */
  public int nextIndex;

  /**
   * Index into boards of the board now in play; it equals boards.size() once the series is done.
   */
  public int boardIndex;

  public yj statusLabel;

  @Override
  public al this__4() {
    eo panel; (panel = new eo(new he())).this__25(new yj(
      qv.this_(""), pr.new_), he.float_);
    panel.const__4(statusLabel = new yj(qv.this_(""),
      pr.goto_));
    return panel;
  }

  public ArrayList<Integer> values = new ArrayList<Integer>();
}
