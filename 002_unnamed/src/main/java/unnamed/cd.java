/*
 * Static helpers used across the program. They copy arrays, find the resource directory and give
 * the seconds elapsed since a stored start time. They also map player states to byte codes and
 * back, round up to powers of two, clamp values, join arrays and show a notice dialog when a flag
 * is set.
 */
package unnamed;

import ch.dravitra.Dravitra;

import java.io.File;
import java.util.LinkedList;

public final class cd {

    /**
     * Creates a deep copy of a two-dimensional array of integers. The source and target arrays are not the same
     * memory.
     *
     * @param source The source array, not null.
     * @return A copy, same size as the original, not null.
     */
    public static int[][] copyGrid(final int source[][]) {
        // Each row gets its own array of its own length, so ragged grids keep their shape; a null
        // row throws a NullPointerException.
        final int retVal[][] = new int[source.length][];
        for (int i = 0; i < source.length; i++) {
            retVal[i] = new int[source[i].length];
            System.arraycopy(source[i], 0, retVal[i], 0, source[i].length);
        }
        return retVal;
    }

    /**
     * Returns the resource directory: the {@code jexepack.resdir} system property if set, otherwise the
     * working directory, followed by a file separator.
     */
    public static String for_() {
        String s;
        if ((s = System.getProperty("jexepack.resdir")) == null) {
            s = System.getProperty("user.dir", ".");
        }
        return s + File.separator;
    }

    /**
     * Gives the seconds elapsed since the millisecond stamp in if__2. A stamp 1500 ms ago gives
     * 1.5; if the stamp is left at 0, the result counts from the epoch.
     */
    public static double if__2() {
        return (System.currentTimeMillis() - if__2) / 1000.0;
    }

    public static long if__2;

    /**
     * This is the inverse of do__4. Unknown codes fall back to PRE_COUNTDOWN, and a null Byte
     * throws when the switch unboxes it.
     */
    public static pg.PlayerState do__3(Byte b) {
        switch (b) {
            case 0:
                return pg.PlayerState.PRE_COUNTDOWN;
            case 1:
                return pg.PlayerState.COUNTDOWN;
            case 2:
                return pg.PlayerState.GAME_OVER;
            case 3:
                return pg.PlayerState.GAME_OVER_WINNER;
            case 4:
                return pg.PlayerState.PLAYING;
        }
        return pg.PlayerState.PRE_COUNTDOWN;
    }

    /**
     * The codes do not follow the enum order (PLAYING is 4) and must stay matched with do__3. A
     * null state throws in the switch.
     */
    public static byte do__4(pg.PlayerState state) {
        switch (state) {
            case PRE_COUNTDOWN:
                return 0;
            case COUNTDOWN:
                return 1;
            case PLAYING:
                return 4;
            case GAME_OVER:
                return 2;
            case GAME_OVER_WINNER:
                return 3;
        }
        return 0;
    }


    /**
     * Gives the smallest power of two that is at least minimum: 100 gives 128, 128 gives 128, and
     * any minimum of 1 or less gives 1.
     */
    public static int nextPowerOfTwo(final int minimum) {
        int powerOfTwo = 1;
        while (powerOfTwo < minimum) {
            powerOfTwo <<= 1;
        }
        return powerOfTwo;
    }

    public static void do__6(dm dialog) {
        // When the static flag is false, no dialog is shown.
        if (!Dravitra.if__2) {
            return;
        }
        dialog.do__16(jl.Icon.INFO, "Please note that this is a beta version (" + Dravitra.do__2
                + ").\nThe quality of this preview does not neccessarily\nreflect the final product.\n\n" +
                "Check http://www.game-updates.example/ for updates.");
    }

    /**
     * When min exceeds max, values below min return min and all others return max: clamp(5, 10, 3)
     * is 10 and clamp(12, 10, 3) is 3.
     */
    public static int clamp(int value, int min, int max) {
        if (value < min) {
            return min;
        } else if (value > max) {
            return max;
        } else {
            return value;
        }
    }

    public static float do__9(float value, float min, float max) {
        if (value < min) {
            return min;
        } else if (value > max) {
            return max;
        } else {
            return value;
        }
    }

    public static double do__10(double value, double min, double max) {
        if (value < min) {
            return min;
        } else if (value > max) {
            return max;
        } else {
            return value;
        }
    }

    /**
     * Concatenates the given arrays into one array.
     */
    public static mk[] do__11(mk[]... inputArrays) {
        // Elements keep the order of the arguments. No arguments, or only empty arrays, give a
        // length-0 array, and a null inner array throws.
        LinkedList list = new LinkedList();
        for (mk[] inputArray : inputArrays) {
            for (final mk aInputArray : inputArray) list.add(aInputArray);
        }
        return (mk[]) list.toArray(new mk[0]);
    }
}
