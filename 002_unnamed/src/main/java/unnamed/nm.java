package unnamed;

import java.awt.Font;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Turns one character's outline into a flat triangle list: six floats per triangle, the x and y of
 * each corner in turn. Results are cached per character.
 */
public final class nm
{
	private double flatness;
	private Font font;
	/**
	 * Smallest size of a normal's third component that still decides winding; anything closer to
	 * zero counts as flat.
	 */
	private final static float EPSILON = 0.000001f; 

	private FontRenderContext fontRenderContext;
	/**
	 * Held per instance and keyed by the character, so each instance caches results for its own
	 * font and flatness, and the first request for a character fixes its result. Callers receive
	 * the cached array itself.
	 */
	private HashMap<Character, float[]> glyphCache = new HashMap<Character, float[]>();
	
	enum ContourCheckResult
	{
		INTERSECTING_CONTOURS, DISJOINT_CONTOURS, SECOND_INSIDE_FIRST, FIRST_INSIDE_SECOND;
	}
	
	/**
	 * Node of the containment tree over contours: every child lies inside its parent. The root is
	 * a sentinel that covers no points.
	 */
	private final static class IslandsNode
	{
		/**
		 * Half-open range [start, end) into the shared points array.
		 */
		public int start, end;

		private ArrayList<IslandsNode> children = null;
		
		/**
		 * Creates a new islands node.
		 * 
		 * @param start index of the node's first point.
		 * @param end index after the node's last point.
		 */
		public IslandsNode(int start, int end)
		{
			this.start = start;
			this.end = end;
			this.children = null;
		}

		/**
		 * Removes the given child from the node.
		 * 
		 * @param child the child to remove.
		 */
		public void removeChild(IslandsNode child)
		{
			children.remove(child);
		}
		
		/**
		 * @param index
		 * @return the child node of the given index.
		 */
		public IslandsNode getChild(int index)
		{
			return children.get(index);
		}
		
		/**
		 * @return the number of children of that node. 
		 */
		public int childCount()
		{
			return children == null ? 0 : children.size();
		}
		
		/**
		 * @return the number of points this node contains. 
		 */
		public int length()
		{
			return end - start;
		}
		
		/**
		 * Adds the given node as child to this node. 
		 * 
		 * @param child the node to add.
		 */
		public void addChild(IslandsNode child)
		{
			if (children == null)
				children = new ArrayList<IslandsNode>(5);
			
			children.add(child);
		}
		
		/**
		 * Puts the given node into the islands tree.
		 * 
		 * @param child
		 * @param points
		 */
		public void insert(IslandsNode child, kc[] points)
		{
			boolean addedAsChild = false;
			
			if (children != null)
			{
				for (int i = childCount() - 1; i >= 0; i--)
				{
					IslandsNode c = getChild(i);
					
					// Siblings found inside the new node move under it. If the new node lies
					// inside a sibling, it descends there and stops. Intersecting or disjoint
					// contours stay siblings.
					switch (checkContours(child.start, child.end, c.start, c.end, points))
					{
						case SECOND_INSIDE_FIRST:
						{
							child.addChild(c);
							
							addedAsChild = true;
							
							break;
						}

						case FIRST_INSIDE_SECOND:
						{
							c.insert(child, points);
							
							return;
						}
					}
				}
			}

			// Adopted nodes leave this level so each node keeps a single parent.
			if (addedAsChild)
			{
				for (int i = child.childCount() - 1; i >= 0; i--)
					removeChild(child.getChild(i));
			}

			addChild(child);
		}

		/**
		 * Collects all nodes of odd depth. The root node has a depth of zero.
		 * 
		 * @param odds Where the odd nodes are collected.
		 * @param depth the depth of this node to check, usually set to zero to check all children.
		 */
		public void collectOddDepth(List<IslandsNode> odds, int depth)
		{
			// Depth 1 holds outer contours, depth 2 their holes, depth 3 islands inside holes, and
			// so on. Odd depths are the filled regions, and each one's direct children are its
			// holes.
			if (depth % 2 == 1)
				odds.add(this);

			if (children != null)
			{				
				for (int i = childCount() - 1; i >= 0; i--)
					getChild(i).collectOddDepth(odds, depth + 1);
			}
		}
	}

