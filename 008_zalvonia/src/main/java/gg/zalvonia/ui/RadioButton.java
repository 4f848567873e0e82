/*
 * Radio-style toggle built on scene2d's TextButton: a background drawable with a tick image that
 * slides inside it, followed by the text label. The constructor replaces TextButton's own cell
 * layout with that stack and the label. Each frame, act eases a checkProgress value toward the
 * checked state to move and tint the tick, and draw picks drawables for the disabled, pressed and
 * hover state before adding a focus or error border. Focus is tracked through VisUI's
 * FocusManager, which calls focusGained and focusLost.
 */
package gg.zalvonia.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.kotcrab.vis.ui.FocusManager;
import com.kotcrab.vis.ui.Focusable;
import com.kotcrab.vis.ui.VisUI;
import com.kotcrab.vis.ui.util.BorderOwner;

import lombok.Getter;

public class RadioButton extends TextButton implements Focusable, BorderOwner {
    private RadioButtonStyle style;

    private final Image backgroundImage;
    @Getter
    private final Image tickImage;
    @Getter
    private final Stack stack;
    @Getter
    private final Cell<Stack> stackCell;
    @Getter
    private final Group tickGroup;
    /**
     * Animated tick position, from 0 (left, unchecked) to 1 (right, checked); it starts at 0 and
     * only act changes it.
     */
    private float checkProgress = 0f;

    private boolean focused;
    private boolean invalid;
    private boolean focusBorderEnabled = true;

    public RadioButton(String text) {
        this(text, VisUI.getSkin().get(RadioButtonStyle.class));
    }

    public RadioButton(String text, boolean checked) {
        this(text, VisUI.getSkin().get(RadioButtonStyle.class));
        setChecked(checked);
    }

    public RadioButton(String text, String styleName) {
        this(text, VisUI.getSkin().get(styleName, RadioButtonStyle.class));
    }

