/*
 * Draws the pause notice: a fixed 460 by 100 translucent box centered on the screen, with a title
 * and a resume hint inside it.
 */
package ru.midemex.funnyrun.renderers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class PauseOverlayRenderer extends SpriteFontBatch {
    private static final float PAUSE_RECT_WIDTH = 460;
    private static final float PAUSE_RECT_HEIGHT = 100;
    private final Texture overlayRectTexture;

    public PauseOverlayRenderer(BitmapFont font, Texture overlayRectTexture) {
        super(font);
        this.overlayRectTexture = overlayRectTexture;
    }

    public void render(SpriteBatch batch, float screenWidth, float screenHeight, Color dynamicTextColor) {
        float pauseRectX = (screenWidth - PAUSE_RECT_WIDTH) / 2;
        // On an 800 by 480 screen, for example, the box starts at x 170, y 190.
        float pauseRectY = (screenHeight - PAUSE_RECT_HEIGHT) / 2;

        batch.setColor(0.96f, 0.96f, 0.96f, 0.7f);
        batch.draw(overlayRectTexture, pauseRectX, pauseRectY, PAUSE_RECT_WIDTH, PAUSE_RECT_HEIGHT);
        batch.setColor(Color.WHITE);

        // The title sits 15 above the screen centre and the hint 10 below it, so both fall inside
        // the box.
        drawCentered(batch, "GAME PAUSED", screenWidth / 2, screenHeight / 2 + 15, dynamicTextColor);
        drawCentered(batch, "Press 'P' to Resume", screenWidth / 2, screenHeight / 2 - 10, Color.GREEN);
    }
}
