/*
 * Carries one bg, written as its void_ int and read back by resolving that int through
 * eg.for_.this__2.
 */
package unnamed;

import java.io.IOException;

public final class up implements z {
    public bg player;

    public up(ed stream) throws IOException {
        player = eg.for_.this__2(stream.super_());
    }

    public void this_(id stream) throws IOException {
        stream.this__11(player.void_);
    }

    public up(bg player) {
        this.player = player;
    }
}
