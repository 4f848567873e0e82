/*
 * Runs a first-person player each tick: it reads keyboard, mouse and joystick input, turns it into
 * momentum in the facing direction, then moves the player one axis at a time against tile and
 * entity collisions. It also steps up onto low tiles, applies gravity and landing, and switches to
 * slower swimming in liquid below height zero. It places its own camera at eye height with view
 * bobbing, while the camera passed to tick only gets roll. Clicking picks the nearest entity along
 * the view ray and pushes, turns or collects it behind a tick cooldown.
 */
package se.draratia.axelsdiy.tileworld3.entities;

import java.util.ArrayList;

import org.lwjgl.glfw.GLFW;

import se.draratia.axelsdiy.tileworld3.Camera;
import se.draratia.axelsdiy.tileworld3.UpdateLoop;
import se.draratia.axelsdiy.tileworld3.collisionDetection.CollisionBox;
import se.draratia.axelsdiy.tileworld3.input.JoystickHandler;
import se.draratia.axelsdiy.tileworld3.input.MyCursorPosCallback;
import se.draratia.axelsdiy.tileworld3.input.MyKeyCallback;
import se.draratia.axelsdiy.tileworld3.input.MyMouseButtonCallback;
import se.draratia.axelsdiy.tileworld3.map.Tile;
import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.math.Vector3f;

public class Player extends Entity{

	private static final float GRAVITY = -0.18f;
	private static final float JUMP_SPEED = 0.059f;
	private static final float ACCELERATION = 0.1f;
	private static final float GROUND_FRICTION = 0.08f;
	private static final float AIR_FRICTION = 0.01f;
	public static final float EYE_HEIGHT = 1.7f;
	private static final float EYE_HEIGHT_SWIMING = 0.5f;
	private static final float HEIGHT = 1.8f;
	private static final float MAX_WALK_STEP_HEIGHT = 0.3f;
	private static final float WALKING_SPEED = 0.035f;
	private static final float SWIMING_SPEED = 0.010f;
	private static final float RUNNING_MULTIPLIER = 1.7f;
	private static final float SNEAKING_MULTIPLIER = 0.3f;
	/**
	 * 2.4f*60f is 144 ticks. It drops by exactly 1 per tick and tick() tests for == 0, so this
	 * must stay a whole number or the cooldown never ends.
	 */
	private static final float SELECTION_COOLDOWN_TIME = 2.4f*60f;
	
	/**
	 * The player's own camera takes mouse and joystick turning, the FOV change and follow; the
	 * Camera passed into tick is only used for roll.
	 */
	private Camera camera = null;
	private Tile collisionTile = null;
	private Entity collisionEntity = null;
	private Entity selectedEntity = null;
	private ArrayList<Collectable> collectables = new ArrayList<>();
	private boolean sneaking = false;
	private boolean sprinting = false;
	private boolean swiming = false;
	private boolean inAir = false;
	/**
	 * Grows with forward and half of sideways input times speed, and drives the phase of the
	 * walking bob and roll.
	 */
	private float walkingCounter = 0;
	private float selectionCooldown = 0;
	private float friction = 0f;
	private float leftRight = 0;
	private float forwardBackward = 0;
	/**
	 * Momentum carries over between ticks and is damped by friction. On the ground with full
	 * forward input it settles where m = (m + 0.0035) * 0.92, about 0.040 per tick.
	 */
	private float xMomentum = 0;
	private float zMomentum = 0;
	private Vector3f viewDir = new Vector3f(1,0,0);
	
	public Player(float x, float y, ArrayList<Entity> entities, TileMap map) {
		super(x, y, entities, map);
		camera = new Camera();
		speed = WALKING_SPEED;
	}

