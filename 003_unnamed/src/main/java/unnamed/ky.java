package unnamed;

/**
 * A rule applying once a value of the player has risen to a given value often
 * enough
 * 
 */
public final class ky extends ds {
	/**
	 * How often the value has risen to the target value
	 */
	public int	streak;

	/**
	 * How often the target value must be reached for the rule to apply
	 */
	public int	threshold;

	/**
	 * The target value
	 */
	public int	streakValue;

	/**
	 * The value seen at the previous check
	 */
	public int	lastValue;

	/**
	 * Creates a new stack rule with the given properties
	 * 
	 * @param name
	 *            the name of the rule
	 * @param description
	 *            a short verbal description of the rule for the user
	 * @param toolTip
	 *            the text shown on hovering with the mouse above the rules name
	 * @param points
	 *            the target value
	 * @param threshold
	 *            how often the target value must be reached
	 * @param priority
	 *            the priority passed on to the rule
	 * @param playSound
	 *            whether to play a sound to announce the bonus
	 */
	public ky(String name, String description, String toolTip, int points, int threshold, int priority,
			boolean playSound) {
		super(name, description, toolTip, null, priority, playSound);
		this.streakValue = points;
		this.threshold = threshold;
	}

	/**
	 * @see ds#int__2(zr)
	 */
	@Override
	public void int__2(zr playState) {
		this.streak = 0;
		this.lastValue = 0;
	}

	/**
	 * @see ds#this__3(zr, int[][], mw, int[])
	 */
	@Override
	public boolean this__3(zr playState, int[][] line, mw piece, int[] lines) {
		// Only used in the modes uw, zy and ev
		if (!(playState.enum_.long_ instanceof uw)
				&& !(playState.enum_.long_ instanceof zy)
				&& !(playState.enum_.long_ instanceof ev)) return false;

		if (lastValue < playState.int_ && playState.int_ == streakValue) streak++;
		lastValue = playState.int_;
		return streak >= threshold;
	}
}
