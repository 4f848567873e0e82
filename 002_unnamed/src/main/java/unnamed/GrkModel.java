package unnamed;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.zip.GZIPInputStream;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

/**
 * A model read from a gzipped GRK file and compiled into two display lists:
 * the shaded facets and the printed edges.
 */
public final class GrkModel extends wf {
	
	/** The Constant UNIT_SCALE. */
	private final static double UNIT_SCALE = 1.0;
	
	/** The Constant ENABLED. */
	private final static boolean ENABLED = true;
	
	/** The angle. */
	private double angle;
	
	/** The display list; the edge list follows at displayList + 1. */
	private int displayList;
	
	private final static double FLIP_Y = -1.0;
	private final static double UNIT_WEIGHT = 1.0;
	
	/** Loaded models, keyed by file path. */
	static private HashMap<String, GrkModel> cache = new HashMap<String, GrkModel>();
	
	/**
	 * Instantiates a new grk model.
	 */
	private GrkModel() {
	}
	
	/**
	 * Load.
	 * 
	 * @param path
	 *            the path
	 * @param renderMode
	 *            the shading to compile the model with
	 * @param scale
	 *            the factor applied to all coordinates
	 * @return the grk model
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 * @throws ClassNotFoundException
	 *             the class not found exception
	 */
	public static GrkModel load(String path, RenderMode renderMode, double scale)
			throws IOException, ClassNotFoundException {
		// Models are cached by path alone, so a repeat load returns the stored model without
		// reading the file again.
		if(cache.containsKey(path))
			return cache.get(path);
		ObjectInputStream in = new ObjectInputStream(new GZIPInputStream(
				new FileInputStream(path)));
		try {
		// The stream must begin with the serialized string "GRK"; anything else is rejected before
		// any geometry is read.
		String mode = (String) in.readObject();
		if (!"GRK".equals(mode))
			throw new IOException("Not a GRK file");
		
		// Read geometry
		int vertexCount = in.readInt();
		// With flat shading a facet may get its own copies of its vertices, so these arrays get
		// eight times the file's vertex count of room. Copies are appended after the original
		// vertices.
		float[] normalX = new float[vertexCount * (renderMode == RenderMode.FLAT_SHADING ? 8 : 1) ];
		float[] normalY = new float[vertexCount * (renderMode == RenderMode.FLAT_SHADING ? 8 : 1) ];
		float[] normalZ = new float[vertexCount * (renderMode == RenderMode.FLAT_SHADING ? 8 : 1) ];
		int[] normalCount = new int[vertexCount * (renderMode == RenderMode.FLAT_SHADING ? 8 : 1) ];
		FloatBuffer vertices = BufferUtils.createFloatBuffer(3 * vertexCount * (renderMode == RenderMode.FLAT_SHADING ? 8 : 1) );
		// The file stores all x coordinates, then all y, then all z. These loops interleave them
		// as x,y,z per vertex, so vertex 2 lands at slots 6, 7 and 8.
		for (int i = 0; i < vertexCount; i++) {
			vertices.put(i * 3 + 0, (float) (in.readFloat()*scale*UNIT_SCALE));
		}
		for (int i = 0; i < vertexCount; i++) {
			// Y is negated, which mirrors the model; the winding reversal below compensates for
			// it.
			vertices.put(i * 3 + 1, (float) (in.readFloat()*scale*UNIT_SCALE*FLIP_Y));
		}
		for (int i = 0; i < vertexCount; i++) {
			vertices.put(i * 3 + 2, (float) (in.readFloat()*scale*UNIT_SCALE));
		}
		vertices.position(0);
		
		// Read facet data
		MeshPart[] meshParts = new MeshPart[in.readInt()];
		for (int i = 0; i < meshParts.length; i++) {
			meshParts[i] = new MeshPart();
			meshParts[i].edgeSet = new HashSet<Edge>(4096);
			
			int facetCount = in.readInt();
			
			meshParts[i].indices = BufferUtils.createIntBuffer(facetCount * 3);
			meshParts[i].materialName = (String) in.readObject();
			
			for (int j = 0; j < facetCount; j++) {
				int vertexIdx0 = in.readInt();
				int vertexIdx1 = in.readInt();
				int vertexIdx2 = in.readInt();
				
				// Bits 1, 2 and 4 mark which of the facet's three sides are printed.
				byte edgePrintedFlags = in.readByte();
				if ((edgePrintedFlags & Edge.EDGE_01) != 0)
					meshParts[i].edgeSet.add(new Edge(vertexIdx0, vertexIdx1));
				if ((edgePrintedFlags & Edge.EDGE_12) != 0)
					meshParts[i].edgeSet.add(new Edge(vertexIdx1, vertexIdx2));
				if ((edgePrintedFlags & Edge.EDGE_20) != 0)
					meshParts[i].edgeSet.add(new Edge(vertexIdx2, vertexIdx0));
				
				// Reverse the winding order
				int i2 = vertexIdx0;
				// Mirroring Y inverts each facet's orientation, and swapping the first and last
				// index restores it. Edges are recorded before the swap, but they are undirected,
				// so it does not affect them.
				vertexIdx0 = vertexIdx2;
				vertexIdx2 = i2;
				
				float v0x = vertices.get(vertexIdx0 * 3 + 0);
				float v0y = vertices.get(vertexIdx0 * 3 + 1);
				float v0z = vertices.get(vertexIdx0 * 3 + 2);
				
				float v1x = vertices.get(vertexIdx1 * 3 + 0);
				float v1y = vertices.get(vertexIdx1 * 3 + 1);
				float v1z = vertices.get(vertexIdx1 * 3 + 2);
				
				float v2x = vertices.get(vertexIdx2 * 3 + 0);
				float v2y = vertices.get(vertexIdx2 * 3 + 1);
				float v2z = vertices.get(vertexIdx2 * 3 + 2);
				
				// Cross product of the two facet edges
				double areaX = (v0y - v1y) * (v1z - v2z) - (v0z - v1z) * (v1y - v2y);
				// The vector is (v0 - v1) x (v1 - v2). Its length is twice the facet's area, so
				// larger facets weigh more in the summed vertex normals.
				double areaY = (v0z - v1z) * (v1x - v2x) - (v0x - v1x) * (v1z - v2z);
				double areaZ = (v0x - v1x) * (v1y - v2y) - (v0y - v1y) * (v1x - v2x);
				
				// With flat shading, a facet touching already used vertices
				// gets its own copies so it does not share their normals
				if (renderMode == RenderMode.FLAT_SHADING
						&& (normalCount[vertexIdx0] != 0
								|| normalCount[vertexIdx1] != 0 || normalCount[vertexIdx2] != 0)) {
					// The first facet to touch a vertex keeps it; later facets get three fresh
					// copies appended at vertexCount, which grows by three. Edge indices still
					// name the originals, which stay in place.
					vertices.put(vertexCount * 3 + 0,
							vertices.get(vertexIdx0 * 3 + 0));
					vertices.put(vertexCount * 3 + 1,
							vertices.get(vertexIdx0 * 3 + 1));
					vertices.put(vertexCount * 3 + 2,
							vertices.get(vertexIdx0 * 3 + 2));
					vertexIdx0 = vertexCount++;
					vertices.put(vertexCount * 3 + 0,
							vertices.get(vertexIdx1 * 3 + 0));
					vertices.put(vertexCount * 3 + 1,
							vertices.get(vertexIdx1 * 3 + 1));
					vertices.put(vertexCount * 3 + 2,
							vertices.get(vertexIdx1 * 3 + 2));
					vertexIdx1 = vertexCount++;
					vertices.put(vertexCount * 3 + 0,
							vertices.get(vertexIdx2 * 3 + 0));
					vertices.put(vertexCount * 3 + 1,
							vertices.get(vertexIdx2 * 3 + 1));
					vertices.put(vertexCount * 3 + 2,
							vertices.get(vertexIdx2 * 3 + 2));
					vertexIdx2 = vertexCount++;
				}
				// Each facet adds its unnormalized cross product to all three of its vertices and
				// bumps their counts.
				normalX[vertexIdx0] += areaX;
				normalY[vertexIdx0] += areaY;
				normalZ[vertexIdx0] += areaZ;
				normalCount[vertexIdx0] += UNIT_WEIGHT;
				
				normalX[vertexIdx1] += areaX;
				normalY[vertexIdx1] += areaY;
				normalZ[vertexIdx1] += areaZ;
				normalCount[vertexIdx1] += UNIT_WEIGHT;
				
				normalX[vertexIdx2] += areaX;
				normalY[vertexIdx2] += areaY;
				normalZ[vertexIdx2] += areaZ;
				normalCount[vertexIdx2] += UNIT_WEIGHT;
				
				meshParts[i].indices.put(vertexIdx0);
				meshParts[i].indices.put(vertexIdx1);
				meshParts[i].indices.put(vertexIdx2);
			}
			// flip sets the limit to the facetCount * 3 indices written, so the draw reads exactly
			// those.
			meshParts[i].indices.flip();
			meshParts[i].edgeIndices = BufferUtils
					.createIntBuffer(2 * meshParts[i].edgeSet.size());
			for (Edge edge : meshParts[i].edgeSet) {
				meshParts[i].edgeIndices.put(Edge.getLo(edge));
				meshParts[i].edgeIndices.put(Edge.getHi(edge));
			}
			meshParts[i].edgeIndices.flip();
			// The set is only needed to merge duplicate edges and is dropped once edgeIndices is
			// filled.
			meshParts[i].edgeSet = null;
		}
		FloatBuffer normals = BufferUtils.createFloatBuffer(3 * vertexCount);
		for (int i = 0; i < vertexCount; i++) {
			// Dividing by the count does not change the direction; the normalization that follows
			// sets unit length.
			double x = normalX[i] / normalCount[i];
			double y = normalY[i] / normalCount[i];
			double z = normalZ[i] / normalCount[i];
			double dist = Math.sqrt(x * x + y * y + z * z);
			// Facets with zero area give a zero sum; using 1 here keeps that normal zero instead
			// of dividing by zero.
			if (dist < 0.0000001f)
				dist = 1;
			normals.put((float) (x / dist));
			normals.put((float) (y / dist));
			normals.put((float) (z / dist));
		}
		normals.flip();
		
		in.close();
		GrkModel model = new GrkModel();
		
		model.displayList = GL11.glGenLists(2);
		GL11.glNewList(model.displayList, GL11.GL_COMPILE);
		GL11.glEnableClientState(GL11.GL_VERTEX_ARRAY);
		GL11.glEnableClientState(GL11.GL_NORMAL_ARRAY);
		GL11.glPushAttrib(2900);
		if (renderMode == RenderMode.FLAT_SHADING)
			GL11.glShadeModel(GL11.GL_FLAT);
		else
			GL11.glShadeModel(GL11.GL_SMOOTH);
		GL11.glVertexPointer(3, 0, vertices);
		GL11.glNormalPointer(0, normals);
		
		for (MeshPart part : meshParts) {
			applyMaterial(part.materialName);
			GL11.glDrawElements(GL11.GL_TRIANGLES, part.indices);
		}
		
		GL11.glPopAttrib();
		GL11.glEndList();
		
		// The second list draws the printed edges from the same vertex buffer, so edge indices
		// address the same slots as facet indices.
		GL11.glNewList(model.displayList + 1, GL11.GL_COMPILE);
		
		GL11.glEnableClientState(GL11.GL_VERTEX_ARRAY);
		GL11.glDisableClientState(GL11.GL_NORMAL_ARRAY);
		
		GL11.glVertexPointer(3, 0, vertices);
		for (MeshPart part : meshParts) {
			applyMaterial(part.materialName);
			GL11.glDrawElements(GL11.GL_LINES, part.edgeIndices);
		}
		
		GL11.glEndList();
		cache.put(path, model);
		return model;
		} finally {
			in.close();
		}
	}
	
