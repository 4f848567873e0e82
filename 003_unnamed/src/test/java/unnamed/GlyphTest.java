package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.geom.PathIterator;

import org.junit.jupiter.api.Test;

/**
 * zc splits a glyph outline (with a hole) into triangles that cover the glyph's area.
 */
class GlyphTest {
	@Test
	void trianglesCoverTheOutline() {
		Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 1);
		float[] t = new zc(font, 0.02).this_('B');
		assertTrue(t.length > 0 && t.length % 6 == 0);

		double triangles = 0;
		for (int i = 0; i < t.length; i += 6)
			triangles += Math.abs((t[i + 2] - t[i]) * (t[i + 5] - t[i + 1]) - (t[i + 4] - t[i]) * (t[i + 3] - t[i + 1])) / 2;

		// signed area of the same flattened outline; the holes run the other way round
		PathIterator pi = font.createGlyphVector(new FontRenderContext(null, true, true), "B").getOutline()
				.getPathIterator(null, 0.02);
		double outline = 0;
		float[] p = new float[6];
		float startX = 0, startY = 0, lastX = 0, lastY = 0;
		for (; !pi.isDone(); pi.next()) {
			switch (pi.currentSegment(p)) {
			case PathIterator.SEG_MOVETO:
				startX = lastX = p[0];
				startY = lastY = p[1];
				break;
			case PathIterator.SEG_LINETO:
				outline += lastX * p[1] - p[0] * lastY;
				lastX = p[0];
				lastY = p[1];
				break;
			case PathIterator.SEG_CLOSE:
				outline += lastX * startY - startX * lastY;
				break;
			}
		}
		outline = Math.abs(outline / 2);
		assertTrue(outline > 0.05);
		assertEquals(outline, triangles, outline * 0.01);
	}
}
