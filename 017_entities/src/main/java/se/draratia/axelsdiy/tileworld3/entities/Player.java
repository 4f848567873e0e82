/*
 * First-person player controller. Each tick reads mouse, keyboard and joystick 2 input and turns
 * it into momentum relative to the camera's pan angle. It moves the x and z axes separately
 * against tiles and entities, with a small step-up, and then applies gravity on y. It switches
 * between swimming and walking speed and places its own camera with view bobbing. Finally it marks
 * at most one nearby Button whose line of sight passes close to the view direction. Touching a
 * Collectable calls its collect() and adds it to the list of collectables.
 */
package se.draratia.axelsdiy.tileworld3.entities;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;

import org.lwjgl.glfw.GLFW;

import se.draratia.axelsdiy.tileworld3.Camera;
import se.draratia.axelsdiy.tileworld3.UpdateLoop;
import se.draratia.axelsdiy.tileworld3.map.Tile;
import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.util.MyCursorPosCallback;
import se.draratia.axelsdiy.tileworld3.util.MyKeyCallback;
import se.draratia.axelsdiy.tileworld3.util.Vector3f;

public class Player extends Entity {

	/**
	 * This is the player's own camera, separate from the cam parameter of tick. tick tilts,
	 * rotates, zooms and follows this one, but applies roll to cam.
	 */
	private Camera camera = null;

	private Tile collisionTile = null;
	private Entity collisionEntity = null;

	private ArrayList<Collectable> collectables = new ArrayList<Collectable>();

	private boolean sneaking = false;
	private boolean sprinting = false;
	private boolean swiming = false;
	private boolean inAir = false;

	/**
	 * Accumulates scaled input each tick and is used as the phase of the walking view bob, so the
	 * bob stops when there is no input.
	 */
	private float walkingCounter = 0.0f;

	// constants
	private static final float GRAVITY = -0.18f;
	private static final float JUMP_SPEED = 0.059f;

	private static final float ACCELERATION = 0.1f;
	private static final float GROUND_FRICTION = 0.08f;
	private static final float AIR_FRICTION = 0.01f;

	private static final float EYE_HEIGHT = 1.7f;
	private static final float EYE_HEIGHT_SWIMING = 0.5f;
	private static final float HEIGHT = 1.8f;

	private static final float MAX_WALK_STEP_HEIGHT = 0.3f;

	private static final float WALKING_SPEED = 0.025f;
	private static final float SWIMING_SPEED = 0.01f;
	private static final float RUNNING_MULTIPLIER = 1.7f;
	private static final float SNEAKING_MULTIPLIER = 0.3f;

	private float friction = 0;
	private float leftRight = 0.0f;
	private float forwardBackward = 0.0f;
	private float xMomentum = 0.0f;
	private float zMomentum = 0.0f;

	public Player(float x, float y, ArrayList<Entity> entities, TileMap map) {
		super(x, y, entities, map);

		// speed is overwritten two lines later, so the player starts at WALKING_SPEED.
		speed = 0.03f;
		this.camera = new Camera();
		speed = WALKING_SPEED;
	}

	@Override
	public void tick(Camera cam) {

		// Reset movement variables.
		dx = 0;
		// dx and dz are rebuilt from momentum further down. dy is kept between ticks so that jumps
		// and falls carry over.
		dz = 0;
		setSneaking(false);

		camera.tilt(-MyCursorPosCallback.getMouseDy());
		camera.rotate(MyCursorPosCallback.getMouseDx());

	
		leftRight = 0.0f;
		forwardBackward = 0.0f;
		facingDir = camera.getPanAngle();

		if (MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_A)) {
			leftRight = -1;
		}

