/*
 * Holds a bg, read as an integer resolved through eg.for_ and written back as that item's void_
 * value.
 */
package unnamed;

import java.io.IOException;

public final class gv implements z {

    public bg item;

    public gv(ed in) throws IOException {
        item = eg.for_.this__2(in.super_());
    }

    public gv(bg item_) {
        item = item_;
    }

    public void this_(id out) throws IOException {
        out.this__11(item.void_);
    }
}
