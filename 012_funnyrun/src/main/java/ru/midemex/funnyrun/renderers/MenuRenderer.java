/*
 * Draws the start menu as a translucent near-white box holding a title, a start prompt and the
 * current theme name. Everything is centered horizontally and measured down from the top edge.
 */
package ru.midemex.funnyrun.renderers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class MenuRenderer extends SpriteFontBatch {
    private static final float MENU_RECT_WIDTH = 460;
    private static final float MENU_PADDING = 20;
    private static final float MENU_EXTRA_BOTTOM = 15;
    private final Texture overlayRectTexture;

    public MenuRenderer(BitmapFont font, Texture overlayRectTexture) {
        super(font);
        this.overlayRectTexture = overlayRectTexture;
    }

    public void render(SpriteBatch batch, String themeName, float screenWidth, float screenHeight, Color dynamicTextColor) {
        float menuRectX = (screenWidth - MENU_RECT_WIDTH) / 2;
        float menuTopY = screenHeight - 60;
        float menuBottomY = screenHeight - 130;
        // The box height is the 70-unit text band plus 20 of padding on each side and 15 extra
        // below. That makes it 125 high, from screenHeight - 165 to screenHeight - 40.
        float menuRectHeight = (menuTopY - menuBottomY) + (MENU_PADDING * 2) + MENU_EXTRA_BOTTOM;
        float menuRectY = menuBottomY - MENU_PADDING - MENU_EXTRA_BOTTOM;

        batch.setColor(0.96f, 0.96f, 0.96f, 0.7f);
        batch.draw(overlayRectTexture, menuRectX, menuRectY, MENU_RECT_WIDTH, menuRectHeight);
        // Resetting the batch to white keeps later draws from taking the 70% tint.
        batch.setColor(Color.WHITE);

        drawCentered(batch, "FUNNY RUN AI EDITION", screenWidth / 2, screenHeight - 60, dynamicTextColor);
        drawCentered(batch, "PRESS SPACE TO START", screenWidth / 2, screenHeight - 90, Color.GREEN);
        drawCentered(batch, "CURRENT THEME: " + themeName + " (Press T to Change)", screenWidth / 2, screenHeight - 130, Color.ORANGE);
    }
}
