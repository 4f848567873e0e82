package genesis;

import com.shavenpuppy.jglib.Resources;
import com.shavenpuppy.jglib.opengl.GLFont;
import com.shavenpuppy.jglib.util.FPMath;

import org.lwjgl.util.Color;

/**
 * An Alien object in the system
 */
public class Alien extends Entity {
	
	private final Room room;
	private Behaviour behaviour;

	/**
	 * The spawn phase of the alien
	 */
	private int phase;
	/**
	 * Phases run WAITING, then SPAWNING, then ALIVE. setQueued puts an alien in QUEUED and dequeue
	 * returns it to WAITING.
	 */
	private static final int WAITING 	= 0;	// Waiting before spawning
	private static final int QUEUED 	= 1;	// Queued by a spawner, waiting to be dequeued
	private static final int SPAWNING 	= 2;	// Actually spawning
	private static final int ALIVE 		= 3;	// Active alien

	/**
	 * The movement model for the alien
	 */
	private Movement movement;
	
	/**
	 * Generic tick variable
	 */
	private int tick;
	
	/**
	 * Spawn duration in ticks
	 */
	private int spawnDuration;

	/**
	 * Spawn delay in ticks
	 */
	private int spawnDelay;
	
	/**
	 * Energy count
	 */
	private int energy;

	/**
	 * Alien timeout
	 */
	private int timeout;
	
	/**
	 * Whether to ignore bouncing off this alien
	 */
	private boolean ignoreBounce;
	
	/**
	 * Whether a collision with another alien is going on
	 */
	private boolean inCollision;
	
	/**
	 * Alien's appearance
	 */
	private Appearance appearance;
	
	/**
	 * Alien's current target
	 */
	private Entity target;
	
	/**
	 * Player has collected this alien
	 */
	private boolean collected;

	/**
	 * Duration of damage effect (in ticks). If nonzero, the alien is
	 * shown flashing in white.
	 */
	private int damaged;
	
	/**
	 * Hit player flag
	 */
	private boolean hitPlayer;
	
	/**
	 * Touching player flag
	 */
	private boolean touchingPlayer;
	
	/**
	 * Waggle tick
	 */
	private int waggleTick;
	
	/**
	 * Whether to do crazy colours
	 */
	private boolean crazyColours;
	/**
	 * One Color is shared by every alien. It is recomputed just before each setColor, so it holds
	 * no per-alien state.
	 */
	private static final Color crazyColour = new Color();
	
	/**
	 * Optional attached effect
	 */
	private LabelEffect labelEffect;
	
	/**
	 * The source from which this alien was spawned
	 */
	private Entity spawner;
	
	/**
	 * A bullet
	 */
	private boolean bullet;
	
	/**
	 * Constructor
	 * @param room 
	 */
	public Alien(Room room) {
		super();
		this.room = room;
	}	
	
	/**
	 * can collide with player?
	 */
	public boolean canCollide() {
		if (appearance == null) return false;
		if (collected) return false;
		// && binds tighter than ||, so a spawning alien is solid only when its behaviour says
		// spawns are solid.
		if (phase == ALIVE || phase == SPAWNING && getBehaviour().isSpawnSolid()) return true;
		else return false;
	}
	
	/**
	 * @see genesis.Entity#getRadius()
	 */
	public int getRadius() {
		// Without a sprite getScale is 0, so the radius is 0 and isTouching never reports contact.
		// While spawning, the radius grows with the scale from 0 to full.
		return appearance == null ? 0 : FPMath.mul(getScale(), appearance.getRadius());
	}
	
	/**
	 * Called when an event occurs
	 */
	public void onEvent(String event) {
		if (!isAlive()) {
			return;	// Not interested in events, tough!
		}
		behaviour.handleEvent(this, event);
	}
	
	/**
	 * Handle a collision with another Entity
	 */
	public void onCollision(Entity entity) {
		entity.onCollisionWithAlien(this);
	}	
	
	/**
	 * Handle a collision with another Alien
	 */
	public void onCollisionWithAlien(Alien alien) {
		inCollision = true;
		behaviour.handleCollision(this, alien);
	}

	/**
	 * Handle a collision with the player
	 */
	public void onCollisionWithPlayer(Player player) {
		touchingPlayer = true;
		behaviour.handleCollision(this, player);
	}
	
