package unnamed;

/**
 * A rule which counts the other playfields of the room in the states xy.for_
 * or xy.false_ and shows the count
 * 
 *
 */
public final class CountRule extends ds {
	/**
	 * The last counted amount
	 */
	public int count;
	
	/**
	 * The label showing the count
	 */
	public yj label;
	
	/**
	 * Updates the count and its label; the rule never applies
	 * 
	 * @see ds#this__2(zr)
	 */
	@Override
	public boolean this__2(zr playState) {
		if (playState.char_ == xy.float_) {
			label.int__8(this.count + qv.this_(""));
		} else {
			int sum = 0;
			for (zr border : playState.enum_.const_.values()) {
				if (border instanceof ir) continue;
				if (border.char_ == xy.false_ || border.char_ == xy.for_) sum++;
			}
			this.count = sum;
			label.int__8(this.count + qv.this_(""));
		}
		return false;
	}

	/**
	 * @see ds#this__4()
	 */
	public al this__4() {
		eo panel = new eo(new he());
		panel.this__25(new yj(qv.this_(""), pr.new_),
		                  he.float_);
		panel.const__4(label = new yj(qv.this_(""), pr.goto_));
		return panel;
	}
}
