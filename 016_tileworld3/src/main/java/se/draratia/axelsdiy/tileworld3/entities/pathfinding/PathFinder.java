package se.draratia.axelsdiy.tileworld3.entities.pathfinding;

import se.draratia.axelsdiy.tileworld3.entities.Entity;
import se.draratia.axelsdiy.tileworld3.map.TileMap;

/** Path finding for one entity over the tile map; holds the entity and the map it walks on. */
public class PathFinder {

	private final Entity entity;
	private final TileMap map;

	public PathFinder(Entity entity, TileMap map) {
		this.entity = entity;
		this.map = map;
	}
}
