/*
 * An entity that builds a PathFinder bound to itself and the map, and keeps two fixed waypoint
 * coordinates. Each tick delegates to move().
 */
package se.draratia.axelsdiy.tileworld3.entities;

import java.awt.Point;
import java.util.ArrayList;

import se.draratia.axelsdiy.tileworld3.Camera;
import se.draratia.axelsdiy.tileworld3.entities.pathfinding.Path;
import se.draratia.axelsdiy.tileworld3.entities.pathfinding.PathFinder;
import se.draratia.axelsdiy.tileworld3.map.TileMap;

public class Cheesoid extends Entity {

	PathFinder pathFinder = null;
	Path path = null;

	private Point wayPoint1 = new Point(70, 28);
	private Point wayPoint2 = new Point(52, 30);
	/**
	 * current holds the same Point object as wayPoint1, not a copy of its coordinates.
	 */
	private Point current = wayPoint1;

	public Cheesoid(float x, float y, ArrayList<Entity> entities, TileMap map) {
		super(x, y, entities, map);

		pathFinder = new PathFinder(this, map);

	}

	@Override
	public void tick(Camera cam) {
		move();
	}

	private void move() {
	}

	/**
	 * This overload takes no Camera, so it is separate from Entity.render(Camera).
	 */
	public void render() {
	}

}
