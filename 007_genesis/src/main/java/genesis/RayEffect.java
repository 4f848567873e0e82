/*
 * Draws 20 coloured wedges that spin around the location and fade out. Each ray picks a random
 * start angle, spin speed, width, lifetime and hue. tick rotates every ray and shifts its hue. The
 * effect stays active while any ray is younger than its own lifetime. render translates to the
 * location and draws each ray as one triangle from there to two far points.
 */
package genesis;

import com.shavenpuppy.jglib.interpolators.LinearInterpolator;
import com.shavenpuppy.jglib.util.Util;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.Color;

public class RayEffect extends Effect {

	// Statics
	
	/** Serial version UID for serialization */
	public static final long serialVersionUID = 1L;
	
	private static final Color color = new Color();

	private static final int NUM_RAYS = 20;
	
	private static RayEffect instance;

	class Ray {
		/**
		 * Angles and sizes are in 256ths of a full turn, because render divides by 256.
		 */
		int angle = Util.random(0, 255);
		int speed = Util.random(1, 5);
		int duration;
		int tick;
		int size = Util.random(8, 16);
		float hue;

		Ray() {
			// Lifetime is drawn per ray, so rays stop and the effect ends at different times.
			duration = Util.random(200, 300);
			hue = (float) Math.random();
		}

		void tick() {
			angle += speed;
			// Hue drifts by 0.005 each tick, which is 1.0 over 200 ticks.
			hue += 0.005f;
			tick++;
		}

		boolean isActive() {
			if (tick < duration) {
				return true;
			}
			return false;
		}

		void render() {
			GL11.glBegin(GL11.GL_TRIANGLES);
			color.fromHSB(hue, 1f, 1f);
			GL11.glColor4ub(color.getRedByte(), color.getGreenByte(), color.getBlueByte(), (byte) 0);
			GL11.glVertex2i(0, 0);
			// The apex vertex has the ray's hue and zero alpha; the two outer vertices are white,
			// with alpha falling linearly from 1 at tick 0 to 0 at duration.
			GL11.glColor4f(1f, 1f, 1f, LinearInterpolator.instance.interpolate(1f, 0f, (float) tick / duration));
			// The outer points lie at a radius of 800 * 1.5 = 1200 units from the translated
			// origin.
			float x0 = (float) Math.cos(Math.PI * 2.0 * (double) angle / 256.0) * 800f * 1.5f;
			float y0 = (float) Math.sin(Math.PI * 2.0 * (double) angle / 256.0) * 800f * 1.5f;
			float x1 = (float) Math.cos(Math.PI * 2.0 * (angle + size) / 256.0) * 800f * 1.5f;
			float y1 = (float) Math.sin(Math.PI * 2.0 * (angle + size) / 256.0) * 800f * 1.5f;
			GL11.glVertex2f(x0, y0);
			GL11.glVertex2f(x1, y1);
			GL11.glEnd();
		}
	}

	private final Ray[] ray;
	private int x, y;

	public RayEffect() {
		if (instance != null) {
			Effect.removeEffect(instance);
		}
		instance = this;
		
		this.ray = new Ray[NUM_RAYS];
		for (int i = 0; i < ray.length; i++) {
			ray[i] = new Ray();
		}
	}

	protected boolean isActive() {
		for (int i = 0; i < ray.length; i++) {
			if (ray[i].isActive()) {
				return true;
			}
		}
		return false;
	}

	protected void tick() {
		for (int i = 0; i < ray.length; i++) {
			ray[i].tick();
		}
	}

	protected void render() {
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		// Push and pop keep the translation to the location from leaking into later drawing.
		GL11.glPushMatrix();
		GL11.glTranslatef(x, y, 0f);
		for (int i = 0; i < ray.length; i++) {
			ray[i].render();
		}
		GL11.glPopMatrix();
	}

	public void setLocation(int x, int y) {
		this.x = x;
		this.y = y;
	}

}