	/**
	 * Tick me
	 */
	protected void doTick() {
		// The collision callbacks set inCollision and touchingPlayer between ticks. ignoreBounce
		// and hitPlayer therefore survive only while contact continues into the next tick, and are
		// cleared on the first tick without it.
		if (!inCollision) {
			ignoreBounce = false;
		}
		inCollision = false;
		if (!touchingPlayer) {
			hitPlayer = false;			
		}
		touchingPlayer = false;
		
		// A collected alien is frozen: contact flags still reset, but no phase advances and its
		// timeout does not run.
		if (collected) {
			return;
		}

		try {
			switch (phase) {
			case WAITING:
				waitTick();
				break;
			case QUEUED:
				tick++;
				// A queued alien that is never dequeued is removed on its 61st tick in the queue.
				if (tick > 60) {
					remove();		// Bye bye!
				} else {
					getBehaviour().spawnQueued(spawner, this);
				}
				break;
			case SPAWNING:
				spawnTick();
				break;
			case ALIVE:
				aliveTick();
				break;
			default:
				assert false;
			}
		} catch (Exception e) {
			System.err.println("Entity crashed in doTick: "+behaviour+"/"+appearance+"/"+phase);
			e.printStackTrace(System.err);
			// oops!
			remove();
		}
	}
	
	/**
	 * @see genesis.Entity#doSpawn()
	 */
	protected void doSpawn() {
		// Hidden until the spawn delay runs out; waitTick makes it visible.
		setVisible(false);
		if (labelEffect != null) {
			labelEffect.setVisible(false);
		}
	}
	
	/**
	 * @see genesis.Entity#setVisible(boolean)
	 */
	protected void setVisible(boolean visible) {
		super.setVisible(visible);
		if (labelEffect != null) {
			labelEffect.setVisible(visible);
		}
	}
	
	/**
	 * @see genesis.Entity#doRemove()
	 */
	protected void doRemove() {
		if (behaviour != null) {
			behaviour.handleRemoved(this);
		}
		if (labelEffect != null) {
			labelEffect.finish();
			labelEffect = null;
		}
	}
	
	/**
	 * Waiting for spawn
	 */
	private void waitTick() {
		tick++;
		// A spawn delay of 0 or less spawns on the first tick, because tick is already 1.
		if (tick >= spawnDelay) {
			phase = SPAWNING;
			tick = 0;
			// Scale 0 gives radius 0, so the alien cannot be touched until spawnTick grows it.
			setScale(0);			
			setVisible(true);
			behaviour.doSpawn(this, spawner);
			if (labelEffect != null) {
				labelEffect.setVisible(true);
				// The label sits 32 pixels from the alien in y, converted from fixed point to
				// whole pixels.
				labelEffect.setLocation(FPMath.intValue(getPosition().getX()), FPMath.intValue(getPosition().getY()) + 32);
			}
		}
	}
	
	/**
	 * Actually spawning
	 */
	private void spawnTick() {
		tick++;
		if (tick >= spawnDuration) {
			phase = ALIVE;
			tick = 0;
			setScale(FPMath.ONE);
		} else {
			if (spawnDuration > 0) {
				// Scale is the fraction of spawn done. For example, with spawnDuration 20 and tick
				// 5, the scale is 0.25 in fixed point.
				setScale(FPMath.fpValue((float) tick / (float) spawnDuration));
			}
		}
		// Behaviour and appearance keep running on every spawning tick, so the alien moves while
		// it grows.
		aliveTick();
	}
	
	/**
	 * Active!
	 */
	private void aliveTick() {
		behaviour.tick(this);
		updateAppearance();
		// A timeout of 0 means none. handleTimeout fires once, on the tick the count reaches 0,
		// and only if behaviour.tick has not already removed the alien.
		if (timeout > 0 && isAlive()) {
			timeout--;
			if (timeout == 0) {
				behaviour.handleTimeout(this);
			}
		}
	}
	
