/*
 * Distorts the screen around a point by drawing a 256x256 scratch texture over a 32x32 vertex grid
 * whose z values ripple outward. The wave is a damped cosine and fades over 90 ticks. initialize
 * builds the shared texture, buffers and fence once. Each vertex holds 8 floats, with x, y, z, u
 * and v in the first five. tick rewrites only the z slots and render draws the indexed triangles.
 * When an NV vertex array range extension is present, render sets a fence after drawing, and tick
 * and render both wait on it before they touch the buffers.
 */
package genesis;

import com.shavenpuppy.jglib.Memory;
import com.shavenpuppy.jglib.opengl.GLBackBufferTexture;
import com.shavenpuppy.jglib.opengl.nvidia.AGPMemory;
import com.shavenpuppy.jglib.opengl.nvidia.GLFence;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GLContext;
import org.lwjgl.opengl.NVFence;
import org.lwjgl.opengl.NVVertexArrayRange;
import org.lwjgl.opengl.NVVertexArrayRange2;

public class RippleEffect extends Effect {
	
	// Statics
	
	/** Serial version UID for serialization */
	private static final long serialVersionUID = 1L;
	
	private static final int SIZE = 32;
	private static final int SIZEby2 = SIZE / 2;
	private static final int RESOLUTION = 8;
	/**
	 * sqrt(578) is about 24.04, a little more than the farthest grid distance from the centre (16
	 * * sqrt 2, about 22.63), so (MAXDIST - dist) stays positive and damps the wave toward the
	 * corners.
	 */
	private static final float MAXDIST = (float) Math.sqrt(578.0);
	
	private float[] z = new float[SIZE * SIZE];
	private int tick;
	private int duration = 90; 
	/**
	 * Speed of the wave over time, its spatial frequency and its amplitude are each taken from the
	 * given Range.
	 */
	private float ripple = new Range(0.2f, 0.7f).getValue();
	private float frequency = new Range(0.2f, 0.7f).getValue();
	private float range = new Range(24f, 48f).getValue();
	
	private int x, y;
	
	private static GLBackBufferTexture scratch;
	private static FloatBuffer vertexBuffer;
	private static FloatBuffer texCoordBuffer;
	private static ShortBuffer indexBuffer;
	
	private static RippleEffect instance;
	private static GLFence fence;
	private static boolean initialized;
	
	/**
	 * initialize runs on the first construction; if it throws, initialized stays false and tick
	 * and render do nothing, while isActive still counts down the 90 ticks.
	 */
	public RippleEffect() {
		if (!initialized) {
			initialize();
		}
		if (instance != null) {
			Effect.removeEffect(instance);
		}
		instance = this;
	}
	
	public void setLocation(int x, int y) {
		this.x = x;
		this.y = y;
	}
	
	protected boolean isActive() {
		if (tick < duration) {
			return true;
		}
		return false;
	}
	
	protected void tick() {
		tick++;
		// tick is incremented before the check, so the final call reaches duration and isActive
		// turns false.
		if (tick >= duration || !initialized) {
			return;
		}
		// Wait until the GPU has finished reading the vertices drawn by the last render.
		if (GLContext.getCapabilities().GL_NV_vertex_array_range || GLContext.getCapabilities().GL_NV_vertex_array_range2) {
			fence.finish();
		}
		
		// fade falls from 89/90 at tick 1 to 1/90 at tick 89.
		float fade = (float) (duration - tick) / (float) duration;
		double rtick = ripple * tick;
		for (int yy = 0; yy < SIZE; yy++) {
			for (int xx = 0; xx < SIZE; xx++) {
				float dx = xx - SIZEby2;
				float dy = yy - SIZEby2;
				float dist = (float) Math.sqrt(dx * dx + dy * dy);
				// (xx + yy * SIZE) * 8 + 2 is the z slot of that vertex.
				vertexBuffer.position((xx + yy * SIZE) * 8 + 2);
				// At the centre dist is 0, so z = fade * range * cos(rtick); at corner (0,0) dist
				// is about 22.63, which scales the wave by about 0.06.
				vertexBuffer.put(fade * range * (float) Math.cos(frequency * dist + rtick) * (MAXDIST - dist) / MAXDIST);
			}
		}
		// Rewinding leaves the buffer at position 0 for the pointer calls in render.
		vertexBuffer.rewind();
	}

