/*
 * Base class for everything placed in the world. It holds position, per-tick velocity (dx, dy,
 * dz), a facing angle, a model matrix, the shared entity list and the map. The constructor drops
 * the entity at a random point near the requested spot. Subclasses override tick, render and the
 * collision box. The two collision checks compare the current box with a box shifted by a proposed
 * move, and report only a tile or entity that the move would newly overlap.
 */
package se.draratia.axelsdiy.tileworld3.entities;

import java.util.ArrayList;

import se.draratia.axelsdiy.tileworld3.Camera;
import se.draratia.axelsdiy.tileworld3.map.Tile;
import se.draratia.axelsdiy.tileworld3.map.TileMap;

public class Entity {

	/**
	 * After construction this field holds the caller's list rather than its own empty one, so
	 * every entity built with that list sees the same collection.
	 */
	protected ArrayList<Entity> entities = new ArrayList<Entity>();
	protected TileMap map = null;
	
	protected float xPos = 0;
	protected float yPos = 0;
	protected float zPos = 0;

	protected float speed = 0.01f;
	protected float dx = 0;
	protected float dy = 0;
	protected float dz = 0;
	protected float facingDir = 0.0f; // angle the entity is facing.
	protected boolean displayName = false; 

	/**
	 * A 4x4 matrix as 16 floats. Subclasses fill it and pass it to the shader as modelMatrix.
	 */
	protected float[] modelMatrix = new float[16];

	public Entity(float x, float z, ArrayList<Entity> entities, TileMap map) {
		// spawn runs before entities and map are assigned, and it reads neither of them.
		this.spawn(x, z, 5);
		this.entities = entities;
		this.map = map;
	}

	public void tick(Camera cam) {
	}

	public void render(Camera cam) {
	}

	public CollisionBox getCollisionBox() {
		return getCollisionBox(0, 0, 0);
	}

	public CollisionBox getCollisionBox(float dx, float dy, float dz) {
		return new CollisionBox(xPos - .4f + dx, yPos - 1.8f + dy, zPos - .4f + dz, 0.8f, 1.9f, 0.8f);
	}

	public boolean isMoving() {
		// The threshold is a tenth of speed, for example 0.0025 at speed 0.025. The entity counts
		// as moving when dx or dz reaches that magnitude; dy is ignored.
		double MOVING_THRESHOLD = speed / 10;
		return (!(-MOVING_THRESHOLD < dx && dx < MOVING_THRESHOLD && -MOVING_THRESHOLD < dz && dz < MOVING_THRESHOLD));

	}

	/**
	 * The method scans a 5x5 block of integer tile coordinates around the new position. For newX
	 * 10.5, x runs from 8 to 12. It returns the first tile that the shifted box overlaps and the
	 * current box does not, so a tile already being overlapped never blocks a move away from it.
	 */
	protected Tile CheckTileCollision(float dx, float dy, float dz) {
		
		float newX = xPos + dx;
		float newZ = zPos + dz;

		CollisionBox currentBox = getCollisionBox();
		CollisionBox newBox = getCollisionBox(dx, dy, dz);

		for (int x = (int) (newX - 2); x < (int) (newX + 3); x++) {
			for (int z = (int) (newZ - 2); z < (int) (newZ + 3); z++) {

				Tile temp = map.getTile(x, z);


				if (newBox.collidingWith(temp.getCollisionBox())){
					if (!currentBox.collidingWith(temp.getCollisionBox())){
				 return temp;
					}
				}
				

			}
		}
		return null;// no tile collision
	}

	/**
	 * Applies the same rule as the tile check to the shared list, in list order. The first entity
	 * that becomes newly overlapped is returned.
	 */
	protected Entity CheckEntityCollision(float dx, float dy, float dz) {

		CollisionBox currentBox = getCollisionBox();
		CollisionBox newBox = getCollisionBox(dx, dy, dz);

		for (int i = 0; i < entities.size(); i++) {

			if ( !currentBox.collidingWith(entities.get(i).getCollisionBox())){
				if (newBox.collidingWith(entities.get(i).getCollisionBox())) {
					return entities.get(i);
				}
			}
		}
		return null;// no entity collision
	}

	protected void spawn(double x, double z, double radius) {

		int numberOfTrys = 0;

		// Expand spawn area if not finding free space.
		if (++numberOfTrys == 20) {
			numberOfTrys = 0;
			radius += 1;
		}

		// Random position.
		double angle = Math.random() * 2.0 * Math.PI;
		// The angle is uniform and the distance is uniform in [0, radius), so positions are denser
		// near the centre. For example, angle π/2 with distance 2 gives (x, z + 2).
		double randomRadius = Math.random() * radius;
		xPos = (float) (x + Math.cos(angle) * randomRadius);
		yPos = 5f;
		zPos = (float) (z + Math.sin(angle) * randomRadius);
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
	 * facingDir is in radians. Open ranges of width π/2 centred on π/2, π and 3π/2 give East,
	 * South and West. Any other value, including the exact boundaries, negatives and values of
	 * 7π/4 or more, falls back to North. For example, π gives South.
	 */
	public String getFacingName() {
		String temp = "North (Negative Z)";

		if (Math.PI / 4 < facingDir && facingDir < 0.75 * Math.PI) {
			temp = "East (Positive X)";
		}
		if (0.75 * Math.PI < facingDir && facingDir < 1.25 * Math.PI) {
			temp = "South (Positive Z)";
		}
		if (1.25 * Math.PI < facingDir && facingDir < 1.75 * Math.PI) {
			temp = "West  (Negative X)";
		}

		return temp;
	}

	/**
	 * The sum of the absolute differences on all three axes, with no square root.
	 */
	public float manhattanDistanceTo(float x, float y, float z) {
		return Math.abs(xPos - x) + Math.abs(yPos - y) + Math.abs(zPos - z);
	}
}
