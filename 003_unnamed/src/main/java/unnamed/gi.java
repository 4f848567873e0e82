/*
 * Wraps one integer, read from ed by super_ and written back to id by this__11.
 */
package unnamed;

import java.io.IOException;

/**
 * Stores an integer.
 */
public final class gi implements z {

    public int value;

    public gi(int value_) {
        value = value_;
    }

    public void this_(id out) throws IOException {
        out.this__11(value);
    }

    public gi(ed in) throws IOException {
        value = in.super_();
    }
}
