/*
 * Runs the game: the constructor opens a console and starts a render thread, whose run method
 * creates the GLFW window and the world, then draws frames until the window is asked to close.
 * initGame builds the map, player, a bird, sun, sky and crosshair, and hands them with the shared
 * entity list to an UpdateLoop that ticks them on its own thread, while this thread only renders.
 * Each frame clears the buffers, draws sun, sky, terrain and entities through the player's camera,
 * then the text overlay, and swaps. Shutdown stops the update thread before textures, window and
 * GLFW are released.
 */
package se.draratia.axelsdiy.tileworld3;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.lwjgl.Sys;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL20;

import se.draratia.axelsdiy.tileworld3.console.MyConsole;
import se.draratia.axelsdiy.tileworld3.entities.Bird;
import se.draratia.axelsdiy.tileworld3.entities.Collectable;
import se.draratia.axelsdiy.tileworld3.entities.Entity;
import se.draratia.axelsdiy.tileworld3.entities.Player;
import se.draratia.axelsdiy.tileworld3.input.JoystickHandler;
import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.settings.Settings;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;
import se.draratia.axelsdiy.tileworld3.util.MyOpenGLfont;

public class GameLoop implements Runnable {
	
	/** LWJGL window handle */
	public static long window; 
	/** Fonts in three sizes */
	public static MyOpenGLfont smallFont = null, largeFont = null, megaFont = null;
	/** Current date */
	public static String currentDate = ""; 
	
	/**
	 * Frames counted in the last full second by run; read only by the debug text.
	 */
	private int framesPerSek = 0;
	/**
	 * Nanoseconds spent in the last render call, buffer swap and event poll included.
	 */
	private long timeToRender = 0;
	private TileMap map = null;
	private Player player = null;
	private Sky skyBox = null;
	/**
	 * Shared with TileMap, Player, birds and UpdateLoop; the update thread adds and removes
	 * entries while this thread draws them.
	 */
	private ArrayList<Entity> entities = new ArrayList<Entity>();
	private UpdateLoop updateLoop = null;
	private CrossHair crossHair = null;
	private Sun sun = null;
	private Camera testCamera = new Camera();
	private MyConsole console = null;
	/**
	 * Total Collectable entities, counted once after initGame; the denominator of the on-screen
	 * progress text.
	 */
	private int antalCollectables = 0;

