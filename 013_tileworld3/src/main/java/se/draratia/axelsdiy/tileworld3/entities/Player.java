/*
 * Player entity driven by keyboard and mouse each tick. It aims its own camera from mouse deltas,
 * turns WASD with sprint and sneak modifiers into a step relative to the camera's pan angle, and
 * applies that step one axis at a time through CheckCollision. It then sets eye height from the
 * tile below and moves the camera there. The flashlight flag is static, so every Player shares it.
 * The player itself is not drawn.
 */
package se.draratia.axelsdiy.tileworld3.entities;

import static org.lwjgl.glfw.GLFW.*;

import java.util.ArrayList;

import se.draratia.axelsdiy.tileworld3.Camera;
import se.draratia.axelsdiy.tileworld3.map.Tile;
import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.util.MyCallbackAdapter;

public class Player extends Entity {
 
	private Camera camera = null;
	private boolean sneaking = false;
	private boolean sprinting = false;
	private float  walkingCounter = 0;
	
	public static boolean useFlashlight = false;

	public Player(float x, float y, ArrayList<Entity> entities, TileMap map) {
		super(x, y, entities, map);
		// Only holds until the first tick, which resets speed to 0.024 or 0.01.
		speed = 0.03f;
		camera = new Camera();
	}

	@Override
	public void tick(Camera cam) {
		// Velocity is rebuilt from input every tick, so there is no momentum.
		dx = 0f;
		dz = 0f;

		setSprinting(false);
		setSneaking(false);
		
	
		// Move view and camera together
		camera.tilt(MyCallbackAdapter.getMouseDy() );
		camera.rotate(MyCallbackAdapter.getMouseDx());
		
	
		float leftRight 	 = 0;
		float forwardBackward = 0;
		facingDir		 	 = camera.getPanAngle();
		
		
		// Toggle flash-light if F is pressed
		if (MyCallbackAdapter.keyWasPressed(GLFW_KEY_F)) {
			useFlashlight = !useFlashlight;
		}

		// Handle keyboard
		if (MyCallbackAdapter.isKeyDown(GLFW_KEY_A))     { leftRight = -1; }
		if (MyCallbackAdapter.isKeyDown(GLFW_KEY_D))     { leftRight = 1; }
		if (MyCallbackAdapter.isKeyDown(GLFW_KEY_S))     { forwardBackward = -1; }
		if (MyCallbackAdapter.isKeyDown(GLFW_KEY_W))     { forwardBackward = 1; }
		// Sprint boosts only forward movement, by 1.7; sneak is skipped while sprinting and scales
		// both axes by 0.4.
		if (forwardBackward > 0 && MyCallbackAdapter.isKeyDown(GLFW_KEY_LEFT_CONTROL)) { forwardBackward *= 1.7f; setSprinting(true);}
		if (!sprinting && MyCallbackAdapter.isKeyDown(GLFW_KEY_LEFT_SHIFT)  ) { 
			forwardBackward *= 0.4f; leftRight *= 0.4f; 
			setSneaking(true);
			}
		
		
		
		// If we move in more than one direction, slow down the speed
		if (forwardBackward != 0 && leftRight != 0) {
			// 0.7 keeps diagonal speed near that of one axis: 0.7 times the square root of 2 is
			// about 0.99.
			forwardBackward *= 0.7;
			leftRight *= 0.7;
		}
		
		// Backward or leftward steps lower the counter; the bobbing below uses its sine and
		// cosine, so either direction animates.
		walkingCounter += forwardBackward * speed;
		walkingCounter += leftRight*speed;
		
		// At facingDir 0, W gives dx 0 and dz -speed, moving toward negative Z, which
		// getFacingName calls North.
		dx += speed * leftRight * Math.cos(facingDir)+ speed * forwardBackward * Math.sin(facingDir);
		dz += speed * leftRight * Math.sin(facingDir) - speed * forwardBackward *Math.cos(facingDir);

		//Check for collision and move the player!
		if (!CheckCollision(dx, 0)) {
			xPos += dx;
		}
		if (!CheckCollision(0, dz)) {
			zPos += dz;
		}
		
		if(forwardBackward == 0){
			cam.roll(0f);
		}

		// View bobbing
		float viewBobbing =  (float) Math.abs(Math.sin(walkingCounter*1.5)) * 0.09f;
		cam.roll((float) Math.cos(walkingCounter*1.5) * 0.005f);
		
		
		Tile temp = map.getTile(xPos, zPos);
		// Eye height is 1.8 above the tile plus bobbing of up to 0.09; this speed applies from the
		// next tick on.
		yPos = 1.8f + temp.getHeight() +viewBobbing ;
		speed = 0.024f;
		
		// In liquid the eye sits 0.4 above the tile, movement slows and the flashlight is switched
		// off.
		if(temp.isLiquid()){
			yPos = 0.4f + temp.getHeight();
			speed = 0.01f;
			useFlashlight = false;
		}
		
		// Lower the view while sneaking
		if(sneaking){
			yPos -= 0.2;
		}
		
		// The wider FOV needs the sprint key held with W and a requested step above the isMoving
		// threshold.
		if(sprinting && isMoving()){
			camera.setFOV(75f);
		}else{
			camera.setFOV(60f);
		}
		
		// Must come after yPos is final, so the camera uses this tick's eye height.
		camera.follow(xPos, yPos, zPos);

	}

	
	public Camera getCamera() {
		return camera;
	}
	
	@Override
	public void render(Camera cam){
		
	}

	public boolean isSprinting() {
		return sprinting;
	}

	public void setSprinting(boolean sprinting) {
		this.sprinting = sprinting;
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public void setSneaking(boolean sneaking) {
		this.sneaking = sneaking;
	}

}
