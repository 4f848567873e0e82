/*
 * Pairs a name with an integer, read from ed and written to id in the same order: the string
 * first, then the int.
 */
package unnamed;

import java.io.IOException;

/**
 * Associates a name with an integer.
 */
public final class gd implements z {

    public String name;
    public int value;

    public gd(ed in) throws IOException {
        name = in.class_();
        value = in.super_();
    }

    public gd(String name_, int value_) {
        name = name_;
        value = value_;
    }

    public void this_(id out) throws IOException {
        out.this__8(name);
        out.this__11(value);
    }
}
