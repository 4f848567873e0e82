/*
 * Line-segment particle on oi. It stores a centre, a half-extent vector, a velocity and a sine and
 * cosine of its per-step turn. this__2 advances them in whole steps of rc.false_, so the motion
 * does not depend on frame length. this__3 sets the team colour, or white without a team, with
 * alpha from void_ capped at 1 and scaled by vel, then emits the two end points.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

/**
 * Particle segment that rotates and drifts on every time step.
 */
public final class tj extends oi {

	public tj(rq fr, float x1, float y1, float x2, float y2, float angle,
		float vx, float vy) {
		// oi receives a random value in [0.5, 0.8).
		super(0.5f + (float)Math.random()*0.3f);
		this.color = fr;
		this.centerX = 0.5f * (x1 + x2);
		this.centerY = 0.5f * (y1 + y2);
		this.halfWidth = 0.5f * (x1 - x2);
		this.halfHeight = 0.5f * (y1 - y2);
		this.velocityX = vx;
		this.velocityY = vy;
		// The turn is angle times one step, applied once per step in this__2.
		this.sinAngle = (float)Math.sin(rc.false_ * angle);
		this.cosAngle = (float)Math.cos(rc.false_ * angle);
	}
	public boolean this__2(float vel) {
		elapsed += vel;
		// Time below one step stays in elapsed; e.g. with rc.false_ 0.02 and 0.05 pending, two
		// steps run and 0.01 is kept.
		while(elapsed > rc.false_) {
			//rotate
			float nu = cosAngle * halfWidth - sinAngle * halfHeight;
			halfHeight = sinAngle * halfWidth + cosAngle * halfHeight;
			halfWidth = nu;
			//translate
			centerX += rc.false_ * velocityX;
			centerY += rc.false_ * velocityY;
			elapsed -= rc.false_;
		}
		return super.this__2(vel);
	}
	public float centerX;
	public float centerY;
	public float halfWidth;
	public float halfHeight;
	public float sinAngle;
	public float cosAngle;
	public float velocityX;
	public float velocityY;
	public rq color;
	public float elapsed;
	@Override
	public void this__3(boolean shadow, float vel) {
		if (color == null) {
			GL11.glColor4f(1, 1, 1, (Math.min(void_, 1)) * vel);
		} else {
			GL11.glColor4f(color.for_, color.false_, color.void_, (Math.min(void_, 1)) * vel);
		}
		
		// These two vertices must fall between a glBegin and glEnd that the caller opens.
		GL11.glVertex2f(centerX - halfWidth, centerY - halfHeight);
		GL11.glVertex2f(centerX + halfWidth, centerY + halfHeight);
	}
}
