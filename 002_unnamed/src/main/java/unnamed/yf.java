package unnamed;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Container component: holds children (do__4), places them with its layout (x, a border layout rj
 * unless another is set) and passes
 * rendering, updates and hit tests on to them. Children are positioned in the same absolute
 * coordinates as the container.
 */
public class yf extends xf {
	public LinkedList<xf> do__4 = new LinkedList<xf>();

	/** The border layout unless another is set. */
	private x layout = new rj();

	/** Adds a child without layout constraint. */
	public void byte__3(xf child) {
		do__26(child, null);
	}

	/** Adds a child with a layout constraint (stored in the child's goto_). */
	public void do__26(xf child, Object constraint) {
		do__27(do__4.size(), child, constraint);
	}

	/** Inserts a child at the given index with a layout constraint. */
	public void do__27(int index, xf child, Object constraint) {
		child.goto_ = constraint;
		child.char_ = this;
		if (case_ != null) child.setInput(case_);
		do__4.add(index, child);
		true_();
	}

	/** Removes a child. */
	public void new_(xf child) {
		if (do__4.remove(child)) {
			child.char_ = null;
			true_();
		}
	}

	/** Moves a child to the end of the list, so it is drawn last and hit first. */
	public void case_(xf child) {
		if (do__4.remove(child)) do__4.addLast(child);
	}

	public void do__24(x layout) {
		this.layout = layout;
		true_();
	}

	/** Lays out the children again. */
	public void true_() {
		if (layout != null) layout.do__2(this);
	}

	@Override
	public void setInput(dm in) {
		super.setInput(in);
		for (xf child : do__4) child.setInput(in);
	}

	@Override
	public void int__3(float width, float height) {
		super.int__3(width, height);
		true_();
	}

	@Override
	public void case__3(float x, float y) {
		super.case__3(x, y);
		true_();
	}

	@Override
	public void if__9(boolean usedTexture, float alpha) {
		for (Iterator<xf> it = ((LinkedList<xf>) do__4.clone()).iterator(); it.hasNext(); ) {
			it.next().do__13(usedTexture, alpha);
		}
	}

	@Override
	public void new__2() {
		for (Iterator<xf> it = ((LinkedList<xf>) do__4.clone()).iterator(); it.hasNext(); ) {
			it.next().new__2();
		}
	}

	/** The front-most child component under the point, or this container if it takes the mouse. */
	@Override
	public xf try__2(float x, float y) {
		if (!do__3) return null;
		for (Iterator<xf> it = do__4.descendingIterator(); it.hasNext(); ) {
			xf target = it.next().try__2(x, y);
			if (target != null) return target;
		}
		return super.try__2(x, y);
	}
}
