/*
 * Holds a dice expression as a count of dice, a number of sides and a bonus. fromString fills
 * these from text, and getValue adds random rolls to the bonus; a plain number sets only the
 * bonus.
 */
package genesis;

import com.shavenpuppy.jglib.util.Parseable;
import com.shavenpuppy.jglib.util.Util;

import java.io.Serializable;

/**
 * A roll of dice: "N", "NdS", "NdS+B" or "NdS-B"
 */
public class DieRoll implements Parseable, Serializable {

	public static final long serialVersionUID = 1L;

	private int dice;
	private int sides;
	private int bonus;

	public DieRoll() {
	}

	public DieRoll(int dice, int sides) {
		this(dice, sides, 0);
	}

	public DieRoll(int dice, int sides, int bonus) {
		this.dice = dice;
		this.sides = sides;
		this.bonus = bonus;
	}

	public void fromString(String src) throws Exception {
		String s = src.trim().toLowerCase();
		int d = s.indexOf('d');
		if (d == -1) {
			dice = 0;
			sides = 0;
			bonus = Integer.parseInt(s);
			return;
		}
		dice = Integer.parseInt(s.substring(0, d).trim());
		String rest = s.substring(d + 1);
		// Math.max picks whichever sign is present; for "2d6-1" rest is "6-1", '-' is at 1, so
		// sides is 6 and bonus is 1, then negated to -1.
		int sign = Math.max(rest.indexOf('+'), rest.indexOf('-'));
		if (sign == -1) {
			sides = Integer.parseInt(rest.trim());
			bonus = 0;
		} else {
			sides = Integer.parseInt(rest.substring(0, sign).trim());
			bonus = Integer.parseInt(rest.substring(sign + 1).trim());
			if (rest.charAt(sign) == '-') {
				bonus = -bonus;
			}
		}
	}

	/**
	 * @return the dice rolled (each 1 to sides) and summed, plus the bonus
	 */
	public int getValue() {
		int total = bonus;
		// Zero dice, as after parsing a plain number, returns just the bonus.
		for (int i = 0; i < dice; i ++) {
			total += Util.random(1, sides);
		}
		return total;
	}
}
