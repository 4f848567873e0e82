/*
 * A vk that compares the first local player (eg.for_.this__10 of PlayerNr.float_) with the player
 * passed in. It shows a header with both players' case_ image and float_ text, a scrolling list
 * merging both players' ds entries, each player's int_() value, and one button. Both the button
 * and a key event of type 1 pass the screen to enum_.int_.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

public final class rh extends vk {
    private bg player;
    private il button;

    public rh(bg player) {
        this.player = player;
    }

    /**
     * Builds one row per distinct ds held by either player. player2's marks go in the column
     * placed at he.false_ and player3's at he.for_, matching the header, where the first local
     * player sits at he.false_.
     */
    private al buildSummary(bg player2, bg player3) {
        eo box = new eo(new gm(gm.Axis.float_, 0.35f));
        List<ds> lines = new ArrayList<ds>(player2.do__2);

        for (ds line : (Set<ds>) (Set) player3.do__2) {
            if (!lines.contains(line)) {
                lines.add(line);
            }
        }

        // Entries held by player3 come first, then those with a higher void_, then else_ order.
        // For example, if player3 holds A (void_ 3) and C (void_ 7) and player2 holds only B
        // (void_ 9), the order is C, A, B.
        Collections.sort(lines, new Comparator<ds>() {
            @Override
            public int compare(ds o1, ds o2) {
                boolean player2IsWinning = player3.do__2.contains(o1);

                if (player2IsWinning != player3.do__2.contains(o2)) {
                    return player2IsWinning ? -1 : 1;
                }

                if (o1.void_ != o2.void_) {
                    return o2.void_ - o1.void_;
                }

                return o1.else_.compareTo(o2.else_);
            }
        });

        for (ds line2 : lines) {
            eo names = new eo(new he());
            names.this__25(new yj(line2.else_, pr.char_), he.float_);
            // The false_ text is shown only when the entry's float_ flag is set or player2 holds
            // it; otherwise the placeholder text stands in.
            names.this__25(new yj(line2.float_ || player2.do__2.contains(line2) ? line2.false_ : qv.this_(""), pr.break_), he.void_);
            eo own = new eo(new he());
            // A player's column shows the entry's void_ value only when that player holds the
            // entry.
            own.this__25(new yj(player2.do__2.contains(line2) ? line2.void_ + qv.this_("") : qv.this_(""), pr.enum_), he.void_);
            own.this__25(new cn(2.4f, 0.0f), he.float_);
            own.this__25(new cn(0.2f, 0.0f), he.for_);
            eo otherp = new eo(new he());
            otherp.this__25(new yj(player3.do__2.contains(line2) ? line2.void_ + qv.this_("") : qv.this_(""), pr.enum_), he.void_);
            otherp.this__25(new cn(2.2f, 0.0f), he.float_);
            eo frame = new eo(new he());
            frame.this__25(own, he.false_);
            frame.this__25(names, he.void_);
            frame.this__25(otherp, he.for_);
            box.this__25(frame, gm.Alignment.if_);
        }

        return new wl(box);
    }

    @Override
    public boolean this__13(al source, int type, char character) {
        // Every key event is reported as handled; only type 1 passes the screen to enum_.int_.
        if (type == 1) {
            enum_.int_(this);
        }

        return true;
    }

    @Override
    public boolean public_() {
        return true;
    }

    @Override
    public float transient_() {
        return 1.0f;
    }

    @Override
    public float finally_() {
        return 1.0f;
    }

    @Override
    public void extends_() {
        uq.this__6(uq.Soundeffect.final_, 1.0f);
    }

    @Override
    public void goto_() {
        char__2(button);
    }

    @Override
    public void abstract_() {
        bg otherPlayer = eg.for_.this__10(rd.PlayerNr.float_);

        eo header = new eo(new he());
        header.this__25(ok.this_(new ih(otherPlayer.case_, 0.36f, 0.36f), 0.1f, new yj(otherPlayer.float_)), he.false_);
        header.this__25(ok.this_(new ih(player.case_, 0.36f, 0.36f), 0.1f, new yj(player.float_)), he.for_);

        eo results = new eo(new he());
        results.this__25(ok.this__3(new yj(otherPlayer.int_() + qv.this_(""), pr.enum_), 2.2f), he.false_);
        results.const__4(new yj(qv.this_(""), yj.Alignment.final_));
        results.this__25(ok.this__3(new yj(player.int_() + qv.this_(""), pr.enum_), 2.2f), he.for_);

        eo scores = new eo(new he());
        scores.this__25(new in(header, 0.0f, 0.0f, 0.5f, 0.0f), he.float_);
        scores.const__4(buildSummary(otherPlayer, player));
        scores.this__25(new in(results, 0.0f, 0.0f, 0.5f, 0.0f), he.class_);

        eo buttons = new eo(new gm(gm.Axis.float_, 0.3f));
        buttons.const__4(new cn(0.0f, 0.2f));
        // The button is kept in a field because goto_ passes it to char__2.
        buttons.this__25(button = new il(qv.this_(""), 0.3f, new p() {
            @Override
            public void this_(al source) {
                enum_.int_(rh.this);
            }
        }), gm.Alignment.false_);

        eo bars = new eo(new he());
        bars.const__4(scores);
        bars.this__25(buttons, he.class_);
        const__4(new ci(new in(new ci(bars, 0.15f, 0.15f, true, ci.Background.float_, true), 0.5f), 0f, 0f, false, ci.Background.false_, false));
    }
}
