package se.draratia.axelsdiy.tileworld3;

import static org.lwjgl.opengl.GL11.*;
import static org.lwjgl.system.glfw.GLFW.*;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import se.draratia.axelsdiy.tileworld3.entities.Entity;
import se.draratia.axelsdiy.tileworld3.entities.Player;
import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.util.DayNightCycle;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;
import se.draratia.axelsdiy.tileworld3.util.OpenGLfont;

/**
 * Owns the render thread. It creates the window, builds the world, then draws until the window is
 * closed, while UpdateLoop advances game state separately.
 */
public class GameLoop implements Runnable{
	
	public static long window;
	
	// resources
	public static OpenGLfont smallFont = null;
	public static OpenGLfont largeFont = null;
	public static String currentDate = "";
	
	// variables
	private int framesPerSek = 0;
	private long timeToRender = 0;
	
	// objects
	private TileMap map = null;
	private Player player = null;
	private DayNightCycle dayNightCycle = null;
	
	private ArrayList<Entity> entities = new ArrayList<Entity>();
	
	private UpdateLoop updateLoop = null;
	
	public GameLoop()
	{
		// The constructor returns at once. OpenGL calls must come from the thread that owns the
		// context, so window setup and all rendering stay inside run().
		Thread mainThread = new Thread(this);
		mainThread.setName("MainGameThread");
		mainThread.start();
	}
	
	/**
	 * Main game loop. render() & LWJGL events is called from here
	 */
	public void run() {

		// Fps counter
		int frames = 0;
		long lastTimer = System.currentTimeMillis();	// allows us to see FPS
		
        window = LWJGLutil.initLWJGL();			// Initiate LWJGL
		// Must follow initLWJGL, because initGame loads font textures and needs a live GL context.
		initGame();								// Initiate game objects
		
		// main game loop
		while (glfwWindowShouldClose(window) == 0) 	// exit if user click "X"
		{
			frames++;
			render();		// render graphics to screen
			
			if (System.currentTimeMillis() - lastTimer >= 1000) {	// If one sek has passed, update FPS 
				// Advancing by exactly 1000 keeps the one-second windows from drifting. A check at
				// 1016 ms starts the next window at 1000, not 1016.
				lastTimer += 1000;
				
				framesPerSek = frames;
				
				frames = 0;
			}
		}
		
		// Stop the updateLoop
		updateLoop.stop();
		
		// Release all images
		LWJGLutil.releaseTextures();
		// Close window
		glfwDestroyWindow(window);
		glfwTerminate();
	}
	
	/**
	 * Initiates the GameObject and loads all resource files
	 */
	private void initGame()
	{
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		currentDate = dateFormat.format(date);
		
		largeFont = new OpenGLfont(LWJGLutil.loadTex("fonts/ascii.png"), 1.5f);
		smallFont = new OpenGLfont(LWJGLutil.loadTex("fonts/ascii.png"), 1f/3f);
		
		map = new TileMap(entities);
		dayNightCycle = new DayNightCycle();
		// Entity's constructor places the player at a random point within radius 5 of (128, 128).
		player = new Player(128, 128, entities, map);
		
		entities.add(player);
		
		System.out.println("Number of entities: " + entities.size());
		
		// Built last so it receives the fully populated map, player and entity list.
		updateLoop = new UpdateLoop(map, player, dayNightCycle, entities); // Start update loop
	}
	
	/**
	 * Graphics rendering method
	 */
	private void render()
	{
		long timeStart = System.nanoTime(); // start benchmarking
		
		
		glClear(GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT);	// Clear the screen and depth buffer
		
		// === 3D rendering ===
		LWJGLutil.prepareFor3Drender(player.getCamera(), dayNightCycle);

		// Client arrays are enabled only around 3D drawing and are disabled again before the GUI
		// pass.
		glEnableClientState(GL_VERTEX_ARRAY);
		glEnableClientState(GL_NORMAL_ARRAY);
		glEnableClientState(GL_TEXTURE_COORD_ARRAY);
		
		map.render(player.getCamera());		// Render the map

		for(Entity e:entities)
		{
			e.render(player.getCamera());
		}

		glDisableClientState(GL_VERTEX_ARRAY);
		glDisableClientState(GL_NORMAL_ARRAY);
		glDisableClientState(GL_TEXTURE_COORD_ARRAY);
		
		// === 2D rendering ===
		LWJGLutil.prepareForGUIrender();
		
		smallFont.render("GPU Vendor: " + glGetString(GL_VENDOR), -20.0f, 10.5f);
		smallFont.render("GPU Type: " + glGetString(GL_RENDERER), -20.0f, 10.0f);
		smallFont.render(updateLoop.getUpdatesPerSek() + " UPS", -20.0f, 9.5f);
		smallFont.render(framesPerSek + " FPS", -20.0f, 9.0f);
		// Converts nanoseconds to whole milliseconds, so 16,700,000 ns shows as 16 ms.
		smallFont.render("Update time: " + (int)(updateLoop.getUpdateTime()/1000000) + " ms", -20.0f, 8.5f);
		// Shows the previous frame's time, because timeToRender is set only at the end of
		// render().
		smallFont.render("Redner time: " + (int)(timeToRender/1000000) + " ms", -20.0f, 8.0f);

		// Other texts
		smallFont.renderCentered("\"TileWorld3\" is a LWJGL 3.0 demo by Jane Doe, www.demo-author.example, " + currentDate, 0.0f, -10.2f);
		
		glfwSwapBuffers(window);						// swap the color buffers
		// Poll for window events.
		glfwPollEvents();

		// The measured time includes buffer swapping and event polling, not just drawing.
		timeToRender = System.nanoTime() - timeStart; // stop benchmarking
	}
}
