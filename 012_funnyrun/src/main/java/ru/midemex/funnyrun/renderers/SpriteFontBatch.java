/*
 * Base for the renderers: it holds the shared font and draws text centered on a given x by
 * measuring its width.
 */
package ru.midemex.funnyrun.renderers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public abstract class SpriteFontBatch {
    protected final BitmapFont font;

    protected SpriteFontBatch(BitmapFont font) {
        this.font = font;
    }

    protected void drawCentered(SpriteBatch batch, String text, float xCenter, float y, Color color) {
        font.setColor(color);
        font.draw(batch, text, xCenter - getTextWidth(text) / 2, y);
    }

    private float getTextWidth(String text) {
        // A new GlyphLayout is built on each call, so the width reflects the font's current
        // settings.
        return new GlyphLayout(font, text).width;
    }
}