	@Override
	public void tick(Camera cam) {
		dx = 0;
		dz = 0;
		// Sneaking is cleared every tick and only set again below while shift is held, so it never
		// outlasts the key.
		setSneaking(false);
		
		camera.tilt(-MyCursorPosCallback.getMouseDy());
		camera.rotate(MyCursorPosCallback.getMouseDx());
		
		leftRight = 0.0f;
		forwardBackward = 0.0f;
		
		facingDir = camera.getPanAngle();
	
	//Player move direction
		if(MyKeyCallback.isKeyDown('A'))
			leftRight = -1.0f;
		if(MyKeyCallback.isKeyDown('D'))
			leftRight = 1.0f;
		
		if(MyKeyCallback.isKeyDown('S'))
			forwardBackward = -1.0f;
		// The else belongs only to the W check, so releasing W ends a sprint. The joystick can set
		// sprinting again below.
		if(MyKeyCallback.isKeyDown('W'))
			forwardBackward = 1.0f;
		else setSprinting(false);

	
	//Joystick player movement and camera control
		if(Math.abs(JoystickHandler.pollAxes(0)) > 0.15){
			leftRight = JoystickHandler.pollAxes(0);
		}
		if(Math.abs(JoystickHandler.pollAxes(1)) > 0.15){
			forwardBackward = -JoystickHandler.pollAxes(1);
		}
		if(Math.abs(JoystickHandler.pollAxes(4)) > 0.2){
			camera.rotate(4f*JoystickHandler.pollAxesCubed(4));
		}
		if(Math.abs(JoystickHandler.pollAxes(3)) > 0.2){
			camera.tilt(-3f*JoystickHandler.pollAxesCubed(3));
		}
		// This runs after the W check, so the joystick can turn sprinting back on in the same tick
		// that a released W turned it off.
		if(JoystickHandler.pollButton(5) && forwardBackward > 0.5){
			sprinting = true;
		}
		
		if(JoystickHandler.pollButton(2) && !inAir && !swiming){
			dy = JUMP_SPEED;
			inAir = true;
		}
		
		
		if(MyKeyCallback.isKeyDown(' ') && !inAir && !swiming){
			dy = JUMP_SPEED;
			inAir = true;
		}
		
		
		//movement friction
		if(inAir){
			leftRight *= 0.1;
			forwardBackward *= 0.1;
			friction = AIR_FRICTION;
		}else friction = GROUND_FRICTION;
		
	//Sprinting
		if(forwardBackward > 0.0f && MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_LEFT_CONTROL) && !inAir
				&& !swiming)
			setSprinting(true);
		if(sprinting){
			forwardBackward *= RUNNING_MULTIPLIER;
			camera.setFOV(75);
		}
		else{
			camera.setFOV(60);
		}
		
	//Sneaking
		if(!sprinting && MyKeyCallback.isKeyDown(GLFW.GLFW_KEY_LEFT_SHIFT) && !inAir){
			forwardBackward *= SNEAKING_MULTIPLIER;
			leftRight *= SNEAKING_MULTIPLIER;
			setSneaking(true);
		}
		//Slow down diagonal movement
		if(forwardBackward != 0f && leftRight != 0f){
			forwardBackward *= 0.7;
			leftRight *= 0.7;
		}
		
	//Update walking counter
		walkingCounter += forwardBackward*speed;
		walkingCounter += (leftRight/2f)*speed;
		
		
	//Momentum
		xMomentum += (speed*ACCELERATION)*leftRight*Math.cos(facingDir) +
				(speed*ACCELERATION)*forwardBackward*Math.sin(facingDir);
		zMomentum += (speed*ACCELERATION)*leftRight*Math.sin(facingDir) -
				(speed*ACCELERATION)*forwardBackward*Math.cos(facingDir);
		
	//Friction
		xMomentum *= 1f - friction;
		zMomentum *= 1f - friction;

	//Dx dz
		dx = xMomentum;
		dz = zMomentum;
		
