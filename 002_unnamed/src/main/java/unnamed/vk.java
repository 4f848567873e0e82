/*
 * Places a child at rj.for_ in an rj layout and adds an xk spacer on each side whose margin is
 * nonzero. The second constructor uses one margin for all sides.
 */
package unnamed;

public final class vk extends yf {
	public vk(xf child, float top, float right, float bottom, float left) {
		do__24(new rj());
		do__26(child, rj.for_);
		
		if (top != 0)    do__26(new xk(top, 0), rj.int_);
		if (right != 0)  do__26(new xk(0, right), rj.if__2);
		if (bottom != 0) do__26(new xk(bottom, 0), rj.do__2);
		if (left != 0)   do__26(new xk(0, left), rj.new_);
		
		true_();
	}

	public vk(xf child, float margin) {
		this(child, margin, margin, margin, margin);
	}
}
