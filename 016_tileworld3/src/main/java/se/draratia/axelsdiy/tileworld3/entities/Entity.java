/*
 * Base class for world objects. It holds position, per-tick velocity, heading, selection values
 * and a model matrix, plus the shared entity list and the tile map that its collision helpers
 * consult. Subclasses override tick, render and often getCollisionBox. Before moving they call
 * CheckTileCollision and CheckEntityCollision with a step and apply it only if both return null.
 * Both helpers report only obstacles the step would newly enter, so an entity that already
 * overlaps something can still move.
 */
package se.draratia.axelsdiy.tileworld3.entities;

import java.util.ArrayList;

import se.draratia.axelsdiy.tileworld3.Camera;
import se.draratia.axelsdiy.tileworld3.collisionDetection.CollisionBox;
import se.draratia.axelsdiy.tileworld3.collisionDetection.CollisionBoxList;
import se.draratia.axelsdiy.tileworld3.map.Tile;
import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.math.Matrix4f;
import se.draratia.axelsdiy.tileworld3.staticTerrainEntities.StaticTerrainEntity;

public class Entity {
    
    /**
     * Reference to the list shared by all entities, replaced in the constructor; collision checks
     * iterate it.
     */
    protected ArrayList<Entity> entities = new ArrayList<>();
    protected TileMap map;
    
    protected float xPos = 0;
    protected float yPos = 0;
    protected float zPos = 0;

    protected float speed = 0.01f;
    protected float dx = 0;
    protected float dy = 0;
    protected float dz = 0;

    protected float facingDir = 0;

    protected boolean dead = false;
    /**
     * Gate for kill: only entities with this set can become dead.
     */
    protected boolean Killable = false;

    protected float selectionHeight = 1;
    protected float selectionRadius = 0.7f;
    
    protected boolean selected = false;

    protected Matrix4f modelMatrix = new Matrix4f();
    
    /**
     * spawn runs before entities and map are assigned; it only sets the position.
     */
    public Entity(float x, float z, ArrayList<Entity> entities, TileMap map) {
        spawn(x, z, 1);
        this.entities = entities;
        this.map = map;
    }

    public void tick(Camera cam){
        
    }
    
    public void render(Camera cam){
		
    }
    
    public CollisionBox getCollisionBox(){
    	return getCollisionBox(0, 0, 0);
    }
    
    public CollisionBox getCollisionBox(float dx, float dy, float dz){
        // The default box spans xPos-0.4 to xPos+1.4, zPos-0.4 to zPos+0.4 and yPos to yPos+2,
        // shifted by the given step.
        return new CollisionBox(xPos-0.4f+dx, yPos+dy, zPos-0.4f+dz, 1.8f, 2f, 0.8f);
    }
    
    public boolean isMoving(){
    	// The threshold is a tenth of speed; with speed 0.01 an entity counts as moving once |dx|
    	// or |dz| reaches 0.001. dy is ignored.
    	final double MOVING_THRESHOLD = speed/10; 
    	return !(-MOVING_THRESHOLD < dx && dx < MOVING_THRESHOLD) || !(-MOVING_THRESHOLD < dz && dz < MOVING_THRESHOLD);
    }
    
    protected Tile CheckTileCollision(float dx, float dy, float dz){
        
        float newX = xPos + dx;
        float newZ = zPos + dz;

        CollisionBox currentBox = getCollisionBox();
        CollisionBox newBox = getCollisionBox(dx, dy, dz);
                    
        
        // Scans a five by five block of tiles around the target; for newX 10.7 the range runs from
        // (int)8.7 = 8 up to but not including (int)13.7 = 13.
        for (int x = (int)(newX-2); x < (int)(newX+3); x++) {
            for (int z = (int)(newZ-2); z < (int)(newZ+3); z++) {

                Tile temp = map.getTile(x, z);

                if(newBox.collidingWith(temp.getCollisionBox()) && !currentBox.collidingWith(temp.getCollisionBox()) ){
                    return temp;
                }

            }
        }
        
        return null;
    }

