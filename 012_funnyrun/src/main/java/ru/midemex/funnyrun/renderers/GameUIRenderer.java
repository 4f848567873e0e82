/*
 * Draws the in-game status line near the top edge: sound state, frame rate, score and the best
 * score, the last at half the text color's opacity. Positions follow the window size, read from
 * Gdx.graphics on each call.
 */
package ru.midemex.funnyrun.renderers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class GameUIRenderer extends SpriteFontBatch {
    private static final int UI_Y = 20;
    /**
     * One builder is cleared and refilled for each label, so the labels are built without new
     * strings.
     */
    private final StringBuilder sb = new StringBuilder();
    private final Color hiColor = new Color();

    public GameUIRenderer(BitmapFont font) {
        super(font);
    }

    public void render(SpriteBatch batch, boolean isMuted, int score, int topHighScore, Color dynamicTextColor) {
        sb.setLength(0);
        sb.append(isMuted ? "SOUND: OFF (M)" : "SOUND: ON (M)");
        drawText(batch, sb, 20, Gdx.graphics.getHeight() - UI_Y, dynamicTextColor);

        sb.setLength(0);
        sb.append("FPS: ").append(Gdx.graphics.getFramesPerSecond());
        drawText(batch, sb, 140, Gdx.graphics.getHeight() - UI_Y, dynamicTextColor);

        sb.setLength(0);
        sb.append("SCORE: ").append(score);
        drawText(batch, sb, Gdx.graphics.getWidth() - 150, Gdx.graphics.getHeight() - UI_Y, dynamicTextColor);

        batch.setColor(1, 1, 1, 0.5f);
        sb.setLength(0);
        sb.append("HI: ").append(topHighScore);
        // A copy of the text color with halved alpha dims the HI label without changing the
        // caller's Color.
        hiColor.set(dynamicTextColor);
        hiColor.a *= 0.5f;
        drawText(batch, sb, Gdx.graphics.getWidth() - 280, Gdx.graphics.getHeight() - UI_Y, hiColor);
        batch.setColor(Color.WHITE);
    }

    private void drawText(SpriteBatch batch, StringBuilder sb, float x, float y, Color color) {
        font.setColor(color);
        font.draw(batch, sb, x, y);
    }
}
