/*
 * Scrolls two end-to-end copies of a sky texture and two of a ground texture leftward, the ground
 * at the obstacle speed and the sky at 30% of it. The copies are drawn with a tint. loadTextures
 * takes both textures from the asset factory and resets the copies to start at 0 and one texture
 * width.
 */
package ru.midemex.funnyrun.models;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import ru.midemex.funnyrun.interfaces.GameAssetFactory;

public class ParallaxBackground {

    private Texture skyTexture;
    private Texture groundTexture;

    private float skyX1, skyX2;
    private float groundX1, groundX2;

    public ParallaxBackground(GameAssetFactory factory) {
        loadTextures(factory);
    }

    public void loadTextures(GameAssetFactory factory) {
        skyTexture = factory.getSkyTexture();
        groundTexture = factory.getGroundTexture();
        skyX1 = 0;
        assert skyTexture != null;
        skyX2 = skyTexture.getWidth();

        groundX1 = 0;
        assert groundTexture != null;
        groundX2 = groundTexture.getWidth();
    }

    public void update(float deltaTime, float currentObstacleSpeed) {

        // Obstacle speeds are negative, so the magnitude is taken and then subtracted to move
        // left. With a speed of -320 the sky moves 96 units per second.
        float baseSpeed = Math.abs(currentObstacleSpeed);

        float skySpeedFactor = 0.3f;
        float skySpeed = baseSpeed * skySpeedFactor;

        skyX1 -= skySpeed * deltaTime;
        skyX2 -= skySpeed * deltaTime;

        // Once a copy's right edge reaches 0, it jumps to just past the other copy, keeping the
        // two tiles end to end with no gap.
        if (skyX1 + skyTexture.getWidth() <= 0) skyX1 = skyX2 + skyTexture.getWidth();
        if (skyX2 + skyTexture.getWidth() <= 0) skyX2 = skyX1 + skyTexture.getWidth();

        float groundSpeedFactor = 1.0f;
        float groundSpeed = baseSpeed * groundSpeedFactor;

        groundX1 -= groundSpeed * deltaTime;
        groundX2 -= groundSpeed * deltaTime;

        if (groundX1 + groundTexture.getWidth() <= 0) groundX1 = groundX2 + groundTexture.getWidth();
        if (groundX2 + groundTexture.getWidth() <= 0) groundX2 = groundX1 + groundTexture.getWidth();
    }

    public void draw(SpriteBatch batch, Color tintColor) {
        batch.setColor(tintColor);

        batch.draw(skyTexture, skyX1, 100);
        batch.draw(skyTexture, skyX2, 100);

        batch.draw(groundTexture, groundX1, 0);
        batch.draw(groundTexture, groundX2, 0);

        // Resets the tint so that later draws in the same batch are not coloured.
        batch.setColor(Color.WHITE);
    }

    public void dispose() {
        if (skyTexture != null) skyTexture.dispose();
        if (groundTexture != null) groundTexture.dispose();
    }
}