	/**
	 * @param firstStart index of the first contour's first point.
	 * @param firstEnd index after the first contour's last point.
	 * @param secondStart index of the second contour's first point.
	 * @param secondEnd index after the second contour's last point.
	 * @param points the points of all contours.
	 * 
	 * @return the relation between the contours.
	 */
	public static ContourCheckResult checkContours(int firstStart, int firstEnd, int secondStart, int secondEnd, kc[] points)
	{
		// Only vertices are tested. A contour counts as inside the other when all its vertices
		// agree, and any disagreement is reported as crossing.
		boolean isFirstInsideOfSecond = isInside(points[firstStart].for_, points[firstStart].do__2, secondStart, secondEnd, points);

		for (int i = firstStart + 1; i < firstEnd; i++)
		{
			if (isInside(points[i].for_, points[i].do__2, secondStart, secondEnd, points) != isFirstInsideOfSecond)
				return ContourCheckResult.INTERSECTING_CONTOURS;
		}
		
		boolean isSecondInsideOfFirst = isInside(points[secondStart].for_, points[secondStart].do__2, firstStart, firstEnd, points);
		
		for (int i = secondStart + 1; i < secondEnd; i++)
		{			
			if (isInside(points[i].for_, points[i].do__2, firstStart, firstEnd, points) != isSecondInsideOfFirst)
				return ContourCheckResult.INTERSECTING_CONTOURS;
		}

		// If each contour tests as inside the other, FIRST_INSIDE_SECOND wins.
		if (isFirstInsideOfSecond)
			return ContourCheckResult.FIRST_INSIDE_SECOND;

		if (isSecondInsideOfFirst)
			return ContourCheckResult.SECOND_INSIDE_FIRST;

		return ContourCheckResult.DISJOINT_CONTOURS;
	}

	/**
	 * @param x
	 * @param y
	 * @param start index of the contour's first point.
	 * @param end index after the contour's last point.
	 * @param points the points of all contours.
	 *
	 * @return true if the point x/y is inside of the given contour.
	 */
	public static boolean isInside(float x, float y, int start, int end, kc[] points)
	{
		// Declared outside the loop because it still names the last point, end - 1, for the
		// closing edge.
		int i;
		
		int crossings = 0;
		
	    // Counts the edges that cross the horizontal line through y to the right of x; an odd
	    // count means inside.
	    for (i = start; i < end - 1; ++i) 
	    {
	        // Half-open test: a vertex exactly at y counts as above, so a crossing through it is
	        // counted once. The edges that pass always have endpoints with different y, so the
	        // division below never divides by zero.
	        if (((points[i].do__2 >= y) && (points[i + 1].do__2 >= y)) || ((points[i].do__2 < y) && (points[i + 1].do__2 < y)))
	            continue;
	        
	        // Edge x at height y. Example: edge (0,0) to (4,4) with y = 1 gives tx = 0 + (0 - 4) *
	        // (1 - 0) / (0 - 4) = 1.
	        float tx = points[i].for_ + (points[i].for_ - points[i+1].for_) * (y - points[i].do__2) / (points[i].do__2 - points[i+1].do__2);
	        
	        if (x < tx)
	            crossings++;
	    }
	    
	    // closing edge from the last point back to the first
	    if (((points[i].do__2 >= y) && (points[start].do__2 >= y)) || ((points[i].do__2 < y) && (points[start].do__2 < y)))
	        return crossings % 2 == 0 ? false : true;
	        
        float tx = points[i].for_ + (points[i].for_ - points[start].for_) * (y - points[i].do__2) / (points[i].do__2 - points[start].do__2);

        if (x < tx)
            crossings++;
        
        return crossings % 2 == 0 ? false : true;
	}
	
