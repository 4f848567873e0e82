/*
 * Base obstacle that moves horizontally by speedX per second, draws its texture at its position,
 * and reports a collision box narrowed on both sides.
 */
package ru.midemex.funnyrun.models;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public abstract class Obstacle {
    protected float x, y;
    protected float width, height;
    protected float speedX;
    protected Texture texture;
    private final Rectangle bounds;

    public Obstacle(float startX, float startY, float speedX, Texture texture) {
        this.x = startX;
        this.y = startY;
        this.speedX = speedX;
        this.texture = texture;
        this.width = texture.getWidth();
        this.height = texture.getHeight();
        this.bounds = new Rectangle();
    }
    
    public void update(float deltaTime) {
        x += speedX * deltaTime;
    }

    public boolean isOffScreen() {
        // True only once the right edge has passed x = 0, so the obstacle is kept while any part
        // of it may be on screen.
        return x < -width;
    }
    
    public Rectangle getBounds() {
        float paddingX = 8f;
        // The box is trimmed by 8 on each side, so a 40-wide texture at x 100 gives a box from 108
        // that is 24 wide. The same Rectangle is returned on every call.
        bounds.set(x + paddingX, y, width - paddingX * 2, height);
        return bounds;
    }

    public void draw(SpriteBatch batch) {
        batch.draw(texture, x, y);
    }
    
    public float getSpeed() {
        return speedX;
    }

    public void setSpeed(float speed) {
        this.speedX = speed;
    }
}