		// This combined check only records what was hit and ends a sprint; the actual movement
		// below tests x and z separately, so the player can slide along a wall.
		collisionTile = CheckTileCollision(dx, 0f, dz);
		collisionEntity = CheckEntityCollision(dx, dy, dz);
		
		// Touching a collectable is enough to collect it; nothing here stops the same one from
		// being added again on a later tick.
		if(collisionEntity instanceof Collectable){
			collectables.add((Collectable) collisionEntity);
			((Collectable) collisionEntity).collect();
		}
		
		if(collisionTile != null || collisionEntity != null){ //collision adjust
			setSprinting(false);
		}
		
	//Step up
		if(CheckTileCollision(dx, 0f, 0f) == null && CheckEntityCollision(dx, 0f, 0f) == null)
		//If there is no collision in that dir, go on
			xPos += dx;
		else{
			// A step is taken only on the ground and when the tile top is within 0.3 of the feet.
			// At yPos 0 and tile height 0.2, the x step is applied and yPos becomes 0.21;
			// otherwise x momentum is zeroed.
			Tile temp = CheckTileCollision(dx, 0f, 0f);
			if(!inAir && temp != null &&
					Math.abs(temp.getHeight() - yPos) < MAX_WALK_STEP_HEIGHT){
					//Can step up only if there is a tile, not in the air, and the step is low enough
				xPos += dx;
				yPos += Math.abs(temp.getHeight() - yPos) + 0.01f;
			}else xMomentum = 0;
		}
		
		// The x move has already been applied, so this z test uses the new xPos.
		if(CheckTileCollision(0f, 0f, dz) == null && CheckEntityCollision(0f, 0f, dz) == null)
			//If there is no collision in that dir, go on
			zPos += dz;
		else{
			Tile temp = CheckTileCollision(0f, 0f, dz);
			if(!inAir && temp != null &&
					Math.abs(temp.getHeight() - yPos) < MAX_WALK_STEP_HEIGHT){
					//Can step up only if there is a tile, not in the air, and the step is low enough
				zPos += dz;
				yPos += Math.abs(temp.getHeight() - yPos) + 0.05f;
			}else zMomentum = 0;
		}	
		
	//Gravity
		dy += -0.0012500001f;
		if(CheckTileCollision(0f, dy, 0f) == null && CheckEntityCollision(0f, dy, 0f) == null){
			yPos += dy;
			inAir = true;
		}
		else if(dy > 0)
			dy = 0; //Head collision
		else{
			dy = 0;
			inAir = false; //Ground collision
		}

		
	//Reset roll when not moving forward or backward
		if(forwardBackward == 0f)
			cam.roll(0);	
		
		Tile tile = map.getTile(xPos, zPos);
		//Swimming
		if(tile.isLiquid() && yPos < 0){
			speed = SWIMING_SPEED;
			setSwiming(true);
			setSprinting(false);
		}else{
			setSwiming(false);
			speed = WALKING_SPEED;
		}
		
	//Viewbobbing, and camera follow
		if(swiming){
			// While swimming the bob follows the global update counter rather than walkingCounter,
			// so it moves even when the player is still.
			float viewBobbing = (float) Math.sin(UpdateLoop.getAngleCounter()*0.9)*(0.1f);
			cam.roll(((float) Math.cos(UpdateLoop.getAngleCounter()*0.6)*0.03f));
			camera.follow(xPos, yPos - viewBobbing + EYE_HEIGHT_SWIMING, zPos);
		}else{
			// The absolute sine keeps the walking bob between 0 and 0.09 above eye height, and
			// sneaking lowers the eye by 0.2.
			float viewBobbing = 
					(float) Math.abs(Math.sin(walkingCounter*1.5))*(0.09f);
			cam.roll(((float) Math.cos(walkingCounter*1.5*1)*(0.01f)));
			if(sneaking)
				camera.follow(xPos, yPos - 0.2f + viewBobbing + EYE_HEIGHT, zPos);
			else
				camera.follow(xPos, yPos + viewBobbing + EYE_HEIGHT, zPos);
		}
		
