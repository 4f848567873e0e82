/*
 * Builds the icon object chosen by an Icon constant and keeps it in step with the component: each
 * size change is forwarded to it and drawing is delegated to it.
 */
package unnamed;

/**
 * A component showing one of the vector icons at its size.
 */
public final class dl extends al {

	public static enum Icon {
		short_, final_, void_, const_, class_, null_, false_;
	}

	private final sg icon;

	public dl(Icon icon, float width, float height) {
		switch (icon) {
		case short_:
			this.icon = new Marker(width, height);
			break;
		case final_:
			this.icon = new RotatingPolygon(width, height);
			break;
		case void_:
			this.icon = new nl(width, height);
			break;
		case const_:
			this.icon = new RippleEffect(width, height);
			break;
		case class_:
			this.icon = new PulsingIcon(width, height);
			break;
		case null_:
			this.icon = new oj(width, height);
			break;
		// false_ has no case of its own, so it lands here and gets a th built from a qv.this_
		// string.
		default:
			this.icon = new th(qv.this_(""), width, height);
			break;
		}
		this.new_ = width;
		this.void__2 = height;
		this__19(width, height);
	}

	@Override
	public void this__19(float width, float height) {
		// Returns early when the size equals break_ and case_, so the icon is resized only on a
		// change.
		if (width == break_ && height == case_) {
			return;
		}
		super.this__19(width, height);
		icon.this_(width, height);
	}

	@Override
	public void this__15(boolean front, float alpha) {
		icon.this__15(front, alpha);
	}
}
