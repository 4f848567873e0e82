/*
 * Panel for one zr game. The constructor builds labels, a 4 by 4 xh preview (const__2), a 10 by 18
 * xh field (catch__2), a pe, an fj bar and, for ir games, a row of rq buttons. It then registers
 * as the game's c listener and its own d layout. The c callbacks refresh the field, piece
 * position, counter and sounds. new_ reconfigures the children for the game's current char_. int_
 * positions everything from one scale unit, and short_ and this__15 animate the blink, shake and
 * label fades.
 */
package unnamed;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

public class dg extends eo implements d, c {

    /**
     * Layout unit set in int_: height / 21.75, or width / 17 when 17 of those units would be wider
     * than the box.
     */
    private float scale;
    public pe switch_;
    private yj statusLabel;
    private eo choicePanel;
    /**
     * Last size of class__2.catch_ shown in countLabel; updateCounter compares against it to
     * detect a change.
     */
    private int count;
    private yj previewTitle;
    /**
     * Set 2 ahead of xc.this__8() when state false_ is entered; this__15 counts down to it.
     */
    private double deadline;
    private float textAlpha;
    /**
     * Jitter amplitude for countLabel. updateCounter raises it by 1 up to 1.5, and short_ lowers
     * it by 2 × rc.false_ per call.
     */
    private float shake;
    public fj enum__2;
    private yj scoreTitle;
    /**
     * Volume for every sound this panel plays, except the one in if_, which uses 1.0.
     */
    public float byte__2;
    public yj super__2;
    /**
     * Heat from 0 to 1 set by the last counter change; it enlarges countLabel and removes green
     * and blue from its colour.
     */
    private float countHeat;
    public xh const__2;
    public ih short__2;
    private yj nameLabel;
    public xh catch__2;
    /**
     * Phase from 0 to 1 of the black blink quad, moved by blinkSpeed on each short_. static_ sets
     * the speed to 2 and switch_ sets it to −3.
     */
    private float blink;
    private yj countLabel;
    private yj barTitle;
    /**
     * headerAlpha and textAlpha fade the titles and text in as scale grows, so very small panels
     * show none; both are set in int_.
     */
    private float headerAlpha;
    public zr class__2;
    private yj countTitle;
    private yj hintLabel;
    private float blinkSpeed;

    public void this__6(int i, int i1) {
        catch__2.this__3(1);
        catch__2.int__10(class__2.super_);
        catch__2.this__2(class__2.for_.false_, class__2.for_.for_);
        updateSlotPosition();
        updateCounter();
    }

    public void new__4(int i) {
        catch__2.new_(i);
    }

    @Override
    public void short_() {
        super.short_();
        // The fj bar advances only while the game is in state for_.
        if (class__2.char_ == xy.for_)
            enum__2.int_(class__2.short_);
        blink = xc.this_(blink + blinkSpeed * rc.false_, 0.0F, 1.0F);
        // Example: shake 1.0 with rc.false_ 0.1 drops to 0.8. While shake is not negative,
        // countLabel is re-placed 12 and 13 units in, with a random offset of up to ±shake/2
        // units.
        this.shake -= rc.false_ * 2.0F;
        if (this.shake < 0.0F)
            this.shake = 0.0F;
        else {
            float next = true_ + scale * 12.0F + scale * ((float) Math.random() - 0.5F) * shake;
            float prev = try_ + scale * 13.0F + scale * ((float) Math.random() - 0.5F) * shake;
            countLabel.do__4(next, prev);
        }
    }

    public void const_() {
        class__2.this__10(this);
    }

    public static float continue_() {
        return 0.7816092F;
    }

    public void int__3(int i) {
        updateCounter();
        uq.this__6(uq.Soundeffect.const_, byte__2);
    }

