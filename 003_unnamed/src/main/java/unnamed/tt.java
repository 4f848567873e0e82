package unnamed;

/**
 * A rule applying once the number of cleared lines counted for the player has
 * reached a minimum
 * 
 */
public final class tt extends ds {
	/**
	 * The minimum amount of lines
	 */
	public int minLines;

	/**
	 * Creates a new rule applying once a minimum amount of lines was counted
	 * 
	 * @param name
	 *            the name of the rule
	 * @param description
	 *            a short verbal description of the rule for the user
	 * @param toolTip
	 *            the text shown on hovering with the mouse above the rules name
	 * @param minLines
	 *            the minimum amount of lines for the rule to apply
	 * @param priority
	 *            the priority passed on to the rule
	 * @param playSound
	 *            whether to play a sound to announce the bonus
	 */
	public tt(String name, String description, String toolTip, int minLines, int priority,
			boolean playSound) {
		super(name, description, toolTip, null, priority, playSound);
		this.minLines = minLines;
	}

	/**
	 * Adds the given lines to the stored count and checks it against the minimum
	 * 
	 * @see ds#this__3(zr, int[][], mw, int[])
	 */
	@Override
	public boolean this__3(zr playState, int[][] line, mw piece, int[] lines) {
		if (lines.length == 0) return false;
		rd.int_(playState.true_.for_.false_ + qv.this_("") + this.for_, lines.length);
		return rd.this_(playState.true_.for_.false_ + qv.this_("") + this.for_) >= minLines;
	}
}
