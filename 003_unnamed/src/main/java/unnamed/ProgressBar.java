package unnamed;

import org.lwjgl.opengl.GL11;

/**
 * Progress bar.
 */
public final class ProgressBar extends al {
	public float bgRed;
	public float bgGreen;
	public float bgBlue;
	public float bgAlpha;
	public float fillRed;
	public float fillGreen;
	public float fillBlue;
	public float fillAlpha;
	public float max;
	public float value;

	public float getMax() {
		return max;
	}

    public void setMax(float max) {
		if (value > max) {
			value = max;
		}
		this.max = max;
	}

	/**
	 * Constructor.
	 *
	 * @param value initial progress value
	 * @param max   max progress value
	 */
	public ProgressBar(float value, float max) {
		setMax(max);
		setValue(value);
		setBgColor(0.2f, 0.2f, 0.2f);
		setFillColor(0.6f, 0.6f, 0.6f);
        void__2 = 0.2f;
    }

	@Override
	public void this__15(boolean overlay, float alpha) {
		GL11.glColor4f(bgRed, bgGreen, bgBlue, bgAlpha * alpha);
		GL11.glBegin(7);
		GL11.glVertex2f(0.0f, case_);
		GL11.glVertex2f(break_, case_);
		GL11.glVertex2f(break_, 0.0f);
		GL11.glVertex2f(0.0f, 0.0f);
		GL11.glEnd();

		GL11.glColor4f(fillRed, fillGreen, fillBlue, fillAlpha * alpha);
		GL11.glBegin(7);
		GL11.glVertex2f(0.0f, case_);
		GL11.glVertex2f(break_ * value / max, case_);
		GL11.glVertex2f(break_ * value / max, 0.0f);
		GL11.glVertex2f(0.0f, 0.0f);
		GL11.glEnd();
    }

	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = xc.this_(value, 0, max);
	}

	/**
	 * Set background color.
	 *
	 * @param red   red channel
	 * @param green green channel
	 * @param blue  blue channel
	 */
	public void setBgColor(float red, float green, float blue) {
		setBgColor4(red, green, blue, 1);
	}

	/**
	 * Set background color.
	 *
	 * @param red   red channel
	 * @param green green channel
	 * @param blue  blue channel
	 * @param alpha alpha channel
	 */
	public void setBgColor4(float red, float green, float blue, float alpha) {
		bgRed = red;
		bgGreen = green;
		bgBlue = blue;
		bgAlpha = alpha;
	}

	/**
	 * Set foreground color.
	 *
	 * @param red   red channel
	 * @param green green channel
	 * @param blue  blue channel
	 */
	public void setFillColor(float red, float green, float blue) {
		setFillColor4(red, green, blue, 1);
	}

	/**
	 * Set foreground color.
	 *
	 * @param red   red channel
	 * @param green green channel
	 * @param blue  blue channel
	 * @param alpha alpha channel
	 */
	public void setFillColor4(float red, float green, float blue, float alpha) {
		fillRed = red;
		fillGreen = green;
		fillBlue = blue;
		fillAlpha = alpha;
	}

	/**
	 * Get background alpha value.
	 *
	 * @return background alpha
	 */
	public float getBgAlpha() {
		return bgAlpha;
	}

    public float getFillAlpha() {
		return fillAlpha;
	}
}
