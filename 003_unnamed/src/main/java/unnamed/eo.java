package unnamed;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;


/**
 * A container ui component. Adds behaviour for laying out children
 * automatically, and forwarding state to the children.
 */
public class eo extends al {

	private d layout;

	public ArrayList<al> void__3 = new ArrayList<al>();

	public eo(d layout) {
		this.this__22(layout);
	}

	@Override
	public boolean void_() {
		return false;
	}

	/** adds a child without layout constraints */
	public final al const__4(al child) {
		this__25(child, null);
		return child;
	}

	/** calls enum_() on all nested panels and then on this one */
	public final void protected_() {
		for (al child : (List<al>) (List) void__3) {
			if (child instanceof eo)
				((eo)child).protected_();
		}
		enum_();
	}
	
	/** hook called by protected_(), does nothing by default */
	public void enum_() {}
	
	public final void else_() {
		for (al child : (List<al>) (List) void__3) {
			if (child instanceof eo)
				((eo)child).else_();
		}
		layout.this_(this);
	}
	
	public final void this__25(al child, Object constraints) {
		this__24(void__3.size(), child, constraints);
	}

	public final void this__24(int index, al child, Object constraints) {
		if (void__3.contains(child))
			throw new RuntimeException();

		((List) void__3).add(index, child);
		child.float__2 = this;
		child.if_ = constraints;
		child.this__17(enum_);

		if (false_() != null && false_().built) {
			float w = new_, h = void__2;

			if (child instanceof eo)
				else_();
			else
				layout.this_(this);

			if (Math.abs(h - void__2)+Math.abs(w - new_) > 0.001f && float__2 != null)
				float__2.null_();
			else
				null_();
		}
	}

	/**
	 * Removes the child from the list and detaches it, then relayouts.
	 */
	public final void for__3(al child) {
		void__3.remove(child);
		child.float__2 = null;
		implements_();
	}

	public final boolean new__2(al child) {
		return void__3.contains(child);
	}

	/** moves the child to the start of the list */
	public void do__5(al child) {
		if (void__3.remove(child))
			((List) void__3).add(0, child);
	}

	/** moves the child to the end of the list */
	public void super__2(al child) {
		if (void__3.remove(child))
			((List) void__3).add(void__3.size(), child);
	}

	/**
	 * Changes the layout arrangement (and thus possibly component sizes and
	 * positions).
	 */
	public final void this__22(d layout) {
		this.layout = layout;
		implements_();
	}

	@Override
	public void short_() {
		for (int i = 0; i < void__3.size(); i++)
			((al) void__3.get(i)).short_();
	}

	@Override
	public void this__15(boolean bVao, float fVisi) {
		if (fVisi <= 0)
			return;
		for (int i = 0;i<void__3.size(); i++) {
			al c = (al) void__3.get(i);
			if (c.break_()<=0)
				continue;
			if (c.true_+c.break_>true_ && c.true_<true_+break_
				&& c.try_+c.case_>try_ && c.try_<try_+case_)
				if (float__2 == null || (c.true_ + c.break_ > float__2.true_
						&& c.true_ < float__2.true_ + float__2.break_
						&& c.try_ + c.case_ > float__2.try_ && c.try_ < float__2.try_
							+ float__2.case_)) {
					c.int__4(bVao, fVisi * c.break_());
				}
		}
	}

	@Override
	public void this__17(gz game) {
		super.this__17(game);
		for (al child : (List<al>) (List) void__3)
			child.this__17(game);
	}

	@Override
	public void byte_() {
		for (al child : (List<al>) (List) void__3)
			child.byte_();
	}

	@Override
	public void this__19(float break_, float case_) {
		if (this.break_ == break_ && this.case_ == case_)
			return;
		
		this.break_ = break_;
		this.case_ = case_;

		implements_();
	}

	/** measures and arranges the children, relayouting the parent if the size changed */
	public final void implements_() {
		if (false_() != null && false_().built) {
			float w = new_, h = void__2;

			layout.this_(this);

			if (float__2 != null && Math.abs(h - void__2)+Math.abs(w - new_) > 0.001f)
				float__2.implements_();

			layout.int_(this);
		}
	}

	@Override
	public void do__4(float x, float y) {
		float x2 = x - true_;
		float y2 = y - try_;
		if (x2 == 0 && y2 == 0)
			return;
		super.do__4(x, y);
		for (int i = 0; i < void__3.size(); i++) {
			al c = (al) void__3.get(i);
			c.do__4(c.true_ + x2, c.try_ + y2);
		}
	}

	@Override
	public al for__2(float x, float y) {
		if (!const_)
			return null;
		
		for (int i = void__3.size() - 1; i >= 0; i--) {
			al c = (al) void__3.get(i);

			if (x >= c.true_ && y >= c.try_ && x <= c.true_ + c.break_ &&
					y <= c.try_ + c.case_ && c.break_()>0) {
				al v = c.for__2(x, y);
				if (v != null)
					return v;
			}
		}
		return super.for__2(x, y);
	}

	public final void null_() {
		layout.int_(this);
		for (al child : (List<al>) (List) void__3)
			if (child instanceof eo)
				((eo) child).null_();
	}

	/** selects the leaf with the smallest x+y */
	public void goto_() {
		double curX = Double.MAX_VALUE;
		al curC = null;

		LinkedList<al> leaves = new LinkedList<al>();
		this__23(leaves);
		
		for (al c : leaves) {
			if (c.true_ + c.try_ < curX) {
				curX = c.true_ + c.try_;
				curC = c;
			}
		}

		if (curC != null && false_() != null)
			false_().char__2(curC);
	}

	/** adds all leaves of containing gui components */
	public final void this__23(List<al> result) {
		/* (might be leaf aswell) */
		if (void_())
			result.add(this);

		for (al c : (List<al>) (List) void__3) {
			if (c instanceof eo)
				((eo) c).this__23(result);
			else if (c.void_())
				result.add(c);
		}
	}

}
