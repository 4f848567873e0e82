/*
 * Holds seven ints made only through three factories: try_ with fixed values, byte_ reading each
 * through dd.if__3 under its own key, and do__2 copying an array. char_ returns them as a new
 * array in field order, so do__2(x.char_()) rebuilds a holder with the same values.
 */
package unnamed;

public final class nd {
    private int first, second, third, fourth, fifth, sixth, seventh;

    /**
     * A private constructor means the factories are the only way to get an instance.
     */
    private nd() {
    }

    public int new_() {
        return this.first;
    }

    public int case_() {
        return this.second;
    }

    public int if__2() {
        return this.third;
    }

    public int else_() {
        return this.fourth;
    }

    public int do__3() {
        return this.fifth;
    }

    public int int_() {
        return this.sixth;
    }

    public int for_() {
        return this.seventh;
    }

    /**
     * A fresh array on each call, so changing it leaves the fields alone.
     */
    public int[] char_() {
        return new int[]{first, second, third, fourth, fifth, sixth, seventh};
    }

    public static nd try_() {
        nd a = new nd();
        a.first = 7;
        a.second = 6;
        a.third = 5;
        a.fourth = 4;
        a.fifth = 2;
        a.sixth = 3;
        a.seventh = 1;
        return a;
    }

    public static nd byte_() {
        nd a = new nd();
        a.first = dd.if__3("p1cs");
        a.second = dd.if__3("p1cz");
        a.third = dd.if__3("p1cl");
        a.fourth = dd.if__3("p1cj");
        a.fifth = dd.if__3("p1ci");
        a.sixth = dd.if__3("p1co");
        a.seventh = dd.if__3("p1ct");
        return a;
    }

    /**
     * Needs at least seven entries; a shorter array throws ArrayIndexOutOfBoundsException, and
     * entries beyond the seventh are ignored.
     */
    public static nd do__2(int[] arr) {
        nd a = new nd();
        a.first = arr[0];
        a.second = arr[1];
        a.third = arr[2];
        a.fourth = arr[3];
        a.fifth = arr[4];
        a.sixth = arr[5];
        a.seventh = arr[6];
        return a;
    }
}
