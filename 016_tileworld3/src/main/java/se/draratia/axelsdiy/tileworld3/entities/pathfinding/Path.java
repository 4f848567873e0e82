package se.draratia.axelsdiy.tileworld3.entities.pathfinding;

/** A path found by PathFinder; Cheesoid holds one but does not move yet. */
public class Path {
}
