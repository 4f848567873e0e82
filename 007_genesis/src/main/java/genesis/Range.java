package genesis;

import com.shavenpuppy.jglib.util.Parseable;

import java.io.Serializable;

/**
 * A random value between two limits: "min,max" or a single value
 */
public class Range implements Parseable, Serializable {

	public static final long serialVersionUID = 1L;

	private float a;
	private float b;

	public Range() {
	}

	public Range(float a, float b) {
		this.a = a;
		this.b = b;
	}

	public void fromString(String src) throws Exception {
		int i = src.indexOf(',');
		if (i == -1) {
			a = b = Float.parseFloat(src.trim());
		} else {
			a = Float.parseFloat(src.substring(0, i).trim());
			b = Float.parseFloat(src.substring(i + 1).trim());
		}
	}

	/**
	 * @return a value evenly spread between the two limits
	 */
	public float getValue() {
		return a + (float) Math.random() * (b - a);
	}
}
