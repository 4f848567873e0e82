/*
 * Plays a timed intro of the title text drawn as line segments. The strokes fly in from scattered
 * offsets, hold still, then shrink and slide away, each with a fading mirrored copy below. new__2
 * moves elapsed forward by 0.0125 per call. Once all four phases have passed, it switches screens
 * through the manager, starts an em, sets the backdrop and calls cd.do__6. if__9 draws whichever
 * phase elapsed falls in. The constructor takes the strokes from bm.do__3, centres them and
 * triples them.
 */
package unnamed;

import java.util.Random;

import org.lwjgl.opengl.GL11;

/**
 * Handles animation and rendering of the
 * wireframe "Dravitra II" title.
 */
public final class cm extends wf {

	/** Wireframe outline definition. */
	private float[][] strokes;
	
	private float elapsed = 0f;
	
	/**
	 * Makes sure buildCharset builds its 256-character label only once.
	 */
	private boolean charsetBuilt = false;
	
	private static final float INTRO_TIME = 1f;
	private static final float SCROLL_TIME = 4f;
	private static final float HOLD_TIME = 1.5f;
	private static final float OUTRO_TIME = .25f;

	private zf nextScreen;
	private zf previousScreen;
	private dm screenManager;
	
	private wf backdrop;
	
	/**
	 * Builds a bm over characters 0 to 255, which asks glyphCache for every one of them during the
	 * hold phase; the label itself is thrown away.
	 */
	private void buildCharset() {
		if (this.charsetBuilt) {
			return;
		}
		this.charsetBuilt = true;
		
		String s = "";
		for (char c = 0; c <= 255; c++) {
			s += c;
		}
		new bm(s);
	}
	
	@Override
	public void if__9(
			boolean wireframe,
			float time) {
		
		// The background brightness rises as elapsed times 0.5 and is clamped to 1, so it is full
		// at elapsed 2.
		final float in
			= (this.elapsed) / INTRO_TIME * (1 - 0.5f);
		
		float progress = in;
		if (progress > 1) {
			progress = 1;
		}
		
		// The gradient quad is drawn only when wireframe is false: the top edge is tinted by
		// progress and the bottom edge is black.
		if (!wireframe) {
			/* GL_QUADS */
			GL11.glBegin(
					7);
			GL11.glColor4f(
					0.15f * progress,
					0.225f * progress,
					0.30f * progress,
					1f);
			
			GL11.glVertex3f(-32, 24f, 79);
			GL11.glVertex3f(32, 24f, 79);
			GL11.glColor4f(
					0f, 0f, 0f, 1f);
			GL11.glVertex3f(32, -24, 79);
			GL11.glVertex3f(-32, -24, 79);
			
			GL11.glEnd();
		}
		
		dm.enum_();
		
		GL11.glTranslatef(0f, 0f, 20f);
		/* GL_LINES */
		GL11.glBegin(
				1);
		
		// t is cut by each phase length so each test sees time from its phase start. At elapsed
		// 6.0, t is 5 (not scroll), then 1 (hold), then -0.5 (not outro).
		float t = this.elapsed - INTRO_TIME;
		
		if (t >= 0 && t <= SCROLL_TIME) {
			this.drawScroll(t / SCROLL_TIME);
		}
		t -= SCROLL_TIME;
		
		if (t >= 0 && t <= HOLD_TIME) {
			this.drawScroll(1);
			this.buildCharset();
		}
		t -= HOLD_TIME;
		
		if (t >= 0 && t <= OUTRO_TIME) {
			this.drawFinalFade(t / OUTRO_TIME);
		}
		
		// One glBegin/glEnd pair wraps every phase, so the draw helpers only send vertices.
		GL11.glEnd();
		GL11.glTranslatef(0f, 0f, -20f);
	}
	
	private void drawFinalFade(float time) {
		float gen = time;
		// Squaring eases the motion. At time 0.5, gen is 0.25, scale is 0.8325 and the shift is
		// (-1.45, -0.15).
		gen *= gen; // time ^ 2
		
		float scale
			= 1f - gen * 0.67f;
		
		for (int i = 0; i < this.strokes.length; i++) {
			GL11.glColor4f(1f, 1f, 1f, 1f);
			
			GL11.glVertex2f(
					this.strokes[i][0] * scale - 5.8f * gen,
					this.strokes[i][1] * scale - 0.6f * gen);
			GL11.glVertex2f(
					this.strokes[i][2] * scale - 5.8f * gen,
					this.strokes[i][3] * scale - 0.6f * gen);
			
			// The reflection mirrors y about 1.4 and fades with the stroke's height times 0.1 and
			// with (1 - gen).
			GL11.glColor4f(1f, 1f, 1f,
					this.strokes[i][1] * 0.1f
					 * (1 - gen));
			GL11.glVertex2f(
					this.strokes[i][0] * scale - 5.8f * gen,
					-this.strokes[i][1] * scale + (2 * 1.4f) + 0.6f * gen);
			GL11.glColor4f(1f, 1f, 1f,
					this.strokes[i][3] * 0.1f
					* (1 - gen));
			GL11.glVertex2f(
					this.strokes[i][2] * scale - 5.8f * gen,
					-this.strokes[i][3] * scale + (2 * 1.4f) + 0.6f * gen);
		}
	}

