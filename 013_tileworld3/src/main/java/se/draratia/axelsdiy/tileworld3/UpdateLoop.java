package se.draratia.axelsdiy.tileworld3;

import java.util.ArrayList;

import se.draratia.axelsdiy.tileworld3.entities.Entity;
import se.draratia.axelsdiy.tileworld3.entities.Player;
import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.util.DayNightCycle;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;

/**
 * The update loop thread
 * 
 * 144 ticks per second
 */
public class UpdateLoop implements Runnable {

    private TileMap    map              = null;
    private Player     player           = null;
    private DayNightCycle dayNightCycle  = null;
    private ArrayList<Entity> entities   = new ArrayList<Entity>();

    /**
     * Volatile so a stop() call from the render thread is seen by this thread's loop.
     */
    private volatile boolean running    = true;

    private int ticksPerSek;
    private long timeToUpdate;

    public UpdateLoop(TileMap map, Player player, DayNightCycle dayNightCycle, ArrayList<Entity> entities) {
        this.map = map;
        this.player = player;
        this.dayNightCycle = dayNightCycle;
        this.entities = entities;
        
        // Start the update thread
        Thread updateThread = new Thread(this);
        updateThread.setName("GameUpdateThread");
        updateThread.start();
    }

    public void run() {
        
        long lastTime = System.nanoTime(); // For ticks counting and timing
        // About 6,944,444 ns per tick.
        double nsPerTick = 1000000000D / 144;
        int ticks = 0;
        long lastTimer = System.currentTimeMillis(); // Used for counting tickss every second
        double delta = 0;

        while(running) {
            long now = System.nanoTime();
            // Delta counts elapsed time in ticks owed; fractions carry over. After a stall of 1/48
            // s the inner loop runs 3 ticks back to back.
            delta += (now - lastTime) / nsPerTick;
            lastTime = now;
            while (delta >= 1)      // make sure we tick 144 times per second
            {
                ticks++;
                tick();
                delta -= 1;
            }

            if (System.currentTimeMillis() - lastTimer >= 1000) {
                lastTimer += 1000;
                ticksPerSek = ticks; // Set the global updates per second variable
                ticks = 0;      // Reset for next second
            }

        }
    }

    /**
     * This method is called 144 times per second (though the exakt update rate may vary)
     */
    public void tick() {
        
        long timeStart = System.nanoTime(); // For ticks counting and timing

        // change the rotation angle
        LWJGLutil.phi += 0.03;
        // Reset to 0 rather than reduced by 20pi, so phi stays between 0 and about 20pi+0.03.
        if(LWJGLutil.phi > 20 * Math.PI)
            LWJGLutil.phi = 0;

        map.tick(player.getCamera());

        for(Entity e : entities) {  // Update only if inside the update area of the active camera, and always update the player
            // The player is ticked even when it is outside the camera's update area.
            if(e instanceof Player || player.getCamera().shouldUpdate(e.getxPos(), e.getzPos())) {
                e.tick(player.getCamera());
            }
        }

        dayNightCycle.tick();

        // Holds only the most recent tick's duration, not an average.
        timeToUpdate = System.nanoTime() - timeStart;
    }

    public int getUpdatesPerSek() {
        return ticksPerSek;
    }

    public long getUpdateTime() {
        return timeToUpdate; // Update time in nanoseconds
    }

    public void stop() {
        running = false;
    }

}
