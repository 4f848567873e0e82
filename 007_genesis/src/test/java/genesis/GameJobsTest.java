/*
 * Drives the whole game through ordered tests that share one window, one game state and one set of
 * stub servers. boot finds a free loopback port, points the registration, game-info and hiscore
 * URLs at the stubs on it, deletes saved files and preferences, then calls Game.init and looks up
 * tick and render by reflection. Each test advances the game with frames and real input from
 * xdotool, then reads private fields by reflection to check the result. Later tests start where
 * earlier ones left off: escapeEndsTheGame, for example, needs room (1,0), which
 * aRoomPlaysAndEightCollectedCompleteIt unlocks, so the order cannot change.
 */
package genesis;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.prefs.Preferences;

import net.puppygames.gamecommerce.shared.RegistrationDetails;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.condition.EnabledIfSystemProperty;
import org.lwjgl.BufferUtils;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;

import stubs.genesis.Servers;

/**
 * The game's jobs, one after another in one window as Game runs them: Game.init, then Game's own
 * tick and render. Input comes from xdotool. Runs on amd64 only: LWJGL 2.9.3 has x86 natives only.
 */
@EnabledIfSystemProperty(named = "os.arch", matches = "amd64|x86_64")
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class GameJobsTest {

	/**
	 * Stopped in stop; it stays null when an assumption in boot skips the class before the stubs
	 * start.
	 */
	private static Servers servers;
	/**
	 * Private static methods of Game, looked up once in boot and invoked with a null receiver on
	 * every frame.
	 */
	private static Method tick, render;
	/**
	 * The game's preference node: boot clears it, and the tests read and write the play counter
	 * and "tix" in it.
	 */
	private static final Preferences PREFS = Preferences.userRoot().node("genesis");

	@BeforeAll
	static void boot() throws Exception {
		// A failed assumption skips the whole class rather than failing it, so machines without a
		// display or xdotool report skipped tests.
		assumeTrue(System.getenv("DISPLAY") != null, "needs a display");
		assumeTrue(new ProcessBuilder("xdotool", "version").start().waitFor() == 0, "needs xdotool");
		int port;
		// Port 0 lets the system pick a free port; the socket is closed at once so Servers can
		// take that same port.
		try (ServerSocket s = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
			port = s.getLocalPort();
		}
		servers = new Servers(port);
		// Set before Game.init is invoked below.
		System.setProperty("genesis.registration.url", "//127.0.0.1:" + port + "/registration");
		System.setProperty("genesis.gameinfo.url", "//127.0.0.1:" + port + "/maker_gameinfo_server");
		System.setProperty("genesis.hiscores.url", "//127.0.0.1:" + port + "/super_elvis_hiscore_server");
		// workdir must be set by the build: new File(null) throws NullPointerException.
		File work = new File(System.getProperty("workdir"));
		work.mkdirs();
		// Both files are removed so the hiscore test and the log test start with no file left from
		// an earlier run.
		new File(work, "hiscores.dat").delete();
		new File(work, "log.dat").delete();
		PREFS.clear();
		// No old-version alert: it is a modal dialog
		PREFS.putInt("lastdatecheck", 10);
		// With no stored registration the game boots unregistered, which the first test checks.
		Preferences.userRoot().node("/net/puppygames/gamecommerce/registration").removeNode();

		// init is private and static, so it needs setAccessible and a null receiver.
		Method init = Game.class.getDeclaredMethod("init");
		init.setAccessible(true);
		init.invoke(null);
		tick = Game.class.getDeclaredMethod("tick");
		tick.setAccessible(true);
		render = Game.class.getDeclaredMethod("render");
		render.setAccessible(true);
	}

	@AfterAll
	static void stop() throws Exception {
		if (servers != null) {
			servers.stop();
		}
	}

	/** Run the game's loop for some frames */
	private static void frames(int n) throws Exception {
		for (int i = 0; i < n; i ++) {
			// Each frame pumps the window and swaps buffers, then runs one tick and one render, in
			// the same order every time.
			Display.update();
			tick.invoke(null);
			render.invoke(null);
		}
	}

	private static void xdotool(String... args) throws Exception {
		// Puts "xdotool" in front of the arguments and fails the test, naming the whole command,
		// on a non-zero exit code.
		String[] cmd = new String[args.length + 1];
		cmd[0] = "xdotool";
		System.arraycopy(args, 0, cmd, 1, args.length);
		assertEquals(0, new ProcessBuilder(cmd).start().waitFor(), String.join(" ", cmd));
		// A short pause lets the X server deliver the event before the next frame reads input.
		Thread.sleep(50);
	}

	/** Press and release the left button, with frames between */
	private static void click() throws Exception {
		// Frames run between press and release so the game's tick sees them in different frames.
		xdotool("mousedown", "1");
		frames(4);
		xdotool("mouseup", "1");
		frames(4);
	}

	/** The red, green and blue the last frame drew near the window's lower left corner */
	private static int[] corner() {
		ByteBuffer rgb = BufferUtils.createByteBuffer(3);
		// GL's origin is the lower left, so (4, 4) sits near that corner; the mask turns each
		// signed byte into 0 to 255.
		GL11.glReadPixels(4, 4, 1, 1, GL11.GL_RGB, GL11.GL_UNSIGNED_BYTE, rgb);
		return new int[] {rgb.get(0) & 255, rgb.get(1) & 255, rgb.get(2) & 255};
	}

	private static Object get(Object o, Class c, String field) throws Exception {
		// getDeclaredField finds only fields declared on c itself, so c must be the declaring
		// class; pass null as o for static fields.
		Field f = c.getDeclaredField(field);
		f.setAccessible(true);
		return f.get(o);
	}

	private static Screen current() throws Exception {
		return (Screen) get(null, Screen.class, "current");
	}

	private static Screen title() throws Exception {
		return (Screen) get(null, TitleScreen.class, "instance");
	}

	@Test
	@Order(1)
	void bootsToTheRegisterScreen() throws Exception {
		// Five frames give init's first screen time to open.
		frames(5);
		assertTrue(current() instanceof RegisterScreen);
		assertFalse(Game.isRegistered());
	}

	@Test
	@Order(2)
	void registrationIsRefusedAndCancelLeadsToTheTitle() throws Exception {
		// Kept so the fields of this register screen can still be read after the current screen
		// changes.
		Screen register = current();
		// The pointer must be over the window for its keyboard focus
		xdotool("mousemove", String.valueOf(Display.getX() + 400), String.valueOf(Display.getY() + 300));
		frames(5);
		// The e-mail goes in the first field, Tab moves to the code field, then a 14-character
		// code follows.
		xdotool("type", "--delay", "20", "me@example.com");
		frames(10);
		xdotool("key", "Tab");
		frames(5);
		xdotool("type", "--delay", "20", "0123456789abcd");
		frames(10);
		assertEquals(Boolean.TRUE, get(register, RegisterScreen.class, "valid"), "valid e-mail and 14-character code");
		xdotool("key", "Return");
		// Polls for up to 300 frames, with a 10 ms sleep each, until the screen reaches phase 5;
		// equals compares against the boxed Integer 5.
		for (int i = 0; i < 300 && !get(register, RegisterScreen.class, "phase").equals(5); i ++) {
			frames(1);
			Thread.sleep(10);
		}
		assertEquals(5, get(register, RegisterScreen.class, "phase"), "fatal error phase");
		// Exactly one attempt reached the stub registration server.
		assertEquals(1, servers.registration.attempts.size());
		assertFalse(Game.isRegistered());
		assertNull(RegistrationDetails.checkRegistration(Game.GAME_TITLE));
		// Clicking anywhere dismisses the error and brings back the title screen.
		click();
		assertTrue(current() instanceof TitleScreen);

		// Register again from the title: cancel works although the failed attempt disabled input
		title().onClicked("register");
		frames(2);
		// assertSame on the class, not instanceof, demands exactly RegisterScreen.
		assertSame(RegisterScreen.class, current().getClass());
		current().onClicked("cancel");
		frames(2);
		assertTrue(current() instanceof TitleScreen);
	}

	@Test
	@Order(3)
	void titleReachesEveryScreenAndOptionsToggle() throws Exception {
		// screens and ids run in parallel; index 4, the register screen, closes with "cancel" and
		// the others with "close".
		Class[] screens = {OptionsScreen.class, HiscoresScreen.class, InstructionsScreen.class, CreditsScreen.class, RegisterScreen.class};
		String[] ids = {"options", "hiscores", "instructions", "credits", "register"};
		for (int i = 0; i < ids.length; i ++) {
			title().onClicked(ids[i]);
			frames(2);
			assertSame(screens[i], current().getClass(), ids[i]);
			// On the options screen music is toggled with whichever button matches its current
			// state, the opposite button must become visible, then it is toggled back so the
			// stored option ends as it began.
			if (i == 0) {
				boolean music = Options.isMusicEnabled();
				current().onClicked(music ? "music_on" : "music_off");
				assertEquals(!music, Options.isMusicEnabled());
				assertTrue((Boolean) get(current().getArea(music ? "music_off" : "music_on"), Area.class, "visible"));
				current().onClicked(music ? "music_off" : "music_on");
				assertEquals(music, Options.isMusicEnabled());
			}
			current().onClicked(i == 4 ? "cancel" : "close");
			frames(2);
			assertTrue(current() instanceof TitleScreen);
		}
		assertTrue((Boolean) get(title().getArea("buy"), Area.class, "visible"), "buy shows while unregistered");
	}

	/**
	 * Decodes the stored play counter: XOR with one constant, swap the two 16-bit halves, XOR with
	 * another. An absent key gives 0, which these steps turn into 0x1b9965d4, so that result reads
	 * as zero games.
	 */
	private static int played() {
		int played = PREFS.getInt("played" + Game.GAME_VERSION, 0);
		played ^= 0xaf6ad755;
		played = ((played >> 16) & 0xffff) | (played << 16);
		played ^= 0xcccccabe;
		return played == 0x1b9965d4 ? 0 : played;
	}

	@Test
	@Order(4)
	void playStartsAGameOnTheDemoMapAndAnExpiredDemoNags() throws Exception {
		int before = played();
		title().onClicked("play");
		frames(2);
		assertTrue(current() instanceof MapScreen);
		// Starting a game counts exactly one play.
		assertEquals(before + 1, played());
		// Red above 100 and blue above 150 at the corner pixel.
		assertTrue(corner()[0] > 100 && corner()[2] > 150, "the map draws on purple");

		for (int d = 0; d < 9; d ++) {
			// Ring d holds 2d + 1 rooms: 1, 3, 5 and so on up to 17 for ring 8.
			assertEquals(2 * d + 1, Room.getRooms(d).length, "ring " + d);
		}
		// Unregistered: only the staircase along the diagonal may be entered
		GameState game = Game.getGameState();
		for (int y = 0; y < 9; y ++) {
			for (int x = 0; x < 9; x ++) {
				// True on the diagonal and beside it: (1,1), (1,0) and (0,1) count, (2,0) does
				// not. Room (0,0) is the one stair room that starts available rather than
				// incomplete.
				boolean stair = x == y || x == y + 1 || y == x + 1;
				int status = game.getRoomStatus(x, y);
				if (x == 0 && y == 0) {
					assertEquals(GameState.ROOM_AVAILABLE, status);
				} else {
					assertEquals(stair ? GameState.ROOM_INCOMPLETE : GameState.ROOM_UNAVAILABLE, status, x + "," + y);
				}
				assertNotNull(game.getRoom(x, y));
			}
		}

		// Over both limits: the demo has expired
		int played = PREFS.getInt("played" + Game.GAME_VERSION, 0);
		// Runs played()'s steps backwards to encode 11: XOR with its last constant, swap the
		// halves, XOR with its first; the next assertion checks the round trip.
		int eleven = 11 ^ 0xcccccabe;
		eleven = ((eleven >> 16) & 0xffff) | (eleven << 16);
		PREFS.putInt("played" + Game.GAME_VERSION, eleven ^ 0xaf6ad755);
		assertEquals(11, played());
		// 11 plays and 3601 exceed the 10 games and 3600 that demoConfigurationKeepsItsLimits
		// expects of the demo.
		PREFS.putInt("tix", 3601);
		title().onClicked("play");
		frames(1);
		try {
			assertTrue(current() instanceof NagScreen);
			assertEquals("Your demo has expired!", get(null, NagScreen.class, "reason"));
			frames(2);
			assertArrayEquals(new int[] {0, 0, 0}, corner(), "a screen after the map draws on black again");
			assertSame(game, Game.getGameState(), "no new game");
		} finally {
			// Both values go back so the later tests can still start rooms.
			PREFS.putInt("tix", 0);
			PREFS.putInt("played" + Game.GAME_VERSION, played);
		}
		// Returns to the map so the next test starts from it.
		MapScreen.show();
		frames(2);
	}

	private static Alien firstAlien(Room room, String id) throws Exception {
		List entities = (List) get(room, Room.class, "entities");
		// Starts at index 1, skipping the first entity; every other entry is cast to Alien.
		// Returns the first alive, uncollected, collidable alien whose behaviour has the given ID,
		// or null if there is none.
		for (int i = 1; i < entities.size(); i ++) {
			Alien a = (Alien) entities.get(i);
			if (a.isAlive() && !a.isCollected() && a.canCollide() && a.getBehaviour() != null && id.equals(a.getBehaviour().getID())) {
				return a;
			}
		}
		return null;
	}

	@Test
	@Order(5)
	void aRoomPlaysAndEightCollectedCompleteIt() throws Exception {
		GameState game = Game.getGameState();
		// 150 frames let the room open and its aliens spawn.
		game.setCurrentRoom(0, 0);
		frames(150);
		assertTrue(current() instanceof GameScreen);
		Room room = game.getCurrentRoom();
		Player player = room.getPlayer();
		assertTrue(room.getNumEntities() > 1, "aliens spawned");

		int x = player.getPosition().getX();
		// Moves the pointer 150 pixels to the right of where it is.
		xdotool("mousemove_relative", "--", "150", "0");
		frames(30);
		assertTrue(player.getPosition().getX() > x, "the player follows the mouse");

		xdotool("keydown", "Control_L");
		frames(8);
		// The second check scans every entity, including index 0 and ones firstAlien's filters
		// reject, so any bullet counts.
		boolean fired = firstAlien(room, "bullet") != null || ((List) get(room, Room.class, "entities")).stream().anyMatch(e -> e instanceof Alien && ((Alien) e).getBehaviour() != null && "bullet".equals(((Alien) e).getBehaviour().getID()));
		xdotool("keyup", "Control_L");
		assertTrue(fired, "left Ctrl fires");

		// Bring dudes to the player: touching one collects it
		for (int i = 0; i < 3000 && player.getNumCollected() < 8; i ++) {
			// Each frame moves the first collectable dude onto the player, for up to 3000 frames,
			// until eight are collected.
			Alien dude = firstAlien(room, "dudes");
			if (dude != null) {
				dude.getPosition().set(player.getPosition());
			}
			frames(1);
		}
		assertEquals(8, player.getNumCollected());
		// COMPLETE_TIME frames, plus a margin of five, for the completion to play out and the map
		// to reopen.
		frames(Player.COMPLETE_TIME + 5);
		assertTrue(current() instanceof MapScreen);
		// Completing (0,0) makes its neighbours (1,0) and (0,1) available.
		assertEquals(GameState.ROOM_COMPLETE, game.getRoomStatus(0, 0));
		assertEquals(GameState.ROOM_AVAILABLE, game.getRoomStatus(1, 0));
		assertEquals(GameState.ROOM_AVAILABLE, game.getRoomStatus(0, 1));
	}

	@Test
	@Order(6)
	void escapeEndsTheGame() throws Exception {
		Game.getGameState().setCurrentRoom(1, 0);
		frames(5);
		assertTrue(current() instanceof GameScreen);
		// Escape is held for three frames, then 40 frames pass so the game-over state can set in.
		xdotool("keydown", "Escape");
		frames(3);
		xdotool("keyup", "Escape");
		frames(40);
		assertEquals(Boolean.TRUE, get(current(), GameScreen.class, "gameOver"));
		click();
		assertTrue(current() instanceof TitleScreen);
	}

	@Test
	@Order(7)
	void aBestTimeEntersTheTableWithATypedName() throws Exception {
		// A 10-second time ranks first in the table, at index 0; its name stays null until one is
		// typed.
		int index = Game.getHiscores().checkHiscore(new Score(null, Game.getInstallation(), 10f));
		assertEquals(0, index);
		HiscoresScreen.enterHiscore(index);
		frames(2);
		xdotool("type", "--delay", "20", "Tester");
		frames(10);
		xdotool("key", "Return");
		frames(5);
		// Reads back the file the game saved after Return; the iterator's first score is the best
		// one.
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(System.getProperty("workdir"), "hiscores.dat")))) {
			Hiscores saved = (Hiscores) in.readObject();
			Score best = (Score) saved.getScores().next();
			assertEquals("Tester", best.getName());
			assertEquals(10f, best.getTime());
		}
	}

	@Test
	@Order(8)
	void exitFromTheTitleNagsWhenUnregistered() throws Exception {
		TitleScreen.show();
		frames(2);
		title().onClicked("exit");
		frames(2);
		assertTrue(current() instanceof NagScreen);
		assertEquals("Nag! Nag! Nag! Buy! Buy! Buy!", get(null, NagScreen.class, "reason"));
		// The nag screen's "later" button starts hidden.
		assertFalse((Boolean) get(current().getArea("later"), Area.class, "visible"), "later waits");
	}

	@Test
	@Order(9)
	void theExitLogIsSubmittedOrKept() throws Exception {
		Method writeLog = Game.class.getDeclaredMethod("writeLog");
		writeLog.setAccessible(true);
		File log = new File(System.getProperty("workdir"), "log.dat");
		writeLog.invoke(null);
		// The first call reaches the stub, which now holds one log, and nothing is written to
		// disk.
		assertEquals(1, servers.gameInfo.received.size());
		assertFalse(log.exists(), "submitted, so not kept");

		String url = System.getProperty("genesis.gameinfo.url");
		// Renames the service in the URL so the submission fails; the URL is restored in finally
		// for any later use.
		System.setProperty("genesis.gameinfo.url", url.replace("maker_gameinfo_server", "nobody"));
		try {
			writeLog.invoke(null);
		} finally {
			System.setProperty("genesis.gameinfo.url", url);
		}
		assertTrue(log.exists(), "kept for the next run");
		// The failed attempt adds nothing to the stub's count.
		assertEquals(1, servers.gameInfo.received.size());
	}

	@Test
	@Order(10)
	void roomsOfOneRingDiffer() {
		Room[] ring = Room.getRooms(8);
		boolean differ = false;
		for (int i = 1; i < ring.length; i ++) {
			// Reads parameter PLAYER_MAGIC + 4 in the range 0 to 8 for each of ring 8's rooms and
			// compares it with room 0's; one difference is enough to pass.
			differ |= ring[i].getParameter(Room.PLAYER_MAGIC + 4, 0.0f, 8.0f) != ring[0].getParameter(Room.PLAYER_MAGIC + 4, 0.0f, 8.0f);
		}
		assertTrue(differ, "the rooms of a ring get their own background tile");
	}
}
