/*
 * A single overlay drawn above other views: it stacks timed popups on the right, slides them up as
 * older ones leave, fades each in and out, and can show a frame counter. It never answers pointer
 * queries. Keys 66 and 64 toggle the counter and skip the music track. Popups stay frozen while
 * this__4 calls outnumber if_ calls.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ve extends vk {
    private List<Popup> popups;
    /**
     * Created on the first int_ call; the constructor is private, so every caller shares this one
     * overlay.
     */
    private static ve instance;
    private static final float POPUP_WIDTH = 3.0F;
    private static final float POPUP_HEIGHT = 1.45F;
    /**
     * Raised by this__4 and lowered by if_, with a floor of zero; while above zero, short_ neither
     * moves popups nor spends their time.
     */
    private int suspendCount = 0;
    private yj logText;
    private double lastTime;
    private int counter;
    private boolean debugVisible = false;

    private ve() {
        this.logText = new yj();
        this.logText.int__10(1.0F, 1.0F, 1.0F);
        this.logText.int_(0.3F);
    }

    /**
     * With no hit here and no control from for__2, pointer input never lands on the overlay.
     */
    @Override
    public boolean int__7(final float x, final float y) {
        return false;
    }

    @Override
    public al for__2(final float x, final float y) {
        return null;
    }

    /**
     * Shows a ds setting for 14 time units, its text joining the setting's void_ and else_ fields.
     */
    public void this__2(final ds setting) {
        this.addPopup(dl.Icon.void_, qv.this_(""), setting.void_ + qv.this_("") + setting.else_ + qv.this_(""), 14.0F);
    }

    public void addPopup(final String title, final String text) {
        final Popup popup = new Popup(title, text, null, 8.0F);
        // New popups stack downward at x 4.9: each goes POPUP_HEIGHT plus a 0.1 gap below the last
        // popup's y (try_), or below gz.long_ * 0.5 when none is shown. Example: with gz.long_ 9
        // the first sits at 4.5 - 1.45 - 0.1 = 2.95.
        float lastY = gz.long_ * 0.5F;
        if (!this.popups.isEmpty()) {
            lastY = (this.popups.get(this.popups.size() - 1)).panel.try_;
        }
        this.popups.add(popup);
        this.const__4(popup.panel);
        popup.panel.do__4(4.9F, lastY - POPUP_HEIGHT - 0.1F);
    }

    /**
     * Same stacking as the two-argument form, but with an icon and a chosen lifetime instead of no
     * icon and 8 units.
     */
    public void addPopup(final dl.Icon icon, final String title, final String text, final float time) {
        final Popup popup = new Popup(title, text, icon, time);
        float lastY = gz.long_ * 0.5F;
        if (!this.popups.isEmpty()) {
            lastY = (this.popups.get(this.popups.size() - 1)).panel.try_;
        }
        this.popups.add(popup);
        this.const__4(popup.panel);
        popup.panel.do__4(4.9F, lastY - POPUP_HEIGHT - 0.1F);
    }

    @Override
    public void this__17(final gz uiRenderer) {
        super.this__17(uiRenderer);
        this.logText.this__17(uiRenderer);
    }

    public void if_() {
        --this.suspendCount;
        if (this.suspendCount < 0) {
            this.suspendCount = 0;
        }
    }

    public void this__4() {
        ++this.suspendCount;
    }

    public static ve int_() {
        if (ve.instance == null) {
            ve.instance = new ve();
        }
        return ve.instance;
    }

    @Override
    public boolean this__21(final al focus, final int keyCode) {
        // toggles the frame counter
        if (keyCode == 66) {
            this.debugVisible = !this.debugVisible;
            return true;
        }
        if (keyCode == 64) {
            uq.for_();
            return true;
        }
        return false;
    }

    @Override
    public boolean this__13(final al focus, final int keyCode, final char c) {
        return false;
    }

    @Override
    public void short_() {
        super.short_();
        if (this.suspendCount > 0) {
            return;
        }
        // The first popup alone decides whether the stack moves: when it sits below its top slot,
        // it and each popup after it rise by 4 * rc.false_ this tick, which keeps their spacing.
        Iterator<Popup> iterator = this.popups.iterator();
        boolean isFirst = true;
        boolean check = false;
        while (iterator.hasNext()) {
            final Popup popup = iterator.next();
            if (isFirst) {
                if (popup.panel.try_ < gz.long_ * 0.5f - POPUP_HEIGHT - 0.1f) {
                    check = true;
                    popup.panel.do__4(popup.panel.true_, popup.panel.try_ + 4.0f * rc.false_);
                }
                isFirst = false;
            } else if (check) {
                popup.panel.do__4(popup.panel.true_, popup.panel.try_ + 4.0f * rc.false_);
            }
            // Lifetime runs at twice the rc.false_ step; 8 units at rc.false_ 0.1 last 40 ticks
            // before the panel leaves the overlay and the list.
            popup.timeLeft -= 2.0f * rc.false_;
            if (popup.timeLeft <= 0.0f) {
                this.for__3(popup.panel);
                iterator.remove();
            }
        }
    }

    @Override
    public void this__15(final boolean front, final float lastX) {
        final Iterator<Popup> iterator = this.popups.iterator();
        while (iterator.hasNext()) {
            final Popup popup = iterator.next();
            // Alpha is the lesser of the time left and four times the time spent, capped at 1, so
            // a popup fades in over its first 0.25 units and out over its last 1. Example:
            // duration 8, time left 7.9 gives min(7.9, 0.4) = 0.4.
            float alpha = Math.min(popup.timeLeft, 4.0f * (popup.duration - popup.timeLeft));
            if (alpha > 1.0f) {
                alpha = 1.0f;
            }
            popup.panel.this__9(alpha);
            popup.titleLabel.int__2(1.0f, 1.0f, 1.0f, alpha);
            popup.bodyLabel.int__2(1.0f, 1.0f, 1.0f, alpha);
        }
        super.this__15(front, lastX);
        // frame counter, refreshed once per second
        if (!front) {
            // Counts non-front passes; once more than a second has passed by gz.void_, the count
            // becomes the label text, the label is sized from zf metrics at scale 0.3 and placed
            // flush against x 16, and counting restarts.
            ++this.counter;
            if (this.lastTime + 1.0 < gz.void_()) {
                this.logText.int__8(this.counter + qv.this_(""));
                this.logText.this__19(zf.this_(this.logText.this__23()) * 0.3f, zf.do__2() * 0.3f);
                this.logText.do__4(16.0f - this.logText.break_, 0.0f * this.logText.case_);
                this.counter = 0;
                this.lastTime = gz.void_();
            }
        }
        if (this.debugVisible) {
            this.logText.int__4(front, lastX);
        }
    }

    @Override
    public void abstract_() {
        // Creates the popup list, so it must run before addPopup, short_ or this__15, which all
        // use it.
        this.this__22(new qg());
        this.popups = new ArrayList<>();
    }

    @Override
    public void extends_() {
    }

    private final class Popup {
        public float timeLeft;
        public float duration;
        public ci panel;
        public yj titleLabel;
        public yj bodyLabel;

        /**
         * A title row, with an icon on its right when one is given, sits above a wrapping body in
         * a fixed 3 by 1.45 panel; duration keeps the starting time for the fade-in.
         */
        public Popup(final String title, final String text, final dl.Icon icon, final float time) {
            this.titleLabel = new yj(title);
            this.titleLabel.int_(0.25F);
            this.bodyLabel = new yj(text, pr.try_, true);
            this.bodyLabel.this__3(yj.Alignment.case_);
            this.bodyLabel.int_(0.2F);
            final eo popupLayout = new eo(new he());
            final eo titleAndIcon = new eo(new he());
            titleAndIcon.this__25(this.titleLabel, he.void_);
            if (icon != null) {
                titleAndIcon.this__25(new in(new dl(icon, 0.2f, 0.2f), 0.0f, 0.07f, 0.1f, 0.07f), he.false_);
            }
            popupLayout.this__25(titleAndIcon, he.float_);
            popupLayout.this__25(new in(this.bodyLabel, 0.0f, 0.08f, 0.0f, 0.0f), he.void_);
            this.panel = new ci(popupLayout, 0.15f, 0.15f, true, ci.Background.void_, true);
            this.panel.this__19(POPUP_WIDTH, POPUP_HEIGHT);
            this.timeLeft = time;
            this.duration = time;
        }
    }
}
