package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Triangulates one polygon with holes, as nm hands it over: the points of all contours
 * (do__2), the number of points of each contour, outer contour first (if__2), and the number of
 * contours (do__5). Holes are bridged into the outer contour, then the result is cut into
 * triangles by ear clipping (do__6).
 */
public final class zc {
	public enum GeometryType {
		POLYGON_ARRAY
	}

	private kc[] points = new kc[0];
	private int[] stripCounts = new int[0];
	private int contourCount = 1;

	public zc(GeometryType type) {
	}

	public void do__2(kc[] points) {
		this.points = points;
	}

	public void if__2(int[] stripCounts) {
		this.stripCounts = stripCounts;
	}

	public void do__5(int[] contourCounts) {
		this.contourCount = contourCounts.length > 0 ? contourCounts[0] : 1;
	}

	public List<nm.Triangle> do__6() {
		List<nm.Triangle> result = new ArrayList<nm.Triangle>();
		List<float[]> outer = null;
		List<List<float[]>> holes = new ArrayList<List<float[]>>();
		int start = 0;
		for (int c = 0; c < Math.min(contourCount, stripCounts.length); c++) {
			List<float[]> contour = new ArrayList<float[]>();
			for (int i = start; i < start + stripCounts[c] && i < points.length; i++) {
				float[] p = { points[i].for_, points[i].do__2 };
				// drop repeated points, including a closing copy of the first one
				if (!contour.isEmpty() && same(contour.get(contour.size() - 1), p)) continue;
				contour.add(p);
			}
			if (contour.size() > 1 && same(contour.get(0), contour.get(contour.size() - 1))) {
				contour.remove(contour.size() - 1);
			}
			start += stripCounts[c];
			if (contour.size() < 3) continue;
			if (outer == null) {
				if (area(contour) < 0) java.util.Collections.reverse(contour);
				outer = contour;
			} else {
				if (area(contour) > 0) java.util.Collections.reverse(contour);
				holes.add(contour);
			}
		}
		if (outer == null) return result;

		// bridge the holes in, the one reaching furthest right first
		holes.sort((a, b) -> Float.compare(maxX(b), maxX(a)));
		for (List<float[]> hole : holes) {
			bridge(outer, hole, holes);
		}
		clip(outer, result);
		return result;
	}

	private static boolean same(float[] a, float[] b) {
		return a[0] == b[0] && a[1] == b[1];
	}

	private static float area(List<float[]> c) {
		float a = 0;
		for (int i = 0; i < c.size(); i++) {
			float[] p = c.get(i), q = c.get((i + 1) % c.size());
			a += p[0] * q[1] - q[0] * p[1];
		}
		return a / 2;
	}

	private static float maxX(List<float[]> c) {
		float m = -Float.MAX_VALUE;
		for (float[] p : c) m = Math.max(m, p[0]);
		return m;
	}

	private static float cross(float[] o, float[] a, float[] b) {
		return (a[0] - o[0]) * (b[1] - o[1]) - (a[1] - o[1]) * (b[0] - o[0]);
	}

	/** Whether segments ab and cd cross at a point inside both. */
	private static boolean crosses(float[] a, float[] b, float[] c, float[] d) {
		if (same(a, c) || same(a, d) || same(b, c) || same(b, d)) return false;
		float d1 = cross(a, b, c), d2 = cross(a, b, d), d3 = cross(c, d, a), d4 = cross(c, d, b);
		return ((d1 > 0 && d2 < 0) || (d1 < 0 && d2 > 0)) && ((d3 > 0 && d4 < 0) || (d3 < 0 && d4 > 0));
	}

	private static boolean crossesAny(float[] a, float[] b, List<float[]> c) {
		for (int i = 0; i < c.size(); i++) {
			if (crosses(a, b, c.get(i), c.get((i + 1) % c.size()))) return true;
		}
		return false;
	}

	/** Joins a hole into the polygon through the nearest polygon vertex it can see. */
	private static void bridge(List<float[]> polygon, List<float[]> hole, List<List<float[]>> holes) {
		int hi = 0;
		for (int i = 1; i < hole.size(); i++) {
			if (hole.get(i)[0] > hole.get(hi)[0]) hi = i;
		}
		float[] m = hole.get(hi);
		int best = -1;
		float bestDist = Float.MAX_VALUE;
		for (int i = 0; i < polygon.size(); i++) {
			float[] v = polygon.get(i);
			float dist = (v[0] - m[0]) * (v[0] - m[0]) + (v[1] - m[1]) * (v[1] - m[1]);
			if (dist >= bestDist) continue;
			if (crossesAny(m, v, polygon)) continue;
			boolean blocked = false;
			for (List<float[]> h : holes) {
				if (crossesAny(m, v, h)) {
					blocked = true;
					break;
				}
			}
			if (blocked) continue;
			best = i;
			bestDist = dist;
		}
		if (best < 0) best = 0;
		List<float[]> joined = new ArrayList<float[]>();
		for (int i = 0; i <= best; i++) joined.add(polygon.get(i));
		for (int i = 0; i <= hole.size(); i++) joined.add(hole.get((hi + i) % hole.size()));
		for (int i = best; i < polygon.size(); i++) joined.add(polygon.get(i));
		polygon.clear();
		polygon.addAll(joined);
	}

	private static boolean inside(float[] p, float[] a, float[] b, float[] c) {
		return cross(a, b, p) >= 0 && cross(b, c, p) >= 0 && cross(c, a, p) >= 0;
	}

	/** Ear clipping of a counter-clockwise polygon. */
	private static void clip(List<float[]> polygon, List<nm.Triangle> out) {
		List<float[]> p = new ArrayList<float[]>(polygon);
		int guard = 0;
		while (p.size() > 3 && guard++ < 100000) {
			int n = p.size();
			int ear = -1;
			for (int i = 0; i < n && ear < 0; i++) {
				float[] a = p.get((i + n - 1) % n), b = p.get(i), c = p.get((i + 1) % n);
				if (cross(a, b, c) <= 0) continue;
				boolean empty = true;
				for (int j = 0; j < n && empty; j++) {
					float[] q = p.get(j);
					if (same(q, a) || same(q, b) || same(q, c)) continue;
					if (inside(q, a, b, c)) empty = false;
				}
				if (empty) ear = i;
			}
			if (ear < 0) {
				// degenerate rest (collinear or touching points): drop the flattest vertex
				float least = Float.MAX_VALUE;
				for (int i = 0; i < n; i++) {
					float w = Math.abs(cross(p.get((i + n - 1) % n), p.get(i), p.get((i + 1) % n)));
					if (w < least) {
						least = w;
						ear = i;
					}
				}
				if (cross(p.get((ear + n - 1) % n), p.get(ear), p.get((ear + 1) % n)) <= 0) {
					p.remove(ear);
					continue;
				}
			}
			float[] a = p.get((ear + n - 1) % n), b = p.get(ear), c = p.get((ear + 1) % n);
			out.add(new nm.Triangle(a[0], a[1], b[0], b[1], c[0], c[1]));
			p.remove(ear);
		}
		if (p.size() == 3 && cross(p.get(0), p.get(1), p.get(2)) > 0) {
			out.add(new nm.Triangle(p.get(0)[0], p.get(0)[1], p.get(1)[0], p.get(1)[1], p.get(2)[0], p.get(2)[1]));
		}
	}
}