		if (MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_D)) {
			leftRight = 1;
		}

		if (MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_S)) {
			forwardBackward = -1;
		}

		// W is checked after S, so holding both moves forward. Releasing W always ends sprinting.
		if (MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_W)) {
			forwardBackward = 1;
		} else {
			setSprinting(false);
		}
		
		// Joystick input
		if (GLFW.glfwJoystickPresent(GLFW.GLFW_JOYSTICK_2)==1){
			
			
			FloatBuffer axes = GLFW.glfwGetJoystickAxes(GLFW.GLFW_JOYSTICK_2);
			ByteBuffer buttons = GLFW.glfwGetJoystickButtons(GLFW.GLFW_JOYSTICK_2);
			
			// Dead zone of 0.2. A full deflection gives 1.2, slightly more than a key press. Axis
			// 1 is negated so that its sign matches forwardBackward, where W gives +1.
			if ( Math.abs( axes.get(0) ) > 0.2){
				leftRight = axes.get(0)*1.2f;
			}
			
			if ( Math.abs( axes.get(1) ) > 0.2){
				forwardBackward = -axes.get(1)*1.2f;
			}
			
			if ( Math.abs( axes.get(4) ) > 0.2){
				// Cubing keeps the sign and softens small deflections. A deflection of 0.5 gives
				// 0.125 × 3 = 0.375.
				camera.rotate(axes.get(4)*axes.get(4)*axes.get(4)*3f);
			}
			
			if ( Math.abs( axes.get(3) ) > 0.2){
				camera.tilt(axes.get(3)*axes.get(3)*axes.get(3)*-3f);
			}
			
			if ( buttons.get(5) == GLFW.GLFW_PRESS) {
				sprinting = true;
			}
			
		
			if ((buttons.get(2) == GLFW.GLFW_PRESS) && !inAir && !swiming) {
				dy = JUMP_SPEED;
				inAir = true;
			}
			
				
		}

		if (MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_SPACE) && !inAir && !swiming) {
			dy = JUMP_SPEED;
			inAir = true;
		}

		// While airborne, input is cut to a tenth and friction drops to 0.01, so the player mostly
		// keeps the momentum they had on takeoff.
		if (inAir) {
			leftRight *= 0.1;
			forwardBackward *= 0.1;
			friction = AIR_FRICTION;

		} else {
			friction = GROUND_FRICTION;
		}

		if (forwardBackward > 0 && MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_LEFT_CONTROL) && !inAir && !swiming) {
			setSprinting(true);
		}

		if (sprinting) {
			forwardBackward *= RUNNING_MULTIPLIER;
			camera.setFOV(75);
		} else {
			camera.setFOV(60);
		}

		if (!sprinting) {
			if (MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_LEFT_SHIFT) && !inAir) {
				forwardBackward *= SNEAKING_MULTIPLIER;
				leftRight *= SNEAKING_MULTIPLIER;
				setSneaking(true);
			}
		}

		// A diagonal is scaled by 0.7, about 1/√2, so the combined input stays near 1: √(0.49 +
		// 0.49) ≈ 0.99.
		if (forwardBackward != 0 && leftRight != 0) {
			forwardBackward *= 0.7;
			leftRight *= 0.7;

		}

		walkingCounter += forwardBackward * speed;
		walkingCounter += (leftRight / 2) * speed;

		// Input is rotated by facingDir, and forward at angle 0 points to −z. The ground steady
		// state is a(1 − f)/f. With speed 0.025, forward 1 and facing 0, that gives a z speed of
		// 0.0025 × 0.92 / 0.08 ≈ 0.029 per tick.
		xMomentum += (speed * ACCELERATION * leftRight * Math.cos(facingDir)
				+ speed * ACCELERATION * forwardBackward * Math.sin(facingDir));
		zMomentum += (speed * ACCELERATION * leftRight * Math.sin(facingDir)
				- speed * ACCELERATION * forwardBackward * Math.cos(facingDir));

		xMomentum *= 1 - friction;
		zMomentum *= 1 - friction;

		dx = xMomentum;
		dz = zMomentum;

		// These results are for reporting and collecting only. The actual moves below re-check
		// each axis on its own.
		collisionTile = CheckTileCollision(dx, 0, dz);
		collisionEntity = CheckEntityCollision(dx, dy, dz);

		// Collect entity.
		if (collisionEntity instanceof Collectable) {
			// collect() and the add run on each tick where the overlap with the collectable is
			// new.
			collectables.add((Collectable) collisionEntity);
			((Collectable) collisionEntity).collect();
		}

		// Stop sprinting if collision with anything.
		if ((collisionTile != null) || (collisionEntity != null)) {
			setSprinting(false);
		}

		// Update position

		if ((CheckTileCollision(dx, 0, 0) == null) && (CheckEntityCollision(dx, 0, 0) == null)) {
			xPos += dx;
		} else {
			Tile temp = CheckTileCollision(dx, 0, 0);
			// On the ground, a tile within 0.3 of yPos still lets the move through. yPos is raised
			// by the height difference plus 0.01, while the z path adds 0.05.
			if (!inAir && temp != null && Math.abs(temp.getHeight() - yPos) < MAX_WALK_STEP_HEIGHT) {
				xPos += dx;
				yPos += Math.abs(temp.getHeight() - yPos) + 0.01f;
			} else {
				// Zeroing the momentum on a blocked axis stops the push from building up against
				// the obstacle.
				xMomentum = 0;
			}
		}

		if ((CheckTileCollision(0, 0, dz) == null) && (CheckEntityCollision(0, 0, dz) == null)) {
			zPos += dz;
		} else {
			Tile temp = CheckTileCollision(0, 0, dz);
			if (!inAir && temp != null && Math.abs(temp.getHeight() - yPos) < MAX_WALK_STEP_HEIGHT) {
				zPos += dz;
				yPos += (Math.abs(temp.getHeight() - yPos) + 0.05f);

			} else {
				zMomentum = 0;
			}

		}

		// Gravity

		dy += -0.0012500001f;

		// dy has just dropped by 0.00125, so a jump starting at 0.059 rises for about 47 ticks. A
		// blocked vertical move zeroes dy and clears inAir, which is the only thing that allows
		// the next jump.
		if ((CheckTileCollision(0, dy, 0) == null) && (CheckEntityCollision(0, dy, 0) == null)) {
			yPos += dy;
			inAir = true;
		} else {
			dy = 0;
			inAir = false;
		}

		if (forwardBackward == 0) {
			cam.roll(0);
		}

		Tile tile = map.getTile(xPos, zPos);
		// Swimming needs both a liquid tile and yPos below 0.
		if (tile.isLiquid() && yPos < 0) {
			speed = SWIMING_SPEED;
			setSwiming(true);
			setSprinting(false);

		} else {
			setSwiming(false);
			speed = WALKING_SPEED;
		}

		if (swiming) {

			// The swim bob is driven by the global angle counter, so it continues while standing
			// still. The walking bob below uses walkingCounter.
			float viewBobbing = (float) Math.sin(UpdateLoop.getAngleCounter() * 0.9) * 0.1f;
			cam.roll((float) Math.cos(UpdateLoop.getAngleCounter() * 0.6) * 0.03f);
			camera.follow(xPos, yPos - viewBobbing + EYE_HEIGHT_SWIMING, zPos);
		} else {

			// The absolute value keeps the walking bob at or above eye height, with a peak of
			// 0.09.
			float viewBobbing = (float) Math.abs(Math.sin(walkingCounter * 1.5)) * 0.09f;
			cam.roll((float) Math.cos(walkingCounter * 1.5) * 0.01f);

			if (sneaking) {
				camera.follow(xPos, yPos - 0.2f + viewBobbing + EYE_HEIGHT, zPos);
			} else {
				camera.follow(xPos, yPos + viewBobbing + EYE_HEIGHT, zPos);
			}
		}

		// All buttons are cleared first, and the second loop breaks on its first hit, so at most
		// one button ends up selected.
		for (Entity e : entities) {
			if (e instanceof Button) {
				Button button = (Button) e;
				button.setSelected(false);
			}
		}
		
		for (Entity e : entities) {
			if (e instanceof Button) {
				Button button = (Button) e;
				// A cheap Manhattan distance filter that runs before the vector maths.
				if (button.manhattanDistanceTo(xPos, yPos, zPos) < 10) {

					float v = camera.getPanAngle();
					float w = camera.getTiltAngle();
					float buttonheight = 1.0f;
					// The target is 1.0 above the button's base, measured from the eye at yPos +
					// 1.7.
					Vector3f u = new Vector3f(button.getxPos() - xPos, button.getyPos() + buttonheight - (yPos + EYE_HEIGHT), button.getzPos() - zPos); // vector from eye to button.
					// This vector has unit length, because sin²w + cos²w(sin²v + cos²v) = 1. At
					// pan 0 and tilt 0 it is (0, 0, −1).
					Vector3f n = new Vector3f((float) (Math.sin(v) * Math.cos(w)), (float) Math.sin(w), (float) (-Math.cos(v) * Math.cos(w))); // view direction.
					
					float distance =  pointToLineDistance(u, n);
					
					// The 0.2 limit is the perpendicular distance from the button point to the
					// view line.
					if ( distance < .2f ){
						button.setSelected(true);
						break;
					}
				}
			}
		}
		

	}
	
	
	/**
	 * Projects u onto n and returns the length of the remainder. For u = (1, 0, −3) and n = (0, 0,
	 * −1), the dot product is 3, the parallel part is (0, 0, −3), the remainder is (1, 0, 0) and
	 * the distance is 1.
	 */
	public float pointToLineDistance(Vector3f u, Vector3f n  ){
		Vector3f uParallelN = n.multiply(u.dot(n) / ((n.abs() * n.abs())));
		Vector3f uOrtoN = u.minus(uParallelN);
		return uOrtoN.abs();

	}

	@Override
	public CollisionBox getCollisionBox(float dx, float dy, float dz) {
		// Unlike the default in Entity, this box starts at yPos, the feet, and rises by HEIGHT.
		// This is why the step-up compares yPos directly with the tile height.
		return new CollisionBox(xPos - .4f + dx, yPos + dy, zPos - .4f + dz, 0.8f, HEIGHT, 0.8f);
	}

	public Camera getCamera() {
		return camera;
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

	public boolean isSwiming() {
		return swiming;
	}

	public void setSwiming(boolean swiming) {
		this.swiming = swiming;

	}

	public boolean isInAir() {
		return inAir;
	}

	public void setInAir(boolean inAir) {
		this.inAir = inAir;
	}

	public Tile getCollisionTile() {
		return collisionTile;
	}

	public Entity getCollisionEntity() {
		return collisionEntity;
	}

	public ArrayList<Collectable> getCollectables() {
		return collectables;
	}

}
