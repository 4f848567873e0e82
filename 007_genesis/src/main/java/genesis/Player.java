package genesis;

import com.shavenpuppy.jglib.interpolators.LinearInterpolator;
import com.shavenpuppy.jglib.sprites.Sprite;
import com.shavenpuppy.jglib.util.FPMath;
import com.shavenpuppy.jglib.vector.Vector3i;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.lwjgl.input.Mouse;
import org.lwjgl.util.Color;

/**
 * The player
 */
public class Player extends Entity {

	/** Radius, for bounds checking */
	private static final int			INTRADIUS			= 24;

	/** Radius, for bounds checking */
	private static final int			RADIUS				= FPMath
															.fpValue(INTRADIUS);

	/** Immunity time */
	private static final int			IMMUNITY_TIME		= 120;

	/** Complete time */
	public static final int				COMPLETE_TIME		= 120;

	private static final Color			color				= new Color();

	/** Max player speed */
	private static final int			MAX_SPEED			= FPMath
															.fpValue(800);

	/** Player thrust */
	private static final int			THRUST				= FPMath
															.fpValue(140);

	/** Trail gap */
	private static final int			TRAIL_GAP			= 8;

	/** Maximum number of collected objects */
	private static final int			MAX_COLLECTED		= 8;

	/** Trail length */
	private static final int			TRAIL_LENGTH		= 64;

	/** Sprite direction threshold */
	private static final int			DIRECTION_THRESHOLD	= FPMath.TWO;

	/** Player's trail aka halo */
	private static final Vector3i[]		trail				= new Vector3i[TRAIL_LENGTH];;
	static {
		for (int i = 0; i < trail.length; i++) {
			trail[i] = new Vector3i();
		}
	}

	/* ====================================================================================
	 * FX
	 * ==================================================================================== */

	/** Collection particles */
	private List						collectFX			= new ArrayList(TRAIL_LENGTH);

	/* ====================================================================================
	 * Current State
	 * ==================================================================================== */

	/** Current tick in animation */
	private int							tick;

	/** Current phase */
	private int							phase;

	/** List of aliens we've snaffled */
	private final List					collected			= new ArrayList();

	/** Damage state */
	private int							damaged;

	/** Current trail index */
	private int							trailIndex;

	/** Mouse position */
	private int							mouseX, mouseY;

	/** "Spawn" phase */
	private static final int			SPAWNING			= 0;

	/** Alive */
	private static final int			ALIVE				= 1;

	/** Player level complete */
	private static final int			COMPLETE			= 3;

	/**
	 * Construct a Player
	 */
	public Player() {
		// Starts centred horizontally on an 800-wide screen at y=128, with the virtual cursor at
		// the screen centre.
		getPosition().set(FPMath.fpValue(800) / 2, FPMath.fpValue(128), 0);
		setAngle(FPMath.QUARTER);
		mouseX = 400;
		mouseY = 300;
	}