	public GameLoop() {
		// Open the console window
		console = new MyConsole("Tile World 3 tw3v14 - console");
		
		System.out.println("Tile World 3, version: tw3v14");
		System.out.println("Using LWJGL " + Sys.getVersion());
		System.out.println("Using " + System.getProperty("sun.arch.data.model") + " bit Java version");
		
		// Start game
		Thread mainThread = new Thread(this);
		// All GL work happens on this thread, because run creates the window here; the constructor
		// returns right after starting it.
		mainThread.setName("MainGameThread");
		mainThread.start();
		
	}
	@Override
	public void run() {		
		int frames = 0;
		long lastTimer = System.currentTimeMillis();
		
		// Init LWJGL
		window = LWJGLutil.initLWJGL();
				
		// List joysticks
		JoystickHandler.listJoysticks();		
		
		// Init game
		initGame();
		
		// Count collectables
		for (Entity e: entities) {
			// Counted once, after initGame has filled the list, so later changes to the list do
			// not change the total.
			if (e instanceof Collectable) {
				antalCollectables++;
			}
		}
		
		// Enable VBO channels
		GL20.glEnableVertexAttribArray(0);
		// Attribute slots 0, 1 and 2 stay enabled for the whole loop and are disabled only after
		// it ends.
		GL20.glEnableVertexAttribArray(1);
		GL20.glEnableVertexAttribArray(2);
		
		// Game loop
		while (!GLFW.glfwWindowShouldClose(window)) {
			frames++;
			// Render!
			render();
			
			// Update FPS count, every second
			if (System.currentTimeMillis() - lastTimer >= 1000) {
				// Advancing by exactly 1000 instead of jumping to the current time keeps the
				// one-second windows from drifting: a check at 1003 ms sets lastTimer to 1000, so
				// the next window ends at 2000.
				lastTimer += 1000;
				framesPerSek = frames;
				frames = 0;
			}
			
		}
		
		// Disable VBO channels
		GL20.glDisableVertexAttribArray(0);
		GL20.glDisableVertexAttribArray(1);
		GL20.glDisableVertexAttribArray(2);
				
		// Kill the update loop tread
		updateLoop.stop();
		
		// Runs after updateLoop.stop(), which joins the update thread, so no tick can load a
		// texture once they are released.
		LWJGLutil.releaseTextures();
		
		// Release window
		GLFW.glfwDestroyWindow(window);
		// Terminate GLFW
		GLFW.glfwTerminate();
		
		// Close console log
		if (console != null) console.destroy();
		
	}
	/**
	 * Init the worlds
	 */
	private void initGame() {
		// Get current date
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		// Stored in yyyy-MM-dd form once at start and shown in the footer; it is not refreshed
		// while the game runs.
		currentDate = dateFormat.format(date);
		
		// Each size loads the same font texture separately; only the scale factor, 1.4, 0.7 or
		// 0.4, differs.
		megaFont = new MyOpenGLfont(LWJGLutil.loadTex("fonts/default.png", false), 1.4f);
		largeFont = new MyOpenGLfont(LWJGLutil.loadTex("fonts/default.png", false), 0.7f);
		smallFont = new MyOpenGLfont(LWJGLutil.loadTex("fonts/default.png", false), 0.4f);
		
		// Create world
		map = new TileMap(entities);
		// The player starts at half the map's x and z size, its centre.
		player = new Player(map.getXsize() / 2, map.getZsize() / 2, entities, map);
		entities.add(player);
		sun = new Sun();
		skyBox = new Sky();
		crossHair = new CrossHair();
		// Add a bird
		entities.add(new Bird(player.getxPos(), player.getzPos(), entities, map));
		// Init the updater
		updateLoop = new UpdateLoop(map, sun, skyBox, player, entities);
		
		testCamera.setTargetPanAngle(0); 
		testCamera.setTargetRollAngle(0);  
		// A tilt of -0.5 * PI / 3 is -PI/6, about -0.52 radians.
		testCamera.setTargetTiltAngle(-0.5f * (float)Math.PI / 3.0f);  
		
	}
	/** 
	 * Render loop
	 */
	private void render() {
		// Timing covers the whole call, including the buffer swap and event poll at the end.
		long timeStart = System.nanoTime();
		
		// Clear buffers
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);  
		
		// Look at the player
		testCamera.setTargetPanAngle(player.getCamera().getPanAngle());
		// The test camera follows the player at height 50, but all drawing below uses the player's
		// own camera.
		testCamera.follow(player.getxPos(), 50, player.getzPos());
		
		// Enable 3D rendering
		LWJGLutil.prepareFor3Drender(player.getCamera());
			
		// Terrain shader
			LWJGLutil.getTerrainShaderProgram().use();
			// Render sun (both the sun and moon)
			sun.render(player.getCamera());
			// Render sky box
			skyBox.render(player.getCamera());
			// Render terrain
			map.render(player.getCamera());
			
		// Render all entities
		for (int i=0; i < entities.size(); i++) {
			// Indexed access re-reads the size on every pass, because the update thread may add or
			// remove entries during the frame.
			Entity e = entities.get(i);
			e.render(player.getCamera());
		}

		// Screenshot mode skips the whole 2D overlay, crosshair and text included.
		if (!Settings.screenshotMode) {
			
			// Enable 2D rendering
			LWJGLutil.prepareForGUIrender();
				
			// Render Crosshair
			crossHair.render();
			// Write some text
			largeFont.renderCentered("Collect torus knots: " + player.getCollectables().size() + "/" + antalCollectables, 0, 10f);
			if (player.getSelectedEntity() != null) largeFont.renderCentered("" + player.getSelectedEntity(), 0, 9f);
			if (player.getyPos() < -50f) megaFont.renderCentered("You fell out of the world!", 0, 1f);
			// Between -50 and -200 only the warning shows; below -200 the close flag is set, the
			// loop ends after this frame and shutdown runs.
			if (player.getyPos() < -200f) GLFW.glfwSetWindowShouldClose(window, true);
			// Footer with the version tag and the date stored by initGame.
			smallFont.renderCentered("tw3v14, a demo by Sam Sample, www.demo-site.example, " + currentDate, 0, -10.5f);
			// Render debug info
			if (Settings.debugMode) { 
				renderDebugInfo();
			}
			else {
				smallFont.render("F3 for debug info", -20.2f, 10.4f);
			}
		}
		
