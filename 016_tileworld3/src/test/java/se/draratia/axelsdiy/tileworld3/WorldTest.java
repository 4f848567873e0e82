/*
 * Tests the world model without the game thread: openWorld opens the window and builds a single
 * TileMap, which also fills the static entities list from the map. Players are made and ticked
 * directly, and input reaches them only by invoking the program's MyKeyCallback and
 * MyMouseButtonCallback as GLFW would. The map, the entities list and Settings are shared by every
 * test. For that reason, tests remove what they add or use their own list, and they restore the
 * Settings they change. releaseInput releases every key and the mouse button after each test, so a
 * held key never leaks into the next one.
 */
package se.draratia.axelsdiy.tileworld3;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import se.draratia.axelsdiy.tileworld3.entities.Bird;
import se.draratia.axelsdiy.tileworld3.entities.Button;
import se.draratia.axelsdiy.tileworld3.entities.Collectable;
import se.draratia.axelsdiy.tileworld3.entities.Entity;
import se.draratia.axelsdiy.tileworld3.entities.Player;
import se.draratia.axelsdiy.tileworld3.input.MyKeyCallback;
import se.draratia.axelsdiy.tileworld3.input.MyMouseButtonCallback;
import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.settings.Settings;
import se.draratia.axelsdiy.tileworld3.staticTerrainEntities.LargeStone;
import se.draratia.axelsdiy.tileworld3.staticTerrainEntities.Oak;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;

/**
 * The world as GameLoop builds it (window, shaders, TileMap from worlds/world5.png) with the
 * player ticked as UpdateLoop ticks it; input goes through the program's own callbacks. Needs a
 * display (CI runs under Xvfb).
 */
class WorldTest {

	static long window;
	/**
	 * Filled by the TileMap constructor with the map's objects; collectableAt and the bird test
	 * add to it, and the count assertions read it.
	 */
	static ArrayList<Entity> entities = new ArrayList<Entity>();
	static TileMap map;
	static final MyKeyCallback keys = new MyKeyCallback();
	static final MyMouseButtonCallback mouse = new MyMouseButtonCallback();
	/**
	 * Every key any test presses; releaseInput can only release keys listed here.
	 */
	static final int[] USED_KEYS = {'W', 'A', 'S', 'D', ' ', GLFW.GLFW_KEY_LEFT_CONTROL, GLFW.GLFW_KEY_LEFT_SHIFT,
			GLFW.GLFW_KEY_F6, GLFW.GLFW_KEY_F8, GLFW.GLFW_KEY_F10, GLFW.GLFW_KEY_F12};

	@BeforeAll
	static void openWorld() {
		window = LWJGLutil.initLWJGL();
		map = new TileMap(entities);
	}

	@AfterEach
	void releaseInput() {
		for (int k : USED_KEYS) key(k, false);
		mouse.invoke(window, GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_RELEASE, 0);
	}

	static void key(int k, boolean down) {
		// Sends scancode and modifiers as 0, so only the key code and the press/release action are
		// passed.
		keys.invoke(window, k, 0, down ? GLFW.GLFW_PRESS : GLFW.GLFW_RELEASE, 0);
	}

	static Player playerAt(float x, float z) {
		Player p = new Player(x, z, entities, map);
		p.setxPos(x);
		p.setzPos(z);
		p.setyPos(0.5f);
		// Starting at y 0.5 and ticking 100 times lets the player fall onto the tile below, so
		// callers begin with isInAir false.
		tick(p, 100); // lands on the ground
		return p;
	}

	static void tick(Player p, int n) {
		// Each tick passes the player's own camera.
		for (int i = 0; i < n; i++) p.tick(p.getCamera());
	}

	static <T> List<T> all(Class<T> type) {
		return entities.stream().filter(type::isInstance).map(type::cast).collect(Collectors.toList());
	}

	@Test
	void mapImageGivesTileKindsAndEntities() {
		// Tile heights: liquid lies at -0.25 below ground level 0, the step at 0.2 and the wall at
		// 2.
		assertTrue(map.getTile(136, 120).isLiquid());
		assertEquals(-0.25f, map.getTile(136, 120).getHeight());
		assertEquals(2f, map.getTile(118, 134).getHeight(), "wall");
		assertEquals(0.2f, map.getTile(128, 122).getHeight(), "step");
		assertFalse(map.getTile(128, 128).isLiquid());
		assertEquals(0f, map.getTile(128, 128).getHeight());
		// getTile(float, float) rounds to the nearest tile centre
		assertSame(map.getTile(136, 120), map.getTile(135.6f, 120.4f));
		assertEquals(5, all(Collectable.class).size());
		assertEquals(2, all(Button.class).size());
		assertEquals(3, all(Oak.class).size());
		assertEquals(2, all(LargeStone.class).size());
	}

