/*
 * A bolt segment that stays hidden while lifetime is positive, and this__2 counts lifetime down.
 * this_ splits the segment into two tj segments that meet at a displaced midpoint.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.opengl.GL11;

/**
 * A lightning bolt.
 */
public final class ph extends oi {
	public rq color;
	public float startX;
	public float startY;
	public float endX;
	public float endY;
	public float spreadX;
	public float spreadY;
	public float lifetime;

    public ph(rq color, float startX, float startY, float endX, float endY, float spreadX, float spreadY, float lifetime, float duration) {
        super(duration);
        this.color = color;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.spreadX = spreadX;
        this.spreadY = spreadY;
        this.lifetime = lifetime;
	}

	@Override
	public void this__3(boolean overlay, float alpha) {
		if (lifetime > 0) {
			return;
		}

		if (lifetime >= -0.1f) {
			// While lifetime is between -0.1 and 0, alpha is also scaled by ten times the negated
			// inherited void_.
			alpha *= 10.0f * -void_;
		}

		if (color == null) {
			GL11.glColor4f(1, 1, 1, alpha);
		} else {
			GL11.glColor4f(color.for_, color.false_, color.void_, alpha);
		}
		// Only the two end vertices are emitted, without glBegin, so the caller must already have
		// a primitive open.
		GL11.glVertex2f(startX, startY);
		GL11.glVertex2f(endX, endY);
	}

	@Override
	public List<oi> this_() {
		final float mx = 0.5f * (startX + endX);
		final float my = 0.5f * (startY + endY);

		// Uses the doubled direction and its normal (-dy, dx). From (0, 0) to (1, 0), dx is 2 and
		// the normal is (0, 2), so the first child's offset is (1.2 × spreadX × v1, -2 × v1 + 1.2
		// × spreadY × v1). The second child is pushed the opposite way along the normal.
		final float dx = 2.0f * (endX - startX);
		final float dy = 2.0f * (endY - startY);
		/* compute normal to the line from start to end */
		final float dnx = -dy;
		final float dny = dx;

		final float v1 = (float) Math.random();
		final float v2 = (float) Math.random();

		final List<oi> splitBolts = new ArrayList<oi>(2);
		splitBolts.add(new tj(color, startX, startY, mx, my,
		                            10.0f * (float)Math.random() - 5.0f,
		                            -dnx * v1 + 1.2f * spreadX * v1,
		                            -dny * v1 + 1.2f * spreadY * v1));
		splitBolts.add(new tj(color, mx, my, endX, endY,
		                            10.0f * (float)Math.random() - 5.0f,
		                            dnx * v2 + 1.2f * spreadX * v2,
		                            dny * v2 + 1.2f * spreadY * v2));

		return splitBolts;
	}

	@Override
	public boolean this__2(float delta) {
		lifetime -= delta;

		return super.this__2(delta);
	}
}
