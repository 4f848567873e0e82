/*
 * Base game object on the tile map. It places itself at a random point near a requested spot,
 * draws a scaled sphere, and tests proposed moves against solid tiles and other entities.
 * Subclasses override tick to fill dx and dz, then call CheckCollision once per axis before adding
 * the step to the position. Collision uses a square of half-size 0.4 around (xPos, zPos), built by
 * getCollisionBox. The entity list passed to the constructor is kept by reference, so entities the
 * caller adds to it later are also tested.
 */
package se.draratia.axelsdiy.tileworld3.entities;

import java.util.ArrayList;

import org.lwjgl.opengl.GL11;

import se.draratia.axelsdiy.tileworld3.Camera;
import se.draratia.axelsdiy.tileworld3.map.Tile;
import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;
import se.draratia.axelsdiy.tileworld3.util.OBJmodel;

public class Entity {
	
	
	protected float xPos 		  = 0f;
	protected float yPos 		  = 0f;
	protected float zPos 	      = 0f;
	/**
	 * Distance per tick at full input; isMoving also derives its threshold from it.
	 */
	protected float speed        = 0.01f;
	protected float dx 			  = 0f;
	protected float dz 			  = 0f;
	protected float facingDir	  = 0f;
	protected OBJmodel sphereModel = null;
	protected String name = "Entity";
	protected boolean displayName = false;
	private ArrayList<Entity> entities = new ArrayList<Entity>();
	protected TileMap map;
	
	public Entity(float x, float z, ArrayList<Entity> entities, TileMap map){
		// Picks a random start within radius 5 of (x, z); subclasses may overwrite the result
		// afterwards.
		spawn(x,z,5);
		this.entities  = entities;
		this.map 	   = map;
		sphereModel = LWJGLutil.loadObj("/models/sphere.obj");
	}
	
	public void tick(Camera cam){
		
	}
	
	
	public void render(Camera cam){
		
		// Culled entities return before any matrix is pushed, so the push and pop stay paired.
		if(!cam.shouldRender(xPos, zPos)){
			return;
		}
		
		GL11.glPushMatrix();
		GL11.glTranslatef(xPos, yPos, zPos);
		GL11.glScalef(0.8f, 0.8f, 0.8f);
		sphereModel.render();
		GL11.glPopMatrix();
		
	}

	public CollisionBox getCollisionBox(){
		return getCollisionBox(0,0);
	}
	
	public CollisionBox getCollisionBox(float dx, float dz){
		float radius = 0.4f;
		// Square 0.8 on a side, centred on the position shifted by (dx, dz); e.g. at (3, 5) with
		// dx 0.1 the corner is (2.7, 4.6).
		return new CollisionBox(xPos-radius+dx, zPos-radius+dz, radius*2f, radius*2f);
	}
	
	public boolean isMoving(){
		// With speed 0.03 the threshold is 0.003, so a step of 0.002 on both axes counts as
		// standing still.
		double MOVING_THRESHOLD = speed / 10f;
		return !(-MOVING_THRESHOLD < dx && dx < MOVING_THRESHOLD && -MOVING_THRESHOLD < dz && dz < MOVING_THRESHOLD);
	}
	
	protected boolean CheckCollision(float dx, float dz){
		
		float newX = xPos+dx;
		float newZ = zPos+dz;
	
		Tile temp = null;
		CollisionBox currentBox = getCollisionBox();
		CollisionBox newBox = getCollisionBox(dx,dz);
		
		// Scans only tiles near the target: for newX 10.5 the cast bounds are 8 and 13, giving
		// columns 8 to 12.
		for(int x = (int)(newX-2.0f); x < (int)(newX+3f); x++){
			for(int z = (int)(newZ-2.0f); z < (int)(newZ+3f); z++){

				temp = map.getTile(x,z);
				if(temp.isSolid()){
					// A tile the entity already overlaps does not block, so an entity stuck inside
					// a solid tile can still move out.
					if(newBox.collidingWith(temp.getCollisionBox())){
						
						// Check if I am already colliding with this tile!
						if(!currentBox.collidingWith(temp.getCollisionBox())){
							return true;
						}
					
					}	
				}

			}	
		}
		
		// The same rule applies to entities: only a move that creates a new overlap is blocked.
		for(int i=0; i<entities.size(); i++){
			if(!currentBox.collidingWith(entities.get(i).getCollisionBox())){
				if(newBox.collidingWith(entities.get(i).getCollisionBox())){
					return true;
				}	
			}	
		}
	
			
		// false means the step (dx, dz) is free to apply.
		return false;
	}

	
	protected void spawn(double x, double z, double radius) {
		
		final double TWO_PI = 2*Math.PI;
		int numberOfTrys    = 0;
		
		numberOfTrys++;
		if(numberOfTrys == 20){
			radius++;
			numberOfTrys = 0;
		}

		// Random point within the given radius around (x, z)
		double angle 		  = TWO_PI * Math.random();
		// The radius is scaled linearly by a uniform value, so points cluster toward the centre
		// rather than spreading evenly over the disc.
		double randomRadius   = radius * Math.random();
		xPos =(float) (x + Math.cos(angle)* randomRadius);
		zPos =(float) (z + Math.sin(angle)* randomRadius);

	}

	public float getxPos() {
		return xPos;
	}

	public void setxPos(float xPos) {
		this.xPos = xPos;
	}

	public float getyPos() {
		return yPos;
	}

	public void setyPos(float yPos) {
		this.yPos = yPos;
	}

	public float getzPos() {
		return zPos;
	}

	public void setzPos(float zPos) {
		this.zPos = zPos;
	}

	public float getSpeed() {
		return speed;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public float getDx() {
		return dx;
	}

	public void setDx(float dx) {
		this.dx = dx;
	}

	/**
	 * Reads and writes dz, the movement along the Z axis.
	 */
	public float getDy() {
		return dz;
	}

	public void setDy(float dy) {
		this.dz = dy;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isDisplayName() {
		return displayName;
	}

	public void setDisplayName(boolean displayName) {
		this.displayName = displayName;
	}

	public float getFacingDir() {
		return facingDir;
	}

	public void setFacingDir(float facingDir) {
		this.facingDir = facingDir;
	}
	
	/**
	 * Angles are in radians; only values strictly inside one quarter band pick East, South or
	 * West, so exact boundaries, negatives and values of 1.75π or more all report North. E.g.
	 * facingDir π lies between 0.75π and 1.25π and gives South.
	 */
	public String getFacingName() {
		String temp = "North (Negative Z)";
		
		if(0.25f* Math.PI < facingDir && facingDir < 0.75f*Math.PI){
			temp = "East (Positive X)";
		}
		if(0.75f* Math.PI < facingDir && facingDir < 1.25f*Math.PI){
			temp = "South (Positive Z)";
		}
		if(1.25f* Math.PI < facingDir && facingDir < 1.75f*Math.PI){
			temp = "West  (Negative X)";
		}
		
		return temp;
	}
	
	

}
