package unnamed;

import java.nio.DoubleBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

/**
 * Scroll area: its children keep their own vertical position (the owner scrolls them) and take
 * the area's width; drawing is clipped to the area's top and bottom edge.
 */
public final class ul extends yf {
	private static final DoubleBuffer TOP = BufferUtils.createDoubleBuffer(4);
	private static final DoubleBuffer BOTTOM = BufferUtils.createDoubleBuffer(4);

	private float lastY = Float.NaN;

	@Override
	public void true_() {
		for (xf child : do__4) {
			if (child instanceof yf) ((yf) child).true_();
			float y = Float.isNaN(lastY) ? char_() : child.char_() + char_() - lastY;
			child.case__3(enum_(), y);
			child.int__3(long_(), child.enum_);
		}
		lastY = char_();
	}

	@Override
	public void if__9(boolean usedTexture, float alpha) {
		TOP.clear();
		TOP.put(0).put(1).put(0).put(0).flip();
		BOTTOM.clear();
		BOTTOM.put(0).put(-1).put(0).put(int_).flip();
		GL11.glClipPlane(12292, TOP);
		GL11.glClipPlane(12293, BOTTOM);
		GL11.glEnable(12292);
		GL11.glEnable(12293);
		super.if__9(usedTexture, alpha);
		GL11.glDisable(12292);
		GL11.glDisable(12293);
	}
}
