/*
 * Scores boards whose rows are scanned as columns along the second index, with index 0 at the top
 * and nonzero meaning filled. this__7 yields heightRatio, and this__3 yields int_ and noTopBlock.
 * this__6 reads beforeData[0] as that ratio and afterData[0] and [1] as the latter two, then
 * subtracts gap, spread, bumpiness and height penalties.
 */
package unnamed;

public final class fv extends hab {

    /**
     * {@inheritDoc}
     */
    public hab this__2() {
        return new fv();
    }

    /**
     * Yields 1 only when neither board[0][27] nor board[1][27] has low four bits equal to 13.
     */
    public int noTopBlock(int[][] board) {
        return ((board[0][27] & 0xf) != 13 && (board[1][27] & 0xf) != 13) ? 1 : 0;
    }

    public double[] this__3(int[][] board, double[] before) {
        int total = int_(board);

        return new double[]{total, noTopBlock(board)};
    }

    /**
     * The last index is never searched for the topmost cell, so a column filled only there counts
     * no gaps. Each empty cell below the topmost one adds 1 plus 0.001 per step of depth: cells
     * filled at 2 and 4 of 6 give 1.001 + 1.003 = 2.004.
     */
    private double countGaps(int[][] board) {
        double total = 0;

        for (int y = 0; y < board.length; y++) {
            int firstBlock = board[0].length - 1;
            for (int x = board[0].length - 2; x >= 0; x--) {
                if (board[y][x] != 0) {
                    firstBlock = x;
                }
            }

            if (firstBlock != board[0].length - 1) {
                for (int x = firstBlock + 1; x < board[0].length; x++) {
                    if (board[y][x] == 0) {
                        total += 1.0 + (0.001 * (x - firstBlock));
                    }
                }
            }
        }

        return total;
    }

    /**
     * Mean of length minus index over filled cells, less 2.5, floored at 0 and squared: with
     * length 20, one cell at index 15 gives (5 - 2.5)^2 = 6.25, and an empty board gives 0.
     */
    private double spreadPenalty(int[][] board) {
        int tot = 0;
        int cnt = 0;

        for (int x = 0; x < board[0].length; x++) {
            for (int y = 0; y < board.length; y++) {
                if (board[y][x] != 0) {
                    tot += board[0].length - x;
                    cnt++;
                }
            }
        }

        double value = 0;

        if (cnt != 0) {
            value = (double) tot / cnt - 2.5;
            if (value < 0) {
                value = 0;
            }
        }

        return value * value;
    }

    /**
     * Compares the topmost filled indices of neighbouring columns, using the length for an empty
     * one. Each difference loses 0.2, is floored at 0 and cubed, so a step of 2 costs 1.8^3 =
     * 5.832 and equal columns cost nothing.
     */
    private double bumpiness(int[][] board) {
        double tot = 0;
        int last = board[0].length;

        for (int i = board[0].length - 1; i >= 0; i--) {
            if (board[0][i] != 0) {
                last = i;
            }
        }

        for (int row = 1; row < board.length; row++) {
            int cur = board[row].length;
            for (int i = board[row].length - 1; i >= 0; i--) {
                if (board[row][i] != 0) {
                    cur = i;
                }
            }
            double val = last - cur;
            if (val < 0) {
                val = -val;
            }
            val -= 0.2;
            if (val < 0) {
                val = 0;
            }
            tot += val * val * val;
            last = cur;
        }

        return tot;
    }

    /**
     * The inner loop stops at the best index found so far, so later columns are searched only
     * above it; a topmost cell at 15 of 20 gives 0.25, and an empty board gives 0.
     */
    private double heightRatio(int[][] board) {
        int highest = board[0].length;

        for (int row = 0; row < board.length; row++) {
            for (int i = 0; i < highest; i++) {
                if (board[row][i] != 0) {
                    highest = i;
                    break;
                }
            }
        }

        return (double) (board[0].length - highest) / board[0].length;
    }

    public double[] this__7(int[][] before) {
        return new double[]{heightRatio(before)};
    }

    /**
     * A larger ratio r raises the first weight by 1 + 12r^2 and shrinks the gap and bumpiness
     * weights by 1 - r^2: r = 0.5 gives 4 and 0.75. The last term multiplies the noTopBlock values
     * by 1e9.
     */
    public double this__6(int[][] before, int[][] after,
                          double[] beforeData, double[] afterData) {
        double ratio = beforeData[0];

        double linescleared = afterData[0]
                + int_(after) * 0.8;

        double gaps = countGaps(after);
        double spread = spreadPenalty(after);
        double height = heightRatio(after);

        return 8 * linescleared * (1 + ratio * ratio * 12)
                - 1 * spread * (1 + 5 * ratio)
                - 250 * gaps * (1 - ratio * ratio)
                - 3 * bumpiness(after) * (1 - ratio * ratio)
                - 4 * height * height
                + (0.9 * noTopBlock(after) + afterData[1]) * 1000000000;
    }
}
