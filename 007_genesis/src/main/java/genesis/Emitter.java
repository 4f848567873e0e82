/*
 * Turns ranges for particle waggle, wiggle, speed, hue, lifetime and count into a burst of
 * particles. The ranges come either from random numbers or from a Room's parameters, read at keys
 * offset by a magic base. emit rolls the count once and then rolls every other range again for
 * each particle, taking one sprite from the allocator per particle.
 */
package genesis;

import com.shavenpuppy.jglib.sprites.Animation;
import com.shavenpuppy.jglib.sprites.Sprite;
import com.shavenpuppy.jglib.util.FPMath;
import com.shavenpuppy.jglib.util.Util;
import com.shavenpuppy.jglib.vector.Vector3i;

/**
 * An Emitter.
 */
public class Emitter {

	/**
	 * Waggle factor
	 */
	private final Range waggle;

	/**
	 * Wiggle rate
	 */
	private final Range wiggle;

	/**
	 * Initial velocity
	 */
	private final Range initialVelocity;
	
	/**
	 * Final velocity
	 */
	private final Range finalVelocity;

	/**
	 * Duration
	 */
	private final DieRoll duration;
	
	/**
	 * Number of particles to emit
	 */
	private final DieRoll numParticles;
	
	/**
	 * The animation to use
	 */
	private final Animation animation;
	
	/**
	 * Initial colour
	 */
	private final Range initialHue;
	
	/**
	 * Final colour
	 */
	private final Range finalHue;
	
	/**
	 * Coder-friendly constructor
	 * @param animation
	 */
	public Emitter(Animation animation) {
		super();
		this.animation = animation;
		// Each factor is in [0, 1), so the waggle and wiggle ranges are symmetric about zero, for
		// example -0.3 to 0.3.
		float factor = (float) Math.random() * 1.0f;
		waggle = new Range(-factor, factor);
		factor = (float) Math.random() * 1.0f;
		wiggle = new Range(-factor, factor);
		initialVelocity = new Range((float) Math.random() * 12.0f, (float) Math.random() * 12.0f);
		finalVelocity = new Range((float) Math.random() * 1.0f, (float) Math.random() * 1.0f);
		initialHue = new Range((float) Math.random() * 1.0f, (float) Math.random() * 1.0f);
		finalHue = new Range((float) Math.random() * 1.0f, (float) Math.random() * 1.0f);
		duration = new DieRoll(Util.random(6, 10), Util.random(15, 20));
		numParticles = new DieRoll(1, 1, 1500);
	}
	
	/**
	 * Constructor
	 */
	public Emitter(Room room, int magic, Animation animation) {
		this.animation = animation;
		// Keys are the magic base plus a fixed offset, so each emitter kind reads its own block of
		// room parameters. Each call also passes a lower and an upper bound.
		float factor = room.getParameter(0 + magic, 0.0f, 0.25f);
		waggle = new Range(-factor, factor);
		factor = room.getParameter(1 + magic, 0.0f, 0.1f);
		wiggle = new Range(-factor, factor);
		initialVelocity = new Range(room.getParameter(8 + magic, 1.0f, 12.0f), room.getParameter(9 + magic, 1.0f, 12.0f));
		finalVelocity = new Range(room.getParameter(10 + magic, 0.0f, 1.0f), room.getParameter(11 + magic, 0.0f, 1.0f));
		initialHue = new Range(room.getParameter(5 + magic, 0.0f, 1.0f), room.getParameter(6 + magic, 0.0f, 1.0f));
		finalHue = new Range(room.getParameter(7 + magic, 0.0f, 1.0f), room.getParameter(8 + magic, 0.0f, 1.0f));
		duration = new DieRoll((int) room.getParameter(12 + magic, 5.0f, 7.0f), (int) room.getParameter(13 + magic, 15.0f, 25.0f));
		// The player's emitter ignores the room for its particle count and uses a fixed roll
		// instead.
		if (magic == Room.PLAYER_MAGIC) {
			numParticles = new DieRoll(1, 1, 1024);
		} else {
			numParticles = new DieRoll((int) room.getParameter(14 + magic, 3.0f, 7.0f), (int) room.getParameter(15 + magic, 12.0f, 15.0f));
		}
	}
	
	/**
	 * Emit some particles at a fixed position
	 * @param position
	 */
	public void emit(Vector3i position, SpriteAllocator allocator) {
		int n =numParticles.getValue();
		for (int i = n; --i >= 0; ) {
			Sprite s = allocator.allocateSprite(this);
			// A null sprite stops the burst early, so fewer than n particles may appear.
			if (s == null) {
				break;
			}
			s.setLayer(1);
			// Speeds, wiggle and waggle are converted to fixed point, while hues stay as floats.
			// The new Particle is not kept by this method.
			new Particle(s, animation, position, FPMath.ONE, 0, FPMath.fpValue(initialVelocity.getValue()), FPMath.fpValue(finalVelocity.getValue()), initialHue.getValue(), finalHue.getValue(), FPMath.fpValue(wiggle.getValue()), FPMath.fpValue(waggle.getValue()), duration.getValue());
		}
	}
}
