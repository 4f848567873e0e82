/*
 * Base world object that holds a position on the X/Z ground, a per-step movement delta, and
 * references to the shared entity list and tile map. The constructor places it at a random point
 * near the requested spot and loads a sphere model. render draws that model at 80% scale only when
 * the camera reports the position as visible. Movement checks use 0.8 by 0.8 square boxes:
 * CheckCollision tests a proposed move first against solid tiles around the destination, then
 * against every entity in the shared list. Subclasses override tick and render.
 */
package se.draratia.axelsdiy.tileworld3.entities;

import static org.lwjgl.opengl.GL11.*;

import java.util.ArrayList;

import se.draratia.axelsdiy.tileworld3.Camera;
import se.draratia.axelsdiy.tileworld3.map.Tile;
import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;
import se.draratia.axelsdiy.tileworld3.util.OBJmodel;

public class Entity {
	
	protected float xPos = 0;
	protected float yPos = 0;
	protected float zPos = 0;
	/**
	 * Base movement step; isMoving derives its stop threshold from it, so changing speed also
	 * changes what counts as standing still.
	 */
	protected float speed = 0.01f;
	protected float dx = 0;
	protected float dz = 0;
	protected float movingDir = 1f;
	protected OBJmodel sphereModel = null;
	
	protected String name = "Entity";
	protected boolean displayName = false;
	
	private ArrayList<Entity> entities = new ArrayList<Entity>();
	
	protected TileMap map;
	
	public Entity(float x, float z, ArrayList<Entity> entities, TileMap map)
	{
		// Places the entity at a random point within 5 units of (x, z); this runs before the list
		// and map are stored, so spawn cannot use them.
		spawn(x, z, 5.0);
		
		this.entities = entities;
		this.map = map;
		
		sphereModel = LWJGLutil.loadObj("/models/sphere.obj");
	}
	
	public void tick(Camera cam)
	{
		
	}
	
	public void render(Camera cam)
	{

		if(cam.shouldRender(xPos, zPos))
		{
			glPushMatrix();

			// Render entity
			
			glTranslatef(xPos, yPos, zPos);			// Entity position
			glScalef(0.8f, 0.8f, 0.8f);

			sphereModel.render();
			
			glPopMatrix();
		}
	}
	
	/**
	 * Gets the standard collision box
	 * @return
	 */
	public CollisionBox getCollisionBox()
	{
		return getCollisionBox(0f, 0f); // Return collision box
	}
	
	/**
	 * returns the collision box with an offset
	 * @param dx
	 * @param dz
	 * @return
	 */
	public CollisionBox getCollisionBox(float dx, float dz)
	{
		// Square of side 0.8 centred on the position and shifted by the offset; e.g. xPos 3 and
		// zPos 7 with no offset give a box starting at (2.6, 6.6).
		return new CollisionBox(xPos - 0.4f + dx, zPos - 0.4f + dz, 0.8f, 0.8f); // Return collision box
	}
	
	/**
	 * Is object moving
	 * @return
	 */
	public boolean isMoving()
	{
		// With the default speed 0.01 the threshold is 0.001, so dx 0.0005 and dz 0 count as
		// standing still.
		double MOVING_THRESHOLD = speed/10;
		
		if(-MOVING_THRESHOLD < dx && dx < MOVING_THRESHOLD
				&& -MOVING_THRESHOLD < dz && dz < MOVING_THRESHOLD)
		{
			return false;
		}
		else{
			return true;
		}
	}
	
	protected boolean CheckCollision(float dx, float dz)
	{
		// Simulate new position
		float newX = xPos + dx;
		float newZ = zPos + dz;
		
		// Get collision boxes (current & moved by the offset)
		CollisionBox currentBox = getCollisionBox();
		CollisionBox newBox = getCollisionBox(dx, dz);
		
		// Scans a 5 by 5 block of tiles around the destination; e.g. newX 10.3 gives x from 8 up
		// to 12.
		for(int x = (int) (newX-2); x < (int) (newX+3); x++)
		{
			for(int z = (int) (newZ-2); z < (int) (newZ+3); z++)
			{
				Tile temp = map.getTile(x, z);
				
				// Check if tile is solid
				if(temp.isSolid())
				{
					// Check if entity is colliding with tile
					if(newBox.collidingWith(temp.getCollisionBox()))
					{
						// Check if entity is not allready stuck inside tile
						if(!currentBox.collidingWith(temp.getCollisionBox()))
						{
							// A move is blocked only by a solid tile the entity was not already
							// overlapping, so an entity stuck inside a wall can still move out.
							return true;
						}	
					}	
				}
			}
		}
		
		// Entity
		for(int i = 0; i < entities.size(); i++)
		{
				// Entities use the same rule: only a body that is not touched now but would be
				// touched after the move blocks it.
				if(!currentBox.collidingWith(entities.get(i).getCollisionBox())) {
					if(newBox.collidingWith(entities.get(i).getCollisionBox())) {
					return true;
						}
					}
		}

		return false;
	}
	
	protected void spawn(double x, double z, double radius)
	{
		double angle;
		double r;
		
		int numberOfTrys = 0;
		numberOfTrys++;
		if(numberOfTrys == 20)
		{
			numberOfTrys = 0;
			radius += 1;
		}
		
		// Random point inside a circle around (x, z)
		angle = 2 * Math.PI * Math.random();
		// r is uniform in [0, radius), so spawn points fall more densely near the centre than at
		// the edge.
		r = radius * Math.random();
		
		xPos = (float) (x + Math.cos(angle) * r);
		zPos = (float) (z + Math.sin(angle) * r);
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

	public float getMovingDir() {
		return movingDir;
	}

	public void setMovingDir(float movingDir) {
		this.movingDir = movingDir;
	}
}