	/**
	 * Change animation and colour
	 */
	public void updateAppearance() {
		if (appearance != null) {
			// damage() sets damaged to 2, so the white flash lasts two ticks.
			if (damaged > 0) {
				damaged--;
				this.setColor(Color.WHITE);
				if (damaged == 0) {
					setFlash(false);
				}
			} else if (crazyColours) {				
				// A new random hue is picked every tick.
				crazyColour.fromHSB((float) Math.random(), 1.0f, 1.0f);
				setColor(crazyColour);
			} else {
				setFlash(false);
				setColor(Color.WHITE);
			}
			// Only one rotation mode applies, in this order: facing the heading, constant spin,
			// then waggle.
			if (appearance.getFacesHeading()) {
				setRotation(getAngle());
			} else if (appearance.getRotation() != 0) {
				// The per-tick spin is shifted left 8, so an appearance rotation of 1 adds 256
				// each tick.
				setRotation(getRotation() + (appearance.getRotation() << 8));
			} else if (appearance.getWaggle() != 0) {
				// Waggle is the amplitude. waggleTick * wiggle / 60 is the sine argument, so a
				// larger wiggle swings faster.
				setRotation(FPMath.mul(appearance.getWaggle(), FPMath.sin(waggleTick * appearance.getWiggle() / 60)));
				waggleTick += 1;
			}
		}
		if (labelEffect != null) {
			labelEffect.setLocation(FPMath.intValue(getPosition().getX()), FPMath.intValue(getPosition().getY()) + 32);
		}
	}
	
	/**
	 * @param crazyFlag set crazy or not
	 */
	public void setCrazyColours(boolean crazyFlag) {
		crazyColours = crazyFlag;
	}

	/**
	 * Behaviour property getter
	 * @return Behaviour
	 */
	public Behaviour getBehaviour() {
		return behaviour;
	}

	/**
	 * Get appearance
	 * @return Appearance
	 */
	public Appearance getAppearance() {
		return appearance;
	}

	/**
	 * Set appearance
	 * @param appearance new appearance
	 */
	public void setAppearance(Appearance appearance) {
		// A new appearance starts unrotated and at the start of its waggle.
		waggleTick = 0;
		this.setRotation(0);
		if (appearance == null) {
			this.appearance = null;
			this.setAnimation(null);
			this.setImage(null);
			this.setVisible(false);
		} else {	
			// An animation wins over an image when both are set. An appearance with neither is
			// rejected when assertions are on.
			if (appearance.getAnimation() != null) {
				this.setAnimation(appearance.getAnimation());
			} else if (appearance.getImage() != null) {
				this.setImage(appearance.getImage());
			} else {
				assert false;
			}
			// Clearing the appearance hid the sprite, so it is shown again only if the alien is
			// already alive. Earlier phases leave visibility to waitTick.
			if (this.appearance == null && phase == ALIVE) {
				setVisible(true);
			}
			this.appearance = appearance;
		}
	}
	
	/**
	 * Remove energy points
	 */
	public void drain() {
		damage(1);
	}

	/**
	 * Add energy
	 * @param max max energy allowed
	 */
	public void replenish(int max) {
		// Adds 1 per call up to max. Energy already above max is left as it is.
		if (energy >= max) {
			return;
		}
		energy++;
	}
	
	/**
	 * Set energy
	 * @param energy
	 */
	public void setEnergy(int energy) {
		this.energy = energy;
	}
	
	/**
	 * Set spawn delay
	 * @param spawnDelay
	 */
	public void setSpawnDelay(int spawnDelay) {
		this.spawnDelay = spawnDelay;
	}
	
	/**
	 * Set spawn duration
	 * @param spawnDuration
	 */
	public void setSpawnDuration(int spawnDuration) {
		this.spawnDuration = spawnDuration;
	}
	
	/**
	 * Set timeout
	 * @param timeOut
	 */
	public void setTimeout(int timeOut) {
		this.timeout = timeOut;
	}
	
	/**
	 * @return true if we should ignore bouncing off of this alien
	 */
	public boolean ignoreBounce() {
		return ignoreBounce;
	}
	
	/**
	 * Indicate that we should ignore any bounce off of this alien
	 */
	public void setIgnoreBounce() {
		ignoreBounce = true;
	}

	/**
	 * Getter for target property
	 * @return Entity the target
	 */
	public Entity getTarget() {
		return target;
	}

	/**
	 * Setter for target property
	 * @param target the new target value
	 */
	public void setTarget(Entity target) {
		this.target = target;
	}

