package unnamed;

import org.lwjgl.opengl.GL11;

public abstract class vk extends eo {
    public  al focused;
    public  float animation;
    public  float animationSpeed;
    public boolean built;

    public abstract void buildContent();

    public float getAnimationOffset() {
        return 0.0F;
    }

    public float getPadding() {
        return 0.0F;
    }

    public void applyAnimation() {
        if ((this.animationSpeed) < 0.0F) {
            GL11.glTranslatef(0.0f, 0.0f, 22.0f - (1.0f * this.animation * this.animation * 2.0f));
            return;
        }
        GL11.glTranslatef(0.0f, 0.0f, 20.0f - (1.0f * ((1.0f - this.animation) * (1.0f - this.animation)) * 2.0f));
    }

    public al getFocused() {
        return this.focused;
    }

    public void setFocused(final al widget) {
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

    public boolean keyPressed(final al widget, final int keyCode) {
        return false;
    }

    public boolean keyTyped(final al widget, final int keyCode, final char key) {
        return false;
    }

    public void playClickSound() {
        uq.this__6(uq.Soundeffect.short_, 1.0f);
    }

    public boolean isEnabled() {
        return true;
    }

    @Override
    public  vk false_() {
        return this;
    }

    public final void init() {
        this.buildContent();
        this.else_();
        this.built = true;
        this.null_();
        this.protected_();
    }

    public boolean isModal() {
        return false;
    }

    public void onAction(final al widget, final int keyCode) {
    }

    @Override
    public void short_() {
        super.short_();
        if (this.animationSpeed == 0.0f) {
            return;
        }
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