	/**
	 * Draws the rotated model.
	 */
	@Override
	public void if__9(boolean primary, float weight) {
		
		if (ENABLED) {
			GL11.glPushMatrix();
			
			GL11.glTranslatef(0f, 0f, 20f);
			GL11.glRotatef(((float) angle) * 6f, 0f, 1f, 0f);
			GL11.glRotatef(((float) angle) * 5f, 1f, 0f, 0f);
			// Only the facet list is called here; the edge list at displayList + 1 is not.
			GL11.glCallList(displayList);
			
			GL11.glPopMatrix();
		}
	}
	
	/**
	 * Apply material.
	 * 
	 * @param materialName
	 *            the material name
	 */
	private static void applyMaterial(String materialName) {
		if ("Red".equals(materialName))
			GL11.glColor4f(1f, 0f, 0f, 1f);
		else if ("Wall".equals(materialName))
			GL11.glColor4f(1f, 1f, 0.8f, 1f);
		else if ("Stairs".equals(materialName))
			GL11.glColor4f(1f, 1f, 0.8f, 1f);
		else if ("Ros_".equals(materialName))
			GL11.glColor4f(1f, 0.5f, 0.5f, 1f);
		else if ("LGrey".equals(materialName))
			GL11.glColor4f(0.8f, 0.8f, 0.8f, 1f);
		else if ("NearBlack".equals(materialName))
			GL11.glColor4f(0.1f, 0.1f, 0.1f, 1f);
		else if ("ShineBlue".equals(materialName))
			GL11.glColor4f(0f, 0f, 0.9f, 1f);
		else if ("ShineBlack".equals(materialName))
			GL11.glColor4f(0f, 0f, 0f, 1f);
		else if ("Skin".equals(materialName))
			GL11.glColor4f(1f, 0.8f, 0.5f, 1f);
		else if ("Gold".equals(materialName))
			GL11.glColor4f(1f, 1f, 0f, 1f);
		else if ("GreenGrey".equals(materialName))
			GL11.glColor4f(0.4f, 0.8f, 0.4f, 1f);
		else if ("White".equals(materialName))
			GL11.glColor4f(1f, 1f, 1f, 1f);
		else if ("DBlue".equals(materialName))
			GL11.glColor4f(0f, 0f, 0.3f, 1f);
		else if ("Noisy".equals(materialName))
			GL11.glColor4f(0.6f, 0.6f, 0.6f, 1f);
		else if ("eyeball".equals(materialName))
			GL11.glColor4f(0.9f, 0.9f, 0.9f, 1f);
		else if ("face".equals(materialName))
			GL11.glColor4f(1f, 0.8f, 0.5f, 1f);
		else if ("Mat".equals(materialName))
			GL11.glColor4f(0.2f, 0.4f, 0.2f, 1f);
		else {
			// Unknown material names are reported and drawn in white.
			System.out.println("Material not found: " + materialName);
			GL11.glColor4f(1f, 1f, 1f, 1f);
		}
	}
	
