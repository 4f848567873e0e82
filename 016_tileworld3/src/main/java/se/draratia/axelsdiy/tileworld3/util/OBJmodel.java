package se.draratia.axelsdiy.tileworld3.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.FloatBuffer;
import java.util.ArrayList;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL15;
import org.lwjgl.opengl.GL20;

/**
 * A Wavefront .obj model (v, vt, vn and f lines; polygons are split into triangles) in one vertex
 * buffer of position, normal and uv. load() only reads the file; the buffer goes to GL on the first
 * render(), so a model can be loaded on any thread.
 */
public class OBJmodel {

	/** Floats per vertex: position 3, normal 3, uv 2. */
	public static final int FLOATS = 8;

	private FloatBuffer data = null;
	private int vertexCount = 0;
	private int glBufferHandle = 0;

	public void load(String path) {
		ArrayList<float[]> v = new ArrayList<float[]>(), vt = new ArrayList<float[]>(), vn = new ArrayList<float[]>();
		ArrayList<Float> out = new ArrayList<Float>();
		try (InputStream in = OBJmodel.class.getResourceAsStream(path);
				BufferedReader reader = new BufferedReader(new InputStreamReader(in))) {
			String line;
			while ((line = reader.readLine()) != null) {
				String[] p = line.trim().split("\\s+");
				if (p[0].equals("v")) v.add(floats(p, 3));
				else if (p[0].equals("vt")) vt.add(floats(p, 2));
				else if (p[0].equals("vn")) vn.add(floats(p, 3));
				else if (p[0].equals("f")) {
					for (int i = 2; i + 1 < p.length; i++) {
						vertex(p[1], v, vt, vn, out);
						vertex(p[i], v, vt, vn, out);
						vertex(p[i + 1], v, vt, vn, out);
					}
				}
			}
		} catch (Exception e) {
			ErrorHandler.print("Failed to load model: " + path, true);
		}
		vertexCount = out.size() / FLOATS;
		data = BufferUtils.createFloatBuffer(Math.max(out.size(), FLOATS));
		for (Float f : out) data.put(f);
		data.flip();
		System.out.println("Loaded model: " + path + " (" + vertexCount + " vertices)");
	}

	private static float[] floats(String[] p, int n) {
		float[] f = new float[n];
		for (int i = 0; i < n && i + 1 < p.length; i++) f[i] = Float.parseFloat(p[i + 1]);
		return f;
	}

	/** One face corner "v", "v/vt", "v//vn" or "v/vt/vn"; indices count from 1. */
	private static void vertex(String corner, ArrayList<float[]> v, ArrayList<float[]> vt, ArrayList<float[]> vn, ArrayList<Float> out) {
		String[] idx = corner.split("/");
		float[] pos = v.get(Integer.parseInt(idx[0]) - 1);
		float[] uv = idx.length > 1 && !idx[1].isEmpty() ? vt.get(Integer.parseInt(idx[1]) - 1) : new float[2];
		float[] normal = idx.length > 2 ? vn.get(Integer.parseInt(idx[2]) - 1) : new float[] {0, 1, 0};
		for (float f : pos) out.add(f);
		for (float f : normal) out.add(f);
		for (float f : uv) out.add(f);
	}

	public void render() {
		if (vertexCount == 0) return;
		if (glBufferHandle == 0) {
			glBufferHandle = GL15.glGenBuffers();
			GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, glBufferHandle);
			GL15.glBufferData(GL15.GL_ARRAY_BUFFER, data, GL15.GL_STATIC_DRAW);
		}
		GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, glBufferHandle);
		GL20.glVertexAttribPointer(0, 3, GL11.GL_FLOAT, false, FLOATS * 4, 0);
		GL20.glVertexAttribPointer(1, 3, GL11.GL_FLOAT, false, FLOATS * 4, 3 * 4);
		GL20.glVertexAttribPointer(2, 2, GL11.GL_FLOAT, false, FLOATS * 4, 6 * 4);
		GL11.glDrawArrays(GL11.GL_TRIANGLES, 0, vertexCount);
		GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, 0);
	}
}
