/*
 * Draws the game-over panel: a translucent box behind a title, a prompt that depends on whether a
 * new high score still awaits a name, and a two-column leaderboard. The layout is measured down
 * from the top edge of the screen. Each draw sets the text color on the shared font first.
 */
package ru.midemex.funnyrun.renderers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.List;

import ru.midemex.funnyrun.data.ScoreEntry;

public class GameOverRenderer extends SpriteFontBatch {
    private static final float RECT_WIDTH = 460;
    private final Texture overlayRectTexture;

    public GameOverRenderer(BitmapFont font, Texture overlayRectTexture) {
        super(font);
        this.overlayRectTexture = overlayRectTexture;
    }

    public void render(SpriteBatch batch, int score, String playerNameInput, boolean isScoreSaved,
        List<ScoreEntry> topScores, float screenWidth, float screenHeight, Color dynamicTextColor,
        boolean isNewHighScore) {
            
        float rectX = (screenWidth - RECT_WIDTH) / 2;
        
        float topTextY = screenHeight - 40;
        float bottomTextY = screenHeight - 245;
        float padding = 15;
        float extraBottomShift = 25f;

        // The box spans the text band plus padding and an extra bottom margin: 205 + 30 + 25 = 260
        // high, reaching from screenHeight - 285 up to screenHeight - 25.
        float rectHeight = (topTextY - bottomTextY) + (padding * 2) + extraBottomShift;
        float rectY = bottomTextY - padding - extraBottomShift;

        // Tints the box near-white at 70% opacity, then resets the batch to white so later batch
        // draws are not tinted.
        batch.setColor(0.96f, 0.96f, 0.96f, 0.7f);
        drawOverlayRect(batch, rectX, rectY, rectHeight, overlayRectTexture);
        batch.setColor(Color.WHITE);

        drawCentered(batch, "GAME OVER!", screenWidth / 2, topTextY, Color.RED);

        // The name prompt shows only for a new high score that is not yet saved. After saving, or
        // when there is no new record, the restart prompt is shown.
        if (isNewHighScore && !isScoreSaved) {
            drawCentered(batch, "NEW HIGH SCORE! ENTER YOUR NAME:", screenWidth / 2, screenHeight - 65, dynamicTextColor);
            drawCentered(batch, "> " + playerNameInput + "_", screenWidth / 2, screenHeight - 85, Color.GREEN);
            drawCentered(batch, "Press ENTER to save", screenWidth / 2, screenHeight - 110, dynamicTextColor);
        } else if (isScoreSaved) {
            drawCentered(batch, "Press ENTER to restart or ESC to quit", screenWidth / 2, screenHeight - 65, dynamicTextColor);
        } else {
            drawCentered(batch, "Press ENTER to restart or ESC to quit", screenWidth / 2, screenHeight - 65, dynamicTextColor);
        }

        drawCentered(batch, "LEADERBOARD (TOP 10):", screenWidth / 2, screenHeight - 130, dynamicTextColor);
        for (int i = 0; i < topScores.size(); i++) {
            ScoreEntry entry = topScores.get(i);
            String displayName = entry.name();

            // Names longer than 10 characters are cut to their first 10 so they fit in a column.
            if (displayName.length() > 10) {
                displayName = displayName.substring(0, 10);
            }

            String scoreLine = (i + 1) + ". " + displayName + " - " + entry.score();

            // 5 строк в 2 столбца
            float xPos = (i < 5) ? screenWidth / 2 - 150 : screenWidth / 2 + 20;
            // Indices 0 to 4 fill the left column and later ones the right, each 22 lower than the
            // last. So index 6 (rank 7) sits at screenHeight - 177 in the right column.
            float yPos = screenHeight - 155 - (i % 5) * 22;

            // Once the score is saved, every listed entry whose score equals this run's score is
            // drawn in green.
            if (score == entry.score() && isScoreSaved) {
                drawText(batch, scoreLine, xPos, yPos, Color.GREEN);
            } else {
                drawText(batch, scoreLine, xPos, yPos, dynamicTextColor);
            }
        }
    }

    private void drawOverlayRect(SpriteBatch batch, float x, float y, float height, Texture texture) {
        batch.draw(texture, x, y, RECT_WIDTH, height);
    }

    private void drawText(SpriteBatch batch, String text, float x, float y, Color color) {
        font.setColor(color);
        font.draw(batch, text, x, y);
    }
}