    /**
     * Each state resets catch__2 (its const__4 and final_ values, and either a blank 4 by 4 grid
     * or the current piece) and sets the label texts for that state. The parent's short_ runs
     * afterwards when a parent exists.
     */
    public void new_() {
        switch (class__2.char_) {
            case if_:
            case class_:
                catch__2.const__4(1.0F);
                catch__2.final_(0.5F);
                catch__2.this__22(new int[4][4]);
                enum__2.int__2();
                choicePanel.this__9(0.0F);
                statusLabel.int__8(qv.this_(""));
                if (class__2 instanceof ir)
                    hintLabel.int__8(keyLabel());
                else
                    hintLabel.int__8(qv.this_(""));
                const__5(0);
                break;
            case false_:
                choicePanel.this__9(0.0F);
                statusLabel.int__8(qv.this_(""));
                // Starts a 2-unit countdown that this__15 shows in statusLabel, and loads
                // class__2.null_'s shape into the preview.
                deadline = xc.this__8() + 2.0;
                catch__2.const__4(0.0F);
                catch__2.final_(0.75F);
                catch__2.new_(0);
                catch__2.int__10(class__2.super_);
                setShape(class__2.null_.float_);
                catch__2.this__22(class__2.for_.float_);
                catch__2.this__2(class__2.for_.false_, class__2.for_.for_);
                catch__2.int__2(0);
                enum__2.this__2();
                updateCounter();
                updateSlotPosition();
                hintLabel.int__8(qv.this_(""));
                const__5(0);
                break;
            case float_:
                choicePanel.this__9(0.0F);
                hintLabel.int__8(qv.this_(""));
                // The status text differs when char_() is 1 and enum_.enum_ holds more than one
                // entry. Otherwise, once enum_.case_() exceeds 2, the hint shows char_() formatted
                // by xc.int_.
                if (class__2.char_() == 1 && class__2.enum_.enum_.size() > 1) {
                    statusLabel.int__8(qv.this_(""));
                } else {
                    statusLabel.int__8(qv.this_(""));
                    if (class__2.enum_.case_() > 2)
                        hintLabel.int__8(xc.int_(class__2.char_()) + qv.this_(""));
                }
                catch__2.int__10(class__2.super_);
                catch__2.const__4(1.0F);
                catch__2.final_(0.5F);
                catch__2.this__22(new int[4][4]);
                break;
            case else_:
                choicePanel.this__9(0.0F);
                statusLabel.int__8(qv.this_(""));
                hintLabel.int__8(qv.this_(""));
                catch__2.int__10(class__2.super_);
                catch__2.const__4(1.0F);
                catch__2.final_(0.5F);
                catch__2.this__22(new int[4][4]);
                enum__2.int__2();
                break;
            case for_:
                choicePanel.this__9(0.0F);
                statusLabel.int__8(qv.this_(""));
                hintLabel.int__8(qv.this_(""));
                catch__2.int__10(class__2.super_);
                catch__2.this__2(class__2.for_.false_, class__2.for_.for_);
                catch__2.this__22(class__2.for_.float_);
                updateSlotPosition();
                updateCounter();
                catch__2.int__2(0);
                catch__2.const__4(0.0F);
                catch__2.final_(1.0F);
                const__5(0);
                break;
            case final_:
                choicePanel.this__9(0.0F);
                catch__2.const__4(1.0F);
                catch__2.final_(0.0F);
                statusLabel.int__8(qv.this_(""));
                hintLabel.int__8(qv.this_(""));
                const__5(0);
                break;
            case case_:
                // The this__9 value of choicePanel follows the panel's width, clamped to 0..1: 0
                // up to width 3.75, 1 from 6.25, and 0.5 at 5.0. int_ repeats this in state case_
                // so it tracks resizes.
                choicePanel.this__9(xc.this_(break_ / 2.5F - 1.5F, 0.0F, 1.0F));
                catch__2.const__4(1.0F);
                catch__2.final_(0.0F);
                statusLabel.int__8(qv.this_(""));
                hintLabel.int__8(qv.this_(""));
                const__5(0);
                break;
            default:
                break;
        }
        if (enum_ != null)
            enum_.short_();
    }

