/*
 * Simulates the player character: a sprite at a fixed x with vertical jump physics, ducking, and a
 * run animation that advances only while it is on the ground. update applies gravity and sizes the
 * sprite from its current texture. reset derives the jump speed from the height of the obstacle
 * texture.
 */
package ru.midemex.funnyrun.models;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import ru.midemex.funnyrun.interfaces.GameAssetFactory;

public class Runner {
    public static final float GROUND_Y = 50;
    private final float x = 50;
    private float y = GROUND_Y;
    private float width, height;
    private float speedY = 0;
    private boolean isDucking = false;

    private final float GRAVITY = -2400;
    private float jumpForce = 750;
    
    private final Rectangle bounds;
    private Animation<Texture> runAnimation;
    private float stateTime = 0;

    private final float FRAME_DURATION_RUNNER = 0.12f;

    public Runner(GameAssetFactory factory) {
        this.bounds = new Rectangle();
        runAnimation = new Animation<>(FRAME_DURATION_RUNNER, factory.getDinoRunTextures());
        runAnimation.setPlayMode(Animation.PlayMode.LOOP);
        
        reset(factory);
    }

    public boolean isOnGround() {
        return Math.abs(y - GROUND_Y) <= 1;
    }

    public void reset(GameAssetFactory factory) {
        speedY = 0;
        isDucking = false;
        stateTime = 0;
        runAnimation = new Animation<>(FRAME_DURATION_RUNNER, factory.getDinoRunTextures());
        runAnimation.setPlayMode(Animation.PlayMode.LOOP);

        width = factory.getDinoRunTextures()[0].getWidth();
        height = factory.getDinoRunTextures()[0].getHeight();

        y = GROUND_Y;
        float cactusHeight = factory.getObstacle().getHeight();
        // The launch speed comes from v = sqrt(2·g·h), so the peak is 2.2 obstacle heights. A
        // 50-high obstacle gives h = 110 and v = sqrt(2·2400·110) ≈ 727.
        float maxJumpHeight = cactusHeight * 2.2f;

        jumpForce = (float) Math.sqrt(2 * Math.abs(GRAVITY) * maxJumpHeight);
    }

    public void jump() {
        if (isOnGround() && !isDucking) {
            speedY = jumpForce;
        }
    }

    public void setDucking(boolean ducking) {
        this.isDucking = ducking;
    }

    public void updateAnimation(float deltaTime) {
        if (isOnGround() && !isDucking) {
            stateTime += deltaTime;
        }
    }

    public void update(float deltaTime, GameAssetFactory factory, boolean isSpaceHeld) {
        if (y > GROUND_Y || speedY > 0) {
            float currentGravity = GRAVITY;
            // While rising without the jump key held, gravity is 2.5 times stronger, so releasing
            // the key early cuts the jump short.
            if (speedY > 0 && !isSpaceHeld) {
                currentGravity = GRAVITY * 2.5f;
            }
            speedY += currentGravity * deltaTime;
            y += speedY * deltaTime;
        }
        // Landing clamps y to GROUND_Y and clears the speed, which lets the exact comparison below
        // detect the ground.
        if (y <= GROUND_Y && speedY <= 0) {
            y = GROUND_Y;
            speedY = 0;
        }

        // Animation time resets while in the air or ducking, so running resumes from the first
        // frame.
        if (y == GROUND_Y && !isDucking) {
            stateTime += deltaTime;
        } else {
            stateTime = 0;
        }

        Texture currentTex = getCurrentTexture(factory);
        width = currentTex.getWidth();
        height = currentTex.getHeight();
    }

    private Texture getCurrentTexture(GameAssetFactory factory) {
        if (isDucking) {
            return factory.getDinoDucking();
        } else {
            return runAnimation.getKeyFrame(stateTime, true);
        }
    }

    public Rectangle getBounds() {
        float paddingX = 20f;
        float paddingY = 6f;
        // The box is inset by 20 on each side horizontally and by 6 vertically. For example, an 80
        // by 90 sprite gives a 40 by 78 box.
        bounds.set(x + paddingX, y + paddingY, width - paddingX * 2, height - paddingY * 2);
        return bounds;
    }

    public void draw(SpriteBatch batch, GameAssetFactory factory) {
        batch.draw(getCurrentTexture(factory), x, y);
    }

}
