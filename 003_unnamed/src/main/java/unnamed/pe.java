/*
 * Draws a circular meter whose filled arc follows value, where 6 means full: a value of 3 fills 30
 * of the 60 segments. Rises are eased in over later short_ calls while drops apply at once, and
 * short_ also drains value each call. Compiled display lists are cached per colour in a static map
 * that all instances share, so each colour is compiled only once.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;


import org.lwjgl.opengl.GL11;

/**
 * A radial meter graphical component.
 */
public final class pe extends al {
	private static final int SEGMENTS = 60;
	private static final float[] COS = lo.this_(SEGMENTS);
	private static final float[] SIN = lo.int_(SEGMENTS);

	/**
	 * Maps a colour, or null for the default red, to the first of 61 consecutive display lists;
	 * HashMap accepts the null key.
	 */
	private static Map<rq, Integer> displayLists = new HashMap<rq, Integer>();
	private rq color;
	private double value;
	private double pendingDelta;
	private double stepRate;

	public pe(float width, float height) {
		this.new_ = width;
		this.void__2 = height;

		this__2(0);

		color = null;

		buildDisplayList();
	}

	/**
	 * Generate the display lists for the current color, one per fill level.
	 */
	private void buildDisplayList() {
		if (displayLists.containsKey(color)) {
			return;
		}

		// List i draws the meter with i segments filled, so this__15 picks a list by adding the
		// segment count. Compiling the lists needs a current GL context.
		final int list = GL11.glGenLists(SEGMENTS + 1);

		for (int i = 0; i <= SEGMENTS; ++i) {
			GL11.glNewList(list + i, 4864);
			drawArc(i, 1);
			GL11.glEndList();
		}

		((Map) displayLists).put(color, list);
	}

	/**
	 * Draw the meter filled up to the given number of segments.
	 *
	 * @param count number of segments
	 * @param alpha alpha value
	 */
	private void drawArc(int count, float alpha) {

		GL11.glColor4f(0.0f, 0.0f, 0.0f, 0.5f * alpha);
		GL11.glBegin(6);
		GL11.glVertex2f(0.5f, 0.5f);
		// The dark background covers segments count through SEGMENTS, which is the unfilled part
		// of the meter.
		for (int i = SEGMENTS; i > count - 1; --i) {
			GL11.glVertex2f(COS[i], SIN[i]);
		}
		GL11.glEnd();

		if (count > 0) {
			int i;

			if (color == null) {
				GL11.glColor4f(1.0f, 0.0f, 0.0f, alpha);
			} else {
				GL11.glColor4f(color.for_, color.false_, color.void_, 0.5f * alpha);
			}
			GL11.glBegin(2);
			GL11.glVertex2f(0.5f, 0.5f);
			for (i = 0; i <= count; ++i) {
				GL11.glVertex2f(COS[i], SIN[i]);
			}
			GL11.glEnd();

			if (color == null) {
				GL11.glColor4f(1.0f, 0.0f, 0.0f, (((float)count / (float)SEGMENTS) * 0.4f + 0.3f) * alpha);
			} else {
				GL11.glColor4f(color.for_, color.false_, color.void_, (((float) count / (float) SEGMENTS) * 0.3f + 0.2f) * alpha);
			}
			GL11.glBegin(6);
			GL11.glVertex2f(0.5f, 0.5f);
			for (i = count; i >= 0; --i) {
				GL11.glVertex2f(COS[i], SIN[i]);
			}
			GL11.glEnd();
		}
	}

	public double getValue() {
		return value;
	}

	@Override
	public void this__15(boolean hover, float alpha) {
		gz.super_();

		// A value of 7.5 would give 75 segments, so the count is capped at 60.
		int count = (int) (((value) / 6) * SEGMENTS);
		if (count > SEGMENTS) {
			count = SEGMENTS;
		}

		if (break_ < 0.0001 || case_ < 0.0001) {
			return;
		}

		GL11.glScalef(break_, case_, 1);

		// The cached lists were compiled at full alpha, so any other alpha is drawn immediately
		// instead.
		if (alpha == 1) {
			GL11.glCallList(displayLists.get(color) + count);
		} else {
			drawArc(count, alpha);
		}

		GL11.glScalef(1 / break_, 1 / case_, 1);
	}

	public void this__2(double value) {
		if (value > this.value) {
			pendingDelta = value - this.value;
			// This works out to 10 × rc.false_, the most that one short_ call adds; a new rise
			// replaces any pending remainder rather than adding to it.
			stepRate = (1.0 / (0.1 / rc.false_));
		} else {
			this.value = value;
			if (this.value < 0) {
				this.value = 0;
			}
		}
	}

	public void this__4(rq color) {
		this.color = color;

		buildDisplayList();
	}

	@Override
	public void short_() {
		value -= rc.false_;

		if (pendingDelta > 0) {
			double steps = Math.min(pendingDelta, stepRate);
			pendingDelta -= steps;
			value += steps;
		}

		if (value < 0) {
			value = 0;
		}
	}
}
