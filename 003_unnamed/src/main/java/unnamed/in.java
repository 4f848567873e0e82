/*
 * Wraps one al in an eo laid out by he, placing cn spacers of the given sizes on each side and
 * inner in the he.void_ slot. A zero padding adds no spacer. goto_ is passed on to inner only when
 * inner is an eo.
 */
package unnamed;

public final class in extends eo {

	// The contained widget
	public al inner;

	public in(al inner, float padding) {
		this(inner, padding, padding, padding, padding);
	}

	public in(al inner, float left, float top, float right, float bottom) {
		super(new he());
		if (left != 0)
			this__25(new cn(left, 0), he.false_);
		if (top != 0)
			this__25(new cn(0, top), he.float_);
		if (right != 0)
			this__25(new cn(right, 0), he.for_);
		if (bottom != 0)
			this__25(new cn(0, bottom), he.class_);
		this.inner = inner;
		this__25(inner, he.void_);
	}

	public in(al inner, float leftRight, float topBottom) {
		this(inner, leftRight, topBottom, leftRight, topBottom);
	}

	@Override
	public void goto_() {
		if (inner instanceof eo) {
			((eo) inner).goto_();
		}
	}

}