	/**
	 * Setter for behaviour property
	 * @param behaviour the new behaviour value
	 */
	public void setBehaviour(Behaviour behaviour) {
		assert behaviour != null;
		this.behaviour = behaviour;
		// handleInit runs before the old label is dropped. The new behaviour's message, if any,
		// then gets a 500-tick label.
		behaviour.handleInit(this);
		if (labelEffect != null) {
			labelEffect.finish();
			labelEffect = null;
		}
		if (behaviour.getMessage() != null) {
			setLabel(behaviour.getMessage(), 500);
		}
	}
	
	/**
	 * Attach a label effect to this alien
	 * @param text the text
	 * @param duration the duration in ticks
	 */
	public void setLabel(String text, int duration) {
		try {
			labelEffect = new LabelEffect((GLFont) Resources.get("impact-plain-18.glfont"), text, duration);
			// A label made before spawning stays hidden until waitTick shows it.
			if (isVisible() && isAlive()) {
				labelEffect.setVisible(true);
			}
			Effect.addEffect(labelEffect);			
		} catch (Exception e) {
			e.printStackTrace(System.err);
		}
	}

	/**
	 * Convert to String
	 */
	public String toString() {
		return "Alien["+getBehaviour()+", "+appearance+"]";
	}
	
	/**
	 * @return true if this alien has been collected
	 */
	public boolean isCollected() {
		return collected;
	}
	
	/**
	 * Collect this alien
	 * @param collected
	 */
	public void setCollected(boolean collected) {
		this.collected = collected;
		if (labelEffect != null) {
			labelEffect.finish();
			labelEffect = null;
		}
		if (collected) {
			// Collected aliens are drawn at half alpha (128 of 255).
			setAlpha(128);
		} else {
			setAlpha(255);
		}
		// Every call with false runs handleReleased, even for an alien that was never collected.
		if (!collected) {
			// BANG! You're free!
			behaviour.handleReleased(this);
		}
	}
	
	/**
	 * Damage the alien. Any alien that has reached zero energy or below will be drained automatically.
	 * @param amount
	 */
	public void damage(int amount) {
		SFX.alienDamaged();
		energy -= amount;
		setFlash(true);
		damaged = 2;
		
		// handleDrained runs on every hit while energy is 0 or below, not only the first time it
		// gets there.
		if (energy <= 0) {
			behaviour.handleDrained(this);
		}
	}

	/**
	 * @return true if we hit the player
	 */
	public boolean hasHitPlayer() {
		return hitPlayer;
	}
	
	/**
	 * Set the hit player flag
	 */
	public void setHitPlayer() {
		hitPlayer = true;
	}

	/**
	 * @return Movement
	 */
	public Movement getMovement() {
		return movement;
	}

	/**
	 * @param movement the new movement model
	 */
	public void setMovement(Movement movement) {
		this.movement = movement;
		// The movement must not be null; it is retargeted at once.
		movement.retarget(this);
	}

	/**
	 * Indicate that this alien's lifecycle is being managed by something else
	 * @param spawner
	 */
	public void setQueued(Entity spawner) {
		this.spawner = spawner;
		phase = QUEUED;
	}
	
	/**
	 * Indicate that we're good to go
	 */
	public void dequeue() {
		// The sound plays even when the alien was not queued.
		if (phase == QUEUED) {
			phase = WAITING;
		}
		if (bullet) {
			SFX.shoot();
		} else {
			SFX.alienSpawn();
		}
	}

	/**
	 * Set who spawned this alien.
	 * @param spawner
	 */
	public void setSpawnSource(Entity spawner) {
		this.spawner = spawner;
	}
	
	/**
	 * Indicate that this alien should be considered a bullet
	 * @param bullet true/false
	 */
	public void setBullet(boolean bullet) {
		this.bullet = bullet;
	}
	
	/**
	 * Set angle 
	 */
	public void setAngle(int angle) {
		super.setAngle(angle);
		// Keeps the speed and turns the velocity to the new angle. A zero velocity stays zero.
		final int v = getVelocity().length();
		if (v != 0) {
			getVelocity().set(FPMath.mul(FPMath.cos(getAngle()), v), FPMath.mul(FPMath.sin(getAngle()), v), 0);
		}
	}
}
