package unnamed;

import java.io.IOException;

/**
 * Stores an integer.
 */
public final class IntValue implements z {

    public int value;

    public IntValue(int value_) {
        value = value_;
    }

    public void this_(id out) throws IOException {
        out.this__11(value);
    }

    public IntValue(ed in) throws IOException {
        value = in.super_();
    }
}
