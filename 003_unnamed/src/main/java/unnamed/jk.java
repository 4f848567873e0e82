/*
 * Abstract chat panel that turns incoming events into lines in a chat log, keeps a set of the
 * players seen in the room, and sends typed text through the subclass. The constructor wires the
 * input field's callback and places the log and input in an `he` layout. `this__4` is the single
 * entry for events. It posts lines through `this__28` and `this__29`, and raises an unread counter
 * through `this__26`. `int_()` folds that counter into the displayed name. Subclasses supply the
 * room (`this__27`), the per-sender value (`this__2`) and sending (`int__2`).
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;


import org.lwjgl.opengl.Display;

public abstract class jk extends eo implements q {
    public ln chatLog;
    public String name;
    public int level = 0;
    public li input;
    public Set<bg> players;

    public abstract rq this__2(bg player);

    public abstract to this__27();

    public abstract void int__2(bg sender, String message);

    /**
     * With level 0 the plain name is returned. Otherwise one character, 10121 plus the level
     * capped at 10, is appended: level 3 gives char 10124, and any level from 10 up gives char
     * 10131.
     */
    public String int_() {
        return (level == 0) ? name : name + (char) (10121 + Math.min(level, 10));
    }

    /**
     * Walks up the parent chain (`float__2`) to the nearest `lm` or `bj` holder and asks it for
     * its current root. If this panel lies under that root, the assignment `level = 0` changes the
     * parameter, not the field, so a visible panel is always stored as 0. The holder is told the
     * new label only when the stored level actually changes.
     */
    public void this__26(int level) {
        eo holder = float__2;
        while (holder != null && !(holder instanceof lm) && !(holder instanceof bj))
            holder = holder.float__2;
        al root = null;
        if (holder instanceof lm) root = ((lm) holder).this__29();
        else if (holder instanceof bj) root = ((bj) holder).int_();
        else if (holder != null) throw new fd();
        al t = this;
        while (t != null) {
            if (t == root) {
                level = 0;
                break;
            }
            t = t.float__2;
        }
        if (this.level == level) return;
        this.level = level;

        if (holder instanceof lm) ((lm) holder).this__28(this, int_());
        else if (holder instanceof bj) ((bj) holder).this__2(this, int_());
    }

    @Override
    public void goto_() {
        // Hands the input field to whatever `false_()` returns, then clears any unread counter.
        if (this.false_() != null) this.false_().char__2(this.input);
        if (this.level > 0) this.this__26(0);
    }

    public void this__28(String message) {
        chatLog.this__3(null, null, null, message);
    }

    public void this__29(bg sender, String message) {
        // The prefix test lower-cases both sides, so the match on the local player's name is
        // case-insensitive. `vd.super_()` runs only while the display window is inactive.
        if (message.toLowerCase().startsWith(eg.for_.if_(rd.PlayerNr.float_).toLowerCase() + qv.this_("")))
            if (!Display.isActive()) vd.super_();
        chatLog.this__3(sender, this__27(), this__2(sender), message);
    }

    /**
     * Membership events log only real changes: `Set.add` returns false for a player already
     * present, and `remove` returns false for one absent, so duplicates stay silent. An `xj`
     * message raises the unread level by one unless `eg.for_.this__8` holds for its sender.
     */
    public void this__4(final z event) {
        if (event instanceof bab) {
            bab mevent = (bab) event;
            this__28(mevent.player.float_ + qv.this_("") + mevent.card.else_ + qv.this_("") + mevent.card.void_ + qv.this_(""));
        } else if (event instanceof jq) {
            jq qevent = (jq) event;
            if (qevent.kind != xy.class_) {
                if (players.add(qevent.target))
                    this__28(qevent.target.float_ + qv.this_(""));
            }
        } else if (event instanceof zg) {
            zg qevent = (zg) event;
            if (players.remove(qevent.entry))
                this__28(qevent.entry.float_ + qv.this_(""));
        } else if (event instanceof xj) {
            xj qevent = (xj) event;
            this__29(qevent.primary, qevent.name);
            if (!eg.for_.this__8(qevent.primary))
                this__26(level + 1);
        } else if (event instanceof tg) {
            tg qevent = (tg) event;
            this__28(qv.this_("") + qevent.handler.catch_);
        } else if (event instanceof se) {
            se qevent = (se) event;
            this__28(qv.this_("") + qevent.target.catch_);
        }
    }

    public jk(String name) {
        super(new he());
        this.name = name;
        this.players = new HashSet<>();
        this.chatLog = new ln();
        this.input = new li(qv.this_(""), -1, 40, 0.3f);
        // On submit, null text and text whose trimmed form equals the `qv` value are ignored.
        // Otherwise the text is sent as the local player when `eg.for_.this__10` finds one; if
        // not, a notice with `dl.Icon.short_` goes to `enum_`. The field is reset in both cases.
        this.input.char_(cb -> {
            String msg = this.input.if__7();
            if (msg != null && !qv.this_("").equals(msg.trim())) {
                bg player;
                if ((player = eg.for_.this__10(rd.PlayerNr.float_)) != null)
                    this.int__2(player, msg);
                else this.enum_.this__17(dl.Icon.short_, qv.this_(""));
                this.input.int_(qv.this_(""));
            }
        });
        // The log and the input are each padded by 0.15 through `in` before being placed at the
        // `he.void_` and `he.class_` positions.
        this.this__25(new in(chatLog, 0.15f), he.void_);
        this.this__25(new in(input, 0.15f, 0, 0.15f, 0.15f), he.class_);
    }
}
