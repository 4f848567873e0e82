/*
 * Draws a one-shot burst of expanding coloured rings centred on the location. The constructor
 * builds one ring per wave, spreads the hues evenly around the colour wheel and staggers each
 * start by half the base duration. tick advances every ring and clears the effect's active flag
 * once no ring is still running. render turns on additive blending and draws each started ring as
 * a triangle strip between an inner and an outer radius. Creating an instance asks Effect to
 * remove the previous one held in the static reference.
 */
package genesis;

import com.shavenpuppy.jglib.interpolators.SineInterpolator;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.Color;

public class RainbowBurstEffect extends Effect {

	// Statics

	/** Required for Java Serialization */
	private static final long serialVersionUID = 1L;

	// Members
	private int x, y;
	private int duration = 8;
	private boolean active = true;
	private final static Color color = new Color();
	
	private final static float blastRadius = 500f;

	private class Blast {
		int tick;
		boolean active;
		final Color color = new Color();
		int thisDuration;
		
		Blast() {
			// Each ring lives twice the base duration, so with duration 8 a ring runs for 16
			// ticks.
			thisDuration = duration * 2;
		}

		int init(int delay, float hue) {
			// A negative tick keeps the ring hidden, because render needs tick >= 0, until the
			// delay has counted up to zero.
			tick = -delay;
			
			color.fromHSB(hue, 1f, 1f);
			active = true;
			
			// Returns the next ring's delay, which is duration / 2 = 4 ticks later, so waves start
			// at ticks 0, 4, 8 and so on.
			return delay + duration / 2;
		}

		void tick() {
			if (!active) {
				return;
			}
			tick++;
			if (tick >= thisDuration) {
				active = false;
			}
		}

		void render() {
			if (active && tick >= 0) {
				float outerRadius = SineInterpolator.instance.interpolate(0f, blastRadius, (float) tick / thisDuration);
				// The inner edge starts growing only after duration ticks, so a ring is a filled
				// disc for its first half and then hollows out; at tick 12 the inner fraction is
				// 4/16 and the outer 12/16.
				float innerRadius = SineInterpolator.instance.interpolate(0f, blastRadius, (float) Math.max(0, tick - duration) / thisDuration);
				GL11.glBegin(GL11.GL_TRIANGLE_STRIP);
				// Steps 12 degrees at a time for 31 pairs; the 360 step lands on the 0 step and
				// closes the strip.
				for (int i = 0; i <= 360; i += 12) {
					// Inner ring
					GL11.glColor4ub(color.getRedByte(), color.getGreenByte(), color.getBlueByte(), (byte) 0);
					GL11.glVertex2f(x + (float) Math.cos(Math.toRadians(i)) * innerRadius, y + (float) Math.sin(Math.toRadians(i)) * innerRadius);
					// Outer ring
					GL11.glColor4ub(color.getRedByte(), color.getGreenByte(), color.getBlueByte(), (byte) (255f - 255f * ((float) tick / thisDuration)));
					GL11.glVertex2f(x + (float) Math.cos(Math.toRadians(i)) * outerRadius, y + (float) Math.sin(Math.toRadians(i)) * outerRadius);
				}
				GL11.glEnd();
			}
		}
	}

	private final Blast[] blast;
	private static RainbowBurstEffect instance;

	public RainbowBurstEffect(int numBlastWaves) {
		if (instance != null) {
			Effect.removeEffect(instance);
		}
		instance = this;
		
		this.blast = new Blast[numBlastWaves];
		int delay = 0;
		for (int i = 0; i < numBlastWaves; i ++) {
			blast[i] = new Blast();
			delay = blast[i].init(delay, (float) i / (float) numBlastWaves);
		}
	}

	public void setLocation(int x, int y) {
		this.x = x;
		this.y = y;
	}

	protected boolean isActive() {
		return active;
	}

	protected void tick() {
		boolean dontRemove = false;
		for (int i = 0; i < blast.length; i++) {
			blast[i].tick();
			if (blast[i].active) {
				dontRemove = true;
			}
		}
		if (!dontRemove) {
			active = false;
		}
	}

	protected void render() {
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		// Additive blending (source alpha, one) makes overlapping waves brighten; the default
		// blend function is restored once every ring is drawn.
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
		for (int i = 0; i < blast.length; i++) {
			blast[i].render();
		}
		GL11.glBlendFunc(GL11.GL_ONE, GL11.GL_ZERO);
		GL11.glDisable(GL11.GL_BLEND);
	}

}
