package unnamed;

/**
 * A rule counting transitions of a player into the state xy.float_
 * 
 *
 */
public final class TransitionRule extends ds {
	/**
	 * The minimum amount of transitions
	 */
	private int					minCount;
	
	/**
	 * The state seen at the previous check
	 */
	private xy	lastState;

	
	/**
	 * Creates a new TransitionRule with the given configurations
	 * 
	 * @param name
	 *            the name of the rule
	 * @param description
	 *            a short verbal description of the rule for the user
	 * @param tooltip
	 *            the text shown on hovering with the mouse above the rules name
	 * @param minCount
	 *            the minimum amount of times the transition must occur for the
	 *            rule to apply
	 * @param priority
	 *            the priority passed on to the rule
	 * @param playSound
	 *            whether to play a sound to announce the bonus
	 */
	public TransitionRule(String name, String description, String tooltip, int minCount, int priority,
			boolean playSound) {
		super(name, description, tooltip, null, priority, playSound);
		this.minCount = minCount;
	}

	/**
	 * Checks if the rule applies for the given player
	 * 
	 * @see ds#this__2(zr)
	 */
	@Override
	public boolean this__2(zr playState) {
		xy oldState = this.lastState;
		this.lastState = playState.char_;
		if (lastState == oldState) return false;
		if (playState.char_ != xy.float_) return false;
		if (playState.char_() != 1) return false;
		if (playState.enum_.long_ instanceof zy && playState.do__2() > 0) return false;
		if (playState.enum_.enum_.size() > 1) {
			rd.int_(playState.true_.for_.false_ + qv.this_("") + this.for_, 1);
			return rd.this_(playState.true_.for_.false_ + qv.this_("") + this.for_) >= minCount;
		}
		return false;
	}
}