    public void static_() {
        blinkSpeed = 2.0F;
    }

    public void char_() {
        uq.this__6(uq.Soundeffect.for_, byte__2);
    }

    public void this__5() {
        // class__2.int_ values 5, 7 and 10 pick different sounds; any positive value is also shown
        // through const__5.
        switch (class__2.int_) {
            case 5:
                uq.this__6(uq.Soundeffect.class_, byte__2);
                break;
            case 7:
                uq.this__6(uq.Soundeffect.case_, byte__2);
                break;
            case 10:
                uq.this__6(uq.Soundeffect.void_, byte__2);
                break;
            default:
                break;
        }
        if (class__2.int_ > 0) const__5(class__2.int_);
        updateCounter();
        switch_.this__2(class__2.instanceof_ - xc.this__8());
    }

    @Override
    public void super__3(float f, float f1) {
        hl.this_(enum_, class__2.true_, class__2.enum_);
    }

    public void long_() {
        applyColors();
    }

    public void this__3(bg bg1, int i, int[] is) {
    }

    public float do__6(int i) {
        // Vertical centre of slot i in the field: catch__2's top plus (i + 0.5) units, so slot 2
        // sits 2.5 units down.
        return catch__2.try_ + scale * (i + 0.5F);
    }

    private void updateSlotPosition() {
        // Applies class__2.super_ to a clone of class__2.for_ through int_, then hands the clone's
        // false_ and for_ to catch__2.int_.
        mw pos = class__2.for_.clone();
        pos.int_(class__2.super_);
        catch__2.int_(pos.false_, pos.for_);
    }

    public float boolean_() {
        return countLabel.try_ + scale * 1.4F;
    }

    @Override
    public void this__15(boolean flag, float a) {
        hintLabel.this__9(textAlpha);
        switch (class__2.char_) {
            case if_:
            case class_:
                statusLabel.int_(scale * 2.2F);
                hintLabel.this__9(textAlpha * (0.65F + 0.35F * (float) Math.sin(gz.void_() * 5.0)));
                break;
            case false_: {
                // Shows the whole units left, at least 1, and shrinks the label within each unit.
                // Example: 1.5 left shows 2 at size scale × (5 + (1.5 − 2) × 2) = 4 scale. Within
                // each unit the size falls from 5 to 3 units.
                int turns = (int) (1.0 + deadline - gz.void_());
                if (turns < 1) turns = 1;
                statusLabel.int__8(turns + qv.this_(""));
                statusLabel.int_(scale * Math.max(0.0F, 5.0F + (float) (deadline - gz.void_() - turns) * 2.0F));
                break;
            }
            case float_:
                statusLabel.int_(scale * 2.2F);
                break;
            case for_:
                // For ir games in state for_, enum_.resized is set on every draw.
                if (class__2 instanceof ir)
                    enum_.resized = true;
                break;
            case final_:
                statusLabel.int_(scale * 1.0F);
                break;
            default:
                break;
        }
        if (blink > 0.0F) {
            // Eases blink with a cosine: blink 0.5 gives amount 0.5. The overhang ofs reaches full
            // size once amount is 0.25, and the quad's alpha is amount × a, times 0.85 when flag
            // is set.
            float amount = 0.5F - 0.5F * (float) Math.cos(blink * Math.PI);
            float ofs = Math.min(amount * 4.0F, 1.0F);
            GL11.glColor4f(0.0F, 0.0F, 0.0F, (flag ? 0.85F : 1.0F) * amount * a);
            GL11.glBegin(7);
            GL11.glVertex2f(-0.1F * ofs * break_, -ofs * 0.05F * case_);
            GL11.glVertex2f(-0.1F * ofs * break_, case_ + ofs * 0.05F * case_);
            GL11.glVertex2f(break_ + amount * break_ * 0.1F, case_ + ofs * 0.05F * case_);
            GL11.glVertex2f(break_ + amount * break_ * 0.1F, -ofs * 0.05F * case_);
            GL11.glEnd();
        }

        scoreTitle.this__9(headerAlpha);
        previewTitle.this__9(headerAlpha);
        barTitle.this__9(headerAlpha);
        countTitle.this__9(headerAlpha);

        nameLabel.this__9(textAlpha);
        statusLabel.this__9(textAlpha);
        super__2.this__9(textAlpha);
        countLabel.this__9(textAlpha);
        super.this__15(flag, a);
    }