	static final class MeshPart {
		
		/** The indices. */
		public IntBuffer indices;
		
		/** The material name. */
		public String materialName;
		
		/** The edge indices. */
		public IntBuffer edgeIndices;
		
		/** The edge set, only used while loading. */
		public HashSet<Edge> edgeSet;
	}
	
	/**
	 * The Enum RenderMode.
	 */
	public enum RenderMode {
		FLAT_SHADING, SMOOTH_SHADING
	}
	
	/**
	 * Advances the rotation.
	 */
	@Override
	public void new__2() {
		// Each call adds 0.0125 to the angle. The draw uses 6 and 5 times that, which is 0.075 and
		// 0.0625 per call.
		angle += 0.0125f;
	}
	
	/**
	 * An undirected edge between two vertex indices.
	 */
	static private final class Edge {
		private final static byte EDGE_01 = 1;
		private final static byte EDGE_12 = 2;
		private final static byte EDGE_20 = 4;
		private int lo;
		private int hi;
		
		/**
		 * Instantiates a new edge.
		 * 
		 * @param v1
		 *            the v1
		 * @param v2
		 *            the v2
		 */
		public Edge(int v1, int v2) {
			// Storing the smaller index first makes (a, b) and (b, a) equal, so a side shared by
			// two facets is printed once. Edge(5, 2) gives lo 2 and hi 5.
			if (v1 < v2) {
				lo = v1;
				hi = v2;
			} else {
				lo = v2;
				hi = v1;
			}
		}
		
		/**
		 * Gets the lo.
		 * 
		 * @param e
		 *            the e
		 * @return the lo
		 */
		public static int getLo(Edge e) {
			return e.lo;
		}
		
		/**
		 * Equals.
		 * 
		 * @param o
		 *            the o
		 * @return true, if o is an edge with the same vertices
		 */
		public boolean equals(Object o) {
			if (!(o instanceof Edge))
				return false;
			if (((Edge) o).lo == lo && ((Edge) o).hi == hi)
				return true;
			return false;
		}
		
		/**
		 * Hash code.
		 * 
		 * @return the int
		 */
		public int hashCode() {
			// The halves of hi are swapped before the xor with lo. For example, lo 1 and hi 2 give
			// 1 ^ 0x20000 = 0x20001.
			return lo ^ (hi >> 16) ^ (hi << 16);
		}
		
		/**
		 * Gets the hi.
		 * 
		 * @param e
		 *            the e
		 * @return the hi
		 */
		public static int getHi(Edge e) {
			return e.hi;
		}
		
	}
}
