/*
 * Draws a backdrop quad and a grid of 75 by 71 vertices whose heights are summed from expanding
 * rings in drops. short_ advances the scrolling and the ring radii. this__15 rebuilds the vertex
 * buffer only when shadow is true, then draws each row pair from two index buffers built in the
 * constructor. The static distance and kernel tables are refilled by every constructor.
 */
package unnamed;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Iterator;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

/**
 * Animated background grid displaced by expanding ripples.
 */
public final class ui extends zn {
	
	private void updateBuffer() {
		// + binds before &, so frame alternates between 0 and 1.
		frame = frame + 1 & 1;
		for(int y = 0; y < ROWS; ++y) {
			// Only the height component at 3x+1 is reset; x and z are set once in the constructor.
			for(int x = 3 * margins[y] + 1; x < 3*(COLUMNS-margins[y]); x+=3) {
				vertices[y][x] = 0.0f;
			}
		}
		for(lc ring : drops) {
			// Amplitude 0.5 gives 0.5*(1-0.5/730), about 0.4997.
			float ampl = ((float[]) ring.void_)[1] * (1 - ((float[]) ring.void_)[1] / 730.0f);
			for(int y = 0; y < ROWS; ++y) {
				int vy = Math.abs(y - ((int[]) ring.for_)[1]);
				float radius = ((float[]) ring.void_)[0]*0.2f;
				for(int x = margins[y]; x < COLUMNS-margins[y]; ++x) {
					int vx = Math.abs(x - ((int[]) ring.for_)[0]);
					float val = distance[vx][vy] - radius;
					// Only points 0 to 5 units past the ring radius are lifted. The initial ring,
					// at radius -5, shows nothing until its radius grows.
					if (val > 0 && val < 5) {
						// val below 5 keeps the index under 5000, the kernel length.
						float h = kernel[(int)(val * TABLE_SIZE)];
						vertices[y][3*x+1] += h * ampl;
					}
				}
			}
		}
		vertexBuffer.clear();
		for(int y = 0; y < ROWS; ++y) {
			vertexBuffer.put(vertices[y]);
		}
		vertexBuffer.flip();
	}
	
	public void this__15(boolean shadow, float vel) {
		if (!shadow) {
			GL11.glBegin(7);
			GL11.glColor4f(0.1f, 0.25f, 0.35f, 1);
			GL11.glVertex3f(-32.0f, 24.0f, 79.0f);
			GL11.glVertex3f(32.0f, 24.0f, 79.0f);
			GL11.glColor4f(0, 0, 0, 1);
			GL11.glVertex3f(32.0f, -24.0f, 79.0f);
			GL11.glVertex3f(-32.0f, -24.0f, 79.0f);
			GL11.glEnd();
		}
		gz.super_();
		GL11.glPushMatrix();
		GL11.glRotatef(12.0f, 1, 0, 0);
		GL11.glTranslatef(-(COLUMNS/2.0f)-scrollX, 5, 8.0f-scrollY);
		if (shadow) {
			updateBuffer();
		}
		GL11.glVertexPointer(3, 0, vertexBuffer);
		for(int y = 0; y < ROWS-1; ++y) {
			// Alpha fades with depth, from 0.1 at row 0 to about 0.0013 at row 74.
			GL11.glColor4f(1, 1, 1, (1.0f - (y - scrollY) / (float)ROWS) * 0.1f);
			GL11.glDrawElements(3, indexBuffers[y*2]);
			GL11.glDrawElements(3, indexBuffers[y*2+1]);
		}
		GL11.glPopMatrix();
	}
	
