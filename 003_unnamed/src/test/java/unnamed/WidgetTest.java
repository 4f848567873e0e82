package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.FloatBuffer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.condition.EnabledIfSystemProperty;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;

/**
 * The box layout (gm): children follow each other with the gap, a child as wide as the screen
 * takes what the others leave, and on the other axis each child is centred, put at the end or
 * stretched as it was added. The progress bar draws its background and fill in their colours.
 */
class WidgetTest {

	@Test
	void boxLayoutSharesTheRestAndAlignsAcross() {
		gm layout = new gm(gm.Axis.for_, 0.5f);
		eo box = new eo(layout);
		cn left = new cn(1.0f, 0.5f);
		cn filler = new cn(16.0f, 0.0f);
		cn right = new cn(2.0f, 0.3f);
		box.this__25(left, gm.Alignment.false_);
		box.this__25(filler, gm.Alignment.if_);
		box.this__25(right, gm.Alignment.float_);

		layout.this_(box);
		assertEquals(16.0f, box.new_, 1e-6f);
		assertEquals(0.5f, box.void__2, 1e-6f);

		box.break_ = 10.0f;
		box.case_ = 1.0f;
		layout.int_(box);
		assertEquals(0.0f, left.true_, 1e-6f);
		assertEquals(0.25f, left.try_, 1e-6f);
		assertEquals(1.5f, filler.true_, 1e-6f);
		assertEquals(6.0f, filler.break_, 1e-6f);
		assertEquals(1.0f, filler.case_, 1e-6f);
		assertEquals(8.0f, right.true_, 1e-6f);
		assertEquals(0.7f, right.try_, 1e-6f);
		assertEquals(2.0f, right.break_, 1e-6f);
	}

	/** Needs a display and the x86 LWJGL 2 natives, so it runs on amd64 only. */
	@Test
	@EnabledIfSystemProperty(named = "os.arch", matches = "amd64|x86_64")
	void progressBarDrawsItsColours() throws Exception {
		Display.setDisplayMode(new DisplayMode(8, 8));
		Display.create();
		try {
			ProgressBar bar = new ProgressBar(0.0f, 1.0f);
			bar.break_ = 1.0f;
			bar.case_ = 1.0f;
			bar.setBgColor(0.0f, 1.0f, 0.0f);
			bar.setFillColor(0.0f, 0.0f, 1.0f);
			FloatBuffer pixel = BufferUtils.createFloatBuffer(4);

			bar.this__15(false, 1.0f);
			GL11.glReadPixels(6, 6, 1, 1, GL11.GL_RGBA, GL11.GL_FLOAT, pixel);
			assertEquals(1.0f, pixel.get(1), 0.01f);

			bar.setValue(1.0f);
			bar.this__15(false, 1.0f);
			GL11.glReadPixels(6, 6, 1, 1, GL11.GL_RGBA, GL11.GL_FLOAT, pixel);
			assertEquals(1.0f, pixel.get(2), 0.01f);
		} finally {
			Display.destroy();
		}
	}
}
