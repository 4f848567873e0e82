/*
 * Keeps a list of rows in a wl whose inner eo is laid out by gm along float_. this__3 trims old
 * rows, builds a row from an optional item icon and title plus the text, appends it, and calls
 * int__2 when final_() was true or if_() false before the add.
 */
package unnamed;

public final class ln extends wl {

    public eo content;

    public ln() {
        super(new eo(new gm(gm.Axis.float_, 0.15f)));
        content = (eo) inner;
    }

    /**
     * Adds a new row, dropping the oldest rows beyond 42.
     * 
     * @param item
     *            The item, or null.
     * @param text
     *            The text.
     */
    public void this__3(final bg item, final to player,final rq attach,  final String text) {
        // Read before the row is added, so it reflects the state before the new content.
        final boolean fix = final_() || !if_();
        // Removes from the front while more than 42 rows remain, so after the add there are at
        // most 43.
        while (content.void__3.size() > 42) {
            this.content.for__3((al) this.content.void__3.get(0));
        }
        yj title = null;
        if (item != null) {
            (title = new yj(qv.this_("") + item.float_ + qv.this_(""), pr.return_)).do__3(new p() {
                @Override
                public void this_(final al source) {
                    hl.this_(enum_, item, player);
                }
            });
        }
        final eo row = new eo(new he());
        if (item != null) {
            final eo left = new eo(new he());
            final ih icon = new ih(item.case_, 0.275f, 0.275f);
            left.this__25(icon, he.false_);
            left.this__25(title, he.void_);
            left.this__25(new cn(2f, 0f), he.class_);
            // Both the title and the whole left block call hl.this_ with item and player.
            left.do__3(new p() {
                @Override
                public void this_(final al source) {
                    hl.this_(enum_, item, player);
                }
            });
            row.this__25(new in(left, 0f, 0f, 0f, gz.long_), he.false_);
        }
        // The style is pr.super_ without an item and pr.catch_ with one.
        final yj text_ = new yj(text, (item == null) ? pr.super_ : pr.catch_, true);
        row.this__25(text_, he.void_);
        this.content.this__25(row, gm.Alignment.if_);
        // attach values go through int__10 to the text, and to the title when one exists.
        if (attach != null) {
            if (title != null) {
                title.int__10(attach.for_, attach.false_, attach.void_);
            }
            text_.int__10(attach.for_, attach.false_, attach.void_);
        }
        if (fix) {
            this.int__2();
        }
    }

    @Override
    public void enum_() {
        this.int__2();
    }

	

    
}
