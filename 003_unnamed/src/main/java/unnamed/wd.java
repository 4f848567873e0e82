/*
 * Static predicates comparing bg fields; this__2 rejects a null unit, a null world or a world that
 * is not an hj before any field is read.
 */
package unnamed;

public final class wd {
    public static boolean this__2(final bg unitA, final to world) {
        if (world == null) {
            return false;
        }
        if (!(world instanceof hj)) {
            return false;
        }
        if (unitA == null) {
            return false;
        }
        return (world.final_ == unitA.else_ && !unitA.if_() && world.final_ != -1) || unitA.false_ > 0;
    }

    public static boolean this_(final bg bg1, final bg bg2) {
        // bg2 must be non-null whenever bg1 is non-null.
        return bg1 != null && bg1.false_ > bg2.false_;
    }
}