	/**
	 * Creates a new Glyph triangulator.
	 * 
	 * @param font the font.
	 * @param flatness the flatness of the outline path.
	 */
	public nm(Font font, double flatness)
	{
		this.font = font;
		this.flatness = flatness;
		// Identity transform, with antialiasing and fractional metrics on.
		this.fontRenderContext = new FontRenderContext(null, true, true);
	}
	
	/**
	 * @param ch
	 * @return the triangle coordinates describing the glyph outline.
	 */
	public float[] do__3(char ch)
	{
		if (glyphCache.containsKey(ch))
		{
			return glyphCache.get(ch);
		}
		
		GlyphVector v = font.createGlyphVector(fontRenderContext, "" + ch);
		Shape p = v.getOutline();

		// flattened path iterator
		PathIterator iterator = p.getPathIterator(null, this.flatness);
		
		int currentSegmentType = -1;
        float[] coords = new float[6];
        
        int runNum = 0;
        int poinNum = 0;
        int curLen = 0;
        
        float lastX = 0;
        float lastY = 0;          
          
        List<kc> pointList = new ArrayList<kc>(); 
        // Starts at MAX_VALUE so the first move is never taken as a repeat.
        float prevX = java.lang.Float.MAX_VALUE;
        float prevY = java.lang.Float.MAX_VALUE;
        
        zc geometry = null;
           
        // Point count of each finished run, in the same order its points sit in pointList.
        List<Integer> countList = new ArrayList<Integer>(); 
        
        float topPointY = -java.lang.Float.MAX_VALUE;
        int topPointIndex = 0;
        int topPointPrevIndex = 0;
        int topPointNextIndex = 0;
        int currentRunStartIndex = 0;
        boolean topPointInCurrRun = false;
        
        // A flattened iterator yields only SEG_MOVETO, SEG_LINETO and SEG_CLOSE, so curves need no
        // handling.
        while (!iterator.isDone())
        {      
        	kc point = new kc();
        	
        	currentSegmentType = iterator.currentSegment(coords);
        	
        	if (currentSegmentType == PathIterator.SEG_CLOSE)
        	{
				// A close with no points since the last run ended adds nothing, so no empty
				// contour is recorded.
				if (curLen > 0)
				{
					if (topPointInCurrRun)
					{
						topPointPrevIndex = currentRunStartIndex;
						topPointNextIndex = poinNum - 1;
					}
					
        			countList.add(curLen);
					curLen = 0;
					
					runNum++;
				}
				
				iterator.next();
        		
        		continue;
        	}
        	
			if (currentSegmentType == PathIterator.SEG_MOVETO)
			{
	        	point.for_ = coords[0];
	        	point.do__2 = coords[1];
				
				lastX = point.for_;
				lastY = point.do__2;
				
				// A move to the same point as the previous move is dropped, so the following lines
				// extend the current run.
				if (lastX == prevX && lastY == prevY)
				{
					iterator.next();
					
					continue;
				}
				
				topPointInCurrRun = false;
				pointList.add(point);
				
				prevX = lastX;
				prevY = lastY;
				
				// A move without a preceding close still ends the previous run here.
				if (curLen > 0)
				{
        			countList.add(curLen);
        			curLen = 0;
        			
        			runNum++;
        		}

				// Each run's count includes its starting move point.
				curLen++;
				
				poinNum++;
				currentRunStartIndex = poinNum;
			}
			else 
			if (currentSegmentType == PathIterator.SEG_LINETO)
			{
				point.for_ = coords[0];
				point.do__2 = coords[1];
				
				// Zero-length edges are dropped.
				if (point.for_ == lastX && point.do__2 == lastY)
				{
					iterator.next();
					
					continue;
				}
				
				if (point.do__2 > topPointY)
				{
					topPointY = point.do__2;
					topPointIndex = poinNum;
					topPointInCurrRun = true;
				}

				lastX = point.for_;
				lastY = point.do__2;
				
				pointList.add(point);
				
				curLen++;
				
				poinNum++;
			}
			
			iterator.next();
        }
        
        // A glyph with no outline points caches and returns an empty array.
        if (poinNum == 0)
        {
        	float[] triangles = new float[0];
        	
        	glyphCache.put(ch, triangles);
        	
        	return triangles;
        }

        kc[] spine = new kc[3];
        
        spine[0] = new kc();
        spine[1] = new kc();        
        spine[2] = new kc();
        
        kc[] points = new kc[pointList.size()];
        
        int i = 0;
        
        for (kc point : pointList)
        	points[i++] = point;

        if (topPointNextIndex - topPointPrevIndex > 0)
        {
	        if (topPointIndex == topPointPrevIndex)
	        	spine[0].do__4(points[topPointNextIndex]);
	        else
	        	spine[0].do__4(points[topPointIndex - 1]);
	        
	        spine[1].do__4(points[topPointIndex]);
	        
	        if (topPointIndex == topPointNextIndex)
	        	spine[2].do__4(points[topPointPrevIndex]);
	        else
	        	spine[2].do__4(points[topPointIndex + 1]);
        }
        
        int curRunIndex = 0;
        
        // Never compared itself, since insert only checks its children.
        IslandsNode root = new IslandsNode(-1, -1);

        // A run gets a count only when a close or a later move ends it. A run with neither is
        // never triangulated.
        for (Integer length : countList)
		{
        	// Runs are contiguous in points, so each node covers [curRunIndex, curRunIndex +
        	// length).
        	int curRunNextIndex = curRunIndex + length;
        	IslandsNode child = new IslandsNode(curRunIndex, curRunNextIndex);
        	
        	root.insert(child, points);
        	
        	curRunIndex = curRunNextIndex;
		}
        
        pointList = null;
        countList = null;
        
        List<IslandsNode> islandContours = new ArrayList<IslandsNode>();
        
        // Starts at depth 0 so the root itself is never collected.
        root.collectOddDepth(islandContours, 0);
        
        IslandsNode[] islandArr = islandContours.toArray(new IslandsNode[0]);
        
        int[][] counts = new int[islandContours.size()][];
        
        kc[][] contours = new kc[counts.length][];

        i = 0;
        
        while (i < counts.length)
        {
        	IslandsNode node = islandArr[i];
        	
        	int childCount = node.childCount();
        	
            // The outer contour's count comes first, then one count per hole, in the order their
            // points are copied into contours[i]. Example: an outer contour of 10 points with
            // holes of 4 and 6 gives counts {10, 4, 6} and 20 points.
            counts[i] = new int[childCount + 1];
            counts[i][0] = node.length();
        	
        	int poinsToAlloc = 0;
        	
        	poinsToAlloc += counts[i][0];

        	for (int j = 0; j < childCount; j++)
        	{
        		counts[i][j + 1] = node.getChild(j).length();
            	
            	poinsToAlloc += counts[i][j + 1];
        	}
            
            contours[i] = new kc[poinsToAlloc];

            int k = 0;
            
            for (int j = node.start; j < node.end; j++)
            	contours[i][k++] = points[j];
        	
        	for (int j = 0; j < childCount; j++)
        	{
        		int start = node.getChild(j).start;
        		int end = node.getChild(j).end;
        		
        		
                for (int m = start; m < end; m++)
                	contours[i][k++] = points[m];
        	}
            
        	i++;
        }
        
        root = null;
        islandContours = null;
        points = null;

        int numIndices = 1;
        
        float[] triangles;
        
        int vertSum = 0;
        int j = 0;
        
        List<Float> trianglesList = new ArrayList<Float>();
		kc	normal = new kc();
		
		while (j < counts.length)
    	{
        	int[] indices = new int[numIndices];
          
        	int contourIndCount = counts[j].length;
        	
        	// A single entry: the number of contours in this island, outer plus holes.
        	indices[0] = contourIndCount;
        	
        	vertSum += contours[j].length;
            
            geometry = new zc(zc.GeometryType.POLYGON_ARRAY);
            geometry.do__2(contours[j]);
            geometry.if__2(counts[j]);
            geometry.do__5(indices);

            // Reset for every island, so each island decides its own order.
            boolean facesUp = false;
            boolean decided = false;
            
            Iterator<Triangle> it = geometry.do__6().iterator();
            
            while (it.hasNext())
            {
                Triangle tri = (Triangle)it.next();
                
                // the winding order is decided by the first non-degenerate triangle
                if (!decided)
                {
	                spine[0].for_ = tri.ax;
	                spine[0].do__2 = tri.ay;
	                // Third components are zeroed so only the 2D corners shape the normal.
	                spine[0].if__2 = 0;
	                spine[1].for_ = tri.bx;
	                spine[1].do__2 = tri.by;
	                spine[1].if__2 = 0;
	                spine[2].for_ = tri.cx;
	                spine[2].do__2 = tri.cy;
	                spine[2].if__2 = 0;
	                
		    		if (computeNormal(spine[0], spine[1], spine[2], normal))
		    		{
	                	// Triangles before the deciding one, whose normal fails or is flat within
	                	// EPSILON, are skipped and never written.
	                	if (normal.if__2 >= EPSILON)
	                	{
	                		facesUp = false;
	                		decided = true;
	                	}
	                	else 
	                	if (normal.if__2 <= -EPSILON)
	                	{
	                		facesUp = true;
	                		decided = true;
	                	}
	                	else
	                		continue;
	                }
	                else
	                {
	                	continue;
	                }
                }
                
                // The one decision covers the whole island, and later triangles are not checked. A
                // positive third component swaps a and b, reversing that triangle's order.
                if (facesUp)
                {
                	trianglesList.add(tri.ax);
                	trianglesList.add(tri.ay);
                	trianglesList.add(tri.bx);
                	trianglesList.add(tri.by);
                }
                else
                {
                	trianglesList.add(tri.bx);
                	trianglesList.add(tri.by);
                	trianglesList.add(tri.ax);
                	trianglesList.add(tri.ay);
                }
                
                trianglesList.add(tri.cx);
                trianglesList.add(tri.cy);
            }
            
            j++;
    	}

		i = 0;
        
        // Each written triangle adds six floats, so the length is always a multiple of 6.
        triangles = new float[trianglesList.size()];
        
       	for (float tri : trianglesList)
       		triangles[i++] = tri;
        
    	glyphCache.put(ch, triangles);
       	
		return triangles;
	}
	
