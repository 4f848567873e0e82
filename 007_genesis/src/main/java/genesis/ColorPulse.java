package genesis;

import com.shavenpuppy.jglib.interpolators.ColorInterpolator;
import com.shavenpuppy.jglib.interpolators.LinearInterpolator;

import org.lwjgl.util.Color;
import org.lwjgl.util.ReadableColor;

/**
 * A sinusoidal pulse effect
 */
public class ColorPulse {

	// Computed colour
	private final Color color = new Color();
	
	// Endpoints of colour
	private final Color baseColor = new Color();
	private final Color pulseColor = new Color();
	
	/**
	 * The base hue (HSB sense)
	 */
	private float baseHue;
	
	/**
	 * The pulse hue (HSB sense)
	 */
	private float pulseHue;
	
	/**
	 * The saturation
	 */
	private float saturation;
	
	/**
	 * The brightness
	 */
	private float brightness;
	
	/**
	 * The pulse frequency
	 */
	private float frequency;
	
	/**
	 * Tick count
	 */
	private int tick;

	/**
	 * Constructor
	 */
	public ColorPulse() {
	}

	/**
	 * Constructor
	 * @param baseHue
	 * @param pulseHue
	 * @param saturation
	 * @param brightness
	 * @param frequency
	 */
	public ColorPulse(float baseHue, float pulseHue, float saturation, float brightness, float frequency) {
		super();
		this.baseHue = baseHue;
		this.pulseHue = pulseHue;
		this.saturation = saturation;
		this.brightness = brightness;
		this.frequency = frequency;
		baseColor.fromHSB(baseHue, saturation, brightness);
		pulseColor.fromHSB(pulseHue, saturation, brightness);
	}

	/**
	 * Tick the pulse
	 */
	public void tick() {
		final float time = frequency * tick;
		// val moves between 1 and 0. The period is 2π/frequency ticks, for example about 63 ticks
		// at frequency 0.1.
		final float val = ((float) Math.cos(time) + 1.0f) / 2.0f;
		ColorInterpolator.interpolate(baseColor, pulseColor, val, LinearInterpolator.instance, color);
		tick++;
	}
	
	/**
	 * @return the color
	 */
	public ReadableColor getColor() {
		// The same object is overwritten on every tick, and only tick() updates it.
		return color;
	}
	
}