		//Select and click
		selectedEntity = null;
		
		// The cooldown only counts down to zero, and a click is handled only at zero; every
		// handled action sets it back to the full time.
		if(selectionCooldown > 0){
			selectionCooldown -= 1;
		}
		if(selectionCooldown == 0 &&
				(MyMouseButtonCallback.getLeftButton() || JoystickHandler.pollButton(0))){
			//Input actually clicked, plan actions
			calculateViewVector(); //Where Player is looking
			entityLookCheck();
			
			if(selectedEntity instanceof Button &&
					manhattanDistanceTo(selectedEntity) < 6){
				((Button) selectedEntity).push();
				selectionCooldown = SELECTION_COOLDOWN_TIME;
			}
			if(selectedEntity instanceof Bird){
				selectedEntity.setFacingDir((float) (Math.random()*2*Math.PI));
				selectionCooldown = SELECTION_COOLDOWN_TIME;
			}
			if(selectedEntity instanceof Collectable){
				collectables.add((Collectable) selectedEntity);
				((Collectable) selectedEntity).collect();
				selectionCooldown = SELECTION_COOLDOWN_TIME;
			}
		}
	}
	
	
	/**
	 * Keeps the nearest entity by Manhattan distance among those within 12. An entity qualifies
	 * when the ray from the eye to its selection point lies more than 1 unit ahead along the unit
	 * view vector and passes within its selection radius.
	 */
	public void entityLookCheck(){
		for(int i = 0; i < entities.size(); i++){
			Entity e = entities.get(i);
			if(e != this && manhattanDistanceTo(e) < 12){
				Vector3f ObjectVector = new Vector3f(e.getxPos() - xPos,
						(e.getyPos() + e.getSelectionHeight()) - (yPos + EYE_HEIGHT), e.getzPos() - zPos);
				float distance = pointToLineDistance(ObjectVector, getViewVector());
				if(ObjectVector.dot(getViewVector()) > 1f && distance < e.getSelectionRadius() &&
						(selectedEntity == null || manhattanDistanceTo(selectedEntity)
						> manhattanDistanceTo(e))){
					selectedEntity = e;
				}
			}
		}
	}
	
	/**
	 * Takes away the part of u parallel to n and returns the length of what is left, which is the
	 * distance from point u to the line through the origin along n. n must have non-zero length,
	 * since its squared length is the divisor.
	 */
	public float pointToLineDistance(Vector3f u, Vector3f n){
		Vector3f uParallelN =n.multiply(u.dot(n)/(n.abs()*n.abs()));
		return u.minus(uParallelN).abs();
	}
	
	public Vector3f getViewVector(){
		return viewDir;
	}
	
	/**
	 * Builds a unit vector, since the squared parts sum to cos²W + sin²W. Pan 0 and tilt 0 give
	 * (0, 0, -1), the same forward direction the movement code uses.
	 */
	public void calculateViewVector(){
		float V = camera.getPanAngle();
		float W = camera.getTiltAngle();
		viewDir = new Vector3f((float) (Math.sin(V)*Math.cos(W)),
				(float) Math.sin(W),
				(float) (-Math.cos(V)*Math.cos(W)));
	}

	@Override
	public CollisionBox getCollisionBox(float dx, float dy, float dz) {
		// Makes a 0.8 by 1.8 by 0.8 box centred on x and z with its base at the feet, moved by the
		// given offset so moves can be tested before they are applied.
		return new CollisionBox(xPos - 0.4f + dx, yPos + dy, zPos - 0.4f + dz, 0.8f, HEIGHT, 0.8f);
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

	public Entity getSelectedEntity() {
		return selectedEntity;
	}

	/**
	 * Returns the live list, so callers see and can change the player's collected items.
	 */
	public ArrayList<Collectable> getCollectables() {
		return collectables;
	}

}