	/**
	 * Renders the animated wireframe scroll.
	 * @param fastTime animation progress in [0.0, 1.0]
	 */
	private void drawScroll(float fastTime) {
		// A fixed seed gives each stroke the same random angle on every frame, so its path stays
		// smooth.
		final Random r = new Random(1337);
		for (int i = 0; i < this.strokes.length; i++) {
			// Strokes are staggered. The last one is still at full offset at fastTime 0.6 (1.5 -
			// 1.5 = 0, inverted to 1) and settles at 1.0, while the first settles at 0.4.
			float t = fastTime * 2.5f - i / (float) (this.strokes.length - 1) * 1.5f;
			if (t > 1f) { t = 1f; }
			if (t < 0f) { t = 0f; }
			t = 1f - t;
			t = t * t * t;
			
			// Adding (0.5 + t) cubed turns the direction as the stroke settles, and the offset
			// ellipse of 16 by 10 shrinks with t.
			float angle = r.nextFloat() * 2 * (float) Math.PI
					+ (0.5f + t) * (0.5f + t) * (0.5f + t);
			float x = (float) Math.sin(
					angle
					) * 16 * t;
			float y = (float) Math.cos(
					angle
					) * 10 * t;
			
			GL11.glColor4f(1f, 1f, 1f, 1f);
			GL11.glVertex2f(
					this.strokes[i][0] + x,
					this.strokes[i][1] + y);
			GL11.glVertex2f(
					this.strokes[i][2] + x,
					this.strokes[i][3] + y);
			
			GL11.glColor4f(1f, 1f, 1f, this.strokes[i][1] * 0.1f);
			GL11.glVertex2f(
					this.strokes[i][0] + x,
					-this.strokes[i][1] - y + (2 * 1.4f));
			
			GL11.glColor4f(1f, 1f, 1f, this.strokes[i][3] * 0.1f);
			GL11.glVertex2f(
					this.strokes[i][2] + x,
					-this.strokes[i][3] - y + (2 * 1.4f));
		}
	}
	
	@Override
	public void new__2() {
		this.elapsed += 0.0125f;
		
		// The phases add up to 6.75, so the switch happens once elapsed reaches that value.
		if (this.elapsed >= INTRO_TIME + SCROLL_TIME + HOLD_TIME + OUTRO_TIME) {
			this.screenManager.do__10(
					this.previousScreen, this.nextScreen, 0f);
			this.screenManager.do__20(
					new em(0.25f));
			
			this.screenManager.do__4(this.backdrop);
			
			cd.do__6(
					this.screenManager);
		}
	}
	
	/**
	 * Constructor.
	 * @param current screen manager
	 * @param from screen to fade out current
	 * @param to screen to fade in next
	 * @param backdrop instance to paint in the background
	 */
	public cm(
			dm current,
			zf from,
			zf to,
			wf backdrop) {
		this.screenManager = current;
		this.previousScreen = from;
		this.nextScreen = to;
		
		this.backdrop = backdrop;
		
		// Strokes are centred by half the advance width in x and shifted by half their height in
		// y, then tripled. For example, width 4 moves x = 0 to -6.
		this.strokes
			= bm.do__3("Dravitra II");
		final float width = bm.if__2("Dravitra II");
		
		final float xoff = width * 0.5f;
		
		float minY = Float.POSITIVE_INFINITY;
		float maxY = Float.NEGATIVE_INFINITY;
		for (int i = 0; i < this.strokes.length; i++) {
			if (this.strokes[i][1] < minY) {
				minY = this.strokes[i][1];
			}
			if (this.strokes[i][3] < minY) {
				minY = this.strokes[i][3];
			}
			if (this.strokes[i][1] > maxY) {
				maxY = this.strokes[i][1];
			}
			if (this.strokes[i][3] > maxY) {
				maxY = this.strokes[i][3];
			}
		}
		final float yoff = (maxY - minY) * 0.5f;
		
		for (int i = 0; i < this.strokes.length; i++) {
			this.strokes[i][0] = (this.strokes[i][0] - xoff) * 3;
			this.strokes[i][1] = (this.strokes[i][1] + yoff) * 3;
			this.strokes[i][2] = (this.strokes[i][2] - xoff) * 3;
			this.strokes[i][3] = (this.strokes[i][3] + yoff) * 3;
		}
	}
}
