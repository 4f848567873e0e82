package se.draratia.axelsdiy.tileworld3.map;

import java.awt.image.BufferedImage;
import java.nio.FloatBuffer;
import java.util.ArrayList;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL15;
import org.lwjgl.opengl.GL20;

import se.draratia.axelsdiy.tileworld3.Camera;
import se.draratia.axelsdiy.tileworld3.entities.Button;
import se.draratia.axelsdiy.tileworld3.entities.Collectable;
import se.draratia.axelsdiy.tileworld3.entities.Entity;
import se.draratia.axelsdiy.tileworld3.math.Matrix4f;
import se.draratia.axelsdiy.tileworld3.staticTerrainEntities.Cacti;
import se.draratia.axelsdiy.tileworld3.staticTerrainEntities.Fir;
import se.draratia.axelsdiy.tileworld3.staticTerrainEntities.Hedge;
import se.draratia.axelsdiy.tileworld3.staticTerrainEntities.LargeStone;
import se.draratia.axelsdiy.tileworld3.staticTerrainEntities.Oak;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;

/**
 * 16x16 tiles of the world, read from one 16x16 piece of the world image (tile kinds: see Tile).
 * These pixel colours (RGB) put an entity on ground at that tile:
 * <pre>
 *   0x006400 Oak   0x004000 Fir   0x64C864 Cacti   0x00A000 Hedge   0x505050 LargeStone
 *   0xFFFF00 Collectable   0xFF0000 Button
 * </pre>
 * The mesh (tile tops, and sides down to lower neighbours) is built on the first render, when all
 * chunks and tile textures exist.
 */
public class Chunk {

	public static final int SIZE = 16;
	private static final Matrix4f IDENTITY = new Matrix4f();

	private final Tile[][] tiles = new Tile[SIZE][SIZE];
	private final int xPos, zPos;
	private final TileMap map;
	private int glBufferHandle = 0;
	private int vertexCount = 0;

	public Chunk(int chunkX, int chunkZ, BufferedImage image, ArrayList<Entity> entities, TileMap map) {
		this.map = map;
		xPos = chunkX * SIZE;
		zPos = chunkZ * SIZE;
		for (int x = 0; x < SIZE; x++) {
			for (int z = 0; z < SIZE; z++) {
				int rgb = image.getRGB(x, z) & 0xFFFFFF;
				float wx = xPos + x, wz = zPos + z;
				tiles[x][z] = new Tile(xPos + x, zPos + z, rgb, map);
				switch (rgb) {
					case 0x006400: entities.add(new Oak(wx, wz, entities, map)); break;
					case 0x004000: entities.add(new Fir(wx, wz, entities, map)); break;
					case 0x64C864: entities.add(new Cacti(wx, wz, entities, map)); break;
					case 0x00A000: entities.add(new Hedge(wx, wz, entities, map)); break;
					case 0x505050: entities.add(new LargeStone(wx, wz, entities, map)); break;
					case 0xFFFF00: entities.add(new Collectable(wx, wz, entities, map)); break;
					case 0xFF0000: entities.add(new Button(wx, wz, entities, map)); break;
					default: break;
				}
			}
		}
	}

	/** Local coordinates, 0 to 15. */
	public Tile getTile(int x, int z) {
		return tiles[x][z];
	}

	/** Tiles hold no state that changes over time. */
	public void tick(Camera cam) {
	}

	public void render(Camera cam) {
		if (!cam.shouldRender(xPos + SIZE / 2f, zPos + SIZE / 2f)) return;
		if (glBufferHandle == 0) buildMesh();
		LWJGLutil.getTerrainShaderProgram().setUniformVariable("modelMatrix", IDENTITY);
		LWJGLutil.getTerrainShaderProgram().setUniformVariable("animationMode", 1);
		GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, glBufferHandle);
		GL20.glVertexAttribPointer(0, 3, GL11.GL_FLOAT, false, 32, 0);
		GL20.glVertexAttribPointer(1, 3, GL11.GL_FLOAT, false, 32, 12);
		GL20.glVertexAttribPointer(2, 2, GL11.GL_FLOAT, false, 32, 24);
		GL11.glDrawArrays(GL11.GL_TRIANGLES, 0, vertexCount);
		GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, 0);
	}

	private void buildMesh() {
		ArrayList<float[]> v = new ArrayList<float[]>();
		for (Tile[] column : tiles) {
			for (Tile t : column) {
				float x0 = t.getxPos() - 0.5f, x1 = x0 + 1, z0 = t.getzPos() - 0.5f, z1 = z0 + 1, h = t.getHeight();
				int cell = t.getTextureCell();
				quad(v, cell, 0, 1, 0, x0, h, z0, x0, h, z1, x1, h, z1, x1, h, z0);
				// Sides down to each lower neighbour (east, north, west, south)
				Tile[] n = map.getNeighbors(t);
				float e = Math.min(h, n[TileMap.EAST].getHeight()), no = Math.min(h, n[TileMap.NORTH].getHeight());
				float w = Math.min(h, n[TileMap.WEST].getHeight()), s = Math.min(h, n[TileMap.SOUTH].getHeight());
				if (e < h) quad(v, cell, 1, 0, 0, x1, h, z1, x1, e, z1, x1, e, z0, x1, h, z0);
				if (no < h) quad(v, cell, 0, 0, -1, x1, h, z0, x1, no, z0, x0, no, z0, x0, h, z0);
				if (w < h) quad(v, cell, -1, 0, 0, x0, h, z0, x0, w, z0, x0, w, z1, x0, h, z1);
				if (s < h) quad(v, cell, 0, 0, 1, x0, h, z1, x0, s, z1, x1, s, z1, x1, h, z1);
			}
		}
		FloatBuffer data = BufferUtils.createFloatBuffer(v.size() * 8);
		for (float[] f : v) data.put(f);
		data.flip();
		vertexCount = v.size();
		glBufferHandle = GL15.glGenBuffers();
		GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, glBufferHandle);
		GL15.glBufferData(GL15.GL_ARRAY_BUFFER, data, GL15.GL_STATIC_DRAW);
		GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, 0);
	}

	/** Two triangles a-b-c and a-c-d, counter-clockwise seen from the normal's side. */
	private static void quad(ArrayList<float[]> v, int cell, float nx, float ny, float nz, float... p) {
		float u0 = (cell % 4) / 4f, v0 = (cell / 4) / 4f, d = 0.25f;
		float[][] uv = {{u0, v0}, {u0, v0 + d}, {u0 + d, v0 + d}, {u0 + d, v0}};
		for (int i : new int[] {0, 1, 2, 0, 2, 3}) {
			v.add(new float[] {p[i * 3], p[i * 3 + 1], p[i * 3 + 2], nx, ny, nz, uv[i][0], uv[i][1]});
		}
	}
}