	public ui() {
		margins = new int[ROWS];
		tick = 0;
		frame = 0;
		for(int y = 0; y < distance[0].length; ++y) {
			for(int x = 0; x < distance.length; ++x) {
				distance[x][y] = (float)Math.sqrt(x*x+y*y) * DISTANCE_STEP;
			}
		}
		for(int i = 0; i < kernel.length; ++i) {
			double x = (float)i / (float)TABLE_SIZE;
			double piestort = 2*Math.PI;
			double bit = 5 - x;
			// Each whole unit of x is one full cosine cycle, and the divisor halves per unit from
			// 16 down to 1. So x=0.5 gives -0.125 and x=4.5 gives -2.
			kernel[i] = (float)(Math.cos(x*piestort) - 1) / (1 << (int)bit); 
		}
		drops.add(new lc(new int[]{29, 10}, new float[]{-20.999998f, 0.5f}));
		this.velocityY = -20.0f;
		vertexBuffer = BufferUtils.createFloatBuffer(ROWS*3*COLUMNS);
		indexBuffers = new ShortBuffer[(ROWS-1)*2];
		//create index buffers
		GL11.glEnableClientState(32884);
		for(int y = 0; y < ROWS-1; ++y) {
			// Row 0 gives int(71*0.425)-1 = 29. This value is passed to xc.this__10 with 0 and 34.
			// Row 74 is not set here and keeps its initial 0.
			margins[y] = xc.this__10((int)(((ROWS-y) / (float)ROWS) * COLUMNS * 0.425f) - 1, 0, COLUMNS/2-1);
			int active = (COLUMNS-1) - margins[y] - margins[y];
			// With 71 columns, active is 70-2m, so each buffer holds 35-m triangles. Margin 29
			// gives 6 triangles, or 18 indices.
			int odd = (active - 0) / 2;
			indexBuffers[y*2] = BufferUtils.createShortBuffer(odd*3);
			indexBuffers[y*2].clear();
			for(int x = margins[y]; x < COLUMNS-1-margins[y]; x += 2) {
				// x+y*COLUMNS matches the row-by-row order used in updateBuffer.
				indexBuffers[y*2].put((short)(x+y*COLUMNS));
				indexBuffers[y*2].put((short)(x+y*COLUMNS+1+COLUMNS));
				indexBuffers[y*2].put((short)(x+y*COLUMNS+2));
			}
			indexBuffers[y*2].flip();
			indexBuffers[y*2+1] = BufferUtils.createShortBuffer(odd*3);
			indexBuffers[y*2+1].clear();
			for(int x = margins[y]; x < COLUMNS-1-margins[y]; x += 2) {
				indexBuffers[y*2+1].put((short)(x+y*COLUMNS+COLUMNS));
				indexBuffers[y*2+1].put((short)(x+y*COLUMNS+1));
				indexBuffers[y*2+1].put((short)(x+y*COLUMNS+2+COLUMNS));
			}
			indexBuffers[y*2+1].flip();
		}
		for(int y = 0; y < ROWS; ++y) {
			for(int x = 0; x < COLUMNS; ++x) {
				vertices[y][3*x+0] = x;
				vertices[y][3*x+2] = y;
			}
		}
	}

	private FloatBuffer vertexBuffer;
	public float velocityX;
	public float velocityY;
	private float scrollX;
	private float scrollY;
	private float[][] vertices = new float[ROWS][3*COLUMNS];
	private static float[] kernel = new float[1000*5];
	public int tick;
	public int frame;
	private int[] margins;
	private ShortBuffer[] indexBuffers;
	private static final int COLUMNS = 71;
	private static final int ROWS = 75;
	private static final int TABLE_SIZE = 1000;
	private static final float SCALE = 0.2f;
	private static final float DISTANCE_STEP = 0.12f;
	private static float[][] distance = new float[568][2400];
	private ArrayList<lc> drops = new ArrayList<lc>();
	
	public void this_(int ty) {
		this.velocityX += (float)(ty * 5);
	}
	
	public void this__2() {
		this.velocityY -= 6.0f;
	}
	
	public void short_() {
		//scrolling
		{
			// Decays velocityX toward 0. With rc.false_ 0.016 the factor is 0.968.
			velocityX = (1 - rc.false_ * 2) * velocityX + rc.false_ * 2 * 0;
			scrollX += velocityX * rc.false_;
			if (scrollX > 1.0f) {
				scrollX -= 1.0f;
				for(lc ring : drops) {
					((int[]) ring.for_)[0]--;
				}
			}
			if (scrollX < 0) {
				scrollX += 1.0f;
				for(lc ring : drops) {
					((int[]) ring.for_)[0]++;
				}
			}
		}
		{
			// Moves velocityY toward 0.8. From -20 with rc.false_ 0.016, the next value is about
			// -18.67.
			velocityY = (1 - rc.false_ * 4) * velocityY + rc.false_ * 4 * 0.8f;
			scrollY += velocityY * rc.false_;
			if (scrollY > 1.0f) {
				scrollY -= 1.0f;
				for(lc ring : drops) {
					((int[]) ring.for_)[1]--;
				}
			}
			if (scrollY < 0) {
				scrollY += 1.0f;
				for(lc ring : drops) {
					((int[]) ring.for_)[1]++;
				}
			}
		}
		for(Iterator<lc> iter = drops.iterator(); iter.hasNext();) {
			lc ring = iter.next();
			((float[]) ring.void_)[0] += rc.false_ * 2.0f;
			// A ring is removed once its radius passes 87.6. A ring starting at -25 is removed
			// after rc.false_ has accumulated to about 56.3.
			if (((float[]) ring.void_)[0] * SCALE > 17.52f) {
				iter.remove();
			}
		}
		// tick reaches 512 on the 513th call; later drops are added every 512 calls.
		if (tick == 512) {
			drops.add(new lc(new int[]{(int)(Math.random()*COLUMNS), (int)(Math.random()*ROWS)}, new float[]{-25.0f, 0.25f}));
			tick = 0;
		}
		tick++;
	}
}