	@Test
	void walkStepsUpOntoLowTilesAndJumps() {
		Player p = playerAt(128, 125);
		assertFalse(p.isInAir());
		assertEquals(0f, p.getyPos(), 0.01f);
		key('W', true);
		float highest = 0;
		// Walks until z reaches 120 or 400 ticks pass, recording the highest y on the way over the
		// 0.2 step at z 122.
		for (int i = 0; i < 400 && p.getzPos() > 120; i++) {
			tick(p, 1);
			highest = Math.max(highest, p.getyPos());
		}
		assertTrue(p.getzPos() <= 120, "walked forward (-z) over the step, z = " + p.getzPos());
		assertTrue(highest >= 0.2f, "stepped up onto the 0.2 step");
		assertTrue(p.isMoving());
		key('W', false);

		tick(p, 200);
		key(' ', true);
		tick(p, 20);
		key(' ', false);
		// After 20 ticks of holding space, the player must be airborne above 0.3; the 300 ticks
		// that follow bring the player back to ground height 0.
		assertTrue(p.isInAir());
		assertTrue(p.getyPos() > 0.3f);
		tick(p, 300);
		assertFalse(p.isInAir());
		assertEquals(0f, p.getyPos(), 0.01f);
	}

	@Test
	void wallsAndStaticObjectsBlockWalking() {
		Player p = playerAt(119, 137);
		key('W', true);
		tick(p, 400);
		// The wall row is at z 134, so its near edge is at 134.5; the player must stop at least
		// 0.39 beyond that edge.
		assertTrue(p.getzPos() > 134.5f + 0.39f, "stopped by the wall, z = " + p.getzPos());
		assertEquals(0f, p.getyPos(), 0.01f);
		key('W', false);

		LargeStone stone = all(LargeStone.class).get(0);
		// Starts 3 units on the +z side of the stone and walks -z into it.
		Player q = playerAt(stone.getxPos(), stone.getzPos() + 3);
		key('W', true);
		tick(q, 400);
		assertTrue(q.getzPos() > stone.getzPos() + 0.9f + 0.39f, "stopped by the stone");
	}

	@Test
	void sprintSneakAndSwim() {
		Player p = playerAt(128, 140);
		key('W', true);
		key(GLFW.GLFW_KEY_LEFT_CONTROL, true);
		tick(p, 5);
		assertTrue(p.isSprinting());
		key(GLFW.GLFW_KEY_LEFT_CONTROL, false);
		key('W', false);
		key(GLFW.GLFW_KEY_LEFT_SHIFT, true);
		tick(p, 2);
		// Shift alone makes the player sneak and also ends the sprint that Ctrl started.
		assertTrue(p.isSneaking());
		assertFalse(p.isSprinting());
		key(GLFW.GLFW_KEY_LEFT_SHIFT, false);

		Player s = playerAt(137, 121);
		assertTrue(s.isSwiming());
		// A y below 0 shows the player sank into the liquid instead of standing at ground level.
		assertTrue(s.getyPos() < 0);
	}

	static Collectable collectableAt(float x, float y, float z) {
		Collectable c = new Collectable(x, z, entities, map);
		c.setxPos(x);
		c.setyPos(y);
		c.setzPos(z);
		// Added to the shared list so the player's ticks can find it.
		entities.add(c);
		return c;
	}

	@Test
	void collectByWalkingIntoAndByClicking() {
		Collectable first = collectableAt(90, 1f, 90);
		Player p = playerAt(90, 92);
		key('W', true);
		tick(p, 200);
		key('W', false);
		assertEquals(List.of(first), p.getCollectables());
		// Once collected, the object's x reads -2.
		assertEquals(-2f, first.getxPos());

		// Selection point (yPos + selectionHeight) straight ahead at eye height
		Collectable second = collectableAt(80, 0, 80);
		// Places the selection point (yPos + selectionHeight) exactly at Player.EYE_HEIGHT,
		// straight ahead of the player standing 4 units away at z 84.
		second.setyPos(Player.EYE_HEIGHT - second.getSelectionHeight());
		Player q = playerAt(80, 84);
		mouse.invoke(window, GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_PRESS, 0);
		tick(q, 1);
		assertEquals(List.of(second), q.getCollectables());
	}

