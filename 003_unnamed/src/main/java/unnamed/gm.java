/*
 * Sizes and places a container's children in a row or column: this_ measures the container from
 * its children, and int_ then splits the container's space among them, starting at the container's
 * origin.
 */
package unnamed;

/**
 * Stacks the children along one axis with a fixed gap. A child as long as the screen (16 wide,
 * gz.long_ high) along the axis takes the space the others leave; on the other axis a child is
 * placed by the Alignment it was added with.
 */
public final class gm implements d {

	public static enum Axis {
		for_, float_;
	}

	public static enum Alignment {
		false_, float_, if_;
	}

	private final Axis axis;
	private final float gap;

	public gm(Axis axis, float gap) {
		this.axis = axis;
		this.gap = gap;
	}

	/**
	 * along and across read new_ or void__2 depending on the axis, so one piece of code serves
	 * both axes; the length from fill marks a filling child and is compared exactly.
	 */
	private float along(al child) {
		return axis == Axis.for_ ? child.new_ : child.void__2;
	}

	private float across(al child) {
		return axis == Axis.for_ ? child.void__2 : child.new_;
	}

	private float fill() {
		return axis == Axis.for_ ? 16.0f : gz.long_;
	}

	@Override
	public void this_(eo box) {
		float length = 0.0f;
		float breadth = 0.0f;
		boolean filled = false;
		for (al child : box.void__3) {
			if (along(child) == fill()) {
				filled = true;
			} else {
				length += along(child);
			}
			breadth = Math.max(breadth, across(child));
		}
		// n children get n-1 gaps; any filling child makes the measured length the full fill size.
		if (box.void__3.size() > 1) {
			length += gap * (box.void__3.size() - 1);
		}
		if (filled) {
			length = fill();
		}
		if (axis == Axis.for_) {
			box.new_ = length;
			box.void__2 = breadth;
		} else {
			box.new_ = breadth;
			box.void__2 = length;
		}
	}

	@Override
	public void int_(eo box) {
		float length = axis == Axis.for_ ? box.break_ : box.case_;
		float breadth = axis == Axis.for_ ? box.case_ : box.break_;
		// Starting at -gap makes n children add n-1 gaps. Example: gap 0.5, length 10, children 2,
		// fill and 3 give used 6, so the filling child gets 4.
		float used = -gap;
		int fills = 0;
		for (al child : box.void__3) {
			used += gap;
			if (along(child) == fill()) {
				fills++;
			} else {
				used += along(child);
			}
		}
		float share = fills > 0 ? Math.max(0.0f, length - used) / fills : 0.0f;
		float position = axis == Axis.for_ ? box.true_ : box.try_;
		for (al child : box.void__3) {
			float size = along(child) == fill() ? share : along(child);
			float cross = across(child);
			// Alignment.if_ stretches a child across the box; a child wider than the box is
			// clamped to it, and its offset then comes out 0.
			if (cross > breadth || child.if_ == Alignment.if_) {
				cross = breadth;
			}
			float offset = 0.0f;
			if (child.if_ == Alignment.false_) {
				offset = (breadth - cross) / 2.0f;
			} else if (child.if_ == Alignment.float_) {
				offset = breadth - cross;
			}
			if (axis == Axis.for_) {
				child.this__19(size, cross);
				child.do__4(position, box.try_ + offset);
			} else {
				child.this__19(cross, size);
				child.do__4(box.true_ + offset, position);
			}
			position += size + gap;
		}
	}
}