	private static void initialize() {
		try {
			scratch = new GLBackBufferTexture("scratch.texture", 256, 256);
			scratch.create();
			
			if (GLContext.getCapabilities().GL_NV_vertex_array_range || GLContext.getCapabilities().GL_NV_vertex_array_range2) {
				fence = new GLFence();
				fence.create();
			}

			Memory memory = AGPMemory.allocate(33792);
			memory.create();
			vertexBuffer = memory.getBuffer().asFloatBuffer();
			// The texture coordinates start 12 bytes (3 floats) into the same memory, so with the
			// 32-byte stride they read u and v.
			texCoordBuffer = Memory.chop(memory.getBuffer(), 12).asFloatBuffer();
			
			Memory indexMemory = AGPMemory.allocate(33792);
			indexMemory.create();
			indexBuffer = indexMemory.getBuffer().asShortBuffer();
			
			// Initialise to 256x256 grid
			for (int yy = 0; yy < SIZE; yy++) {
				for (int xx = 0; xx < SIZE; xx++) {
					vertexBuffer.position((xx + yy * SIZE) * 8 + 0);
					// Grid positions run from 0 to 248 in steps of 8, and texture coordinates run
					// from 0 to 31/32.
					vertexBuffer.put(xx * RESOLUTION);
					vertexBuffer.put(yy * RESOLUTION);
					vertexBuffer.put(0f);
					vertexBuffer.put((float) xx / (float) SIZE);
					vertexBuffer.put((float) yy / (float) SIZE);
				}
			}
			vertexBuffer.rewind();

			// Initialise indices
			for (int yy = 0; yy < SIZE-1; yy++) {
				for (int xx = 0; xx < SIZE-1; xx++) {
					// Each cell becomes two triangles, (a, a+1, a+1+SIZE) and (a, a+1+SIZE,
					// a+SIZE), giving 31 * 31 * 6 = 5766 indices; the largest index, 1023, fits in
					// a short.
					indexBuffer.put((short) (xx +      yy * SIZE));
					indexBuffer.put((short) (xx + 1  + yy * SIZE));
					indexBuffer.put((short) (xx + 1 + SIZE + yy * SIZE));
					indexBuffer.put((short) (xx +      yy * SIZE));
					indexBuffer.put((short) (xx + 1 + SIZE + yy * SIZE));
					indexBuffer.put((short) (xx + SIZE + yy * SIZE));
				}
			}
			// flip sets the limit to the indices written, so glDrawElements draws exactly those.
			indexBuffer.flip();
			
			initialized = true;
		} catch (Exception e) {
			e.printStackTrace(System.err);
		}
	}
	
	protected void render() {
		if (!initialized) {
			return;
		}
		if (GLContext.getCapabilities().GL_NV_vertex_array_range || GLContext.getCapabilities().GL_NV_vertex_array_range2) {
			fence.finish();
		}
		GL11.glColor4f(1f, 1f, 1f, 1f);
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		GL11.glDisable(GL11.GL_BLEND);		
		// The texture is drawn first, then update is given the corner of the 256-unit square
		// centred on the location.
		scratch.render();
		scratch.update(x - SIZE / 2 * RESOLUTION, y - SIZE / 2 * RESOLUTION);

		if (GLContext.getCapabilities().GL_NV_vertex_array_range2) {
			GL11.glEnableClientState(NVVertexArrayRange2.GL_VERTEX_ARRAY_RANGE_WITHOUT_FLUSH_NV);
		} else if (GLContext.getCapabilities().GL_NV_vertex_array_range) {
			GL11.glEnableClientState(NVVertexArrayRange.GL_VERTEX_ARRAY_RANGE_NV);
		}
		GL11.glEnableClientState(GL11.GL_VERTEX_ARRAY);
		GL11.glEnableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
		// A stride of 32 bytes steps 8 floats from one vertex to the next.
		GL11.glVertexPointer(3, 32, vertexBuffer);
		GL11.glTexCoordPointer(2, 32, texCoordBuffer);

		GL11.glPushMatrix();
		GL11.glTranslatef(x - SIZE / 2 * RESOLUTION, y - SIZE / 2 * RESOLUTION, 0f);
		GL11.glDrawElements(GL11.GL_TRIANGLES, indexBuffer);
		GL11.glPopMatrix();
		GL11.glDisableClientState(GL11.GL_VERTEX_ARRAY);
		GL11.glDisableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
		if (GLContext.getCapabilities().GL_NV_vertex_array_range || GLContext.getCapabilities().GL_NV_vertex_array_range2) {
			// The fence marks the end of this draw, so the next tick or render can wait on it
			// before rewriting or redrawing the buffers.
			fence.set(NVFence.GL_ALL_COMPLETED_NV);
			if (GLContext.getCapabilities().GL_NV_vertex_array_range2) {
				GL11.glDisableClientState(NVVertexArrayRange2.GL_VERTEX_ARRAY_RANGE_WITHOUT_FLUSH_NV);
			} else if (GLContext.getCapabilities().GL_NV_vertex_array_range) {
				GL11.glDisableClientState(NVVertexArrayRange.GL_VERTEX_ARRAY_RANGE_NV);
			}
		}
	}

}