		GLFW.glfwSwapBuffers(window); 
		// Polling processes window and input events, including the close request that the loop
		// condition checks.
		GLFW.glfwPollEvents();
		
		timeToRender = System.nanoTime()-timeStart;
		
	}
	
	private void renderDebugInfo() {
		// Nanosecond timings become whole milliseconds by dividing by 1,000,000 and truncating:
		// 16,700,000 ns shows as 16 ms.
		smallFont.render(updateLoop.getUpdatesPerSek() + " UPS, Update time: " + (int)(updateLoop.getUpdateTime() / 1000000) + " ms", -20.0f, 10.5f);
		smallFont.render(framesPerSek + " FPS, Render time: " + (int)(timeToRender / 1000000) + " ms", -20.0f, 10.0f);
		smallFont.render("GPU:" + GL11.glGetString(GL11.GL_RENDERER) + ", and " + System.getProperty("sun.arch.data.model") + " bit Java", -20.0f, 9.5f);
		smallFont.render("Player collision with tile: " + player.getCollisionTile(), -20.0f, 8.5f);
		smallFont.render("Player collision with entity: " + player.getCollisionEntity(), -20.0f, 8.0f);
		smallFont.render("Player x-value: " + format(player.getxPos()), -20f, 7.5f);
		smallFont.render("Player y-value: " + format(player.getyPos()), -20f, 7.0f);
		smallFont.render("Player z-value: " + format(player.getzPos()), -20f, 6.5f);
		smallFont.render("Camera pan = " + format(player.getCamera().getPanAngle()), -20f, 6.0f);
		smallFont.render("Camera tilt = " + format(player.getCamera().getTiltAngle()), -20f, 5.5f);
		smallFont.render("Camera roll = " + format(player.getCamera().getRollAngle()), -20f, 5.0f);
		smallFont.render("Player facing direction: " + player.getFacingName(), -20f, 4.5f);
		smallFont.render("In air: " + player.isInAir(), -20f, 4.0f);
		smallFont.render("Swiming: " + player.isSwiming(), -20f, 3.5f);
		smallFont.render("Sprinting: " + player.isSprinting(), -20f, 3.0f);
		smallFont.render("Sneaking: " + player.isSneaking(), -20f, 2.5f);
		smallFont.render("Moving: " + player.isMoving(), -20f, 2.0f);
		smallFont.render("Player looking at: " + player.getSelectedEntity(), -20f, 1.5f);
		smallFont.render("Player view vector: " + player.getViewVector(), -20f, 1.0f);
		smallFont.render("Number of entities: " + entities.size(), -20f, -3f);
		smallFont.render("Render distance: " + format(Settings.renderDistance), -20f, -3.5f);
		smallFont.render("Fog dencity: " + String.format("%.4f", Settings.fogDensity), -20f, -4f);
		smallFont.render("ESC: exit", 6f, -0.0f);
		smallFont.render("F1: hide GUI", 6f, -0.5f);
		smallFont.render("F2: toggle FPS limit", 6f, -1.0f);
		smallFont.render("F3: toggle this debug information text", 6f, -1.5f);
		smallFont.render("F5 and L-SHIFT: make GUI smaller", 6f, -2.0f);
		smallFont.render("F6 and L-SHIFT: make GUI larger", 6f, -2.5f);
		smallFont.render("F7 and L-SHIFT: decrease render distance", 6f,-3.0f);
		smallFont.render("F8 and L-SHIFT: increase render distance", 6f, -3.5f);
		smallFont.render("F9 and L-SHIFT: decrease fog dencity", 6f, -4.0f);
		smallFont.render("F10 and L-SHIFT: increase fog dencity", 6f, -4.5f);
		smallFont.render("F11 and L-SHIFT: fast reverse time", 6f, -5.0f);
		smallFont.render("F12 and L-SHIFT: fast forward time", 6f, -5.5f);
	}
	/**
	 * Get String rounded to 2 decimals
	 * @param number Float
	 * @return String formated with 2 digits
	 */
	private String  format(float number) {
		// Uses the default locale, so the decimal separator may be a comma; 3.14159 gives 3.14 in
		// an English locale.
		return String.format("%.2f", number);
	}
}
