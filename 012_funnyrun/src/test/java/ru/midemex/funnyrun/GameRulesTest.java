/*
 * Checks the rules under the game's jobs directly on Game fields and models: theme order, hitbox
 * insets, ducking against flyers, what spawns and how fast, the speed cap and spawn-interval
 * floor, and the 1000-point checkpoint. It also checks the ten-entry high-score table and how
 * blank names and low scores are handled. Most tests call the models or set fields instead of
 * playing frames, so each rule is checked on its own.
 */
package ru.midemex.funnyrun;

import static org.junit.jupiter.api.Assertions.*;
import static ru.midemex.funnyrun.Harness.*;

import com.badlogic.gdx.Input.Keys;
import java.util.List;
import org.junit.jupiter.api.Test;
import ru.midemex.funnyrun.data.HighScoreManager;
import ru.midemex.funnyrun.data.ScoreEntry;
import ru.midemex.funnyrun.models.FlyingObstacle;
import ru.midemex.funnyrun.models.Obstacle;
import ru.midemex.funnyrun.models.StationaryObstacle;
import ru.midemex.funnyrun.states.GameState;
import ru.midemex.funnyrun.themes.ClassicTheme;
import ru.midemex.funnyrun.themes.SpaceTheme;

/** The rules the jobs rest on: hitboxes, spawning, score and speed, the high-score table, the theme order. */
class GameRulesTest {

    @Test
    void themesComeClassicFirstThenSpace() throws Exception {
        start(false);
        assertEquals(List.of(ClassicTheme.class, SpaceTheme.class), ThemeManager.getInstance().getAvailableThemes());
    }

    @Test
    void hitboxesAreInsetFromTheSprites() throws Exception {
        Game game = start(false);
        // The runner's sprite spans x 50..140 and its hitbox 70..120; a cactus hitbox is 8 in from each side.
        assertFalse(game.runner.getBounds().overlaps(new StationaryObstacle(113, game.currentTheme).getBounds()));
        assertTrue(game.runner.getBounds().overlaps(new StationaryObstacle(111, game.currentTheme).getBounds()));
    }

    @Test
    void duckingPassesUnderAHighFlyerButNotALowOne() throws Exception {
        Game game = start(false);
        // true makes the high flyer and false the low one.
        Obstacle high = new FlyingObstacle(60, true, game.currentTheme);
        Obstacle low = new FlyingObstacle(60, false, game.currentTheme);
        assertTrue(game.runner.getBounds().overlaps(high.getBounds()));
        game.runner.setDucking(true);
        // An update with time step 0 applies the duck to the hitbox without moving anything.
        game.runner.update(0, game.currentTheme, false);
        assertFalse(game.runner.getBounds().overlaps(high.getBounds()));
        assertTrue(game.runner.getBounds().overlaps(low.getBounds()));
    }

    @Test
    void spawnsGroundObstaclesOnlyBelow1000AtTheCurrentSpeed() throws Exception {
        Game game = start(false);
        // Doubled speed: each obstacle must move at -640, twice the base speed.
        game.gameSpeedMultiplier = 2f;
        for (int i = 0; i < 100; i++) game.spawnObstacle();
        for (Obstacle o : game.obstacles) {
            assertInstanceOf(StationaryObstacle.class, o);
            assertEquals(-640f, o.getSpeed());
            assertTrue(o.getBounds().x >= 808 && o.getBounds().x <= 1058);
        }
        game.obstacles.clear();
        game.score = 1000;
        // At 1000 points flyers appear; the choice is random, so the bounds on the count are
        // loose.
        for (int i = 0; i < 200; i++) game.spawnObstacle();
        long flying = game.obstacles.stream().filter(o -> o instanceof FlyingObstacle).count();
        assertTrue(flying > 10 && flying < 80, flying + " of 200 fly");
    }

    @Test
    void speedIsCappedAndTheSpawnIntervalHasAFloor() throws Exception {
        Game game = start(false);
        frame(game, Keys.SPACE);
        // Just under the cap, so one frame pushes the multiplier past 2.5 and it is clamped to
        // 2.5.
        game.gameSpeedMultiplier = 2.4999f;
        frame(game);
        assertEquals(2.5f, game.gameSpeedMultiplier);
        // At 2.5 the interval would be 0.64 s (39 frames); it stays 0.7 s (42 frames).
        frames(game, 40);
        assertTrue(game.obstacles.isEmpty());
        // No obstacle after 40 frames and one by frame 43 shows the 0.7 s floor, not 0.64 s.
        frames(game, 3);
        assertEquals(1, game.obstacles.size());
    }

    @Test
    void everyThousandPointsPlaysTheScoreSoundOnceAndNightFalls() throws Exception {
        Game game = start(false);
        frame(game, Keys.SPACE);
        int plays = soundPlays;
        // 997 plus two frames is 999, no sound; two more cross 1000 and the score sound plays
        // once.
        game.score = 997;
        frames(game, 2);
        assertEquals(plays, soundPlays);
        frames(game, 2);
        assertEquals(plays + 1, soundPlays);
        assertEquals(1, game.lastScoreCheckpoint);
        // Only the red and blue channels are checked against the night colour.
        assertEquals(Game.NIGHT_BG.r, game.dynamicBgColor.r, 1e-4);
        assertEquals(Game.NIGHT_BG.b, game.dynamicBgColor.b, 1e-4);
    }

    @Test
    void theTableKeepsTheTenBestInOrderAndSurvivesARestart() throws Exception {
        start(false);
        HighScoreManager table = HighScoreManager.getInstance();
        // No score counts as new when it is 0.
        assertFalse(table.isNewHighScore(0));
        // Eleven scores 100..1100 with padded names: the table keeps ten, so 100 drops out and
        // names are stored trimmed.
        for (int s = 100; s <= 1100; s += 100) table.addScore(" N" + s + " ", s);
        List<ScoreEntry> scores = table.getScores();
        assertEquals(10, scores.size());
        assertEquals(new ScoreEntry("N1100", 1100), scores.get(0));
        assertEquals(200, scores.get(9).score());
        assertFalse(table.isNewHighScore(200), "a tie with tenth place");
        assertTrue(table.isNewHighScore(201));

        // A new game reads the same table back and takes 1100 as its top score.
        Game game = start(true);
        assertEquals(scores, HighScoreManager.getInstance().getScores());
        assertEquals(1100, game.topHighScore);
    }

    @Test
    void aBlankNameIsSavedAsPlayerAndALowScoreGoesStraightToRestart() throws Exception {
        Game game = start(false);
        frame(game, Keys.SPACE);
        frames(game, 5);
        game.obstacles.add(new StationaryObstacle(60, game.currentTheme));
        frame(game);
        // ENTER with no name typed saves the entry as "PLAYER".
        frame(game, Keys.ENTER);
        assertEquals("PLAYER", HighScoreManager.getInstance().getScores().get(0).name());

        // Ten scores of 1000 and more fill the table, so the next short run cannot be a new high
        // score.
        for (int s = 1000; s < 1010; s++) HighScoreManager.getInstance().addScore("X", s);
        // ENTER after saving restarts the run.
        frame(game, Keys.ENTER);
        frames(game, 5);
        game.obstacles.add(new StationaryObstacle(60, game.currentTheme));
        frame(game);
        assertEquals(GameState.GAME_OVER, game.currentState);
        // With no name entry the A key is not stored, and ENTER restarts at once.
        frame(game, Keys.A, Keys.ENTER);
        assertEquals(GameState.PLAYING, game.currentState);
        assertEquals("", game.playerNameInput.toString());
    }
}