	@Test
	void clickButtonSpawnsBirdAndClickBirdTurnsIt() {
		Button button = all(Button.class).get(0);
		Player p = playerAt(button.getxPos(), button.getzPos() + 3);
		// The button's selection point is 1 above its base, 0.7 under the eye: look down at it
		p.getCamera().setTargetTiltAngle((float) -Math.atan2(0.7, 3));
		tick(p, 100);
		int birds = all(Bird.class).size();
		mouse.invoke(window, GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_PRESS, 0);
		tick(p, 1);
		assertSame(button, p.getSelectedEntity());
		assertEquals(birds + 1, all(Bird.class).size());
		tick(p, 50);
		// The button is still held through these 50 ticks, yet the bird count must not grow again.
		assertEquals(birds + 1, all(Bird.class).size(), "one bird per click (cooldown)");

		Player q = playerAt(100, 140);
		Bird bird = new Bird(100, 136, entities, map);
		bird.setxPos(100);
		bird.setzPos(136);
		bird.setyPos(q.getyPos() + Player.EYE_HEIGHT);
		float facing = bird.getFacingDir();
		entities.add(bird);
		// The button was left pressed by the click above; releasing it first makes the next press
		// a new click.
		mouse.invoke(window, GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_RELEASE, 0);
		tick(q, 1);
		assertEquals(facing, bird.getFacingDir(), "no click, no turn");
		mouse.invoke(window, GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_PRESS, 0);
		tick(q, 1);
		assertSame(bird, q.getSelectedEntity());
		assertNotEquals(facing, bird.getFacingDir());
		// Removed so that later tests do not count it.
		entities.remove(bird);
	}

	@Test
	void birdBlockedNearTheTopClimbsNoHigherThanMaxAltitude() {
		// Uses its own list so the shared entities stay untouched.
		ArrayList<Entity> own = new ArrayList<Entity>();
		Bird bird = new Bird(100, 100, own, map);
		bird.setxPos(100);
		bird.setzPos(100);
		// Starts 0.001 below MAX_ALT, so any upward step taken while blocked would cross the limit
		// unless it is clamped.
		bird.setyPos(Bird.MAX_ALT - 0.001f);
		bird.setFacingDir(0); // flies toward -z, into the entity just ahead
		Entity ahead = new Entity(100, 99.2f, own, map);
		ahead.setxPos(100);
		ahead.setzPos(99.2f);
		ahead.setyPos(bird.getyPos());
		own.add(ahead);
		// Ticked once with no camera.
		bird.tick(null);
		assertTrue(bird.getyPos() <= Bird.MAX_ALT, "y = " + bird.getyPos());
	}

	@Test
	void birdsWanderAndRespawnAroundThePlayer_settingsAndTimeKeys() throws Exception {
		ArrayList<Entity> own = new ArrayList<Entity>();
		Player p = new Player(128, 128, own, map);
		own.add(p);
		Sun sun = new Sun();
		own.add(new Bird(128, 128, own, map));
		UpdateLoop loop = new UpdateLoop(map, sun, new Sky(), p, own);
		loop.stop();
		// stop() is called and 200 ms pass before any manual tick, so from here the test alone
		// drives loop.tick().
		Thread.sleep(200);
		loop.tick();
		List<Entity> birds = own.stream().filter(e -> e instanceof Bird).collect(Collectors.toList());
		// One tick tops the flock up from the single added bird to 50.
		assertEquals(50, birds.size());
		Entity b = birds.get(0);
		float x = b.getxPos(), z = b.getzPos();
		for (int i = 0; i < 100; i++) loop.tick();
		assertTrue(x != b.getxPos() || z != b.getzPos(), "bird moved");

		p.setxPos(600);
		p.setzPos(600);
		// The player is moved far from every bird; two ticks drop the far birds and spawn new ones
		// around the new position.
		loop.tick();
		loop.tick();
		assertFalse(own.contains(b), "far bird removed");
		for (Entity e : own) {
			// new birds start on the circle of radius renderDistance around the player
			if (e instanceof Bird) assertEquals(Settings.renderDistance, Math.hypot(e.getxPos() - 600, e.getzPos() - 600), 1);
		}
		assertEquals(50, own.stream().filter(e -> e instanceof Bird).count());

		float scale = Settings.guiScale, distance = Settings.renderDistance, fog = Settings.fogDensity;
		// Saved as a string so the check is not affected if the same vector object is changed
		// later.
		String sunDir = sun.getSunLightVector().toString();
		key(GLFW.GLFW_KEY_LEFT_SHIFT, true);
		// With left Shift held, each function key works in the direction the assertions below
		// expect.
		for (int k : new int[] {GLFW.GLFW_KEY_F6, GLFW.GLFW_KEY_F8, GLFW.GLFW_KEY_F10, GLFW.GLFW_KEY_F12}) key(k, true);
		for (int i = 0; i < 10; i++) loop.tick();
		assertTrue(Settings.guiScale > scale);
		assertEquals(distance + 1f, Settings.renderDistance, 0.01f);
		assertEquals(fog + 0.001f, Settings.fogDensity, 0.00001f);
		assertNotEquals(sunDir, sun.getSunLightVector().toString(), "time moved the sun");
		// Restores the static Settings that GameLoopTest and the other tests also read; the sun's
		// time is left changed.
		Settings.guiScale = scale;
		Settings.renderDistance = distance;
		Settings.fogDensity = fog;
	}
}
