package se.draratia.axelsdiy.tileworld3;

import java.util.ArrayList;

import org.lwjgl.glfw.GLFW;

import se.draratia.axelsdiy.tileworld3.entities.Bird;
import se.draratia.axelsdiy.tileworld3.entities.Entity;
import se.draratia.axelsdiy.tileworld3.entities.Player;
import se.draratia.axelsdiy.tileworld3.input.JoystickHandler;
import se.draratia.axelsdiy.tileworld3.input.MyKeyCallback;
import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.settings.Settings;

/**
 * Fixed-rate update thread: runs tick() 144 times a second on average, separate from rendering.
 */
public class UpdateLoop implements Runnable {
	
	private TileMap map = null;
	private Player player = null;
	private Sun sun = null;
	private Sky skyBox = null;
	private ArrayList<Entity> entities = new ArrayList<Entity>();
	private volatile boolean running = true;
	private Thread updateThread = null;
	private int updatesPerSek;
	private long timeToUpdate;
	// Angle counter, wraps at 20 * PI
	private static float angleCounter = 0;
		
	public UpdateLoop(TileMap map, Sun sun, Sky skyBox, Player player, ArrayList<Entity> entities) {
		this.map = map;
		this.sun = sun;
		this.skyBox = skyBox;
		this.player = player;
		this.entities = entities;	
		
		// Start thread
		updateThread = new Thread(this);
		updateThread.setName("GameUpdateThread");
		updateThread.start();
		
	}
	@Override
	public void run() {
	
		// Update loop
		long lastTime = System.nanoTime();
	    // About 6,944,444 ns per tick.
	    double nsPerTick = 1000000000D / 144D;
	    
	    int ticks = 0;
	    
		// Count UPS, every second
		long lastTimer = System.currentTimeMillis();
	    double delta = 0;
	
	    while (running) {
	    	
	        long now = System.nanoTime();
	        // delta counts due ticks; after 20 ms it gains about 2.88, so two ticks run and 0.88
	        // carries over.
	        delta += (now - lastTime) / nsPerTick;
	        lastTime = now;
	        while (delta >= 1) {
	        	ticks++;
	        	tick();
	            delta -= 1;
	        }
	        
	  		if (System.currentTimeMillis() - lastTimer >= 1000) {
				// Step by 1000 ms so the counting windows do not drift.
				lastTimer += 1000;
				updatesPerSek = ticks;
				ticks = 0;
			}
	        
		}
		
	}
	/**
	 * All updates here
	 */
	public void tick() {
				
		long timeStart = System.nanoTime();
		
		// At 0.03 per tick the 20 * PI wrap comes after about 2094 ticks, roughly 14.5 s.
		angleCounter += 0.03;
		if (angleCounter > 2.0 * 10.0 * Math.PI) angleCounter = 0;
		
		// Get controller input
		JoystickHandler.tick();
	    
		// Sun
		sun.tick(player.getCamera());
		// Sky box
		skyBox.tick();
		
		// Update entities and remove those far away from the player
		int numberOfBirds = 0;
		// Birds are counted before removal, so birds dropped this tick are replaced on the next
		// one.
		for (int i=0; i<entities.size(); i++){
			Entity e = entities.get(i);	
			// Get number of birds
			if (e instanceof Bird) numberOfBirds++;
			// Do update
			e.tick(player.getCamera());
			// Kill entities far away
			if (player.manhattanDistanceTo(e) > Settings.renderDistance * 1.8f) {
				e.kill();
				// Remove dead entities, except the player
				if (e != player && e.isDead()) {
					// Step the index back so the element shifted into slot i is not skipped.
					entities.remove(i);
					i--;
				}
			}
		}
		// Spawn new birds
		for (int i=numberOfBirds; i<50; i++) {
			// New birds sit on a circle of radius renderDistance. Their Manhattan distance is at
			// most about 1.41 times that, under the 1.8 removal limit, so they are not removed at
			// once.
			float spawnDirection = (float)(Math.random() * 2.0 * Math.PI);
			float spawnX = (float)(player.getxPos() + Math.cos(spawnDirection) * Settings.renderDistance);
			float spawnZ = (float)(player.getzPos() + Math.sin(spawnDirection) * Settings.renderDistance);
			entities.add(new Bird(spawnX, spawnZ, entities, map));			
		}
				
		// Change GUI size
		if (MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_F5) && MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_LEFT_SHIFT)) {
			// Held for one second at 144 ticks: 0.998^144 is about 0.75, and 1.002^144 about 1.33.
			Settings.guiScale = (float)(Settings.guiScale * 0.998);
		}
		if (MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_F6) && MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_LEFT_SHIFT)) {
			Settings.guiScale = (float)(Settings.guiScale * 1.002);
		}
		
		// Change render distance
		if (MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_F7) && MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_LEFT_SHIFT)) {
			// 0.1 per tick, about 14.4 units per second while held.
			Settings.renderDistance = (float)(Settings.renderDistance - 0.1);
		}
		if (MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_F8) && MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_LEFT_SHIFT)) {
			Settings.renderDistance = (float)(Settings.renderDistance + 0.1);
		}
				
		// Change fog dencity
		if (MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_F9) && MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_LEFT_SHIFT)) {
			Settings.fogDensity = (float)(Settings.fogDensity - 0.0001);
			// Fog density is kept at zero or above.
			if (Settings.fogDensity < 0) Settings.fogDensity = 0;
		}
		if (MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_F10) && MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_LEFT_SHIFT)) {
			Settings.fogDensity = (float)(Settings.fogDensity + 0.0001);
		}
				
		timeToUpdate = System.nanoTime() - timeStart;
		
	}
	public int getUpdatesPerSek() {
		return updatesPerSek;
	}
	public long getUpdateTime() {
		return timeToUpdate;
	}
	public static float getAngleCounter() {
		return angleCounter;
	}
	/**
	 * Returns once the last tick is done, so no tick loads textures after the caller releases them.
	 */
	public void stop() {
		running = false;
		try {
			updateThread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
	
	
}