    public void for_() {
        updateCounter();
    }

    // Centers the shape inside the 4x4 preview by its occupied bounds
    private void setShape(int[][] shape) {
        // The shape needs at least one row. Example: cells filled in rows 1 to 2 and columns 0 to
        // 2 give offsets (3−2−1)/2 = 0 and (3−2−0)/2 = 0.5. With no filled cell the start bounds
        // stay, so a 4 by 4 shape gives −0.5 for both.
        int minP = shape.length;
        int minQ = shape[0].length;
        int maxP = 0;
        int maxQ = 0;
        for (int p = 0; p < shape.length; p++)
            for (int q = 0; q < shape[p].length; q++) {
                if (shape[p][q] != 0) {
                    if (p < minP) minP = p;
                    if (q < minQ) minQ = q;
                    if (p > maxP) maxP = p;
                    if (q > maxQ) maxQ = q;
                }
            }
        this.const__2.char_((3 - maxP - minP) / 2f, (3 - maxQ - minQ) / 2f);
        this.const__2.int__10(shape);
    }

    public void super_() {
        catch__2.this__2(class__2.for_.false_, class__2.for_.for_);
        updateSlotPosition();
    }

    public void this_(eo child) {
        // Preferred size is 16 by 20 units, set on the box passed in.
        child.new_ = scale * 16.0F;
        child.void__2 = scale * 20.0F;
    }

    public float public_() {
        return countLabel.true_ + scale * 2.0F;
    }

    public void switch_() {
        this.blinkSpeed = -3.0F;
    }

    public void this__7(int i) {
    }

    public void this__8(ds package_) {
        // Only ds entries listed in sz.achievements, and only for ir games, reach
        // ve.int_().this__2 and this_ with the game's player number.
        if (sz.achievements.contains(package_) && class__2 instanceof ir) {
            ve.int_().this__2(package_);
            package_.this_(class__2.true_.for_);
        }
    }

    private void applyColors() {
        float r = 1.0F, g = 1.0F, b = 1.0F;
        // Without class__2.const_ every colour stays white; titles and the field get 60 percent of
        // the colour.
        if (class__2.const_ != null) {
            r = class__2.const_.for_;
            g = class__2.const_.false_;
            b = class__2.const_.void_;
        }
        nameLabel.int__10(r, g, b);
        super__2.int__10(r, g, b);

        enum__2.this_(class__2.const_);
        catch__2.int__11(r * 0.6f, g * 0.6f, b * 0.6f);

        switch_.this__4(class__2.const_);

        countLabel.int__10(r, g, b);
        scoreTitle.int__10(r * 0.6f, g * 0.6f, b * 0.6f);
        previewTitle.int__10(r * 0.6f, g * 0.6f, b * 0.6f);
        countTitle.int__10(r * 0.6f, g * 0.6f, b * 0.6f);
        barTitle.int__10(r * 0.6f, g * 0.6f, b * 0.6f);

        statusLabel.int__10(r, g, b);
        hintLabel.int__10(r, g, b);
    }

