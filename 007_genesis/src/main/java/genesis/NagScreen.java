/*
 * Shows a promotional text area and a title line, slides them on screen, then reveals a "later"
 * button after a delay. The static show method stores the title text and the exit flag, creates
 * the single registered instance the first time it is needed, and opens it. onOpen resets the
 * animation. doTick moves the text and title on each tick, and postRender draws them. onClicked
 * either leaves the screen or calls Game.buy.
 */
package genesis;

import com.shavenpuppy.jglib.interpolators.LinearInterpolator;
import com.shavenpuppy.jglib.opengl.GLFont;
import com.shavenpuppy.jglib.opengl.GLString;
import com.shavenpuppy.jglib.opengl.GLTextArea;
import com.shavenpuppy.jglib.resources.TextResource;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.Rectangle;

public class NagScreen extends Screen {

	public static final long			serialVersionUID	= 1L;

	/**
	 * Set by doRegister; show dereferences it, so registration must happen before the first call
	 * to show.
	 */
	private static NagScreen	instance;
	
	/**
	 * Both are written by show before the screen opens: onOpen uses reason as the title text, and
	 * onClicked uses exitOnClose to decide whether "later" exits the game or returns to the title
	 * screen.
	 */
	private static boolean		exitOnClose	= false;
	
	private static String		reason;

	private static final int	ANIMATION_DURATION	= 30;
	private static final int	TITLE_XPOS			= 300;
	private static final int	TITLE_YPOS			= 560;

	private static final int	PHASE_START	= 0;
	private static final int	PHASE_WAIT	= 1;
	private static final int	PHASE_END	= 2;
	
	/**
	 * Counted from zero once the slide-in has finished.
	 */
	private static final int	DELAY		= 300; // ticks
	
	private static final String	BUY = "buy";
	private static final String	LATER = "later";
	
	private Rectangle	bounds;
	private String nagText;
	private String font;
	
	private transient TextResource	nagTextResource;
	private transient GLFont		fontResource;
	private transient GLTextArea	nagTextArea;
	private transient GLString		nagTitle;
	private transient int			tick;
	private transient int			yPos;
	private transient int			phase;

	protected void doCreate() throws Exception {
		super.doCreate();
		
		nagTextArea = new GLTextArea();
		
		nagTextArea.setLocation(bounds.getX(), bounds.getY());
		nagTextArea.setSize(bounds);

		nagTextArea.setFont(fontResource);
		
		String nag = nagTextResource.getText();

		String discountString = "only $19.95 / GBP 14.95 / EUR 19.95";
		StringBuffer nagBuffer = new StringBuffer(nag);
		// Each placeholder is substituted before the text reaches the text area.
		replace(nagBuffer, "${price}", discountString);
		replace(nagBuffer, "${game}", "Super Dudester");
		nagTextArea.setText(nagBuffer.toString());
		
		nagTitle = new GLString(64);
		nagTitle.setFont(fontResource);
		nagTitle.setLocation(TITLE_XPOS, TITLE_YPOS);
	}

	/**
	 * Searches again from the start after each substitution, until find no longer occurs.
	 */
	private void replace(StringBuffer sb, String find, String rep) {
		int i = -1;
		while (true) {
			i = sb.indexOf(find);
			if (i == -1)
				break;
			sb.replace(i, i+find.length(), rep);
		}
	}

	protected void doRegister() {
		instance = this;
	}

	public static void show(String reason, boolean exitOnClose) {
		NagScreen.reason = reason;
		NagScreen.exitOnClose = exitOnClose;
		
		// A creation failure is only printed, and open is still called.
		if (!instance.isCreated()) {
			try {
				instance.create();
			} catch (Exception e) {
				e.printStackTrace(System.err);
			}
		}
		instance.open();
	}

	protected void onClicked(String id) {
		if (id.equals(LATER)) {
			if (exitOnClose) {
				Game.exit();
			} else {
				TitleScreen.show();
			}
		} else if (id.equals(BUY)) {
			Game.buy();
		}
	}
	
	protected void onOpen() {
		tick = 0;
		phase = PHASE_START;
		nagTitle.setText(reason);
		// The way out stays hidden until DELAY ticks into the waiting phase.
		getArea(LATER).setVisible(false);
	}

	protected void onClose() {
		tick = 0;
	}
	
	protected void doTick() {
		switch (phase) {
		// tick / 30 runs from 0 to 1, moving the text up from y 600 to bounds Y and the title left
		// from x 800 to TITLE_XPOS. At tick 30 the counter resets and phase becomes PHASE_WAIT, so
		// the slide-in lasts 31 ticks.
		case PHASE_START:
			nagTextArea
					.setY((int) LinearInterpolator.instance.interpolate(
							600.0f, bounds.getY(), tick
									/ (float) ANIMATION_DURATION));
			nagTitle
					.setLocation(
							(int) LinearInterpolator.instance.interpolate(
									800.0f, TITLE_XPOS, tick
											/ (float) ANIMATION_DURATION),
							TITLE_YPOS);

			if (tick < ANIMATION_DURATION) {
				tick++;
			} else {
				tick = 0;
				phase++;
			}
			break;

		case PHASE_END:
			nagTextArea
					.setY((int) LinearInterpolator.instance.interpolate(
							bounds.getY(), -bounds.getHeight(), tick
									/ (float) ANIMATION_DURATION));

			nagTitle
					.setLocation(
							(int) LinearInterpolator.instance.interpolate(
									TITLE_XPOS, 800.0f, tick
											/ (float) ANIMATION_DURATION),
							TITLE_YPOS);

			if (tick < ANIMATION_DURATION) {
				tick++;
			} else {
				tick = 0;
				phase++;
			}
			break;

		// PHASE_WAIT lands here. Both items are pinned at rest and tick keeps climbing; the
		// equality test fires once, at tick 300.
		default:
			nagTextArea.setY(bounds.getY());
			nagTitle.setLocation(TITLE_XPOS, TITLE_YPOS);

			tick++;

			if (tick == DELAY) {
				getArea(LATER).setVisible(true);
			}
		}
	}

	protected void postRender() {
		// Skipped while opening. A half-transparent black copy offset by (2, -2) gives a shadow,
		// then the text is drawn in white and the title in a fresh random colour on every frame,
		// so the title flickers.
		if (!isOpening()) {

			GL11.glEnable(GL11.GL_TEXTURE_2D);
			GL11.glEnable(GL11.GL_BLEND);
			GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
			GL11.glTexEnvi(GL11.GL_TEXTURE_ENV, GL11.GL_TEXTURE_ENV_MODE,
					GL11.GL_MODULATE);

			GL11.glColor4f(0, 0, 0, .5f);

			GL11.glPushMatrix();
			GL11.glTranslatef(2, -2, 0);

			nagTextArea.render();
			nagTitle.render();

			GL11.glPopMatrix();

			GL11.glColor4f(1, 1, 1, 1);

			nagTextArea.render();

			GL11.glColor4f((float) Math.random(), (float) Math.random(),
					(float) Math.random(), 1f);
			nagTitle.render();

		}
	}
}
