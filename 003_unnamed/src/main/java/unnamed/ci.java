/*
 * Serves as its own layout (d). this_ reports the child's preferred size plus twice the padding.
 * int_ places the child inset by the padding, either stretched to the inner area or capped at its
 * preferred size. this__15 draws the background quad, then the children through super, then the
 * selected edges.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

/**
 * Pads one component, draws a background behind it and edges around it.
 */
public final class ci extends eo implements d {

	public static enum Background {
		false_, float_, void_;
	}

	/** Edge bits; all four together give a closed frame. */
	private static final int BOTTOM = 1;
	private static final int TOP = 2;
	private static final int LEFT = 4;
	private static final int RIGHT = 8;
	private static final int ALL = 15;

	private final al child;
	private final float horizontal;
	private final float vertical;
	private final Background background;
	private final boolean fit;
	private final int edges;

	public ci(al child, float horizontal, float vertical, boolean hasEdges, Background background, boolean fit) {
		// hasEdges chooses all four edges or none.
		this(child, horizontal, vertical, background, fit, hasEdges ? ALL : 0);
	}

	public ci(al child, float horizontal, float vertical, Background background, boolean fit, int edges) {
		super(new qg());
		this.child = child;
		this.horizontal = horizontal;
		this.vertical = vertical;
		this.background = background;
		this.fit = fit;
		this.edges = edges;
		const__4(child);
		this__22(this);
	}

	@Override
	public void this_(eo box) {
		// Example: a child preferring 100 by 40, with padding 0.2 and 0, reports 100.4 by 40.
		new_ = child.new_ + 2.0f * horizontal;
		void__2 = child.void__2 + 2.0f * vertical;
	}

	@Override
	public void int_(eo box) {
		float width = break_ - 2.0f * horizontal;
		float height = case_ - 2.0f * vertical;
		if (fit) {
			child.this__19(width, height);
		} else {
			// Without fit, the child keeps its preferred size unless the inner area is smaller.
			child.this__19(Math.min(child.new_, width), Math.min(child.void__2, height));
		}
		child.do__4(true_ + horizontal, try_ + vertical);
	}

	@Override
	public void this__15(boolean front, float alpha) {
		gz.super_();
		if (background != Background.false_) {
			// Background float_ gives alpha 0.35 and void_ gives 0.85, both scaled by the passed
			// alpha; false_ skips the quad.
			GL11.glColor4f(0.0f, 0.0f, 0.0f, (background == Background.float_ ? 0.35f : 0.85f) * alpha);
			GL11.glBegin(GL11.GL_QUADS);
			GL11.glVertex2f(0.0f, 0.0f);
			GL11.glVertex2f(0.0f, case_);
			GL11.glVertex2f(break_, case_);
			GL11.glVertex2f(break_, 0.0f);
			GL11.glEnd();
		}
		super.this__15(front, alpha);
		if ((edges & ALL) == 0) {
			return;
		}
		gz.super_();
		GL11.glColor4f(1.0f, 1.0f, 1.0f, alpha);
		// A full mask draws one closed loop. Any other mask draws only its sides as separate
		// segments, with the bottom at y case_ and the top at y 0.
		if ((edges & ALL) == ALL) {
			GL11.glBegin(GL11.GL_LINE_LOOP);
			GL11.glVertex2f(0.0f, 0.0f);
			GL11.glVertex2f(break_, 0.0f);
			GL11.glVertex2f(break_, case_);
			GL11.glVertex2f(0.0f, case_);
			GL11.glEnd();
			return;
		}
		GL11.glBegin(GL11.GL_LINES);
		if ((edges & BOTTOM) != 0) {
			GL11.glVertex2f(0.0f, case_);
			GL11.glVertex2f(break_, case_);
		}
		if ((edges & TOP) != 0) {
			GL11.glVertex2f(0.0f, 0.0f);
			GL11.glVertex2f(break_, 0.0f);
		}
		if ((edges & LEFT) != 0) {
			GL11.glVertex2f(0.0f, 0.0f);
			GL11.glVertex2f(0.0f, case_);
		}
		if ((edges & RIGHT) != 0) {
			GL11.glVertex2f(break_, 0.0f);
			GL11.glVertex2f(break_, case_);
		}
		GL11.glEnd();
	}
}
