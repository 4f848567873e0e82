/*
 * Builds a vertical list of headers, text lines, paired entries, gaps and an icon, then scrolls it
 * at 0.6 units per unit of gz.void_(), counted from the moment it was built, and fades it near the
 * end. abstract_ fills do__3 and stamps catch__2, and this__15 derives the offset from both on
 * each frame. Once the offset passes -9.6, this__15 sets case__2, and short_ then calls finish. A
 * this__21 call with n of 1 also reaches finish, whose body runs once, guarded by int__2.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class no extends vk implements d
{
    public boolean int__2;
    public double catch__2;
    public eo do__3;
    public boolean case__2;
    private static final double SPEED_FACTOR = 0.6;
    private static final float SQRT_TEN;
    private static final float TEN = 10.0f;
    /**
     * A negative value means the rest height is not yet computed; this__15 fills it from the
     * panel's case_ on the first draw.
     */
    private float restHeight;
    
    public no() {
        this.restHeight = -1.0f;
    }
    
    public void this_(final eo other) {
        other.new_ = 16.0f;
        other.void__2 = gz.long_;
    }
    
    /**
     * Copies the given panel's true_ and try_ into do__3 and passes the given break_ with do__3's
     * own void__2 to this__19. It does nothing before abstract_ has created do__3.
     */
    public void int_(final eo other) {
        if (this.do__3 != null) {
            this.do__3.do__4(other.true_, other.try_);
            this.do__3.this__19(other.break_, this.do__3.void__2);
        }
    }
    
    /**
     * Every line is added with alignment false_; when the second string is present, it goes to the
     * label's this_ together with the first.
     */
    private void addEntry(final String s, final String s2) {
        final yj label = new yj(s, pr.false_);
        this.do__3.this__25(label, gm.Alignment.false_);
        if (s2 != null) {
            label.this_(s, s2);
        }
    }
    
    private void addText(final String s) {
        this.addEntry(s, null);
    }
    
    @Override
    public void short_() {
        super.short_();
        if (this.case__2) {
            this.finish();
        }
    }
    
    @Override
    public void abstract_() {
        this.this__22(this);
        this.enum_.this__14(new bx());
        // do__3 has to exist before any add helper runs, since each of them adds to it.
        this.do__3 = new eo(new gm(gm.Axis.float_, 0.1f));
        this.addGap(2.0f);
        this.do__3.this__25(new yj(qv.this_(""), pr.true_), gm.Alignment.false_);
        this.addHeader(qv.this_(""));
        this.addText(qv.this_(""));
        this.addHeader(qv.this_(""));
        this.addText(qv.this_(""));
        this.addText(qv.this_(""));
        this.addText(qv.this_(""));
        this.addHeader(qv.this_(""));
        this.addText(qv.this_(""));
        this.addText(qv.this_(""));
        this.addHeader(qv.this_(""));
        // Each map entry becomes one paired line. Keys and values are cast to String, so any other
        // type there throws ClassCastException.
        final Iterator<?> iterator = uq.super_().entrySet().iterator();
        while (iterator.hasNext()) {
            final Map.Entry<?, ?> entry = (Map.Entry<?, ?>) iterator.next();
            this.addEntry((String) entry.getKey(), (String) entry.getValue());
        }
        this.addHeader(qv.this_(""));
        this.addText(qv.this_(""));
        this.addText(qv.this_(""));
        this.addText(qv.this_(""));
        this.addText(qv.this_(""));
        this.addText(qv.this_(""));
        this.addText(qv.this_(""));
        this.addText(qv.this_(""));
        this.addText(qv.this_(""));
        this.addText(qv.this_(""));
        this.addText(qv.this_(""));
        this.addText(qv.this_(""));
        this.addHeader(qv.this_(""));
        this.addEntry(qv.this_(""), qv.this_(""));
        this.addEntry(qv.this_(""), qv.this_(""));
        this.addEntry(qv.this_(""), qv.this_(""));
        this.addEntry(qv.this_(""), qv.this_(""));
        this.addEntry(qv.this_(""), qv.this_(""));
        this.addHeader(qv.this_(""));
        this.addText(qv.this_(""));
        this.addText(qv.this_(""));
        this.addText(qv.this_(""));
        this.addText(qv.this_(""));
        this.addText(qv.this_(""));
        this.addText(qv.this_(""));
        this.addText(qv.this_(""));
        this.addText(qv.this_(""));
        this.addText(qv.this_(""));
        this.addGap();
        this.addEntry(qv.this_(""), qv.this_(""));
        this.addEntry(qv.this_(""), qv.this_(""));
        this.addEntry(qv.this_(""), qv.this_(""));
        this.addEntry(qv.this_(""), qv.this_(""));
        this.addEntry(qv.this_(""), qv.this_(""));
        this.addEntry(qv.this_(""), qv.this_(""));
        this.addGap(3.5f);
        this.addText(qv.this_(""));
        this.addGap();
        this.do__3.this__25(new dl(dl.Icon.false_, 4.0f, 2.0f), gm.Alignment.false_);
        this.addGap(0.2f);
        this.do__3.this__25(new yj(qv.this_(""), pr.this_), gm.Alignment.false_);
        this.addGap(2.5f);
        uq.this_(0);
        this.const__4(this.do__3);
        // catch__2 is the zero point of the scroll, so the list starts moving from the moment it
        // is built.
        this.catch__2 = gz.void_();
    }
    
    private void addGap(final float n) {
        this.do__3.const__4(new cn(0.0f, n));
    }
    
    /**
     * int__2 makes every call after the first do nothing, whether it comes from short_ on later
     * ticks or from this__21.
     */
    private void finish() {
        if (this.int__2) {
            return;
        }
        uq.for_();
        this.int__2 = true;
        this.enum_.this__5(this, new je());
    }
    
    private void addGap() {
        this.addGap(1.0f);
    }
    
    @Override
    public boolean this__21(final al source, final int n) {
        // Only n of 1 ends the screen and reports the event as handled.
        if (n == 1) {
            this.finish();
            return true;
        }
        return false;
    }
    
    @Override
    public boolean void_() {
        return true;
    }
    
    private void addHeader(final String s) {
        this.addGap();
        this.do__3.this__25(new yj(s, pr.this_), gm.Alignment.false_);
    }
    
    @Override
    public void this__15(final boolean flag, float alpha) {
        // restHeight is the positive root of r² = h·(r + √10) for h = do__3.case_, which makes
        // shift equal h when offset is r. On the first frame the panel therefore sits at try_ +
        // gz.long_, and it then moves as offset falls.
        if (this.restHeight < 0.0f) {
            this.restHeight = 0.5f * (this.do__3.case_ + (float)Math.sqrt(this.do__3.case_ * this.do__3.case_ + 4.0f * this.do__3.case_ * no.SQRT_TEN));
        }
        // scroll position falls over time; once far enough past the end the screen closes
        float offset;
        if ((offset = this.restHeight - (float)(SPEED_FACTOR * (gz.void_() - this.catch__2))) < -9.6) {
            this.case__2 = true;
        }
        // Below -4.2, alpha is scaled by (offset/0.6 + 14)/7: 1 at -4.2, 0.5 at -6.3 and 0 at
        // -8.4.
        if (offset < -4.2) {
            alpha = (float)(alpha * ((offset / SPEED_FACTOR + 14.0) / 7.0));
        }
        float shift;
        // At offset 0 the formula gives -√10 + 10/√10 = 0 with zero slope, so it joins the flat
        // branch smoothly. For large offsets it approaches offset - √10.
        if (offset < 0.0f) {
            shift = 0.0f;
        }
        else {
            shift = offset - no.SQRT_TEN + TEN / (offset + no.SQRT_TEN);
        }
        this.do__3.do__4(this.true_, this.try_ - this.do__3.case_ + gz.long_ + shift);
        // A true flag halves the alpha passed on.
        super.this__15(flag, alpha * (flag ? 0.5f : 1.0f));
    }
    
    static {
        // TEN is a compile-time constant, so it already holds 10 when this block takes its root.
        SQRT_TEN = (float)Math.sqrt(TEN);
    }
}