    protected Entity CheckEntityCollision(float dx, float dy, float dz){

        CollisionBox currentBox = getCollisionBox();
        CollisionBox newBox = getCollisionBox(dx, dy, dz);

        CollisionBox otherBox;

        for(Entity e: entities){

            // Only entities within Manhattan distance 8 are tested. If this entity is in the list,
            // its own box overlaps currentBox, so the not-already-colliding test skips it.
            if( manhattanDistanceTo(e) < 8 ){

                // Static terrain entities are tested against every box in their box list rather
                // than against a single box.
                if(e instanceof StaticTerrainEntity){

                    CollisionBoxList boxList = ((StaticTerrainEntity)e).getCollisionBoxList();

                    if(!currentBox.collidingWith(boxList) && newBox.collidingWith(boxList)){
                        return e;
                    }

                }else{ //not a static

                    otherBox = e.getCollisionBox();

                    if(!currentBox.collidingWith(otherBox) && newBox.collidingWith(otherBox)){
                        return e;
                    }


                }

            }
        }

        return null;

    }
    
    protected void spawn(double x, double z, double radius){
        
        int numberOfTrys = 0;
        
        numberOfTrys++;

        if(numberOfTrys == 20){
            numberOfTrys = 0;
            radius++;
        }

        // Picks a random point within a disc of the given radius around (x, z) and starts the
        // entity at height 8.
        double angle = Math.PI*2*Math.random();
        double randomRadius = radius*Math.random();

        xPos = (float)(x +   Math.cos( angle ) * randomRadius);
        yPos = 8;
        zPos = (float)(z +   Math.sin( angle ) * randomRadius);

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

	public float getDy() {
		return dy;
	}

	public void setDy(float dy) {
		this.dy = dy;
	}

	public float getDz() {
		return dz;
	}

	public void setDz(float dz) {
		this.dz = dz;
	}

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public float getFacingDir() {
        return facingDir;
    }

    public void setFacingDir(float facingDir) {
        this.facingDir = facingDir;
    }
    public float getSelectionHeight() {
        return selectionHeight;
    }
    public float getSelectionRadius() {
        return selectionRadius;
    }

    /**
     * facingDir is not wrapped, so only values strictly inside the three quarter ranges map to
     * East, South or West. Anything else reads as North, including exact boundaries, negative
     * angles and values past 7π/4; π/2, for example, gives East.
     */
    public String getFacingName(){
        String temp = "North (Negative Z)";

        if(Math.PI/4 < facingDir && facingDir < (3*Math.PI)/4){
            temp = "East (Positive X)";
        }

        if((3*Math.PI)/4 < facingDir && facingDir < (5*Math.PI)/4){
            temp = "South (Positive Z)";
        }

        if((5*Math.PI)/4 < facingDir && facingDir < (7*Math.PI)/4){
            temp = "West  (Negative X)";
        }

        return temp;
    }

    public float manhattanDistanceTo(float x, float y, float z){
        return Math.abs(xPos-x )+Math.abs(yPos-y)+Math.abs(zPos-z);
    }

    public float manhattanDistanceTo(Entity e){
        return Math.abs(xPos-e.xPos )+Math.abs(yPos-e.yPos)+Math.abs(zPos-e.zPos);
    }

    /**
     * Has no effect unless Killable is set; isDead reports the result.
     */
    public void kill(){
            if(Killable) dead = true;
    }
    
    public boolean isDead(){
            return dead;
    }
  
    @Override
    public String toString() {

    	String classname= "";
    	
    	// For a nested or anonymous class the enclosing class name is used, and the package prefix
    	// is cut off, giving for example "Bird (10, 2, 5)".
    	Class<?> enclosingClass = getClass().getEnclosingClass();
    	if (enclosingClass != null) {
        	classname = enclosingClass.getName();
    	} else {
    	    classname = getClass().getName();
    	}
    	
        return classname.substring(classname.lastIndexOf(".")+1) + " (" + (int)xPos + ", " + (int)yPos + ", " + (int)zPos + ")";
   }    
    
    
    
}
