package unnamed;

import java.io.IOException;

/**
 * Stores a reference to an object together with its count and flag.
 */
public final class fn implements z {

    public hj target;

    private int key;

    private boolean flag;

    private int count;

    /**
     * Creates a new reference.
     */
    public fn(hj obj) {
        target = obj;
        key = target.for__2;
        count = target.case_();
        flag = target.new_;
    }

    /**
     * Reads a reference from the given input.
     */
    public fn(ed in) throws IOException {
        key = in.super_();
        target = (hj) eg.for_.int__3().get(key);
        count = in.super_();
        flag = in.new_();
        ((jf) target).void__3 = count;
        ((jf) target).new_ = flag;
    }

    public boolean matches(fn other) {
        if (other == null) {
            return false;
        }
        return other.target == target && other.key == key
                && other.count == count && other.flag == flag;
    }

    public void this_(id out) throws IOException {
        out.this__11(key);
        out.this__11(count);
        out.this__4(flag);
    }
}
