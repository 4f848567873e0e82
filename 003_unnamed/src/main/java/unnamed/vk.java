/*
 * Base for full-screen views laid out with he, sized 16 wide by gz.long_ high and centred on the
 * origin. static_ builds a view in a fixed order. The base tracks one focused widget and an
 * animation value from 0 to 1 that short_ advances each tick and switch_ turns into a depth shift.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public abstract class vk extends eo {
    public  al focused;
    public  float animation;
    public  float animationSpeed;
    public boolean built;

    public abstract void abstract_();

    public float transient_() {
        return 0.0F;
    }

    public float finally_() {
        return 0.0F;
    }

    /**
     * With negative speed the z offset is 22 - 2·animation², so 21.5 at animation 0.5; otherwise
     * it is 20 - 2·(1 - animation)², giving 20 at animation 1 and 18 at 0.
     */
    public void switch_() {
        if ((this.animationSpeed) < 0.0F) {
            GL11.glTranslatef(0.0f, 0.0f, 22.0f - (1.0f * this.animation * this.animation * 2.0f));
            return;
        }
        GL11.glTranslatef(0.0f, 0.0f, 20.0f - (1.0f * ((1.0f - this.animation) * (1.0f - this.animation)) * 2.0f));
    }

    public al boolean_() {
        return this.focused;
    }

    /**
     * The old widget loses char_ and gets try_ before the new one gains char_ and gets catch_;
     * passing the focused widget does nothing, and null only drops focus.
     */
    public void char__2(final al widget) {
        if (this.focused == widget) {
            return;
        }
        if (this.focused != null) {
            this.focused.char_ = false;
            this.focused.try_();
            this.focused = null;
        }
        this.focused = widget;
        if (this.focused != null) {
            this.focused.char_ = true;
            this.focused.catch_();
        }
    }

    public vk() {
        super(new he());
        this.this__19(16.0f, gz.long_);
        this.do__4(-8.0f, -0.5f * gz.long_);
        this.animation = 1.0f;
        this.animationSpeed = 0.0f;
    }

    public boolean int__8(final al widget, final int keyCode) {
        return false;
    }

    public boolean int__9(final al widget, final int keyCode, final char key) {
        return false;
    }

    public void extends_() {
        uq.this__6(uq.Soundeffect.short_, 1.0f);
    }

    public boolean private_() {
        return true;
    }

    @Override
    public  vk false_() {
        return this;
    }

    /**
     * built turns true after abstract_ and else_ and before null_ and protected_.
     */
    public final void static_() {
        this.abstract_();
        this.else_();
        this.built = true;
        this.null_();
        this.protected_();
    }

    public boolean public_() {
        return false;
    }

    public void if__6(final al widget, final int keyCode) {
    }

    @Override
    public void short_() {
        super.short_();
        if (this.animationSpeed == 0.0f) {
            return;
        }
        // Example: speed 2 with rc.false_ 0.1 adds 0.2 per tick; at either end of 0..1 the value
        // is clamped and the speed zeroed, which stops later steps.
        this.animation += this.animationSpeed * rc.false_;
        if (this.animation > 1.0f) {
            this.animation = 1.0f;
            this.animationSpeed = 0.0f;
        }
        if (this.animation < 0.0f) {
            this.animation = 0.0f;
            this.animationSpeed = 0.0f;
        }
    }
}
