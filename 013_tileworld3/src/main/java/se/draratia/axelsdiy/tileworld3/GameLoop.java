package se.draratia.axelsdiy.tileworld3;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL20;
import org.lwjgl.system.glfw.GLFW;

import se.draratia.axelsdiy.tileworld3.entities.Entity;
import se.draratia.axelsdiy.tileworld3.entities.Player;
import se.draratia.axelsdiy.tileworld3.entities.Tree;
import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.util.DayNightCycle;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;
import se.draratia.axelsdiy.tileworld3.util.OpenGLfont;

/**
 * Main game loop and controller
 */
public class GameLoop implements Runnable {

    public static long        window; 

    public static OpenGLfont smallFont = null;
    public static OpenGLfont largeFont = null;
    public static String     currentDate = ""; // Is set on startup

    private int framesPerSek = 0; // Calculated once every second
    private long timeToRender = 0; // Set on every render

    private TileMap    map              = null;
    private Player     player           = null;
    private DayNightCycle dayNightCycle  = null;
    private ArrayList<Entity> entities   = new ArrayList<Entity>(); // Player is an entitiy

    private UpdateLoop updateLoop = null; // Everything done on every clock tick
    
    /**
     * All OpenGL work happens in run() on this new thread, the same thread that creates the
     * window.
     */
    public GameLoop() {
        
        // Start the game thread
        Thread mainThread = new Thread(this);
        mainThread.setName("MainGameThread");
        mainThread.start();
    }

    public void run() {

        int frames = 0;
        long lastTimer = System.currentTimeMillis(); // Used for counting frames every second

        window = LWJGLutil.initLWJGL(); // Start OpenGL and create a window

        // Textures are loaded here, so this must come after the window and OpenGL are set up.
        initGame();

        // Enable vertex attribute arrays 0-2 for the shaders
        GL20.glEnableVertexAttribArray(0);
        GL20.glEnableVertexAttribArray(1);
        GL20.glEnableVertexAttribArray(2);

        while ( GLFW.glfwWindowShouldClose(window) == GL11.GL_FALSE ) {

            frames++;

            render();

            // Advancing by 1000 instead of resetting to now keeps the one-second windows from
            // drifting.
            if (System.currentTimeMillis() - lastTimer >= 1000) {
                lastTimer += 1000;
                framesPerSek = frames; // Set the global FPS variable
                frames = 0; // Reset for next second
            }

        } // / while()

        // Clean up
        GL20.glDisableVertexAttribArray(0);
        GL20.glDisableVertexAttribArray(1);
        GL20.glDisableVertexAttribArray(2);
        
        // This only clears the flag; it does not wait for the update thread to finish its current
        // tick.
        updateLoop.stop();
        LWJGLutil.releaseTextures();
        GLFW.glfwDestroyWindow(window);
        GLFW.glfwTerminate();
    }
    
    private void initGame() {
        
        // Get current date
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        currentDate = dateFormat.format(date);

        // Create the font renderers:
        largeFont = new OpenGLfont(LWJGLutil.loadTex("fonts/ascii.png"),1.5f);
        smallFont = new OpenGLfont(LWJGLutil.loadTex("fonts/ascii.png"),0.333333333f);
        
        map            = new TileMap(entities);
        dayNightCycle  = new DayNightCycle();
        player         = new Player(128.0f,128.0f,entities,map);
        // The same list is given to the map, the player and the update loop, so entities added
        // here are seen by all of them.
        entities.add(player); // Add the player entity
        
        System.out.println("Number of entities in the game: " + entities.size());
        
        // Start update loop thread, with tick() method of updating all game objects
        updateLoop = new UpdateLoop(map, player, dayNightCycle, entities);
    }

    private void render() {

        // The measured time includes the buffer swap and event polling at the end.
        long timeStart = System.nanoTime(); // For render time measuring

        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);

        LWJGLutil.prepareFor3Drender(player.getCamera(),dayNightCycle);
        LWJGLutil.getTerrainShaderProgram().use();
        map.render(player.getCamera());

        for(Entity e : entities) {
            if (e instanceof Tree)
                ;
        }
    

        // The GUI is set up after the 3D pass, so the text is drawn over the scene.
        LWJGLutil.prepareForGUIrender();

        // Draw 2D GUI text with orthographic view

        String stats = updateLoop.getUpdatesPerSek() + " UPS, Update time: " + (int)(updateLoop.getUpdateTime()/1000000) + " ms";
        smallFont.render(stats, -20, 10.5f);

        stats = framesPerSek + " FPS, Render time: " + (int)(timeToRender/1000000) + " ms";
        smallFont.render(stats, -20, 10);

        stats = "GPU:" + GL11.glGetString(GL11.GL_RENDERER);
        smallFont.render(stats, -20, 9.5f);

        stats = "Camera pos x = " + player.getCamera().getXpos();
        smallFont.render(stats, -20, -8);
        
        stats = "Camera pos y = " + player.getCamera().getYpos();
        smallFont.render(stats, -20, -8.5f);
        
        stats = "Camera pos z = " + player.getCamera().getZpos();
        smallFont.render(stats, -20, -9);
        
        stats = "Camera pan = " + player.getCamera().getPanAngle();
        smallFont.render(stats, -20, -9.5f);
        
        stats = "Camera tilt = " + player.getCamera().getTiltAngle();
        smallFont.render(stats, -20, -10);
        
        stats = "Facing direction: " + player.getFacingName();
        smallFont.render(stats, -20, -10.5f);
        
        stats = "\"TileWorld3\" is a LWJGL 3.0 demo by Sam Doe, www.demo.example, " + currentDate;
        smallFont.renderCentered(stats, 0, -10);

        GLFW.glfwSwapBuffers(window); // Swap buffers, doing the actual render
        // Polling each frame processes window events, including a close request that ends the
        // while loop.
        GLFW.glfwPollEvents();
        
        timeToRender = System.nanoTime() - timeStart;
    }
}
