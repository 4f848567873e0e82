/*
 * Turns one character of the given font into a flat list of triangle corners. It flattens the
 * glyph outline into line segments and feeds each contour to a GLU tessellator, whose vertex
 * callback collects the x,y of every emitted point. A new tessellator is created and deleted on
 * each call.
 */
package unnamed;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.List;

import org.lwjgl.util.glu.GLU;
import org.lwjgl.util.glu.GLUtessellator;
import org.lwjgl.util.glu.GLUtessellatorCallbackAdapter;

/**
 * Splits the flattened outline of a glyph into triangles.
 */
public final class zc {

	private final Font font;
	private final double flatness;
	private final FontRenderContext context = new FontRenderContext(null, true, true);

	public zc(Font font, double flatness) {
		this.font = font;
		this.flatness = flatness;
	}

	/** the triangles covering the glyph, x,y pairs, three points per triangle */
	public float[] this_(char c) {
		final List<Float> points = new ArrayList<Float>();
		GLUtessellatorCallbackAdapter callback = new GLUtessellatorCallbackAdapter() {
			@Override
			public void vertex(Object data) {
				double[] v = (double[]) data;
				points.add((float) v[0]);
				points.add((float) v[1]);
			}

			@Override
			public void combine(double[] coords, Object[] data, float[] weight, Object[] out) {
				// Where edges cross, the tessellator asks for a new vertex; only the crossing
				// position is kept, and neighbour data and weights are not blended.
				out[0] = new double[] { coords[0], coords[1], coords[2] };
			}
		};
		GLUtessellator tess = GLU.gluNewTess();
		tess.gluTessCallback(GLU.GLU_TESS_VERTEX, callback);
		tess.gluTessCallback(GLU.GLU_TESS_COMBINE, callback);
		// with an edge flag callback the tessellator emits separate triangles only
		tess.gluTessCallback(GLU.GLU_TESS_EDGE_FLAG, callback);

		// With a flatness, the iterator replaces curves by line segments, so only move, line and
		// close segments reach the switch.
		PathIterator pi = font.createGlyphVector(context, String.valueOf(c)).getOutline().getPathIterator(null, flatness);
		// Even-odd maps to GLU's odd rule, so holes inside a glyph stay empty.
		tess.gluTessProperty(GLU.GLU_TESS_WINDING_RULE, pi.getWindingRule() == PathIterator.WIND_EVEN_ODD
				? GLU.GLU_TESS_WINDING_ODD : GLU.GLU_TESS_WINDING_NONZERO);
		tess.gluTessNormal(0, 0, 1);
		tess.gluTessBeginPolygon(null);
		boolean open = false;
		float[] pts = new float[6];
		for (; !pi.isDone(); pi.next()) {
			switch (pi.currentSegment(pts)) {
			// Falls through to SEG_LINETO on purpose, so the contour's start point is also passed
			// as a vertex.
			case PathIterator.SEG_MOVETO:
				if (open)
					tess.gluTessEndContour();
				tess.gluTessBeginContour();
				open = true;
			case PathIterator.SEG_LINETO:
				// A fresh array is made for each vertex because the tessellator keeps the
				// reference until gluTessEndPolygon.
				double[] v = { pts[0], pts[1], 0 };
				tess.gluTessVertex(v, 0, v);
				break;
			case PathIterator.SEG_CLOSE:
				if (open)
					tess.gluTessEndContour();
				open = false;
				break;
			}
		}
		// Ends a final contour that had no SEG_CLOSE.
		if (open)
			tess.gluTessEndContour();
		tess.gluTessEndPolygon();
		tess.gluDeleteTess();

		// The result holds six floats per triangle, so four triangles give 24; a character with no
		// outline, such as a space, yields an empty array.
		float[] result = new float[points.size()];
		for (int i = 0; i < result.length; i++)
			result[i] = points.get(i);
		return result;
	}
}
