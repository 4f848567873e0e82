/*
 * A ground-level obstacle that uses the factory's obstacle texture and moves left at 320 units per
 * second.
 */
package ru.midemex.funnyrun.models;

import ru.midemex.funnyrun.interfaces.GameAssetFactory;

public class StationaryObstacle extends Obstacle {
    public StationaryObstacle(float startX, GameAssetFactory factory) {
        super(startX, Runner.GROUND_Y, -320, factory.getObstacle());
    }
}
