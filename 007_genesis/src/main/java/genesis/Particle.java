/*
 * Moves short-lived sprite particles. Each constructed particle with a sprite joins a static list.
 * tickAllParticles advances each one and drops it when its age reaches its duration. On every
 * tick, the age ratio drives scale, hue, saturation, alpha and speed, and the particle moves along
 * a heading that wobbles around a random base angle.
 */
package genesis;

import com.shavenpuppy.jglib.interpolators.LinearInterpolator;
import com.shavenpuppy.jglib.resources.Feature;
import com.shavenpuppy.jglib.sprites.Animation;
import com.shavenpuppy.jglib.sprites.Sprite;
import com.shavenpuppy.jglib.util.FPMath;
import com.shavenpuppy.jglib.util.Util;
import com.shavenpuppy.jglib.vector.ReadableVector3i;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.lwjgl.util.Color;

/**
 * Particles
 */
public class Particle
extends Feature
{
	private final static long serialVersionUID = 1L;

	/** Particle List */
	private static final List particles = new LinkedList();

	/**
	 * Shared scratch colour reused by every particle tick.
	 */
	private static final Color	tempColor	= new Color();
	private static final float[] tempHSB	= new float[3];
	
	private Animation animation;
	private int x;
	private int y;
	private int initialSize;
	private int finalSize;
	private int initialVelocity;
	private int finalVelocity;
	private float initialHue;
	private float finalHue;
	private int wiggle;
	private int waggle;
	private int angle;
	private int duration;
	private int tick;
	
	private Sprite sprite;
	
	// Constructor
	public Particle(Sprite sprite, Animation animation, ReadableVector3i position, int initialSize, int finalSize, int initialVelocity, int finalVelocity,
			float initialHue, float finalHue, int wiggle, int waggle, int duration)
	{
		this.sprite = sprite;	
		// Without a sprite the particle is never added to the list, so it is never ticked.
		if (sprite == null) {
			return;
		}
		particles.add(this);
		sprite.setAnimation(animation);
		
		this.initialSize = initialSize;
		this.finalSize = finalSize;
		this.initialVelocity = initialVelocity;
		this.finalVelocity = finalVelocity;
		this.initialHue = initialHue;
		this.finalHue = finalHue;
		this.wiggle = wiggle;
		this.waggle = waggle;
		this.angle = Util.random(0, FPMath.ONE);
		this.duration = duration;
		
		x = position.getX();
		y = position.getY();
	}

	public static void tickAllParticles() {
		Iterator i = particles.listIterator();
		while (i.hasNext()) {
			Particle p = (Particle) i.next();
			p.tick();
			// tick runs before isAlive, so a duration of 3 gives three ticks. Then the sprite is
			// released, and removal goes through the iterator so the list can shrink during the
			// loop.
			if (!p.isAlive()) {
				p.sprite.deallocate();
				i.remove();
			}
		}
		
	}
	
	private void tick() {
		// fratio climbs from 0 toward 1 over the lifetime; ratio is the fixed-point form used by
		// the integer interpolations.
		float fratio = tick / (float) duration;
		int ratio = FPMath.fpValue(fratio);
		
		sprite.setScale(LinearInterpolator.instance.interpolate(initialSize, finalSize, ratio));
		// Fade out as the particle ages
		int alpha = (FPMath.ONE - ratio) >> 8 ;
		
		// Saturation rises from 0.5 to 1 as the hue shifts.
		tempColor.fromHSB(LinearInterpolator.instance.interpolate(initialHue, finalHue, fratio), 0.5f + fratio/2, 1);
		
		sprite.setColors(tempColor.getRed(), tempColor.getGreen(), tempColor.getBlue(), alpha);
		
		// And move the thing
		int currentAngle = angle + FPMath.mul(waggle, FPMath.cos(tick * wiggle));
		int velocity = LinearInterpolator.instance.interpolate(initialVelocity, finalVelocity, ratio);
		
		// x and y stay in fixed point and become pixels only when the sprite is placed.
		x += FPMath.mul(velocity, FPMath.cos(currentAngle));
		y += FPMath.mul(velocity, FPMath.sin(currentAngle));
		sprite.setLocation(FPMath.intValue(x), FPMath.intValue(y), 0);
		
		tick++;
	}
	
	private boolean isAlive() {
		if (tick >= duration || sprite == null) {
			return false;
		}
		return true;
	}
}
