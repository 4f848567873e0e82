/*
 * Plays Game through the Harness helpers, pressing keys as each frame call lists them. held keeps
 * keys down across frames, and soundPlays and exited record sounds and the exit request. Each test
 * covers one job: the menu and theme switch, jump height, ducking, scoring, pause, mute,
 * collision, high-score name entry, restart, and Escape in every state. A collision is forced by
 * adding a StationaryObstacle at x 60, inside the runner's hitbox, just before a frame. Tests call
 * start(true) where they expect the table saved by the previous game.
 */
package ru.midemex.funnyrun;

import static org.junit.jupiter.api.Assertions.*;
import static ru.midemex.funnyrun.Harness.*;

import com.badlogic.gdx.Input.Keys;
import org.junit.jupiter.api.Test;
import ru.midemex.funnyrun.data.HighScoreManager;
import ru.midemex.funnyrun.data.ScoreEntry;
import ru.midemex.funnyrun.models.Runner;
import ru.midemex.funnyrun.models.StationaryObstacle;
import ru.midemex.funnyrun.states.GameState;
import ru.midemex.funnyrun.themes.ClassicTheme;
import ru.midemex.funnyrun.themes.SpaceTheme;

/** Each job of the game, played with keys as the window hands them to Game. */
class GameJobsTest {

    /** Jumps from the menu and returns the highest point of the runner's hitbox on the way. */
    private static float jumpPeak(boolean holdSpace) throws Exception {
        Game game = start(false);
        // Held SPACE stays down for the whole jump; without it only the press below counts.
        if (holdSpace) held.add(Keys.SPACE);
        // From the menu SPACE starts the run and makes the first jump.
        frame(game, Keys.SPACE);
        float peak = 0;
        // 60 frames is one second, enough for the runner to come back down.
        for (int i = 0; i < 60; i++) {
            frame(game);
            peak = Math.max(peak, game.runner.getBounds().y);
        }
        assertTrue(game.runner.isOnGround(), "lands within a second");
        return peak;
    }

    @Test
    void startsInTheMenuWithTheClassicTheme() throws Exception {
        Game game = start(false);
        frames(game, 30);
        assertEquals(GameState.MENU, game.currentState);
        assertInstanceOf(ClassicTheme.class, game.currentTheme);
        assertEquals(0, game.score);
    }

    @Test
    void tSwitchesClassicAndSpace() throws Exception {
        Game game = start(false);
        frame(game, Keys.T);
        assertInstanceOf(SpaceTheme.class, game.currentTheme);
        // Switching theme also swaps the game's dust texture to the new theme's.
        assertSame(game.currentTheme.getDustTexture(), game.dustTexture);
        frame(game, Keys.T);
        assertInstanceOf(ClassicTheme.class, game.currentTheme);
        assertEquals(GameState.MENU, game.currentState);
    }

    @Test
    void spaceStartsAndJumpsHigherWhileHeld() throws Exception {
        // Each call starts its own game, so the two jumps do not affect each other.
        float held = jumpPeak(true), tapped = jumpPeak(false);
        assertTrue(tapped > Runner.GROUND_Y + 6 + 20, "a tap still hops: " + tapped);
        assertTrue(held > tapped + 50, "held " + held + " vs tapped " + tapped);
    }

    @Test
    void downDucksToALowerHitbox() throws Exception {
        Game game = start(false);
        // Starting the run jumps, so 60 frames pass first to measure the standing hitbox on the
        // ground.
        frame(game, Keys.SPACE);
        frames(game, 60);
        float standing = game.runner.getBounds().height;
        held.add(Keys.DOWN);
        frame(game);
        // Holding DOWN for a single frame is enough to lower the hitbox, and releasing it restores
        // the same height.
        assertTrue(game.runner.getBounds().height < standing);
        held.remove(Keys.DOWN);
        frame(game);
        assertEquals(standing, game.runner.getBounds().height);
    }

    @Test
    void playCountsScoreSpawnsObstaclesAndSpeedsUp() throws Exception {
        Game game = start(false);
        frame(game, Keys.SPACE);
        assertEquals(GameState.PLAYING, game.currentState);
        frames(game, 120);
        // One point per frame: 120 frames give 120, and the top high score follows the live score.
        assertEquals(120, game.score);
        assertEquals(120, game.topHighScore);
        assertEquals(1, game.obstacles.size(), "one obstacle after 1.6 s");
        // The new obstacle is still near the right side after the frame it spawned in.
        assertTrue(game.obstacles.get(0).getBounds().x > 600);
        assertEquals(1.03f, game.gameSpeedMultiplier, 1e-3);
        assertFalse(game.dustParticles.isEmpty());
    }