	public final static class Triangle
	{
		public float ax, ay, bx, by, cx, cy;
				
		/**
		 * Creates a triangle from its three corners.
		 */
		public Triangle(float ax, float ay, float bx, float by, float cx, float cy)
		{
			this.ax = ax;
			this.ay = ay;
			this.bx = bx;
			this.by = by;
			this.cx = cx;
			this.cy = cy;
		}
	}

	/**
	 * @param a
	 * @param b
	 * @param c
	 * @param n
	 * @return true if the normal is valid.
	 */
	public static boolean computeNormal(kc a, kc b, kc c, kc n)
	{
		kc u = new kc();
		kc v = new kc();
		
		u.if__3(b, a);
		v.if__3(b, c);
		
		n.do__3(u, v);
		n.if__2();
		
		float length = n.do__2();
		
		// Returns false when the value from do__2() is not positive; n then keeps its unscaled
		// components.
		if (length > 0)
		{
			length = 1.0f / length;
			
			n.for_ *= length;
			n.do__2 *= length;
			n.if__2 *= length;
			
			return true;
		}
		
		return false;
	}
	
	/**
	 * Normalizes the given vector
	 * 
	 * @return true if normalizable.
	 */
	public final static boolean normalize(kc v)
	{
	   float length = v.do__2();
	   
	   if (length > 0)
	   {
		   length = 1.0f / length;
		   
		   v.for_ *= length;
		   v.do__2 *= length;
		   v.if__2 *= length;
		   
		   return true;
	   }
	   
	   return false;
	}
	
}