    public void int_(eo parent) {
        // Example: a box 300 wide and 435 tall gives 435 / 21.75 = 20. Because 17 × 20 = 340
        // exceeds 300, scale becomes 300 / 17 ≈ 17.6.
        scale = case_ / 21.75F;
        if (scale * 17.0F > parent.break_)
            scale = break_ / 17.0F;
        short__2.this__19(scale * 1.5F, scale * 1.5F);
        short__2.do__4(parent.true_ + scale, parent.try_ + scale * 1.0F);

        nameLabel.int_(scale * 1.4F / zf.do__2());
        nameLabel.this__19(scale * 16.0F, scale * 2.0F);
        nameLabel.do__4(parent.true_ + scale * 2.7F, parent.try_ + scale * 0.75F);
        // The left column, 1 unit in, holds the 10 by 18 field, choicePanel and statusLabel on one
        // spot, with hintLabel at 70 percent of its height. The right column, 12 units in, has
        // titles 0, 5, 10 and 14 units below topY, each block one unit under its title.
        float topY = parent.try_ + scale * 1.75F;
        catch__2.do__4(parent.true_ + scale, topY + scale);
        catch__2.this__19(scale * 10.0F, scale * 18.0F);
        choicePanel.do__4(parent.true_ + scale, topY + scale);
        choicePanel.this__19(scale * 10.0F, scale * 18.0F);
        statusLabel.do__4(parent.true_ + scale, topY + scale);
        statusLabel.this__19(scale * 10.0F, scale * 18.0F);
        hintLabel.do__4(parent.true_ + scale, topY + scale * 18.0F * 0.7F);
        hintLabel.this__19(scale * 10.0F, scale * 2.0F);
        hintLabel.int_(scale * 0.8F);

        float sy = topY + scale * 0.0F;
        float ty = topY + scale * 5.0F;
        float uy = topY + scale * 10.0F;
        float vy = topY + scale * 14.0F;
        previewTitle.do__4(parent.true_ + scale * 12.0F, sy);
        previewTitle.this__19(scale * 4.0F, scale);
        previewTitle.int_(scale * 0.5F);
        const__2.do__4(parent.true_ + scale * 12.0F, sy + scale);
        const__2.this__19(scale * 4.0F, scale * 4.0F);
        scoreTitle.do__4(parent.true_ + scale * 12.0F, ty);
        scoreTitle.this__19(scale * 4.0F, scale);
        scoreTitle.int_(scale * 0.5F);
        switch_.do__4(parent.true_ + scale * 12.0F, ty + scale);
        switch_.this__19(scale * 4.0F, scale * 4.0F);
        super__2.do__4(parent.true_ + scale * 12.0F, ty + scale);
        super__2.this__19(scale * 4.0F, scale * 4.0F);
        super__2.int_(scale * 2.8F);
        barTitle.do__4(parent.true_ + scale * 12.0F, vy);
        barTitle.this__19(scale * 4.0F, scale);
        barTitle.int_(scale * 0.5F);
        enum__2.do__4(parent.true_ + scale * 12.0F, vy + scale);
        enum__2.this__19(scale * 4.0F, scale * 4.0F);
        countTitle.do__4(parent.true_ + scale * 12.0F, uy);
        countTitle.this__19(scale * 4.0F, scale);
        countTitle.int_(scale * 0.5F);
        countLabel.do__4(parent.true_ + scale * 12.0F, uy + scale);
        countLabel.this__19(scale * 4.0F, scale * 2.8F);
        countLabel.int_(scale * (1.4F + 1.4F * countHeat));
        // headerAlpha rises from 0 at scale 0.154 to 1 at 0.229; textAlpha rises from 0 at 0.064
        // to 1 at 0.073.
        headerAlpha = xc.this_((scale - 0.154F) / 0.075F, 0.0F, 1.0F);
        textAlpha = xc.this_((scale - 0.064F) / 0.009F, 0.0F, 1.0F);
        if (class__2.char_ == xy.case_) {
            choicePanel.this__9(xc.this_(break_ / 2.5F - 1.5F, 0.0F, 1.0F));
        }
    }