    @Test
    void pFreezesTheRunAndResumesIt() throws Exception {
        Game game = start(false);
        frame(game, Keys.SPACE);
        // The score grows for 10 frames, then stays fixed for the 30 paused ones; one frame after
        // resuming adds exactly 1.
        frames(game, 10);
        frame(game, Keys.P);
        assertEquals(GameState.PAUSED, game.currentState);
        int score = game.score;
        frames(game, 30);
        assertEquals(score, game.score);
        frame(game, Keys.P);
        assertEquals(GameState.PLAYING, game.currentState);
        frame(game);
        assertEquals(score + 1, game.score);
    }

    @Test
    void mSilencesJumpAndGameOverSounds() throws Exception {
        Game game = start(false);
        frame(game, Keys.SPACE);
        // Only the starting jump has played a sound so far.
        assertEquals(1, soundPlays, "jump sound");
        // Lets the first jump land before muting and jumping again.
        frames(game, 60);
        frame(game, Keys.M);
        assertTrue(game.isMuted);
        frame(game, Keys.SPACE);
        game.obstacles.add(new StationaryObstacle(60, game.currentTheme));
        frame(game);
        assertEquals(GameState.GAME_OVER, game.currentState);
        // The second jump and the game over were muted, so the count is still 1.
        assertEquals(1, soundPlays);
    }

    @Test
    void collisionEndsTheRunWithTheGameOverSound() throws Exception {
        Game game = start(false);
        frame(game, Keys.SPACE);
        frames(game, 60);
        game.obstacles.add(new StationaryObstacle(60, game.currentTheme));
        frame(game);
        assertEquals(GameState.GAME_OVER, game.currentState);
        // One jump sound plus one game-over sound.
        assertEquals(2, soundPlays);
        int score = game.score;
        frames(game, 30);
        assertEquals(score, game.score, "the world stands still");
    }

    @Test
    void newHighScoreTakesANameIsSavedAndShownOnTheNextStart() throws Exception {
        Game game = start(false);
        frame(game, Keys.SPACE);
        frames(game, 60);
        game.obstacles.add(new StationaryObstacle(60, game.currentTheme));
        frame(game);
        int score = game.score;
        // BACKSPACE removes B, so A, B, BACKSPACE, C, 1 leave "AC1".
        for (int key : new int[] {Keys.A, Keys.B, Keys.BACKSPACE, Keys.C, Keys.NUM_1}) frame(game, key);
        assertEquals("AC1", game.playerNameInput.toString());
        // ENTER saves the name but stays on the game-over screen.
        frame(game, Keys.ENTER);
        assertTrue(game.isScoreSaved);
        assertEquals(GameState.GAME_OVER, game.currentState);

        // A new game loads the saved table, so its top entry and topHighScore are the score just
        // saved.
        game = start(true);
        assertEquals(score, game.topHighScore);
        assertEquals(new ScoreEntry("AC1", score), HighScoreManager.getInstance().getScores().get(0));
    }

    @Test
    void enterAfterSavingRestartsTheRun() throws Exception {
        Game game = start(false);
        frame(game, Keys.SPACE);
        frames(game, 100);
        game.obstacles.add(new StationaryObstacle(60, game.currentTheme));
        // The collision frame still counts, so the score is 101.
        frame(game);
        // The first ENTER saves the score and the second restarts the run.
        frame(game, Keys.ENTER);
        frame(game, Keys.ENTER);
        assertEquals(GameState.PLAYING, game.currentState);
        assertEquals(0, game.score);
        assertTrue(game.obstacles.isEmpty());
        assertEquals(1.0f, game.gameSpeedMultiplier);
        // Restart clears the run but keeps the best score seen.
        assertEquals(101, game.topHighScore);
        frame(game);
        assertEquals(1, game.score);
    }

    @Test
    void escQuitsFromEveryState() throws Exception {
        // Each state is reached in a fresh game before Escape is pressed.
        Game game = start(false);
        frame(game, Keys.ESCAPE);
        assertTrue(exited, "menu");

        game = start(false);
        frame(game, Keys.SPACE);
        frame(game, Keys.ESCAPE);
        assertTrue(exited, "playing");

        game = start(false);
        frame(game, Keys.SPACE);
        frame(game, Keys.P);
        frame(game, Keys.ESCAPE);
        assertTrue(exited, "paused");

        game = start(false);
        frame(game, Keys.SPACE);
        game.obstacles.add(new StationaryObstacle(60, game.currentTheme));
        frame(game);
        frame(game, Keys.ESCAPE);
        assertTrue(exited, "game over");
    }
}
