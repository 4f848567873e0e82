package se.draratia.axelsdiy.tileworld3;

import static org.junit.jupiter.api.Assertions.*;

import java.io.PrintStream;
import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

import se.draratia.axelsdiy.tileworld3.entities.Player;

/**
 * The game as Start runs it, with its player moved past the map edge: it falls, and below -200
 * the game closes its window and ends. Needs a display (CI runs under Xvfb).
 */
class FallOutOfWorldTest {

	@Test
	void fallingBelowTheWorldQuits() throws Exception {
		PrintStream out = System.out;
		GameLoop gameLoop = new GameLoop();
		Thread game = Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("MainGameThread")).findFirst().get();
		Field updateLoop = GameLoop.class.getDeclaredField("updateLoop");
		Field playerField = GameLoop.class.getDeclaredField("player");
		updateLoop.setAccessible(true);
		playerField.setAccessible(true);
		for (int i = 0; i < 200 && updateLoop.get(gameLoop) == null; i++) Thread.sleep(50);
		Player player = (Player) playerField.get(gameLoop);
		player.setxPos(-10);
		game.join(20000);
		assertFalse(game.isAlive(), "the game ended after the fall");
		assertTrue(player.getyPos() < -200f);
		System.setOut(out);
	}
}
