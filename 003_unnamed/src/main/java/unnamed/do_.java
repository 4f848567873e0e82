/*
 * Stacks every child in the same spot: this_ sets the panel's new_ and void__2 to the largest
 * values among its children, or 0 with none, and int_ gives each child those values capped by the
 * panel's break_ and case_, centred in the panel.
 */
package unnamed;

import java.util.List;

public final class do_ implements d {

	private float maxWidth(eo box) {
		float max=0;
		for (al c : (List<al>) (List) box.void__3) {
			max=Math.max(max, c.new_);
		}
		return max;
	}
	
	private float maxHeight(eo box) {
		float max=0;
		for (al c : (List<al>) (List) box.void__3) {
			max=Math.max(max, c.void__2);
		}
		return max;
	}
	
	@Override
	public void this_(eo box) {
		box.new_=maxWidth(box);
		box.void__2=maxHeight(box);
	}

	@Override
	public void int_(eo box) {
		float w=box.break_,h=box.case_;
		for (al c : (List<al>) (List) box.void__3) {
			float nw=Math.min(w,c.new_);
			float nh=Math.min(h,c.void__2);
			c.this__19(nw, nh);
			// Example: a panel 100 wide with a child new_ of 60 gives the child width 60 and an x
			// of true_ + (100-60)/2 = true_ + 20.
			c.do__4(
					box.true_+(w-nw)/2,
					box.try_+(h-nh)/2);
		}
	}

}
