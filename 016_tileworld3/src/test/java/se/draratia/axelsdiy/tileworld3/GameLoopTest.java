/*
 * Runs the whole program through Start.main and steers it with xdotool key presses sent to its
 * window. It checks the results in three ways: static Settings flags, screen pixels read by Robot,
 * and the strings passed to a wrapped GameLoop.smallFont. waitFor polls each check while the game
 * thread reacts, so no step depends on fixed timing.
 */
package se.draratia.axelsdiy.tileworld3;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Robot;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;

import se.draratia.axelsdiy.tileworld3.settings.Settings;
import se.draratia.axelsdiy.tileworld3.util.MyOpenGLfont;

/**
 * Starts the program as its users do (Start.main) and drives it with real X key events from
 * xdotool. Needs a display (CI runs under Xvfb) and xdotool.
 */
class GameLoopTest {

	static void waitFor(BooleanSupplier condition, String what) throws InterruptedException {
		// Polls every 50 ms for at most 200 tries, about 10 s, then checks once more so the
		// assertion reports the final state.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) Thread.sleep(50);
		assertTrue(condition.getAsBoolean(), what);
	}

	static void xdotoolKey(String key) throws Exception {
		// The anchored regex matches only that exact title, so the key goes to the game window and
		// not to the console frame; windowfocus --sync waits until the window really has focus
		// before the key is sent.
		Process p = new ProcessBuilder("xdotool", "search", "--name", "^TIleWorld3$", "windowfocus", "--sync", "key", key)
				.inheritIO().start();
		// A nonzero exit status from xdotool (for example, no window matched) fails the test here.
		assertEquals(0, p.waitFor());
	}

	static Thread gameThread() {
		// Looks the thread up by name among all live threads; gives null when none is running,
		// which the caller asserts against.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("MainGameThread")).findFirst().orElse(null);
	}

	@Test
	void startOpensConsoleAndWorld_optionKeys_escapeQuits() throws Exception {
		PrintStream out = System.out;
		Start.main(new String[0]);
		// Start.main swaps System.out for the console window's stream; the original is kept so it
		// can be put back at the end.
		assertNotSame(out, System.out, "System.out goes to the console window");
		assertTrue(Arrays.stream(Frame.getFrames()).anyMatch(f -> f.getTitle().endsWith("console") && f.isVisible()));
		Thread game = gameThread();
		assertNotNull(game);

		// The full-screen world: sky colour high up, lit green ground low down
		Robot robot = new Robot();
		int w = java.awt.Toolkit.getDefaultToolkit().getScreenSize().width, h = java.awt.Toolkit.getDefaultToolkit().getScreenSize().height;
		waitFor(() -> {
			// Samples a quarter of the way across at one eighth and seven eighths of the height,
			// e.g. (480, 135) and (480, 945) on a 1920x1080 screen.
			Color sky = robot.getPixelColor(w / 4, h / 8), ground = robot.getPixelColor(w / 4, h * 7 / 8);
			return sky.getBlue() > 150 && sky.getBlue() > sky.getRed() && ground.getGreen() > ground.getRed() + 20 && ground.getGreen() > ground.getBlue() + 20;
		}, "sky and terrain drawn");

		boolean debug = Settings.debugMode, fps = Settings.limitFPS;
		List<String> drawn = new CopyOnWriteArrayList<>();
		MyOpenGLfont font = GameLoop.smallFont;
		// Every string is recorded and then drawn by the original font; a CopyOnWriteArrayList is
		// used because render runs on the game thread while waitFor reads the list from the test
		// thread.
		GameLoop.smallFont = new MyOpenGLfont(null, 0.4f) {
			@Override
			public void render(String text, float x, float y) {
				drawn.add(text);
				font.render(text, x, y);
			}
		};
		xdotoolKey("F3");
		// Compares with the value saved before the key, so the check holds whatever the flag
		// started as.
		waitFor(() -> Settings.debugMode != debug, "F3 toggles the debug panel");
		// The help follows UpdateLoop: of each pair the first key lowers, the second raises.
		waitFor(() -> drawn.contains("F9 and L-SHIFT: decrease fog dencity"), "F9 help: less fog");
		waitFor(() -> drawn.contains("F10 and L-SHIFT: increase fog dencity"), "F10 help: more fog");
		xdotoolKey("F2");
		waitFor(() -> Settings.limitFPS != fps, "F2 toggles the FPS limit");
		xdotoolKey("F1");
		waitFor(() -> Settings.screenshotMode, "F1 hides the GUI");
		xdotoolKey("F1");
		waitFor(() -> !Settings.screenshotMode, "F1 shows the GUI again");

		xdotoolKey("Escape");
		// Waits at most 10 s for the game thread to finish after Escape.
		game.join(10000);
		assertFalse(game.isAlive(), "ESC ends the game thread");
		System.setOut(out);
	}
}
