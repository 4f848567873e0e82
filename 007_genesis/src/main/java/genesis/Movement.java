package genesis;

import com.shavenpuppy.jglib.util.FPMath;
import com.shavenpuppy.jglib.util.Parseable;
import com.shavenpuppy.jglib.vector.Vector3i;

import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * Movement for an alien
 */
public class Movement implements Parseable, Serializable  {

	/**
	 * It's serializable
	 */
	static final long serialVersionUID = 1L;

	/** Scratch vector */
	private static final Vector3i scratch = new Vector3i();

	/** Target name */
	private String target;

	/** Max speed */
	private int maxSpeed;
	
	/** Acceleration */
	private int acceleration;
	
	/** Speed bump per each item collected */
	private int speedBump;

	/** Acceleration bump per item collected */
	private int accBump;
	
	/** Horizontal/vertical movement? */
	private boolean hv;
	
	/** Move *away* from target instead? */
	private boolean reverse;
	
	/** Fixed acceleration or variable acceleration */
	private boolean fixed;
	
	/** Range within which the target has an effect; 0 means unlimited */
	private int triggerRange;
	
	/** Is it specified that we target the nearest one? */
	private boolean nearest;

	/** Is it specified that we target the nearest one, including player? */
	private boolean includePlayer;
	
	/**
	 * Parse a movement
	 * @param src
	 * @throws Exception on error
	 */
	public void fromString(String src) throws Exception {

		// Format is: target [maxSpeed [acceleration [speedBump [accBump [reverse
		// [triggerRange]]]]]]. Trailing fields are optional, and any that are absent keep their
		// current values. A '*' prefix targets the nearest alien, and '+' targets the nearest
		// entity including the player. An empty string throws from nextToken.
		StringTokenizer st = new StringTokenizer(src, " ", false);
		
		target = st.nextToken();
		if (target.charAt(0) == '*') {
			target = target.substring(1);
			nearest = true;
		} else if (target.charAt(0) == '+') {
			target = target.substring(1);
			nearest = true;
			includePlayer = true;
		}
		
		if (st.hasMoreTokens()) {
			maxSpeed = FPMath.parse(st.nextToken());
			if (st.hasMoreTokens()) {
				acceleration = FPMath.parse(st.nextToken());
				if (st.hasMoreTokens()) {
					speedBump = FPMath.parse(st.nextToken());
					if (st.hasMoreTokens()) {
						accBump = FPMath.parse(st.nextToken());
						if (st.hasMoreTokens()) {
							// Any word other than "reverse" turns reverse off, but the slot must
							// still be filled to reach triggerRange.
							reverse = st.nextToken().equals("reverse");
							if (st.hasMoreTokens()) {
								triggerRange = FPMath.parse(st.nextToken());
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Move the alien according to this strategy
	 * @param alien
	 */
	void move(Alien alien) {
		
		// Check if target is not alive - search for a new one

		if (target != null && (alien.getTarget() == null || !alien.getTarget().isAlive() || nearest)) {
			if (target.equals("player")) {
				alien.setTarget (Game.getGameState().getCurrentRoom().getPlayer());
			} else if ("none".equals(target)) {
				alien.setTarget (null);
			} else if (nearest) {
				if (includePlayer) {
					alien.setTarget(Game.getGameState().getCurrentRoom().findNearestEntity(alien, target, 0));
				} else {
					alien.setTarget(Game.getGameState().getCurrentRoom().findNearestAlien(alien, target));
				}
			} else {
				alien.setTarget (Game.getGameState().getCurrentRoom().findAlien(target));
			}
		} else if ("none".equals(target)) {
			alien.setTarget (null);
		}
		
		// Move according to the current settings
		Vector3i velocity = alien.getVelocity();
		Vector3i position = alien.getPosition();
		int numCollected = Game.getGameState().getCurrentRoom().getPlayer().getNumCollected();
		// Acceleration rises with items collected. With acceleration 0.1, accBump 0.05 and 2
		// items, acc is 0.2 in fixed point.
		int acc = acceleration + numCollected * accBump;
		
		if (alien.getTarget() != null) {
			scratch.set (alien.getTarget().getPosition().getX() - position.getX(),
						alien.getTarget().getPosition().getY() - position.getY(), 0);
			if (reverse) {
				scratch.negate();
			}
			// A triggerRange of 0 means unlimited. Outside the range there is no steering this
			// tick, but the speed cap still applies.
			if (triggerRange > 0 && scratch.length() > triggerRange) {
				scratch.set(0,0,0);
			}
			// A zero vector is not normalised, since it has no length to divide by.
			if (scratch.getX() != 0 || scratch.getY() != 0) {
				scratch.normalize();
				scratch.scale(acc);
			}
			Vector3i.add(velocity, scratch, velocity);
			checkVelocity(velocity);
		} else if (velocity.lengthSquared() != 0 || acceleration > 0) {
			velocity.translate(FPMath.mul(acc, FPMath.cos(alien.getAngle())), FPMath.mul(acc, FPMath.sin(alien.getAngle())), 0);
			checkVelocity(velocity);
		}

		boolean edgeBouncy = alien.getBehaviour().isEdgeBouncy();
		int newX = position.getX() + velocity.getX();
		int newY = position.getY() + velocity.getY();
		boolean offLeft = newX < 0-alien.getRadius();
		boolean offRight = newX >= FPMath.fpValue(800)+alien.getRadius();
		boolean offBottom = newY < 0 - alien.getRadius();
		boolean offTop = newY >= FPMath.fpValue(600)+alien.getRadius();
		// An alien counts as off-screen only once it is beyond the edge by more than its radius.
		// It then jumps across by 864 horizontally or 664 vertically.
		if (alien.getBehaviour().isWrapped() && (offLeft || offRight || offBottom || offTop)) {
			if (offLeft) {
				newX += FPMath.fpValue(864);
			} else if (offRight) {
				newX -= FPMath.fpValue(864);
			} 
			if (offBottom) {
				newY += FPMath.fpValue(664);
			} else if (offTop) {
				newY -= FPMath.fpValue(664);
			} 
		} else if (!edgeBouncy && alien.getTarget() == null && (offLeft || offRight || offBottom || offTop)) {
			// Only untargeted, non-bouncy aliens are removed for leaving the screen. Targeted ones
			// may move off-screen and carry on.
			alien.remove();
		} else if (edgeBouncy) {
			int r = alien.getRadius();
			// The overshoot is mirrored. With r = 10 and vx = -4, newX becomes 14 and vx becomes
			// +4.
			if (newX < r) {
				newX = r - velocity.getX();
				velocity.setX(-velocity.getX());
			} else if (newX >= FPMath.fpValue(800) - r) {
				velocity.setX(-velocity.getX());
				newX = FPMath.fpValue(800) + velocity.getX() - r;
			}
			if (newY < r) {
				newY = r - velocity.getY();
				velocity.setY(-velocity.getY());
			} else if (newY >= FPMath.fpValue(600) - r) {
				velocity.setY(-velocity.getY());
				newY = FPMath.fpValue(600) + velocity.getY() - r;
			}
		}

		// The facing follows the final velocity. A zero velocity gives atan2(0, 0) = 0.
		double angle = Math.atan2(velocity.getY(), velocity.getX());
		alien.setAngle(FPMath.fpYaklyDegrees(angle));
		
		position.set(newX, newY, 0);
	}

	/**
	 * Check to see if the velocity is greater than the max velocity.
	 * If so, reduce it.
	 * @param velocity
	 */
	void checkVelocity(Vector3i velocity) {
		int max = maxSpeed + speedBump * Game.getGameState().getCurrentRoom().getPlayer().getNumCollected();
		// Squared lengths are compared to avoid a square root. max is squared with FPMath.mul so
		// it stays in fixed point.
		if (velocity.lengthSquared() > FPMath.mul(max, max)) {
			velocity.normalize();
			velocity.scale(max);
		} 
	}

	/**
	 * Re-evaluate target this tick
	 * @param alien
	 */
	void retarget(Alien alien) {
		// A null target makes the next move() call search for a target again.
		alien.setTarget(null);
	}
}
