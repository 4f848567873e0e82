package genesis;

import com.shavenpuppy.jglib.interpolators.LinearInterpolator;
import com.shavenpuppy.jglib.opengl.GLFont;
import com.shavenpuppy.jglib.opengl.GLString;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.Rectangle;

/**
 * A label effect for floating labels - opaque at first, moving, then gradually
 * transparent. If the duration is zero, then it waits until finish() is called and then fades out.
 */
public class LabelEffect extends Effect {

	/** UID */
	private static final long serialVersionUID = 1L;

	/** Duration */
	private int duration;

	/** Tick */
	private int tick;

	/** Fade tick */
	private int fadeTick;

	/** GLString */
	private GLString string;

	/** Location */
	private float x, y;

	/** Velocity */
	private float vx, vy;

	/** Acceleration */
	private float ax, ay;

	/** Finished flag */
	private boolean finished;

	/** Width of string */
	private int width;

	/** Visible */
	private boolean visible;

	/**
	 * Construct me
	 * @param font
	 * @param text
	 * @param duration Number of ticks for which to last. If zero, then it waits until it's explicitly
	 * told to finish.
	 */
	public LabelEffect(GLFont font, String text, int duration) {
		string = new GLString(text.length());
		string.setFont(font);
		string.setText(text);
		Rectangle size = new Rectangle();
		string.getBounds(size);
		width = size.getWidth();
		this.duration = duration;
	}

	/* (non-Javadoc)
	 * @see genesis.Effect#isActive()
	 */
	@Override
	protected boolean isActive() {
		// The effect stays active for 60 ticks after finishing while it fades out.
		if (fadeTick < 60) {
			return true;
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see genesis.Effect#tick()
	 */
	@Override
	protected void tick() {
		// Acceleration feeds velocity before velocity moves the position, each tick.
		vx += ax;
		vy += ay;
		x += vx;
		y += vy;
		// Centres the text horizontally on x using the width measured at construction.
		string.setLocation((int) x - width / 2, (int) y);

		if (finished) {
			fadeTick ++;
		} else {
			tick ++;
			// && binds tighter than ||, so the label ends after duration ticks (never for zero) or
			// whenever it leaves x -100..900 or y -20..620.
			if (tick >= duration && duration != 0 || x < -100 || y < -20 || x > 900 || y > 620) {
				finished = true;
			}
		}
	}

	/**
	 * Finish fading out
	 */
	public void finish() {
		finished = true;
	}

	/* (non-Javadoc)
	 * @see genesis.Effect#render()
	 */
	@Override
	protected void render() {
		// Hidden labels still tick and expire; they just aren't drawn.
		if (!visible) {
			return;
		}
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		GL11.glTexEnvi(GL11.GL_TEXTURE_ENV, GL11.GL_TEXTURE_ENV_MODE, GL11.GL_MODULATE);

		// Alpha falls linearly with fadeTick: 1 at 0, 0.5 at 30, 0 at 60. This black copy is the
		// drop shadow.
		GL11.glColor4f(0f, 0f, 0f, LinearInterpolator.instance.interpolate(1.0f, 0.0f, fadeTick / 60.0f));
		GL11.glPushMatrix();
		GL11.glTranslatef(2, -2, 0f);
		string.render();
		GL11.glPopMatrix();

		GL11.glColor4f(1f, 1f, 1f, LinearInterpolator.instance.interpolate(1.0f, 0.0f, fadeTick / 60.0f));
		string.render();
	}

	/**
	 * Set location. Also updates x/y
	 * @param x
	 * @param y
	 */
	public void setLocation(final int x, final int y) {
		// The string itself moves only on the next tick().
		this.x = x;
		this.y = y;
	}

	/**
	 * Set velocity
	 * @param vx
	 * @param vy
	 */
	public void setVelocity(final float vx, final float vy) {
		this.vx = vx;
		this.vy = vy;
	}

	/**
	 * Set acceleration
	 * @param ax
	 * @param ay
	 */
	public void setAcceleration(final float ax, final float ay) {
		this.ax = ax;
		this.ay = ay;
	}

	/**
	 * Set visible
	 * @param visible
	 */
	public void setVisible(final boolean visible) {
		this.visible = visible;
	}

}
