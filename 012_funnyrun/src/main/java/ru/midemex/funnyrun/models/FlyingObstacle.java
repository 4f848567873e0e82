/*
 * Models a bird obstacle that moves left at 380 units per second while looping its flap frames
 * every 0.15 seconds. It is placed either just above a ducking runner's height or close to the
 * ground.
 */
package ru.midemex.funnyrun.models;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;

import ru.midemex.funnyrun.interfaces.GameAssetFactory;

public class FlyingObstacle extends Obstacle {

    private final Animation<Texture> flyAnimation;
    private float stateTime = 0;

    private final float FRAME_DURATION_FLY = 0.15f;

    public FlyingObstacle(float startX, boolean flyHigh, GameAssetFactory factory) {
        // The y passed here is overwritten below by the flyHigh choice, and the first flap frame
        // gives the starting width and height.
        super(startX, 0, -380, factory.getBirdFlyTextures()[0]);

        flyAnimation = new Animation<>(FRAME_DURATION_FLY, factory.getBirdFlyTextures());
        flyAnimation.setPlayMode(Animation.PlayMode.LOOP);
        
        // High birds clear a ducking runner by 15 units, and low ones fly 10 above the ground.
        float groundLineY = Runner.GROUND_Y;

        if (flyHigh) {
            float duckHeight = factory.getDinoDucking().getHeight();
            y = groundLineY + duckHeight + 15;
        } else {
            y = groundLineY + 10;
        }
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        stateTime += deltaTime;
        // Frame size is re-read on each update, so getBounds follows the flap frame now shown.
        texture = flyAnimation.getKeyFrame(stateTime, true);
        width = texture.getWidth();
        height = texture.getHeight();
    }
}
