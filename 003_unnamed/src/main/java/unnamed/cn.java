package unnamed;

/**
 * An empty component that only takes up its preferred size.
 */
public final class cn extends al {

	public cn() {
		this(0.0f, 0.0f);
	}

	public cn(float width, float height) {
		this.new_ = width;
		this.void__2 = height;
	}
}
