/*
 * A JUnit suite, run in the order of its @Order values, drives one real window through its screens
 * and asserts on state, stored settings and captured pixels. open() builds the shared static game
 * and menu once, so each test starts from whatever the test before it left on the screen stack.
 * Helpers read the private stack and fields by reflection, and call bd.if__3 in a loop with short
 * sleeps between calls. The first test must dismiss the intro and the beta notice, and the last
 * ends the loop, so tests cannot run alone or be reordered safely.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.condition.EnabledIfSystemProperty;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.Display;

/**
 * The client's jobs in one window, as Dravitra joins the screens (needs a display and the x86
 * LWJGL 2 natives, so it runs on amd64 only).
 */
@EnabledIfSystemProperty(named = "os.arch", matches = "amd64|x86_64")
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class JobsWindowTest {
	static dm game;
	static gh menu;

	@BeforeAll
	static void open() throws Exception {
		cd.if__2 = System.currentTimeMillis();
		dd.do__2("l", 0); // windowed
		dd.do__2("k", 640);
		jd.for_();
		game = new dm();
		game.do__4(new fm());
		menu = new gh();
		game.do__20(new dj(menu, new fm()));
		bd.for_();
	}

	@SuppressWarnings("unchecked")
	static LinkedList<zf> stack() throws Exception {
		// The field is looked up by its name, so renaming menuStack in dm breaks every test that
		// uses stack() or top().
		Field f = dm.class.getDeclaredField("menuStack");
		f.setAccessible(true);
		return (LinkedList<zf>) f.get(game);
	}

	static Object field(Object o, String name) throws Exception {
		// getDeclaredField searches only the object's own class, so a field declared in a
		// superclass throws NoSuchFieldException here.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** The topmost screen that is not on its way out. */
	static zf top() throws Exception {
		LinkedList<zf> s = stack();
		// The scan runs from the end of the list, so the last qualifying screen wins; an empty
		// stack, or one where no screen has do__3 set, gives null.
		for (int i = s.size() - 1; i >= 0; i--) if (s.get(i).do__3) return s.get(i);
		return null;
	}

	/** Runs the game loop for a while. */
	static void run(double seconds) throws Exception {
		// The condition is never true, so until always runs for the full time and returns false.
		until(() -> false, seconds);
	}

	/** Runs the game loop until the condition holds, at most for the given time. */
	static boolean until(Callable<Boolean> done, double seconds) throws Exception {
		// The deadline is fixed once: 0.2 seconds gives 200 ms. The condition is checked only
		// after a bd.if__3 call, so it is never tested before one pass; an exception thrown by it
		// ends the test.
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (System.currentTimeMillis() < end) {
			bd.if__3();
			if (done.call()) return true;
			Thread.sleep(2);
		}
		return false;
	}

	/** Near-white pixels the screen shows in a part of the window (fractions of its size, from the lower left). */
	static int brightPixels(float x0, float y0, float x1, float y1) throws Exception {
		int w = Display.getWidth(), h = Display.getHeight();
		// The fractions count from the lower left, while screen capture counts from the top. The
		// top edge is therefore 1 - y1: on a 480-pixel-high window, y0 = 0.9 and y1 = 1 give a top
		// offset of 0 and a height of 48.
		BufferedImage shot = new Robot().createScreenCapture(new Rectangle(Display.getX() + (int) (x0 * w), Display.getY() + (int) ((1 - y1) * h), (int) ((x1 - x0) * w), (int) ((y1 - y0) * h)));
		int n = 0;
		for (int x = 0; x < shot.getWidth(); x++) {
			for (int y = 0; y < shot.getHeight(); y++) {
				Color c = new Color(shot.getRGB(x, y));
				// A pixel counts only when all three channels are above 200, so coloured text is
				// not counted.
				if (c.getRed() > 200 && c.getGreen() > 200 && c.getBlue() > 200) n++;
			}
		}
		return n;
	}

	static List<mk> buttons(yf panel) {
		List<mk> found = new ArrayList<mk>();
		for (xf c : panel.do__4) {
			if (c instanceof mk) found.add((mk) c);
			// The search goes depth-first, so buttons in nested panels are found too; a component
			// that is both mk and yf is added and also searched.
			if (c instanceof yf) found.addAll(buttons((yf) c));
		}
		return found;
	}

	@Test
	@Order(1)
	void introGivesWayToTheMainMenuWithTheBetaNotice() throws Exception {
		zf intro = top();
		assertTrue(intro instanceof dj);
		intro.do__18(null, Keyboard.KEY_SPACE);
		assertTrue(top() instanceof ag, "beta notice");
		assertTrue(stack().contains(menu));
		// This works only if the notice's focused component is an mk.
		mk ok = (mk) top().class_();
		ok.if__12(0, 0);
		assertTrue(until(() -> top() == menu, 5));
		// The count includes buttons at any depth, so adding one inside a nested panel changes it.
		assertEquals(4, buttons(menu).size()); // Play online, Training, Options, Quit
	}

	@Test
	@Order(2)
	void optionsBindKeysWithoutConflictsAndSaveOnBack() throws Exception {
		pi options = new pi();
		game.do__5(menu, options);
		run(0.2);
		int right = dd.if__3("d");
		Map<?, ?> keys = (Map<?, ?>) field(options, "keyOptions");
		mk left = (mk) field(keys.get("c"), "button");
		left.if__12(0, 0);
		ag dialog = (ag) top();
		// The key bound to "d" is pressed while "c" is being rebound, so the conflict path is what
		// gets tested.
		dialog.do__21(null, right, ' '); // press the key of "Move right"
		assertEquals(right, dd.if__3("c"));
		assertEquals(0, dd.if__3("d"), "the other binding of that key is cleared");
		assertNotEquals(dialog, top());
		options.do__21(null, Keyboard.KEY_ESCAPE, ' ');
		assertTrue(until(() -> top() instanceof gh, 5));
		// Reading the Java user preferences checks that the binding was written out, not just held
		// in memory.
		java.util.prefs.Preferences stored = java.util.prefs.Preferences.userRoot().node("/ch/dravitra");
		assertEquals(right, stored.getInt("c", -1));
		// The bindings are restored, because test 4 moves pieces with the key of "c".
		dd.do__2("d", right);
		dd.do__2("c", 203);
	}

	@Test
	@Order(3)
	void backStoresWindowedWhenTheStoredModeIsNotListed() throws Exception {
		// The stored width is saved here and put back after Escape, so later tests see the old
		// value.
		int width = dd.if__3("m");
		dd.do__2("l", 1);
		dd.do__2("m", 1); // no row of the mode table is selected
		pi options = new pi();
		game.do__5(top(), options);
		run(0.2);
		((MenuButton) field(options, "windowedBox")).select();
		options.do__21(null, Keyboard.KEY_ESCAPE, ' ');
		dd.do__2("m", width);
		assertEquals(0, dd.if__3("l"));
		assertTrue(until(() -> top() instanceof gh, 5));
	}

	@Test
	@Order(3)
	void advancedControlsChangePieceColourAndRotation() throws Exception {
		// Both tests have order 3, so JUnit's default ordering decides which of them runs first.
		// The colour cycles through 1 to 8 (8 becomes 1, 3 becomes 4); the turns wrap modulo 4 (3
		// becomes 0).
		int colour = dd.if__3("p1co"), turns = dd.if__3("p1so");
		ControlsScreen controls = new ControlsScreen();
		game.do__20(controls);
		List<mk> b = buttons(controls);
		b.get(0).if__12(0, 0);
		b.get(1).if__12(0, 0);
		assertEquals(colour % 8 + 1, dd.if__3("p1co"));
		assertEquals((turns + 1) % 4, dd.if__3("p1so"));
		controls.do__21(null, Keyboard.KEY_ESCAPE, ' ');
		assertFalse(stack().contains(controls));
	}

	@Test
	@Order(4)
	void trainingGamePlaysAgainstTheComputer() throws Exception {
		dd.do__2("u", 99); // fast computer players, so lines are sent soon
		mh training = new mh();
		game.do__5(top(), training);
		assertTrue(until(() -> top() == training, 5));
		mk start = null;
		// The last mk in the search that is not an fl is taken; if there is none, start stays null
		// and the next line throws.
		for (mk m : buttons(training)) if (!(m instanceof fl)) start = m;
		start.if__12(0, 0); // Start Game
		assertTrue(top() instanceof xg);
		xg screen = (xg) top();
		lp session = hj.do__29(hj.for__2());
		Map<cp, Integer> sentBy = new HashMap<cp, Integer>(), gotBy = new HashMap<cp, Integer>();
		// The proxy returns null for every call, which suits only methods returning void or an
		// object; a method with a primitive return type would throw.
		session.do__18((y) Proxy.newProxyInstance(y.class.getClassLoader(), new Class<?>[] { y.class }, (proxy, m, args) -> {
			if (m.getName().equals("do__5")) { // an attack: sender, receiver, lines
				// merge adds up lines per player over all attacks, so the totals can be compared
				// with each player's counters below.
				sentBy.merge((cp) args[0], (Integer) args[2], Integer::sum);
				gotBy.merge((cp) args[1], (Integer) args[2], Integer::sum);
			}
			return null;
		}));
		Callable<cp> keyboardPlayer = () -> {
			for (cp p : session.int_.values()) if (p.if__4() == ap.LOCAL_PLAYER && p.byte_.stream().anyMatch(i -> i instanceof co)) return p;
			return null;
		};
		assertTrue(until(() -> keyboardPlayer.call() != null && keyboardPlayer.call().else_ == pg.PlayerState.PLAYING, 15), "the countdown ends");
		cp me = keyboardPlayer.call();
		// The column is read before the move, so the next assertion expects it to be exactly one
		// less.
		int x = me.new_().byte_.for_;
		screen.for__5(null, dd.if__3("c")); // move left
		screen.if__10(null, dd.if__3("c"));
		assertEquals(x - 1, me.new_().byte_.for_);
		screen.for__5(null, dd.if__3("g")); // drop
		screen.if__10(null, dd.if__3("g"));
		int locked = 0;
		// Four nonzero cells mean the dropped piece was locked into the field.
		for (int[] col : me.new_().for_) for (int c : col) if (c != 0) locked++;
		assertEquals(4, locked);
		assertTrue(until(() -> {
			for (cp p : session.int_.values()) {
				if (p == me) continue;
				for (int[] col : p.new_().for_) for (int c : col) if (c != 0) return true;
			}
			return false;
		}, 15), "a computer player placed pieces");
		// The round's counts the results and awards show (lg)
		assertTrue(until(() -> session.int_.values().stream().anyMatch(p -> p.case_.null_() > 0), 30), "a computer player sent lines");
		for (cp p : session.int_.values()) {
			assertEquals(sentBy.getOrDefault(p, 0), p.case_.null_(), p.try_ + " sent the lines of its attacks");
			assertEquals(gotBy.getOrDefault(p, 0), p.case_.enum_(), p.try_ + " got the lines of the attacks on it");
			assertTrue(p.case_.char_() > 0, p.try_ + " has a top rate for the speed award");
		}
		@SuppressWarnings("unchecked")
		List<mg> views = (List<mg>) field(screen.do__4.stream().filter(c -> c instanceof pg).findFirst().get(), "players");
		lp computers = (lp) field(field(screen, "host"), "manager");
		// An array is used so the lambda can write to the flag.
		boolean[] waited = { false };
		// A mismatch returns true and fails assertFalse, so the full 10 seconds must pass with
		// every shown value matching.
		assertFalse(until(() -> {
			for (mg v : views) {
				cp p = (cp) field(v, "game");
				if (p.if__4() == ap.LOCAL_PLAYER) continue;
				int shown = Integer.parseInt(((hl) field(v, "speedValue")).do__4());
				waited[0] |= shown > 0;
				if (shown < 0 || shown != computers.int_.get(p.do__2).for__2().try_) return true;
			}
			return false;
		}, 10), "a computer player's Pending shows the lines waiting for it");
		assertTrue(waited[0], "lines waited for a computer player");
		assertTrue(until(() -> views.stream().anyMatch(v -> !v.comboValue.do__4().equals("0")), 60), "a player's Combo number shows its combo");
		assertTrue(session.int_.values().stream().anyMatch(p -> p.case_.this_() > 0), "the highest combo award has a combo");
		for (cp p : session.int_.values())
			assertTrue(p.case_.this_() == 0 || p.case_.this_() < p.case_.getLines(), p.try_ + " has a combo only of its own clears");
		int speed = dd.if__3("u");
		// There are at most 60 drops, 50 ms apart; the loop stops as soon as the player is no
		// longer PLAYING.
		for (int i = 0; i < 60 && me.else_ == pg.PlayerState.PLAYING; i++) {
			screen.for__5(null, dd.if__3("g"));
			screen.if__10(null, dd.if__3("g"));
			run(0.05);
		}
		assertEquals(pg.PlayerState.GAME_OVER, me.else_, "a full field ends the round for the player");
		assertTrue(until(() -> dd.if__3("u") < speed, 5), "the computer players slow down after the player lost");
		screen.do__21(null, Keyboard.KEY_ESCAPE, ' ');
		assertTrue(until(() -> top() instanceof mh, 5));
	}

	@Test
	@Order(5)
	void overlayTogglesTheFrameCounterAndOpensTheChat() throws Exception {
		fj overlay = fj.do__3();
		if (!stack().contains(overlay)) game.do__20(overlay);
		boolean shown = (Boolean) field(overlay, "debugVisible");
		overlay.do__18(null, Keyboard.KEY_F8);
		assertEquals(!shown, field(overlay, "debugVisible"));
		run(0.5);
		// The region is the right 15% of the width and the top 10% of the height.
		int toggled = brightPixels(0.85f, 0.9f, 1, 1);
		overlay.do__18(null, Keyboard.KEY_F8);
		run(0.5);
		int again = brightPixels(0.85f, 0.9f, 1, 1);
		// The expected direction depends on whether the counter was showing before the first F8.
		assertTrue(shown ? again > toggled : toggled > again, "F8 shows the frame counter in the upper right corner");
		int plain = brightPixels(0.75f, 0, 1, 0.25f);
		overlay.do__2("Notice", "a popup");
		run(0.5);
		assertTrue(brightPixels(0.75f, 0, 1, 0.25f) > plain, "a notice pops up in the lower right corner");
		overlay.do__18(null, Keyboard.KEY_F7); // next music track
		hj chat = hj.for__2();
		chat.do__28(null);
		overlay.do__18(null, dd.if__3("j"));
		assertTrue(stack().contains(chat));
		assertTrue(until(() -> of.try_().byte_().try_(), 15), "the LAN game list starts up");
		jk input = hj.if__13(chat);
		input.for__2("hello there");
		input.do__18(null, Keyboard.KEY_RETURN);
		assertTrue(until(() -> ((String) field(chat, "log")).contains("hello there"), 5));
	}

	@Test
	@Order(6)
	void escapeFocusesQuitThenQuits() throws Exception {
		// The first Escape only moves focus to the quit button; the second, with that focus, makes
		// game.do__15(0) report that the loop ends.
		menu.do__18(null, Keyboard.KEY_ESCAPE);
		assertEquals(field(menu, "quitButton"), menu.class_());
		menu.do__18(null, Keyboard.KEY_ESCAPE);
		assertTrue(game.do__15(0), "the loop ends");
	}
}
