package genesis;

import com.shavenpuppy.jglib.sprites.Animation;
import com.shavenpuppy.jglib.sprites.Sprite;
import com.shavenpuppy.jglib.sprites.SpriteImage;
import com.shavenpuppy.jglib.util.FPMath;
import com.shavenpuppy.jglib.vector.Vector3i;

import org.lwjgl.util.ReadableColor;

/**
 * Basic entity model.
 */
public abstract class Entity {

	/**
	 * Shared scratch vector, so isTouching must not run on two threads at once.
	 */
	private static final Vector3i tempVector = new Vector3i();
	
	/**
	 * Maximum number of entities
	 */
	public static final int MAX_ENTITIES = 32;
	
	/**
	 * Entity aliveness
	 */
	private boolean alive = true;

	/**
	 * Current entity position
	 */
	private final Vector3i position = new Vector3i();
	
	/**
	 * Current entity velocity
	 */
	private final Vector3i velocity = new Vector3i();

	/**
	 * Current entity angle
	 */
	private int angle;
	
	/**
	 * Entity's sprite instance
	 */
	private Sprite sprite;
	
	/**
	 * Set angle
	 * @param angle the new angle
	 */
	public void setAngle(int angle) {
		// The angle wraps into 0..65535: 65546 becomes 10 and -1 becomes 65535.
		this.angle = angle & 65535;
	}

	/**
	 * Adjust angle by some amount
	 * @param delta amount to adjust by
	 */
	public void adjustAngle(int delta) {
		setAngle(angle + delta);
	}
	
	/**
	 * Angle property getter
	 * @return int
	 */
	public final int getAngle() {
		return angle;
	}
	
	/**
	 * Scale the appearance
	 * @param scale fixed point scale factor
	 */
	protected final void setScale(int scale) {
		// setScale, setVisible, isVisible and getImage use the sprite without a null check. They
		// are only valid between a successful spawn and remove.
		sprite.setScale(scale);
	}
	
	/**
	 * Get the current scale from the sprite
	 * @return 0 if there is no sprite, or else the current sprite scale
	 */
	protected final int getScale() {
		if (sprite == null) {
			return 0;
		}
		return sprite.getScale();
	}
	
	/**
	 * Set the alpha level to some value e.g. 0 (transparent) to 255 (opaque)
	 * @param alpha alpha level
	 */
	protected final void setAlpha(int alpha) {
		if (sprite != null) {
			sprite.setAlpha(alpha);
		}
	}

	/**
	 * Set visible
	 * @param visible true for visible, false for not
	 */
	protected void setVisible(boolean visible) {
		sprite.setVisible(visible);
	}

	/**
	 * Get visibility
	 * @return true if visible, false if invisible
	 */
	protected boolean isVisible() {
		return sprite.isVisible();
	}
	
	/**
	 * Set color
	 * @param color to set to
	 */
	protected final void setColor(ReadableColor color) {
		if (sprite != null) {
			// Alpha is always 255 here; transparency goes through setAlpha.
			sprite.setColors(color.getRed(), color.getGreen(), color.getBlue(), 255);
		}
	}
	
	/**
	 * Set/unset flashing
	 * @param flash the new flashing state
	 */
	public final void setFlash(boolean flash) {
		if (sprite != null) {
			sprite.setFlash(flash);
		}
	}
	
	/**
	 * Position property getter
	 * @return Vector3i current position
	 */
	public final Vector3i getPosition() {
		// Returns the live vector, so callers change the position in place.
		return position;
	}
	
	/**
	 * Velocity property getter
	 * @return Vector3i current velocity
	 */
	public final Vector3i getVelocity() {
		return velocity;
	}
	
	/**
	 * Constructor for Entity
	 */
	protected Entity() {
		super();
	}

	/**
	 * Spawn--allocate me something to render with
	 */
	public final void spawn(SpriteAllocator spriteAllocator) {
		// Spawn happens once. If no sprite is available the entity is removed at once and doSpawn
		// is not called.
		assert sprite == null;
		sprite = spriteAllocator.allocateSprite(this);
		if (sprite == null) {
			remove();
		} else {
			doSpawn();
		}
	}
	
	/**
	 * Spawn callback
	 */
	protected void doSpawn() {
	}
	
	/**
	 * Remove me
	 */
	public final void remove() {
		// Removal runs only once. The sprite is already freed when doRemove runs.
		if (!alive) {
			return;
		}
		alive = false;
		if (sprite != null) {
			sprite.deallocate();
			sprite = null;
		}
		doRemove();
	}
	
	/**
	 * Null method to allow derived classes to do their own removal functions
	 */
	protected void doRemove() {
		
	}
	
	/**
	 * Do simple collision detection
	 * @param dest
	 * @return true if touching the given entity
	 */
	public final boolean isTouching(Entity dest) {
		// A radius of 0 never touches. The test is strict, so radii 10 and 10 at distance 20 do
		// not touch.
		if (this.getRadius() == 0 || dest.getRadius() == 0) return false;
		Vector3i.sub(dest.getPosition(), this.position, tempVector);
		if (tempVector.length() < this.getRadius() + dest.getRadius()) {
			return true;
		}
		return false;
	}

	/**
	 * @return true if this entity is currently alive 
	 */
	public final boolean isAlive() {
		return alive;
	}

	/**
	 * @return true if we can collide with other things
	 */
	public abstract boolean canCollide();
	
	/**
	 * @return the radius
	 */
	public abstract int getRadius();

	/**
	 * Handle a collision with another Entity
	 * @param entity
	 */
	public abstract void onCollision(Entity entity);
	
	/**
	 * Handle a collision with another Alien
	 * @param alien
	 */
	public abstract void onCollisionWithAlien(Alien alien);

	/**
	 * Handle a collision with the player
	 * @param player
	 */
	public abstract void onCollisionWithPlayer(Player player);

	/**
	 * Tick me
	 */
	public final void tick() {
		if (sprite != null) {
			doTick();
			// doTick may have removed the entity, so the sprite is moved only if it still exists.
			if (isAlive() && sprite != null) {
				sprite.setLocation(FPMath.intValue(position.getX()), FPMath.intValue(position.getY()), 0);
			}
		} else {
			// An entity ticked without a sprite is removed.
			remove();
		}
	}
	
	/**
	 * Tick me
	 */
	protected abstract void doTick();
	
	/**
	 * Set animation 
	 * @param animation
	 */
	public final void setAnimation(Animation animation) {
		if (sprite != null) {
			sprite.setAnimation(animation);
		}
	}
	
	/**
	 * Set image 
	 * @param image
	 */
	public final void setImage(SpriteImage image) {
		if (sprite != null) {
			// The animation is cleared first so it cannot override the still image.
			sprite.setAnimation(null);
			sprite.setImage(image);
		}
	}
	
	/**
	 * Set rotation 
	 * @param rotation 
	 */
	public final void setRotation(int rotation) {
		if (sprite != null) {
			sprite.setAngle(rotation);
		}
	}
	
	/**
	 * Set layer 
	 * @param layer 
	 */
	public final void setLayer(int layer) {
		if (sprite != null) {
			sprite.setLayer(layer);
		}
	}
	
	/**
	 * Get rotation 
	 */
	public final int getRotation() {
		if (sprite != null) {
			return sprite.getAngle();
		} else {
			return 0;
		}
	}

	/**
	 * Get image 
	 */
	public final SpriteImage getImage() {
		return sprite.getImage();
	}

	/**
	 * Damage an entity
	 * @param amount the amount of damage
	 */
	public abstract void damage(int amount);
}
