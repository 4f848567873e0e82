/*
 * Draws a string as filled glyph triangles with darker outline strips on top. The constructor
 * gathers two kinds of unscaled geometry. The first is per-character triangle points from
 * glyphCache, each placed by the width of the text before it. The second is closed contours from
 * the flattened font outline, shifted so the left edge is at zero. if__9 draws both, multiplying
 * every vertex by scale, in a colour made from the three values given to the constructor or do__4.
 * The static block loads the font and records line metrics from a label over a full character
 * range, and enum_ and byte_ return them.
 */
package unnamed;

import java.awt.Font;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.lwjgl.opengl.GL11;

// Class for rendering text with outline
public final class bm extends wf
{
	/**
	 * Triangle vertices of one glyph as x,y pairs, with the width of all the characters before it
	 * as its horizontal offset.
	 */
	private static final class TessChar
	{
		public float[] points;
		public float offset;
		
		public TessChar(float[] pPoints, float pOffset)
		{
			points = pPoints;
			offset = pOffset;
		}
	}
	
	private float width;
	private float minX;
	
	private float posPosX;
	private float posY;
	private float posZ;
	
	private float scale;
	
	private float height; // Unscaled
	
	private LinkedList<TessChar> chars;
	private LinkedList<float[]> xPoints;
	private LinkedList<float[]> yPoints;
	
	private static Font font;
	private static nm glyphCache;
	private static final FontRenderContext FONT_CONTEXT = new FontRenderContext(null, true, true);
	
	/**
	 * Scaled extents of the label measured when the class loads; enum_ adds them to give a line
	 * height.
	 */
	private static float staticMaxY;
	private static float staticNegMinY;
	
