/*
 * Runs the game on its own thread. It opens the window and OpenGL context, builds the world
 * objects, then renders frames until the window is asked to close, and finally releases
 * everything. The entity list is shared with the map, the player, the bird and the update loop, so
 * all of them see the same entities. Rendering draws the 3D scene through the player's camera,
 * then the GUI text on top. UpdateLoop ticks the world separately, and its statistics are only
 * read here for the debug text.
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
	
	/**
	 * Set by run() once the window exists; render() swaps and polls through it.
	 */
	public static long window;
	
	public static MyOpenGLfont smallFont = null;
	public static MyOpenGLfont largeFont = null;
	public static MyOpenGLfont megaFont = null;
	
	public static String currentDate = "";
	
	/**
	 * Frames counted in the last full second, shown in the debug text.
	 */
	private int framesPerSek = 0;
	/**
	 * Nanoseconds spent in the last render() call.
	 */
	private long timeToRender = 0;
	
	private TileMap map = null;
	private Player player = null;
	
	private SkyBox skyBox = null;
	
	private ArrayList<Entity> entities = new ArrayList<Entity>();
	
	private UpdateLoop updateLoop = null;
	
	private CrossHair crossHair = null;

	private Sun sun = null;
	
	private MyConsole console = null;
	
	public GameLoop() {
		console = new MyConsole("Tile World 3 - console");
		System.out.println("Using LWJGL " + Sys.getVersion());
		System.out.println("Using " + System.getProperty("sun.arch.data.model") + " bit Java version");
		
		// run() then executes on this new thread, so the window, context and all GL calls live
		// there, not on the constructing thread.
		Thread mainThread = new Thread(this);
		mainThread.setName("MainGameThread");
		mainThread.start();
	}
	
	
	/**
	 * Number of Collectable entities found right after initGame; the collected count is compared
	 * against it to show the completion message.
	 */
	private int antalLoggor = 0;
	
	
	//---- MAIN GAME LOOP ---
	
	@Override
    public void run() {
        int frames = 0;
        long lastTimer = System.currentTimeMillis();
        
        // Must come before initGame, because the constructors there load textures and create GL
        // buffers, which need a context.
        window = LWJGLutil.initLWJGL();
      
        JoystickHandler.listJoysticks();
       
    	initGame();
        
    	// Counted only once, so collectables added later are not included in the total.
    	for(Entity e: entities){
	        	if (e instanceof Collectable) {
	        		antalLoggor++;
	        	}
        	}

        // Enabled once for the whole run; every draw call relies on attributes 0, 1 and 2 staying
        // enabled.
        GL20.glEnableVertexAttribArray(0);	//this is for using vbos, the numbers represent attribute numbers
        GL20.glEnableVertexAttribArray(1);
        GL20.glEnableVertexAttribArray(2);
        
        
        //keep running the game until the window has been asked to close
        while ( GLFW.glfwWindowShouldClose(window) == GL11.GL_FALSE ) {
            frames++;
            render();  
            
            
            if ( System.currentTimeMillis() - lastTimer >= 1000 ) {
                // Adding 1000 instead of resetting to now keeps each window exactly one second
                // long, so a late check does not shift later windows.
                lastTimer += 1000;
                framesPerSek = frames;
                frames = 0;
            }
        }
        
        
        
        GL20.glDisableVertexAttribArray(0);
        GL20.glDisableVertexAttribArray(1);
        GL20.glDisableVertexAttribArray(2);
        
        // The update loop is stopped before textures and the window are released.
        updateLoop.stop();
        LWJGLutil.releaseTextures();
        GLFW.glfwDestroyWindow(window);
        GLFW.glfwTerminate();
        
        if (console != null) { console.destroy(); }
            
    }
	
	/**
	 * Order matters: the map gets the entity list first, then the player needs that map. The bird
	 * starts at the player's x and z, and UpdateLoop receives the finished objects.
	 */
	private void initGame() {
		
		// Get current date
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        currentDate = dateFormat.format(date);
        
        // All three fonts share one texture file and differ only in scale: 1.4, 0.7 and 0.4.
        megaFont = new MyOpenGLfont(LWJGLutil.loadTex("fonts/default.png"), 1.4f);
        largeFont = new MyOpenGLfont(LWJGLutil.loadTex("fonts/default.png"), 0.7f);
        smallFont = new MyOpenGLfont(LWJGLutil.loadTex("fonts/default.png"), 0.4f);
        
		map = new TileMap(entities);
		
		sun = new Sun();
		
		skyBox = new SkyBox();
		
		crossHair = new CrossHair();
				
		player = new Player(56, 134, entities, map);
		entities.add(player);
		entities.add(new Bird(player.getxPos(), player.getzPos(), entities, map));
		
		updateLoop = new UpdateLoop(map, sun, skyBox, player, entities);
		
	}
	
	/**
	 * Draws one frame: the sky, sun, map and entities in 3D, then the GUI unless screenshot mode
	 * is on. Buffers are then swapped and window events polled, and the elapsed time is stored in
	 * timeToRender.
	 */
	private void render() {

		long timeStart = System.nanoTime();
		
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);

	   	LWJGLutil.prepareFor3Drender(player.getCamera());
		
	   	LWJGLutil.getTerrainShaderProgram().use();
	   	
	   	
    	// Sun, sky box and map all go through the terrain shader made current just above.
    	sun.render(player.getCamera());
    	
    	skyBox.render(player.getCamera());
    	
    	map.render(player.getCamera());
        
        //draw all of the entities:
        for(int i=0; i<entities.size(); i++) { 
        	Entity e = entities.get(i);
            // Indexing with size() re-read on each pass means entities appended during the loop
            // are drawn in the same frame.
            e.render(player.getCamera());
        }
        
        if (!Settings.screenshotMode) {
        	
        	LWJGLutil.prepareForGUIrender();
		
    		crossHair.render();
    	        
    		largeFont.renderCentered("Samla MTD logotyper, Antal: " + player.getCollectables().size() + "/" + antalLoggor, 
    				0, 10);
    		
    		
    		// Shows the completion text once the player holds as many collectables as were counted
    		// at start.
    		if (player.getCollectables().size() == antalLoggor) {
    	        	megaFont.renderCentered("Grattis, du hittade alla MTD logotyper!",0,1);

    	       	smallFont.renderCentered("Press ESCAPE to exit the game, and please restart it again afterwards", 0, -1);  
    	       	smallFont.renderCentered("I haven't programmed any game reset functionality yet.", 0, -1.8f);   
    	    } 
    	
    		smallFont.renderCentered("En demo av Demo Maker, demouser1, www.demo-site.example, ", 0, -10.5f);
    		
    		if(Settings.debugMode) { renderDebugInfo(); } else {smallFont.render("F3 for debug info", -20.2f, 10.4f);}

        }
        
        GLFW.glfwSwapBuffers(window); 					// swap the color buffers
        
        GLFW.glfwPollEvents();							// Poll for window events
     
        // Measured after swap and poll, so it includes any wait inside glfwSwapBuffers.
        timeToRender = (System.nanoTime() - timeStart);

     }
	
	private void renderDebugInfo() {
		// Nanosecond timings are cut to whole milliseconds, e.g. 16_500_000 ns shows as 16 ms.
		smallFont.render(updateLoop.getUpdatesPerSek() + " UPS, Update time: " + (int)(updateLoop.getUpdateTime()/1_000_000) + " ms", -20, 10.5f);
		smallFont.render(framesPerSek + " FPS, Render time: " + (int)(timeToRender/1_000_000) + " ms", -20, 10);
		smallFont.render("GPU:" + GL11.glGetString(GL11.GL_RENDERER) + ", and " + System.getProperty("sun.arch.data.model") + " bit Java", -20, 9.5f);
		
		smallFont.render("Player collision with tile: " + player.getCollisionTile(), -20, 8.5f);
		smallFont.render("Player collision with entity: " + player.getCollisionEntity(), -20, 8);
		smallFont.render("Player x-value: " + format(player.getxPos()) , -20, 7.5f);
		smallFont.render("Player y-value: " + format(player.getyPos()), -20, 7);
		smallFont.render("Player z-value: " + format(player.getzPos()), -20, 6.5f);

		smallFont.render("Camera pan = " + format(player.getCamera().getPanAngle()), -20, 6f);
		smallFont.render("Camera tilt = " + format(player.getCamera().getTiltAngle()), -20, 5.5f);
		smallFont.render("Camera roll = " + format(player.getCamera().getRollAngle()), -20, 5f);
		
		smallFont.render("Player facing direction: " + player.getFacingName(), -20, 4.5f);
		
		smallFont.render("In air: " + player.isInAir(), -20, 4);
		smallFont.render("Swiming: " + player.isSwiming(), -20, 3.5f);
		smallFont.render("Sprinting: " + player.isSprinting(), -20, 3);
		smallFont.render("Sneaking: " + player.isSneaking(), -20, 2.5f);
		smallFont.render("Moving: " + player.isMoving(), -20, 2);
		
		smallFont.render("Number of entities: " + entities.size(), -20, -3);
		smallFont.render("Render distance: " + format(Settings.renderDistance), -20, -3.5f);
		smallFont.render("Fog dencity: " + String.format("%.4f", Settings.fogDensity), -20, -4);
		
		smallFont.render("ESC: exit", 6, -0);
		smallFont.render("F1: hide GUI", 6, -0.5f);
		smallFont.render("F2: toggle FPS limit", 6, -1);
		smallFont.render("F3: toggle this debug information text", 6, -1.5f);
		smallFont.render("F5 and L-SHIFT: make GUI smaller", 6, -2);
		smallFont.render("F6 and L-SHIFT: make GUI larger", 6, -2.5f);
		smallFont.render("F7 and L-SHIFT: decrease render distance", 6, -3);
		smallFont.render("F8 and L-SHIFT: increase render distance", 6, -3.5f);
		smallFont.render("F9 and L-SHIFT: increase fog dencity", 6, -4);
		smallFont.render("F10 and L-SHIFT: decrease fog dencity", 6, -4.5f);
		smallFont.render("F11 and L-SHIFT: fast reverse time", 6, -5);
		smallFont.render("F12 and L-SHIFT: fast forward time", 6, -5.5f);
	}
	
	/**
	 * Two decimals, e.g. 56.123 shows as 56.12.
	 */
	private String format(float f) {
		return String.format("%.2f", f);
	}

}
