/*
 * A record of named fields that is written to an id stream by this_ and read back from an ed
 * stream by the second constructor in the same field order. The subtitle is preceded by a presence
 * flag, and style is converted with ps.int__2 on write and ps.int_ on read.
 */
package unnamed;

import java.io.IOException;

public final class lk implements z {
    public String name;

    public boolean visible;

    public boolean enabled;

    public String subtitle;

    public ng style;

    public int order;

    public int depth;

    public int span;

    public boolean locked;

    public int index;

    /**
     * A blank subtitle is stored as null.
     */
    public lk(final String name, final String subtitle, final ng style, final boolean visible, final boolean enabled, final int order, final int depth, final int span, final int index) {
        this.name = name;
        this.visible = visible;
        this.enabled = enabled;
        this.subtitle = subtitle;
        if (this.subtitle != null && this.subtitle.trim().equals(qv.this_(""))) {
            this.subtitle = null;
        }
        this.style = style;
        this.order = order;
        this.depth = depth;
        this.span = span;
        this.index = index;
    }

    /**
     * Reads the fields in the order {@link #this_(id)} writes them.
     */
    public lk(final ed in) throws IOException {
        this.name = in.class_();
        this.visible = in.new_();
        this.enabled = in.new_();
        // A false flag means no subtitle string follows, and subtitle stays null.
        if (in.new_()) {
            this.subtitle = in.class_();
        }
        this.style = ps.int_(in.super_());
        this.order = in.super_();
        this.depth = in.super_();
        this.span = in.super_();
        // locked comes from the stream, while the first constructor leaves it false.
        this.locked = in.new_();
        this.index = in.case_();
    }

    public boolean hasSubtitle() {
        return this.subtitle != null;
    }

    /**
     * Any change to this order must be mirrored in the ed constructor, or every later field is
     * read from the wrong bytes.
     */
    public void this_(final id out) throws IOException {
        out.this__8(this.name);
        out.this__4(this.visible);
        out.this__4(this.enabled);
        out.this__4(this.hasSubtitle());
        if (this.hasSubtitle()) {
            out.this__8(this.subtitle);
        }
        out.this__11(ps.int__2(this.style));
        out.this__11(this.order);
        out.this__11(this.depth);
        out.this__11(this.span);
        out.this__4(this.locked);
        // index uses final_ here and case_ when read, unlike the other ints, so both sides must
        // stay paired.
        out.final_(this.index);
    }
}