	// Not scaled
	private float maxY = -1;
	private float negMinY = -1;
	
	
	static
	{
		try
		{
			// Every instance depends on font and glyphCache, so any failure here prints the trace
			// and exits.
			font = Font.createFont(Font.TRUETYPE_FONT, new File(cd.for_() + "arev.ttf"));
			glyphCache = new nm(font, 0.02);
			
			// Each pass measures characters 0 to 254 plus character j and overwrites both static
			// fields, so the values kept come from the last pass.
			for (int j = 0; j < 10; j++)
			{
				String allChars = "";
				
				for (int i = 0; i < 255; i++) {
					allChars += (char) i;
				}
				allChars += (char) j;
			
				bm tempTextLabel = new bm(allChars, 0, 0, 0, 0);
				staticNegMinY = tempTextLabel.getScaledNegMinY();
				staticMaxY = tempTextLabel.getScaledMaxY();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.exit(0);
		}
	}
	
	private float getScaledMaxY()
	{
		if (maxY == -1) computeBounds();
		
		return maxY * scale;
	}
	
	public static float enum_()
	{
		return staticNegMinY + staticMaxY;
	}
	
	@Override
	public void if__9(boolean highlighted, float temporaryAlpha)
	{
		// Drawing is skipped when the effective alpha (the argument times try_()) is below
		// 0.00001.
		if (temporaryAlpha * try_() < 0.00001)
			return;
		
		dm.enum_();
		
		GL11.glColor4f(posPosX, posY, posZ, temporaryAlpha * try_());
		
		GL11.glBegin(GL11.GL_TRIANGLES);
		for (TessChar chars : chars)
		{
			for (int i = 0; i < chars.points.length; i += 2)
			{
				// x is (point + offset - minX) * scale. For example, with offset 1.2, minX 0.1,
				// point 0.3 and scale 2 the result is 2.8.
				GL11.glVertex2f(chars.points[i] * scale + (chars.offset - minX) * scale, chars.points[i + 1] * scale);
			}
		}
		GL11.glEnd();
		
		// Outlines are drawn after the fill at 75% of its colour and alpha, so they sit on top as
		// a darker edge.
		GL11.glColor4f(posPosX * 0.75f, posY * 0.75f, posZ * 0.75f, 0.75f * temporaryAlpha * try_());

		Iterator<float[]> xIt = xPoints.iterator();
		Iterator<float[]> yIt = yPoints.iterator();
		// The constructor fills both lists together, one array per contour, so yIt stays in step
		// with xIt.
		while (xIt.hasNext())
		{
			float[] temp = xIt.next();
			float[] temp2 = yIt.next();
			
			GL11.glBegin(GL11.GL_LINE_STRIP);
			for (int i = 0; i < temp.length; i += 1)
			{
				GL11.glVertex2f(temp[i] * scale, temp2[i] * scale);
			}
			GL11.glEnd();
		}
	}
	
	public static float if__2(String str)
	{
		// A null string has width 0. Otherwise the value is the font's string bounds at its own
		// size, without the instance scale.
		if (str == null) return 0;
		else return (float) font.getStringBounds(str, FONT_CONTEXT).getWidth();
	}

	public static float getStaticMaxY()
	{
		return staticMaxY;
	}
	
	/**
	 * Flattens the outline with flatness 0.01 and returns one row per segment as x1, y1, x2, y2,
	 * with x shifted by the outline's minimum x.
	 */
	public static float[][] do__3(String str)
	{
		LinkedList<Float> nextX = new LinkedList<Float>();
		LinkedList<Float> nextY = new LinkedList<Float>();

		float firstX = Float.NaN;
		float firstY = Float.NaN;
		
		float lastX = Float.NaN;
		float lastY = Float.NaN;
		
		float[] points = new float[6];
		Shape shape = font.createGlyphVector(FONT_CONTEXT, str).getOutline();
		float minX = (float) shape.getBounds2D().getMinX();
		
		for (PathIterator iterator = shape.getPathIterator(null, 0.01); !iterator.isDone(); iterator.next())
		{
			int l = iterator.currentSegment(points);
			
			switch (l) 
			{
				case PathIterator.SEG_MOVETO:
				case PathIterator.SEG_LINETO:
					// The first point of a contour is only remembered. Every later point adds a
					// segment that starts at the previous point.
					if (!Float.isNaN(lastX))
					{
						nextX.add(lastX);
						nextY.add(lastY);

						nextX.add(points[0]);
						nextY.add(points[1]);
					}
					else
					{
						firstX = points[0];
						firstY = points[1];
					}

					lastX = points[0];
					lastY = points[1];
					break;
				// A close adds the segment back to the contour start, then resets both ends to NaN
				// so the next contour does not join this one.
				case PathIterator.SEG_CLOSE:
					// draw Ending Point to Starting Point
					if (!Float.isNaN(firstX) && !Float.isNaN(lastX))
					{
						nextX.add(lastX);
						nextY.add(lastY);

						nextX.add(firstX);
						nextY.add(firstY);
					}
					
					firstX = Float.NaN;
					firstY = Float.NaN;
					
					lastX = Float.NaN;
					lastY = Float.NaN;
					break;
			}
		}
		
		// Each segment holds two entries. For example, a triangle contour gives two line segments
		// plus one closing segment, which is six entries and three rows.
		double[] temp = new double[nextX.size() / 2];
		float[][] ret = new float[temp.length][4];
		
		int n = 0;
		while (!nextX.isEmpty())
		{
			ret[n][0] = nextX.removeFirst() - minX;
			ret[n][1] = nextY.removeFirst();
			
			ret[n][2] = nextX.removeFirst() - minX;
			ret[n++][3] = nextY.removeFirst();
		}
		
		return ret;
	}

	private void computeBounds()
	{
		// Both start at 0, so maxY is never negative and negMinY holds the size of the most
		// negative y. For example, ys of -0.7 and 0.2 give 0.2 and 0.7.
		maxY = 0;
		negMinY = 0;

		for (float[] ys : yPoints)
		{
			for (int j = 0, len = ys.length; j < len; j ++)
			{
				float f = ys[j];

				if (f > maxY) maxY = f;
				if (f < -negMinY) negMinY = -f;
			}
		}
	}

	public float case_()
	{
		return height * scale;
	}

	public bm(String str, float pPosX, float pPosY, float pPosZ, float pRotation)
	{
		this(str, pPosX, pPosY, pPosZ, pRotation, 1f);
	}
	
	public static float byte_()
	{
		return staticNegMinY;
	}

	public bm(String str)
	{
		this(str, 1f);
	}

	public float for_()
	{
		return scale;
	}

	public void do__4(float posX, float posY, float posZ, float rotZ)
	{
		this.posPosX = posX;
		this.posY = posY;
		this.posZ = posZ;
		
		do__15(rotZ);
	}

	public bm(String str, float pPosX, float pPosY, float pPosZ, float pRotation, float pScale)
	{
		posPosX = pPosX;
		posY = pPosY;
		posZ = pPosZ;
		
		do__15(pRotation);
		
		scale = pScale;

		chars = new LinkedList<TessChar>();
		if (str != null)
		{
			for (int i = 0; i < str.length(); i++)
			{
				// The offset of character i is the width of the first i characters, which also
				// accounts for spacing between them.
				chars.add(new TessChar(glyphCache.do__3(str.charAt(i)), 
						(float) font.getStringBounds(str, 0, i, FONT_CONTEXT).getWidth()));
			}
		}
		
		xPoints = new LinkedList<float[]>();
		yPoints = new LinkedList<float[]>();
		
		// A null string gives an empty label of zero size, so if__9 sends no vertices.
		if (str == null)
		{
			minX = 0;
			width = 0;
			height = 0;
			return;
		}
		
		Shape shape = font.createGlyphVector(FONT_CONTEXT, str).getOutline();
		
		Rectangle2D bounds = shape.getBounds2D();
		
		minX = (float) bounds.getMinX();
		width = (float) bounds.getMaxX() - minX;
		height = (float) bounds.getMaxY() - (float) bounds.getMinY();

		List<Float> xPoints = new ArrayList<Float>();
		List<Float> yPoints = new ArrayList<Float>();

		float firstX = Float.NaN;
		float firstY = Float.NaN;

		float[] points = new float[6];
		
		if (shape == null) return;
		
		// Flatness 0.002 is finer than in do__3, so curves become many short pieces in each line
		// strip.
		for (PathIterator iterator = shape.getPathIterator(null, 0.002); !iterator.isDone(); iterator.next())
		{
			int l = iterator.currentSegment(points);

			switch (l) 
			{
				case PathIterator.SEG_MOVETO:
				case PathIterator.SEG_LINETO:
					// Points build up until a close. Then the first point is appended to close the
					// strip, the arrays are stored with x shifted by minX, and the lists are
					// cleared. A contour with no close is never stored.
					if (Float.isNaN(firstX))
					{
						firstX = points[0];
						firstY = points[1];
					}
					xPoints.add(points[0]);
					yPoints.add(points[1]);
					break;
				case PathIterator.SEG_CLOSE:
					if (!Float.isNaN(firstX))
					{
						xPoints.add(firstX);
						yPoints.add(firstY);
						
						firstX = Float.NaN;
						firstY = Float.NaN;
						
						float[] pXPoints = new float[xPoints.size()];
						float[] pYPoints = new float[yPoints.size()];
						
						Iterator<Float> xIt = xPoints.iterator();
						Iterator<Float> yIt = yPoints.iterator();
						for (int i = 0; i < pXPoints.length; ++i)
						{
							pXPoints[i] = xIt.next() - minX;
							pYPoints[i] = yIt.next();
						}

						this.xPoints.add(pXPoints);
						this.yPoints.add(pYPoints);
						
						xPoints.clear();
						yPoints.clear();
					}
					break;
			}
		}
	}

	/**
	 * The stored geometry is unscaled, so this changes the drawn size and the results of do__5 and
	 * case_.
	 */
	public void if__4(float pScale)
	{
		scale = pScale;
	}

	public bm(String str, float pScale)
	{
		this(str, 1, 1, 1, 1, pScale);
	}
	
	private float getScaledNegMinY()
	{
		if (negMinY == -1) computeBounds();
		
		return negMinY * scale;
	}

	public float do__5()
	{
		return width * scale;
	}

}
