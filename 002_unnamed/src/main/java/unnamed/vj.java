/*
 * Draws an animated icon: a red arrow shape whose alpha pulses and which shifts up and down, with
 * a spinning white wireframe block that bobs above it. Every coordinate is scaled by for__2
 * horizontally and int_ vertically. if__9 draws the arrow fill first, then the block inside a
 * pushed matrix, then the arrow outline, so the block's translation and rotations never reach the
 * outline.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class vj extends sj {

	/**
	 * Icon wird modelliert
	 * 
	 * @param width float
	 * @param height float
	 */
	public vj(float width, float height) {
		super(width, height);
	}

	/**
	 * Animiert
	 */
	@Override
	public void if__9(boolean hover, float alpha) {
		dm.enum_();
		
		// Sinus
		float sineWave = (float) cd.do__10(Math.sin(dm.int_() * 3.0 + 1.2) * 3.0, 0.0, 1.0);

		// Versatz
		float tail = (float) (cd.do__10(Math.sin(dm.int_() * 3.0 - 0.4), -0.1, 0.1) * this.int_);

		// Schwanz
		GL11.glColor4f(1.0f, 0.0f, 0.0f, sineWave * 0.25f * alpha);
		// The quad is the arrow's shaft, from 0.43 to 0.57 of for__2 and from 0 to 0.2 of int_,
		// moved by tail. Its fill alpha is a quarter of the outline's.
		GL11.glBegin(GL11.GL_QUADS);
		GL11.glVertex2f(0.43f * this.for__2, 0.0f * this.int_ + tail);
		GL11.glVertex2f(0.43f * this.for__2, 0.2f * this.int_ + tail);
		GL11.glVertex2f(0.57f * this.for__2, 0.2f * this.int_ + tail);
		GL11.glVertex2f(0.57f * this.for__2, 0.0f * this.int_ + tail);
		GL11.glEnd();

		// Spitze des Schwanzes
		GL11.glBegin(GL11.GL_TRIANGLES);
		// The head spans 0.35 to 0.65 of the width, so it overhangs the shaft by 0.08 on each
		// side, and its point sits at 0.35 of the height.
		GL11.glVertex2f(0.35f * this.for__2, 0.2f * this.int_ + tail);
		GL11.glVertex2f(0.5f * this.for__2, 0.35f * this.int_ + tail);
		GL11.glVertex2f(0.65f * this.for__2, 0.2f * this.int_ + tail);
		GL11.glEnd();

		// Matrix sichern und verschieben
		GL11.glPushMatrix();
		// The term sin*2.5-2 is positive only where the sine exceeds 0.8, and cd.do__10 gets the
		// bounds 0 and 0.15. The fixed 0.1 keeps the block above the arrow's tip even when the
		// term adds nothing.
		double lift = (cd.do__10(Math.sin(dm.int_() * 3.0) * 2.5 - 2.0, 0.0, 0.15) + 0.1) * this.int_;
		GL11.glTranslated(this.for__2 / 2.0f, lift, 0.0);

		// The 15 degree tilt about X is applied before the spin about Y, so the block's top face
		// stays visible. The spin angle is dm.int_()*20 taken modulo 360.
		GL11.glRotatef(15, 1, 0, 0);
		GL11.glRotatef((float) ((dm.int_() * 20.0) % 360.0), 0, 1, 0);

		// Mittelblock
		GL11.glColor4f(1, 1, 1, alpha);
		// The upper square lies at 0.65 of the height with half-side for__2/2.5, and the lower one
		// at 0.35 with for__2/3. The GL_LINES pairs that follow join their matching corners into a
		// tapered block.
		GL11.glBegin(GL11.GL_LINE_LOOP);
		GL11.glVertex3f(-this.for__2 / 2.5f, this.int_ * 0.65f, this.for__2 / 2.5f);
		GL11.glVertex3f(this.for__2 / 2.5f, this.int_ * 0.65f, this.for__2 / 2.5f);
		GL11.glVertex3f(this.for__2 / 2.5f, this.int_ * 0.65f, -this.for__2 / 2.5f);
		GL11.glVertex3f(-this.for__2 / 2.5f, this.int_ * 0.65f, -this.for__2 / 2.5f);
		GL11.glEnd();
		GL11.glBegin(GL11.GL_LINE_LOOP);
		GL11.glVertex3f(-this.for__2 / 3, this.int_ * 0.35f, this.for__2 / 3);
		GL11.glVertex3f(this.for__2 / 3, this.int_ * 0.35f, this.for__2 / 3);
		GL11.glVertex3f(this.for__2 / 3, this.int_ * 0.35f, -this.for__2 / 3);
		GL11.glVertex3f(-this.for__2 / 3, this.int_ * 0.35f, -this.for__2 / 3);
		GL11.glEnd();
		GL11.glBegin(GL11.GL_LINES);
		GL11.glVertex3f(-this.for__2 / 2.5f, this.int_ * 0.65f, this.for__2 / 2.5f);
		GL11.glVertex3f(-this.for__2 / 3, this.int_ * 0.35f, this.for__2 / 3);
		GL11.glVertex3f(this.for__2 / 2.5f, this.int_ * 0.65f, this.for__2 / 2.5f);
		GL11.glVertex3f(this.for__2 / 3, this.int_ * 0.35f, this.for__2 / 3);
		GL11.glVertex3f(this.for__2 / 2.5f, this.int_ * 0.65f, -this.for__2 / 2.5f);
		GL11.glVertex3f(this.for__2 / 3, this.int_ * 0.35f, -this.for__2 / 3);
		GL11.glVertex3f(-this.for__2 / 2.5f, this.int_ * 0.65f, -this.for__2 / 2.5f);
		GL11.glVertex3f(-this.for__2 / 3, this.int_ * 0.35f, -this.for__2 / 3);
		GL11.glEnd();
		// Popping the matrix here restores the untransformed coordinates for the outline.
		GL11.glPopMatrix();

		// Umriss des Schwanzes
		GL11.glColor4f(1.0f, 0.0f, 0.0f, sineWave * alpha);
		// The outline traces shaft and head as one seven-point loop at the full sineWave alpha,
		// drawn over the quarter-alpha fill.
		GL11.glBegin(GL11.GL_LINE_LOOP);
		GL11.glVertex2f(0.57f * this.for__2, 0.0f * this.int_ + tail);
		GL11.glVertex2f(0.57f * this.for__2, 0.2f * this.int_ + tail);
		GL11.glVertex2f(0.65f * this.for__2, 0.2f * this.int_ + tail);
		GL11.glVertex2f(0.5f * this.for__2, 0.35f * this.int_ + tail);
		GL11.glVertex2f(0.35f * this.for__2, 0.2f * this.int_ + tail);
		GL11.glVertex2f(0.43f * this.for__2, 0.2f * this.int_ + tail);
		GL11.glVertex2f(0.43f * this.for__2, 0.0f * this.int_ + tail);
		GL11.glEnd();
	}

}
