/*
 * Draws a round gauge whose filled share follows a level that drains by a fixed step on each tick
 * and rises only gradually, through a pending amount. do__3 sets the target, new__2 advances it,
 * and if__9 scales the static tables to the element before drawing. An empty gauge at full alpha
 * is drawn from a display list compiled once for all instances.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

/**
 * shows a level / percentage on a circle
 */
public final class ik extends xf
{
	private double level, pendingAmount, pendingRate;
	private static boolean initialized = false;
	// number of segments of the full circle
	private static final int SEGMENTS = 60;

	private static final float[] cosTable = sf.do__2(60),
			sinTable = sf.if__2(60);

	private static int displayList;

	@Override
	public void if__9(boolean selected, float alpha)
	{

		dm.enum_();

		// Three units of level fill the circle: level 1.5 gives 30 of 60 segments, and anything at
		// or above 3 is capped at 60.
		int steps = (int) (level / 3 * 60);
		if (steps > 60) steps = 60;

		if (byte_ < 0.0001 || int_ < 0.0001) return;

		GL11.glScalef(this.byte_, this.int_, 1.0f);

		if (steps == 0 && alpha == 1.0f)
		{
			GL11.glCallList(displayList);
		}
		else
		{
			drawSegments(steps, alpha);
		}

		GL11.glScalef(1.f / byte_, 1.f / int_, 1.0f);
	}

	public ik(float x, float y)
	{
		this.void_ = x;
		this.enum_ = y;
		do__3(0.0);
		
		// The first construction compiles the shared display list, so it needs a current GL
		// context.
		if (!initialized) init();
	}

	public double getLevel()
	{
		return level;
	}

	@Override
	public void new__2()
	{
		// remove always a bit
		level -= 0.012500000186264515;

		// add if something is pending
		if (pendingAmount > 0)
		{
			double p = Math.min(pendingAmount, pendingRate);
			pendingAmount -= p;

			level += p;
		}

		if (level < 0)
			level = 0;
	}

	private static void init()
	{
		if (initialized) return;
		initialized = true;
		displayList = GL11.glGenLists(1);
		GL11.glNewList(displayList, 4864); // GL_COMPILE
		drawSegments(0, 1);
		GL11.glEndList();
	}

	public void do__3(double l)
	{
		// we must delay the adding of the level
		if (l > level)
		{
			// Raising replaces any earlier pending amount. Example: level 0.5 set to 1.0 gives
			// pending 0.5, and the next tick yields 0.5 - 0.0125 + 0.125 = 0.6125.
			pendingAmount = l - level;
			pendingRate = 0.12500000186264515;
		}
		else
		{
			level = l;
			// level can never be negative
			if (level < 0)
				level = 0;
		}

	}

	private static void drawSegments(int target, float a)
	{
		GL11.glColor4f(1, 0, 0, a);
		GL11.glBegin(3); // GL_LINE_STRIP
		for (int i = 0; i <= target; i++)
			GL11.glVertex2f(ik.cosTable[i], ik.sinTable[i]);
		GL11.glEnd();

		GL11.glColor4f(0, 0, 0, a * .5f);
		GL11.glBegin(6); // GL_TRIANGLE_FAN
		GL11.glVertex2f(.5f, .5f);
		for (int i = SEGMENTS; i > target - 1; i--)
			GL11.glVertex2f(ik.cosTable[i], ik.sinTable[i]);
		GL11.glEnd();

		if (target > 0)
		{
			// The red grows with the filled share: 30 segments give 30/60*0.8 = 0.4.
			GL11.glColor4f((float) target / SEGMENTS * 0.8f, 0, 0, a * .5f);
			GL11.glBegin(6); // GL_TRIANGLE_FAN
			GL11.glVertex2f(.5f, .5f);
			for (int i = target; i >= 0; i--)
				GL11.glVertex2f(ik.cosTable[i], ik.sinTable[i]);
			GL11.glEnd();
		}
	}
}
