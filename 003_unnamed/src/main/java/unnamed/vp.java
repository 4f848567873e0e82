/*
 * Static helpers for a grid indexed field[x][y], 10 columns by 28 rows, whose rows 10 to 27 are
 * the visible part. The low four bits of a cell hold its tile type and bits 0x100 to 0x800 mark
 * its edges. this_ makes a seeded starting grid, findFullLines finds rows to clear, and
 * clearBorders recomputes edge bits after tiles change.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class vp {

    /**
     * A row counts as full when none of its ten cells is empty or of type 11; indices come back
     * from y 0 upward, and the array is empty when no row is full.
     */
    public static int[] findFullLines(final int[][] field) {
        final List<Integer> lineList = new ArrayList<>(0);
        for (int y = 0; y < 28; ++y) {
            boolean full = true;
            for (int x = 0; x < 10; ++x) {
                if (field[x][y] == 0 || ((field[x][y] & 0xF) == 0xB)) {
                    full = false;
                    break;
                }
            }
            if (full) {
                lineList.add(y);
            }
        }
        final int[] lines = new int[lineList.size()];
        for (int j = 0; j < lineList.size(); ++j) {
            lines[j] = lineList.get(j);
        }
        return lines;
    }

    /**
     * Clears the 0xF00 edge bits and keeps the type and any higher bits.
     */
    public static int this__2(final int cell) {
        return cell & 0xFFFFF0FF;
    }

    public static void clearBorders(final int[][] field) {
        for (int x = 0; x < field.length; ++x) {
            for (int y = 0; y < field[0].length; ++y) {
                field[x][y] = this__2(field[x][y]);
            }
        }
        this__3(field);
    }

    /**
     * Copies rows 10 to 27 of each column into an 18-row grid, so row 10 becomes row 0.
     */
    public static int[][] copyVisibleArea(final int[][] field) {
        final int[][] f = new int[10][18];
        for (int x = 0; x < 10; ++x) {
            System.arraycopy(field[x], 10, f[x], 0, 18);
        }
        return f;
    }

    public static int[][] this_(final long seed) {
        final int[][] f = new int[10][28];
        // Rows 19 to 27 start as 29 and rows 0 to 18 stay empty; the same seed always gives the
        // same gaps.
        for (int y = 19; y < 28; ++y) {
            for (int x = 0; x < 10; ++x) {
                f[x][y] = 29;
            }
        }
        // one gap per filled row, never in the same column as the row before
        int lastPos = -1;
        final Random r = new Random(seed);
        for (int y2 = 19; y2 < 28; ++y2) {
            int x2 = -1;
            do {
                x2 = r.nextInt(10);
            } while (x2 == lastPos);
            lastPos = x2;
            f[x2][y2] = 0;
        }
        // Edges are marked after the gaps are cut, so cells next to a gap get a flag facing it.
        this__3(f);
        return f;
    }

    // the low four bits hold the tile type, bits 0x100 to 0x800 mark edges facing another type
    public static void this__3(final int[][] field) {
        // Flags are only added here, never cleared, so stale flags stay unless clearBorders strips
        // them first.
        for (int x = 0; x < field.length; ++x) {
            for (int y = 0; y < field[0].length; ++y) {
                final int cell = field[x][y] & 0xF;
                if (cell == 0) {}
                else {
                    // 0x800 faces x-1, 0x200 faces x+1, 0x400 faces y+1 and 0x100 faces y-1; each
                    // is set where the neighbour has another type or the grid ends there.
                    if (x != 0) {
                        if ((field[x - 1][y] & 0xF) != cell) {
                            field[x][y] |= 0x800;
                        }
                    }
                    else {
                        field[x][y] |= 0x800;
                    }
                    if (x != field.length - 1) {
                        if ((field[x + 1][y] & 0xF) != cell) {
                            field[x][y] |= 0x200;
                        }
                    }
                    else {
                        field[x][y] |= 0x200;
                    }
                    if (y != field[0].length - 1) {
                        if ((field[x][y + 1] & 0xF) != cell) {
                            field[x][y] |= 0x400;
                        }
                    }
                    else if (cell != 9) {
                        if (cell != 11) {
                            field[x][y] |= 0x400;
                        }
                    }
                    if (y != 0) {
                        if ((field[x][y - 1] & 0xF) != cell) {
                            field[x][y] |= 0x100;
                        }
                    }
                    else {
                        field[x][y] |= 0x100;
                    }
                }
            }
        }
    }
}