    public RadioButton(String text, RadioButtonStyle style) {
        super(text, style);
        // TextButton adds its label in its own constructor, so the children are cleared first;
        // this lets the radio stack take the first cell and the label be re-added to its right.
        this.clearChildren();
        this.style = style;
        backgroundImage = new Image(style.radioBackground);
        tickImage = new Image(style.tickOn);
        // The tick sits in a plain Group sized like the background because Group does not lay out
        // its children, so positions set in act persist; a direct Stack child would be stretched
        // to fill.
        tickGroup = new Group();
        tickGroup.setSize(backgroundImage.getWidth(), backgroundImage.getHeight());
        tickGroup.addActor(tickImage);
        stackCell = add(stack = new Stack(backgroundImage, tickGroup));
        Label label = getLabel();
        add(label).padLeft(5f);
        label.setAlignment(Align.left);
        // Sized to the new layout's preferred size, with the tick placed for the current check
        // state, so the button looks right before act first runs.
        setSize(getPrefWidth(), getPrefHeight());
        layoutTick();
        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning false leaves the touch unhandled, so the button's own click handling
                // still toggles it; a disabled button does not take focus.
                if (!isDisabled()) FocusManager.switchFocus(getStage(), RadioButton.this);
                return false;
            }
        });
    }

    private void layoutTick() {
        float radioWidth = backgroundImage.getWidth();
        float radioHeight = backgroundImage.getHeight();
        float tickWidth = tickImage.getWidth();
        float positionX = isChecked() ? radioWidth - tickWidth : 0f;
        float positionY = (radioHeight - tickImage.getHeight()) / 2f;
        tickImage.setPosition(positionX, positionY);
    }

    @Override
    public RadioButtonStyle getStyle() {
        return style;
    }

    @Override
    public void setStyle(ButtonStyle style) {
        // Only a RadioButtonStyle is accepted, because draw and act read its radio-specific fields
        // every frame.
        if (!(style instanceof RadioButtonStyle))
            throw new IllegalArgumentException("style must be a RadioButtonStyle.");
        super.setStyle(style);
        this.style = (RadioButtonStyle) style;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Drawables are chosen on every draw, so hover, press and disable changes show without any
        // listener.
        backgroundImage.setDrawable(currentBackground());
        tickImage.setDrawable(currentTick());

        super.draw(batch, parentAlpha);
        // Resets the batch tint so the borders carry no colour left over from the children.
        batch.setColor(Color.WHITE);

        // An error border wins over the focus border but is hidden while disabled. Stack
        // coordinates are local to the button, so the button's x and y are added to frame only the
        // radio graphic.
        if (!isDisabled() && invalid && style.errorBorder != null) {
            style.errorBorder.draw(batch, getX() + stack.getX(), getY() + stack.getY(), stack.getWidth(), stack.getHeight());
        } else if (focusBorderEnabled && focused && style.focusBorder != null) {
            style.focusBorder.draw(batch, getX() + stack.getX(), getY() + stack.getY(), stack.getWidth(), stack.getHeight());
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        float targetProgress = isChecked() ? 1f : 0f;

        // Exponential easing: each frame closes delta*10 of the remaining gap, capped at the whole
        // gap. At delta 0.0167 a move from 0 reaches 0.167, then 0.306; at delta 0.1 or more it
        // jumps straight to the target. Within 0.01 it snaps to the target.
        if (Math.abs(checkProgress - targetProgress) > 0.01f) {
            checkProgress += (targetProgress - checkProgress) * Math.min(1f, delta * 10f);
        } else {
            checkProgress = targetProgress;
        }

        float tickWidth = tickImage.getWidth();
        float tickHeight = tickImage.getHeight();
        float totalWidth = tickGroup.getWidth();
        float totalHeight = tickGroup.getHeight();
        float minX = 0;
        // maxX is the free width inside tickGroup, so a progress of 1 puts the tick's right edge
        // on the group's right edge.
        float maxX = totalWidth - tickWidth - (minX * 2);
        float animatedX = minX + (maxX * checkProgress);
        tickImage.setPosition(animatedX, (totalHeight - tickHeight) / 2f);
        // Blends tickOffColor toward white by progress, with alpha fixed at 1. For example, an off
        // red of 0.5 becomes 0.75 at progress 0.5. The style must supply tickOffColor.
        if (checkProgress < 0.01f)
            tickImage.setColor(style.tickOffColor);
        else if (checkProgress > 0.99f)
            tickImage.setColor(Color.WHITE);
        else
            tickImage.setColor(
                    style.tickOffColor.r + (Color.WHITE.r - style.tickOffColor.r) * checkProgress,
                    style.tickOffColor.g + (Color.WHITE.g - style.tickOffColor.g) * checkProgress,
                    style.tickOffColor.b + (Color.WHITE.b - style.tickOffColor.b) * checkProgress,
                    1f
            );
    }

    protected Drawable currentBackground() {
        // When disabled, the plain background is always shown; otherwise pressed beats hover, and
        // a missing optional drawable falls back to radioBackground.
        if (isDisabled()) return style.radioBackground;
        if (isPressed() && style.radioBackgroundDown != null) return style.radioBackgroundDown;
        if (isOver() && style.radioBackgroundOver != null) return style.radioBackgroundOver;
        return style.radioBackground;
    }

    protected Drawable currentTick() {
        if (isDisabled() && style.tickDisabled != null) return style.tickDisabled;
        return style.tickOn;
    }

    public Image getBackgroundImage() {
        return backgroundImage;
    }

    public void setInvalid(boolean invalid) {
        this.invalid = invalid;
    }

    public boolean isInvalid() {
        return invalid;
    }

    @Override
    public void focusLost() {
        focused = false;
    }

    @Override
    public void focusGained() {
        focused = true;
    }

    @Override
    public boolean isFocusBorderEnabled() {
        return focusBorderEnabled;
    }

    @Override
    public void setFocusBorderEnabled(boolean focusBorderEnabled) {
        this.focusBorderEnabled = focusBorderEnabled;
    }

    public static class RadioButtonStyle extends TextButtonStyle {
        public Drawable focusBorder;
        public Drawable errorBorder;

        public Drawable radioBackground;
        public Drawable radioBackgroundOver;
        public Drawable radioBackgroundDown;

        public Drawable tickOn;
        public Color tickOffColor;
        public Drawable tickDisabled;

        public RadioButtonStyle() {
        }

        public RadioButtonStyle(Drawable radioBackground, Drawable tickOn, BitmapFont font, Color fontColor) {
            this.radioBackground = radioBackground;
            this.tickOn = tickOn;
            this.font = font;
            this.fontColor = fontColor;
        }

        /**
         * Copies field references, so the new style shares the same Drawable and Color objects as
         * the source.
         */
        public RadioButtonStyle(RadioButtonStyle style) {
            super(style);
            this.focusBorder = style.focusBorder;
            this.errorBorder = style.errorBorder;
            this.radioBackground = style.radioBackground;
            this.radioBackgroundOver = style.radioBackgroundOver;
            this.radioBackgroundDown = style.radioBackgroundDown;
            this.tickOn = style.tickOn;
            this.tickOffColor = style.tickOffColor;
            this.tickDisabled = style.tickDisabled;
        }
    }
}
