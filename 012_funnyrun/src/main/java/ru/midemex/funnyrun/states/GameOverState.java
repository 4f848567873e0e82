/*
 * Shows the frozen final scene with the game-over screen and, when the score is a new high score,
 * takes a name before the run can restart. render redraws background, runner and obstacles without
 * moving them, then passes score, typed name, saved flag and top scores to the game-over renderer.
 * handleInput keeps name entry open while the score is unsaved and qualifies. Enter first stores
 * the score through HighScoreManager, and only a later Enter restarts the run.
 */
package ru.midemex.funnyrun.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

import java.util.List;

import ru.midemex.funnyrun.Game;
import ru.midemex.funnyrun.data.HighScoreManager;
import ru.midemex.funnyrun.data.ScoreEntry;
import ru.midemex.funnyrun.interfaces.GameStateStrategy;
import ru.midemex.funnyrun.models.Obstacle;

public class GameOverState implements GameStateStrategy {

    /**
     * Left empty so the runner and obstacles stay where the collision happened.
     */
    @Override public void update(Game game, float dt) {}

    @Override
    public void render(Game game) {
        game.batch.begin();
        game.parallaxBackground.draw(game.batch, game.dynamicBgColor);
        game.batch.setColor(game.dynamicActorColor);
        game.runner.draw(game.batch, game.currentTheme);
        for (Obstacle obs : game.obstacles) obs.draw(game.batch);

        List<ScoreEntry> topScores = HighScoreManager.getInstance().getScores();
        // Recomputed every frame so the renderer knows whether to show the name prompt.
        boolean isNewHighScore = HighScoreManager.getInstance().isNewHighScore(game.score);

        game.gameOverRenderer.render(game.batch, game.score, game.playerNameInput.toString(),
                game.isScoreSaved, topScores, Gdx.graphics.getWidth(),
                Gdx.graphics.getHeight(), game.dynamicTextColor, isNewHighScore);

        game.batch.end();
    }

    @Override
    public void handleInput(Game game) {
        if (Gdx.input.isKeyJustPressed(Input.Keys.ESCAPE)) {
            game.currentTheme.stopGameOverSound(game.gameOverSoundId);
            Gdx.app.exit();
        }

        HighScoreManager manager = HighScoreManager.getInstance();
        // isScoreSaved is cleared when a run ends, so each new game over can open name entry
        // again.
        boolean isNameInputActive = !game.isScoreSaved && manager.isNewHighScore(game.score);

        if (isNameInputActive) {
            // Player name is limited to 10 characters
            for (int k = Input.Keys.A; k <= Input.Keys.Z; k++) {
                if (Gdx.input.isKeyJustPressed(k) && game.playerNameInput.length() < 10) {
                    // Keys A to Z have consecutive codes, so Keys.A + 2 gives 'C'. Keys pressed in
                    // the same frame append in code order until 10 characters.
                    char letter = (char) ('A' + (k - Input.Keys.A));
                    game.playerNameInput.append(letter);
                }
            }

            for (int k = Input.Keys.NUM_0; k <= Input.Keys.NUM_9; k++) {
                if (Gdx.input.isKeyJustPressed(k) && game.playerNameInput.length() < 10) {
                    char digit = (char) ('0' + (k - Input.Keys.NUM_0));
                    game.playerNameInput.append(digit);
                }
            }

            if (Gdx.input.isKeyJustPressed(Input.Keys.BACKSPACE) && !game.playerNameInput.isEmpty()) {
                // The emptiness check above keeps the length from reaching -1, which would throw.
                game.playerNameInput.setLength(game.playerNameInput.length() - 1);
            }

            if (Gdx.input.isKeyJustPressed(Input.Keys.ENTER)) {
                String finalName = game.playerNameInput.toString().trim();
                if (finalName.isEmpty()) finalName = "PLAYER";

                manager.addScore(finalName, game.score);
                // This ends name entry, and the same Enter press cannot restart, because the
                // restart sits in the other branch.
                game.isScoreSaved = true;
            }
        } else {
            if (Gdx.input.isKeyJustPressed(Input.Keys.ENTER)) {
                game.restartGame();
                game.setGameState(GameState.PLAYING);
            }
        }
    }
}
