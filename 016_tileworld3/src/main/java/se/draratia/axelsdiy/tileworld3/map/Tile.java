package se.draratia.axelsdiy.tileworld3.map;

import se.draratia.axelsdiy.tileworld3.collisionDetection.CollisionBox;

/**
 * One world tile, 1x1 around its integer position. The world image (Settings.WORLD_PATH) gives
 * each tile its kind by pixel colour (RGB):
 * <pre>
 *   0x0000FF  water, surface at -0.25: liquid, the player swims in it
 *   0x808080  wall, height 2: too high to step or jump onto
 *   0xC8B464  step, height 0.2: low enough to walk up
 *   any other ground, height 0 (Chunk may also place an entity on it, see Chunk)
 * </pre>
 * The collision box runs from far below up to the tile's height, so the ground stops falls and
 * high tiles block walking.
 */
public class Tile {

	public static final int GROUND = 0, WATER = 1, WALL = 2, STEP = 3;
	/** Atlas cells of textures/worldTextures.png, 4x4 cells; SHORE is ground next to water. */
	public static final int SHORE = 4;

	private static final float FLOOR = -100f;

	private final int xPos, zPos, kind;
	private final TileMap map;
	private int textureCell;

	public Tile(int x, int z, int rgb, TileMap map) {
		xPos = x;
		zPos = z;
		this.map = map;
		switch (rgb & 0xFFFFFF) {
			case 0x0000FF: kind = WATER; break;
			case 0x808080: kind = WALL; break;
			case 0xC8B464: kind = STEP; break;
			default: kind = GROUND;
		}
		textureCell = kind;
	}

	/** Ground beside water shows the shore cell of the atlas; other tiles their own kind. */
	public void updateTexture() {
		textureCell = kind;
		if (kind == GROUND) {
			for (Tile t : map.getNeighbors(this)) {
				if (t != null && t.isLiquid()) textureCell = SHORE;
			}
		}
	}

	public boolean isLiquid() {
		return kind == WATER;
	}

	public float getHeight() {
		switch (kind) {
			case WATER: return -0.25f;
			case WALL: return 2f;
			case STEP: return 0.2f;
			default: return 0f;
		}
	}

	public CollisionBox getCollisionBox() {
		return new CollisionBox(xPos - 0.5f, FLOOR, zPos - 0.5f, 1f, getHeight() - FLOOR, 1f);
	}

	public int getTextureCell() {
		return textureCell;
	}

	public int getxPos() {
		return xPos;
	}

	public int getzPos() {
		return zPos;
	}

	public int getXint() {
		return xPos;
	}

	public int getZint() {
		return zPos;
	}

	@Override
	public String toString() {
		return "Tile (" + xPos + ", " + zPos + ") height " + getHeight();
	}
}