    public void int__2() {
        catch__2.this__22(class__2.for_.float_);
        updateSlotPosition();
    }

    public void do__2() {
        catch__2.this__22(class__2.for_.float_);
        updateSlotPosition();
    }

    // Updates the counter label; a rising count shakes it and both directions tint it
    private void updateCounter() {
        // Returns early when the size is unchanged, so repeated calls neither shake nor recolour
        // the label.
        if (count == class__2.catch_.size()) return;
        int oldNum = count;
        count = class__2.catch_.size();
        countLabel.int__8(count + qv.this_(""));
        if (count > oldNum) {
            // Example: a rise to 2 gives heat 0.8, adds 1 to shake (capped at 1.5), size 2.52
            // scale and colour (1, 0.2, 0.2). A fall to 2 gives heat 0.5 instead.
            countHeat = xc.this_(count * 0.4f, 0.0F, 1.0F);
            this.shake += 1.0F;
            if (this.shake > 1.5f) this.shake = 1.5f;
        }
        if (oldNum > count) countHeat = xc.this_(count * 0.25f, 0.0F, 1.0F);
        countLabel.int_(scale * (1.4f + 1.4f * countHeat));
        countLabel.int__10(1.0F, 1.0F - countHeat, 1.0F - countHeat);
    }

    public float abstract_() {
        // Horizontal middle of the field, 5 units from its left edge; extends_ gives the right
        // edge at 10 units.
        return catch__2.true_ + scale * 10.0F * 0.5F;
    }

    public float extends_() {
        return catch__2.true_ + scale * 10.0F;
    }

    public dg(zr class__2, float volume) {
        super(new qg());
        this.class__2 = class__2;
        this.byte__2 = volume;
        this.class__2.int__2(this);
        blink = 0.0F;
        this.blinkSpeed = 0.0F;

        statusLabel = new yj(qv.this_(""), pr.switch_);
        statusLabel.this__3(yj.Alignment.final_);
        hintLabel = new yj(qv.this_(""), pr.switch_);
        hintLabel.this__3(yj.Alignment.final_);
        hintLabel.this__9(0.0F);
        short__2 = new ih(this.class__2.true_.case_, 1.0F, 1.0F);
        nameLabel = new yj(this.class__2.true_.float_);
        const__2 = new xh(4, 4, 4, false);
        catch__2 = new xh(10, 18, 28, true);
        switch_ = new pe(0.8f, 0.8f);
        super__2 = new yj(qv.this_(""), pr.switch_);
        super__2.this__3(yj.Alignment.final_);
        // An enum_.short_ of Integer.MAX_VALUE is replaced by 120 for the third fj argument.
        enum__2 = new fj(200.0F, 10.0F,
                this.class__2.enum_.short_ == Integer.MAX_VALUE ? 120.0F : this.class__2.enum_.short_, 1.0F, 1.0F);
        catch__2.if__6(this.class__2.enum_.long_.this__5());
        previewTitle = new yj(qv.this_(""));
        previewTitle.this__3(yj.Alignment.final_);
        barTitle = new yj(qv.this_(""));
        barTitle.this__3(yj.Alignment.final_);
        scoreTitle = new yj(qv.this_(""));
        scoreTitle.this__3(yj.Alignment.final_);
        countTitle = new yj(qv.this_(""));
        countTitle.this__3(yj.Alignment.final_);
        countLabel = new yj(qv.this_(""), pr.switch_);
        countLabel.this__3(yj.Alignment.final_);

        catch__2.int__10(this.class__2.super_);
        // Skipped when class__2.for_ is null, and likewise for null_ below, so the field and
        // preview start empty.
        if (this.class__2.for_ != null) {
            catch__2.this__22(this.class__2.for_.float_);
            catch__2.this__2(this.class__2.for_.false_, this.class__2.for_.for_);
            catch__2.int_(this.class__2.for_.false_, this.class__2.for_.for_);
        }
        if (this.class__2.null_ != null) {
            setShape(this.class__2.null_.float_);
        }
        this.deadline = xc.this__8();
        choicePanel = new eo(new do_());
        eo buttons = new eo(new jo(1, 0.0F, 0.1f));
        // One button per rq value. A click calls char__2 on false_() when it is present, and
        // forwards the item to class__2.this__6 only in state case_.
        for (final rq item : rq.values()) {
            il uui = new il(qv.this_("") + item.if_, new p() {
                @Override
                public void this_(al e) {
                    if (dg.this.false_() != null) dg.this.false_().char__2(dg.this.float__2);
                    if (dg.this.class__2.char_ == xy.case_)
                        dg.this.class__2.this__6(item);
                }
            });
            uui.int_(item.for_, item.false_, item.void_);
            buttons.const__4(uui);
        }
        choicePanel.const__4(buttons);

        const__4(short__2);
        const__4(nameLabel);
        const__4(const__2);
        const__4(switch_);
        const__4(super__2);
        const__4(enum__2);
        const__4(catch__2);
        const__4(statusLabel);
        const__4(hintLabel);
        const__4(previewTitle);
        const__4(barTitle);
        const__4(scoreTitle);
        const__4(countTitle);
        const__4(countLabel);

        // choicePanel is added only for ir games, although new_ and int_ still configure it for
        // any game.
        if (this.class__2 instanceof ir)
            const__4(choicePanel);

        const__5(0);

        this__22(this);
        // new_ applies the game's current state and applyColors its colours, so a fresh panel
        // matches the game before the first callback.
        new_();
        applyColors();
    }