	/**
	 * @return true if the player can collide with other objects
	 */
	public boolean canCollide() {
		// Only ALIVE collides, so the spawn strobe doubles as immunity.
		if (phase == ALIVE) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * @return true if the player can shoot other objects
	 */
	public boolean canShoot() {
		return true;
	}

	/**
	 * @return the fixed-point player radius
	 */
	public int getRadius() {
		return RADIUS;
	}

	/**
	 * Tells the thing to do whatever it is when it collides with the player.
	 * @param entity Entity with which the player collided with!
	 */
	public void onCollision(Entity entity) {
		entity.onCollisionWithPlayer(this);
	}

	/**
	 * Should do nothing
	 */
	public void onCollisionWithAlien(Alien alien) {
		// Does nothing -- and shouldn't
	}

	/**
	 * Should do nothing
	 * @param player Don't do anything please.
	 */
	public void onCollisionWithPlayer(Player player) {
		// Does nothing
	}

	/**
	 * Ticks the display
	 */
	protected void doTick() {
		switch (phase) {

			case SPAWNING :
				spawnTick();
			break;

			case ALIVE :
				aliveTick();
			break;

			case COMPLETE :
				completeTick();
			break;

			default :
				// Only SPAWNING, ALIVE and COMPLETE are valid phases.
				assert false;
			break;
		}
	}

	private void spawnTick() {
		tick++;

		if (tick >= IMMUNITY_TIME) {
			phase = ALIVE;
			tick = 0;
			setVisible(true);

			// Start the timer!
			Game.getGameState().resumeTimer();
		} else {
			// Strobe!
			setVisible((tick & 4) == 0);
		}

		// The player can move while still immune.
		aliveTick();
	}

	/**
	 * Do spawning actions
	 */
	protected void doSpawn() {
		setLayer(1);
		setImage(GameScreen.getPlayerSpriteImage(FPMath.QUARTER));
	}

	/**
	 * Responsible for dealing with user input
	 */
	private void aliveTick() {

		// Get mouse position
		mouseX += Mouse.getDX();
		// Accumulates relative mouse motion into a virtual cursor clamped to 0..799 by 0..599.
		mouseY += Mouse.getDY();

		// Keep within bounds
		if (mouseX < 0) {
			mouseX = 0;
		} else if (mouseX >= 800) {
			mouseX = 799;
		}
		if (mouseY < 0) {
			mouseY = 0;
		} else if (mouseY >= 600) {
			mouseY = 599;
		}

		// Get the velocity
		Vector3i velocity = getVelocity();

		// Calculate accelleration vector
		velocity.set(FPMath.fpValue(mouseX), FPMath.fpValue(mouseY), 0);
		Vector3i position = getPosition();
		// Vector from the player to the cursor, reused in place as the velocity.
		Vector3i.sub(velocity, position, velocity);
		int distance = velocity.length();
		if (distance > MAX_SPEED) {
			distance = MAX_SPEED;
		}
		// Near the cursor the facing is left alone so the sprite does not spin.
		if (distance >= DIRECTION_THRESHOLD) {
			double angle = Math.atan2(velocity.getY(), velocity.getX());
			// Adding 2π keeps atan2 non-negative, and π/8 rounds to the nearest eighth. For 0 rad:
			// 8*(2π+π/8)/2π = 8.5 → 8 → %8 = 0. For π/2: 10.5 → 10 → 2.
			int spriteAngle = (int) (8 * (2 * Math.PI + angle + Math.PI / 8) / (2 * Math.PI));
			spriteAngle %= 8;
			setAngle(FPMath.EIGHTH * spriteAngle);
			setImage(GameScreen.getPlayerSpriteImage(FPMath.EIGHTH * spriteAngle));
		}
		velocity.normalize();
		// Step scales with capped distance, so at 400 px away the scale is 140*400/800 = 70.
		float scale = FPMath.floatValue(THRUST) * FPMath.floatValue(distance)
				/ FPMath.floatValue(MAX_SPEED);
		velocity.scale(FPMath.fpValue(scale));
		Vector3i.add(position, velocity, position);

		// Keep on screen
		if (position.getX() < RADIUS) {
			position.setX(RADIUS);
		} else if (position.getX() >= FPMath.fpValue(800) - RADIUS) {
			position.setX(FPMath.fpValue(799) - RADIUS);
		}
		if (position.getY() < RADIUS) {
			position.setY(RADIUS);
		} else if (position.getY() >= FPMath.fpValue(600) - RADIUS) {
			position.setY(FPMath.fpValue(599) - RADIUS);
		}

		// Move the trail
		moveTrail();
		// collectFX holds TRAIL_GAP entries per alien: a null at each multiple of TRAIL_GAP, then
		// TRAIL_GAP-1 sprites. pos walks one trail slot back per entry, starting TRAIL_GAP behind
		// the head.
		int n = collectFX.size();
		int count = 0;
		int pos = trailIndex - TRAIL_GAP;
		for (int i = 1; i < n; i++) {
			if (--pos < 0) {
				pos += TRAIL_LENGTH;
			}
			if (i % TRAIL_GAP == 0) {
				// This is the next monster versus the fx
				count++;
			} else {
				Sprite s = (Sprite) collectFX.get(i);
				Alien alien = (Alien) collected.get(count);
				s.setImage(alien.getImage());
				s.setLocation(FPMath.intValue(trail[pos].getX()),
						FPMath.intValue(trail[pos].getY()), 0);
				// Fades along each segment. i%8=1 gives 64-9=55, and i%8=7 gives 64-63=1.
				s.setAlpha(TRAIL_LENGTH - (int) (255.0f * (i % TRAIL_GAP) / 28.0f));
			}
		}
		if (damaged > 0) {
			damaged--;
			// Flashes every 4 ticks while the damage counter runs down from TRAIL_LENGTH.
			setFlash((damaged & 4) == 4);
		}
	}

	/**
	 * Moves the player's trail
	 */
	private void moveTrail() {
		trailIndex++;
		if (trailIndex == trail.length) {
			trailIndex = 0; // Wrap around
		}
		trail[trailIndex].set(getPosition());

		int n = collected.size();
		int pos = trailIndex;
		// Alien i sits (i+1)*TRAIL_GAP slots behind the head. 64 slots with a gap of 8 keeps up to
		// 7 followers apart, and the 8th collection ends the room.
		for (int i = 0; i < n; i++) {
			pos -= TRAIL_GAP;
			if (pos < 0) {
				pos += TRAIL_LENGTH;
			}
			Alien alien = (Alien) collected.get(i);
			alien.getPosition().set(trail[pos]);
			alien.updateAppearance();
		}
	}

	/**
	 * Cleans up the displayable stuff
	 */
	protected void doRemove() {
		Iterator i = collectFX.iterator();
		while (i.hasNext()) {
			Sprite s = (Sprite) i.next();
			// Skips the null separator entries.
			if (s != null) {
				s.deallocate();
			}
		}
		collectFX.clear();
	}

	private void completeTick() {
		tick++;
		if (tick < COMPLETE_TIME) {
			// Scale shrinks from ONE to 0. The room completes once tick reaches COMPLETE_TIME.
			int scale = LinearInterpolator.instance.interpolate(FPMath.ONE, 0, FPMath.div(FPMath
					.fpValue(tick), FPMath.fpValue(COMPLETE_TIME)));
			for (int i = 0; i < collected.size(); i++) {
				Alien alien = (Alien) collected.get(i);
				alien.setScale(scale);
			}
			for (int i = 0; i < collectFX.size(); i++) {
				Sprite s = (Sprite) collectFX.get(i);
				if (s != null) {
					s.setScale(scale);
				}
			}
		} else {
			// Complete now!
			Game.getGameState().completeRoom();
		}
	}

	/**
	 * Collect an alien
	 */
	public void collect(Alien alien) {
		alien.setCollected(true);
		collected.add(alien);
		// A null placeholder plus TRAIL_GAP-1 sprites keeps exactly TRAIL_GAP entries per alien,
		// which uncollect relies on.
		collectFX.add(null);
		for (int i = 1; i < TRAIL_GAP; i++) {
			Sprite s = Room.getSpriteAllocator().allocateSprite(this);
			collectFX.add(s);
		}

		// Did we just nab the last one?
		if (collected.size() == MAX_COLLECTED) {
			tick = 0;
			phase = COMPLETE;
			setVisible(false);
			Game.getGameState().getCurrentRoom().completedEffect(this);

			// Pause the clock
			Game.getGameState().pauseTimer();
		} else {
			// Create some text
			String message;
			if (collected.size() == MAX_COLLECTED - 1) {
				message = "Only one left!";
			} else {
				message = (MAX_COLLECTED - collected.size()) + " to go!";
			}
			LabelEffect le = new LabelEffect(GameScreen.getInstance().getTitleFont(), message, 30);
			le.setLocation(FPMath.intValue(getPosition().getX()), FPMath.intValue(getPosition()
					.getY()));
			le.setAcceleration(0, 0.10f);
			le.setVisible(true);
			Effect.addEffect(le);
		}

		// Collection effect
		Game.getGameState().getCurrentRoom().collectionEffect(alien);
	}

	/**
	 * Uncollects the last collected alien
	 * @param doSound true to play a sound
	 */
	public void uncollect(boolean doSound) {
		// Does nothing when nothing has been collected.
		if (collected.size() == 0) {
			return;
		}
		if (doSound && isAlive()) {
			SFX.uncollect();
		}

		Alien alien = (Alien) collected.remove(collected.size() - 1);
		alien.setCollected(false);

		// Remove the particles
		int count = 0;
		// Removes the last TRAIL_GAP entries, including that alien's null separator.
		int i = collectFX.size();
		while (--i >= 0) {
			if (count++ < TRAIL_GAP) {
				Sprite s = (Sprite) collectFX.get(i);
				if (s != null) {
					s.deallocate();
				}
				collectFX.remove(i);
			} else {
				break;
			}
		}
	}

	/**
	 * @param amount Damage value
	 */
	public void damage(int amount) {
		// Damage is ignored while spawning or completing.
		if (phase != ALIVE) {
			return;
		}
		SFX.playerDamaged();
		setFlash(true);
		// Penalty grows even when amount is 0, but the burst effect needs a positive amount.
		penalty += amount;
		damaged = TRAIL_LENGTH;

		if (amount > 0) {
			RainbowBurstEffect fx = new RainbowBurstEffect(1);
			fx.setLocation(FPMath.intValue(getPosition().getX()), FPMath.intValue(getPosition()
					.getY()));
			Effect.addEffect(fx);
		}
	}

	/** Penalty incurred */
	private int	penalty;

	/**
	 * @return the number of collected objects
	 */
	public int getNumCollected() {
		return collected.size();
	}

	/**
	 * @return the penalty incurred by taking damage
	 */
	public int getPenalty() {
		return penalty;
	}
}
