/*
 * Runs each frame of active play. update reads the held keys, advances the runner, score, speed,
 * spawning, dust and obstacles, and ends the run on the first collision. It then tints the
 * background, text and actors from the score's place in a day/night cycle. The game speed
 * multiplier grows over time and is shared by scrolling speed and spawn rate. handleInput handles
 * pausing, jumping only while grounded, and quitting.
 */
package ru.midemex.funnyrun.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;

import ru.midemex.funnyrun.Game;
import ru.midemex.funnyrun.interfaces.GameStateStrategy;
import ru.midemex.funnyrun.models.Obstacle;

public class PlayingState implements GameStateStrategy {

    @Override
    public void update(Game game, float dt) {
        if (Gdx.input.isKeyJustPressed(Input.Keys.M)) {
            // Mute is toggled here in update rather than in handleInput.
            game.isMuted = !game.isMuted;
        }

        // This reads the key as held, not just pressed, and passes it to the runner every frame.
        boolean isSpacePressed = Gdx.input.isKeyPressed(Input.Keys.SPACE);
        game.runner.setDucking(Gdx.input.isKeyPressed(Input.Keys.DOWN));
        game.runner.update(dt, game.currentTheme, isSpacePressed);

        // The score rises by one per update call, so it follows the frame count rather than
        // elapsed time.
        game.score++;
        if (game.score > game.topHighScore) game.topHighScore = game.score;

        // At the 2.5 cap the scroll speed reaches -700.
        float currentSpeed = -280.0f * game.gameSpeedMultiplier;
        game.parallaxBackground.update(dt, currentSpeed);

        // Play the score sound every 1000 points
        if (game.score / 1000 > game.lastScoreCheckpoint) {
            // Integer division makes each thousand trigger once: from 2999 to 3000, score / 1000
            // goes from 2 to 3.
            game.lastScoreCheckpoint = game.score / 1000;
            game.playSound(game.currentTheme.getScoreSound());
        }

        // The multiplier grows by 0.015 per second of play.
        game.gameSpeedMultiplier += 0.015f * dt;
        if (game.gameSpeedMultiplier > 2.5f) {
            game.gameSpeedMultiplier = 2.5f;
        }

        double baseSpawnInterval = 1.6;
        // Spawning gets faster as speed rises: at 2.0 the interval is 0.8 seconds. At the 2.5 cap
        // it would be 0.64, so the 0.7 floor applies.
        double currentSpawnInterval = baseSpawnInterval / game.gameSpeedMultiplier;
        if (currentSpawnInterval < 0.7) {
            currentSpawnInterval = 0.7;
        }

        game.spawnTimer += dt;
        if (game.spawnTimer >= currentSpawnInterval) {
            game.spawnObstacle();
            // The timer resets to zero rather than subtracting, so any overshoot past the interval
            // is dropped.
            game.spawnTimer = 0;
        }

        if (game.runner.isOnGround()) {
            game.particleSpawnTimer += dt;
            if (game.particleSpawnTimer >= 0.015f) {
                game.dustParticles.add(new Game.DustParticle(55.0f, 52.0f));
                game.particleSpawnTimer = 0;
            }
        }

        game.updateDustParticles(dt);

        for (Obstacle obs : game.obstacles) {
            obs.update(dt);
            // Collision is tested after each obstacle moves. The return skips the colour update
            // and off-screen removal for this frame.
            if (game.runner.getBounds().overlaps(obs.getBounds())) {
                handleGameOver(game);
                return;
            }
        }

        // Day/night cycle driven by score: day, sunset, night, sunrise
        int halfCycle = 1000;
        int cycleLength = halfCycle * 2;
        // For example, score 900 gives alpha 100/200 = 0.5 (sunset), 1500 gives 1 (night) and 1900
        // gives 1 - 100/200 = 0.5 (sunrise).
        int pointInCycle = game.score % cycleLength;
        int twilightDuration = 200;

        int sunsetStart = halfCycle - twilightDuration;
        int sunriseStart = cycleLength - twilightDuration;
        float alpha;

        if (pointInCycle < sunsetStart) {
            alpha = 0f;
        } else if (pointInCycle < halfCycle) {
            alpha = (float) (pointInCycle - sunsetStart) / twilightDuration;
        } else if (pointInCycle < sunriseStart) {
            alpha = 1f;
        } else {
            alpha = 1f - ((float) (pointInCycle - sunriseStart) / twilightDuration);
        }

        game.dynamicBgColor.set(Color.WHITE).lerp(Game.NIGHT_BG, alpha);
        game.dynamicTextColor.set(game.currentTheme.getTextColor()).lerp(Game.NIGHT_TEXT, alpha);
        game.dynamicActorColor.set(Color.WHITE).lerp(Game.NIGHT_ACTOR, alpha);

        // Removal happens after the loop, so the list is never changed while it is being iterated.
        game.obstacles.removeIf(Obstacle::isOffScreen);
    }

    private void handleGameOver(Game game) {
        if (!game.isMuted && game.currentTheme.getGameOverSound() != null) {
            // The sound id is kept so the game-over and menu states can stop this sound later.
            game.gameOverSoundId = game.currentTheme.getGameOverSound().play();
        }
        // This reopens name entry for the game-over screen.
        game.isScoreSaved = false;
        game.setGameState(GameState.GAME_OVER);
    }

    @Override public void render(Game game) {}

    @Override
    public void handleInput(Game game) {
        if (Gdx.input.isKeyJustPressed(Input.Keys.P)) game.setGameState(GameState.PAUSED);

        if (Gdx.input.isKeyJustPressed(Input.Keys.SPACE) && game.runner.isOnGround()) {
            game.runner.jump();
            game.playSound(game.currentTheme.getJumpSound());
        }

        if (Gdx.input.isKeyJustPressed(Input.Keys.ESCAPE)) {
            game.currentTheme.stopGameOverSound(game.gameOverSoundId);
            Gdx.app.exit();
        }
    }
}