    public void const__5(int i) {
        super__2.int__8(i + qv.this_(""));
    }

    public void final_() {
        uq.this__6(uq.Soundeffect.if_, byte__2);
        catch__2.do__5(class__2.for_.for_);
    }

    public void this__4(int[] slots) {
        uq.this__6(uq.Soundeffect.false_, byte__2);
        // Each entry of slots goes to catch__2.const_ before the grid is reloaded from
        // class__2.super_.
        for (int slot : slots)
            catch__2.const_(slot);
        catch__2.int__10(class__2.super_);
        updateSlotPosition();
    }

    @Override
    public boolean void_() {
        return false;
    }

    // Tries several bindings in turn and shows the first key that is set
    private String keyLabel() {
        // rd returning 0 means a binding is unset. If all six are 0 a fixed text is returned;
        // otherwise Keyboard.getKeyName of the first set key is wrapped in qv text.
        int key = rd.this_(class__2.true_.for_.false_ + qv.this_(""));
        if (key == 0) key = rd.this_(class__2.true_.for_.false_ + qv.this_(""));
        if (key == 0) key = rd.this_(class__2.true_.for_.false_ + qv.this_(""));
        if (key == 0) key = rd.this_(class__2.true_.for_.false_ + qv.this_(""));
        if (key == 0) key = rd.this_(class__2.true_.for_.false_ + qv.this_(""));
        if (key == 0) key = rd.this_(class__2.true_.for_.false_ + qv.this_(""));
        if (key == 0) return qv.this_("");
        return qv.this_("") + Keyboard.getKeyName(key) + qv.this_("");
    }

    public void if_() {
        catch__2.int__2(class__2.goto_);
        uq.this__6(uq.Soundeffect.float_, 1.0F);
    }

    public void this__2(mw shape) {
        uq.this__6(uq.Soundeffect.null_, byte__2);
        setShape(class__2.null_.float_);
        catch__2.this__22(class__2.for_.float_);
        catch__2.this__2(class__2.for_.false_, class__2.for_.for_);
        catch__2.int__10(class__2.super_);
        updateSlotPosition();
        switch_.this__2(class__2.instanceof_ - xc.this__8());
    }

}
