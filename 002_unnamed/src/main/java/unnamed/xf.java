/*
 * An abstract base for an on-screen element that keeps a position, a size, a visibility flag and
 * four neighbour links used to move focus between elements. The link setters keep links two-way,
 * pairing true_ with new_ and null_ with if__3. do__21 turns tab and arrow key codes into a focus
 * change along those links, through goto_(), which needs char_ to be set. case__3 stores a new
 * position and passes it on relative to char_. containsPoint and try__2 do hit testing over the
 * rectangle that starts at else_, for__2 and extends by byte_ and int_.
 */
package unnamed;

public abstract class xf extends wf {
	public xf new_;
	public xf true_;
	public xf null_;
	public xf if__3;

	public yf char_;
	public dm case_;
	
	public Object data;

	public eb this_ = new hk();

	public float else_, for__2, z, depth;
	public float byte_ = 0;
	public float int_ = 0;
	/** Preferred width and height, read by the layouts. */
	public float void_, enum_;
	/** Layout constraint given when the component was added to its container. */
	public Object goto_;
	
	public boolean do__3;
	
	public boolean long_;
	public boolean try_;
	
	public xf() {
		else_ = 0;
		for__2 = 0;
		char_ = null;
		do__3 = true;
	}
	
	public void do__23(int tick) { }
	public void else_() { }
	public void case__2() { };
	
	/**
	 * Each of the four setters writes the back link on the new neighbour only; a neighbour linked
	 * before keeps pointing here. Linking an element to itself is ignored.
	 */
	public void do__20(xf true_) {
		if (true_ == this) return;
		this.true_ = true_;
		if (true_ != null)  true_.new_ = this;
	}
	
	public void setPrev(xf new_) {
		if (new_ == this) return;
		this.new_ = new_;
		if (new_ != null) new_.true_ = this;
	}
	
	public void setParent(xf null_) {
		if (null_ == this) return;
		this.null_ = null_;
		if (null_ != null) null_.if__3 = this;
	}
	
	public void setChild(xf if__3) {
		if (if__3 == this) return;
		this.if__3 = if__3;
		if (if__3 != null) if__3.null_ = this;
	}
	
	/**
	 * Applies the links in the order new_, true_, null_, if__3; a null argument leaves that
	 * existing link unchanged.
	 */
	public void do__16(xf new_, xf if__3, xf true_, xf null_) {
		if (new_ != null)   setPrev  (new_  );
		if (true_ != null)   do__20  (true_  );
		if (null_ != null) setParent(null_);
		if (if__3 != null)  setChild (if__3 );
	}
	
	public boolean byte__2() {
		return false;
	}
	
	public boolean this_() {
		return do__3;
	}
	
	/**
	 * When the element is hidden while long_ is set, long_ is cleared before case__2 runs, so
	 * case__2 is called once for that change.
	 */
	public void do__19(boolean do__3) {
		this.do__3 = do__3;
		if (long_ && !this.do__3) {
			long_ = false;
			case__2();
		}
	}
	
	public boolean do__18(xf target, int key) {
		return false;
	}
	
	/**
	 * Needs goto_() to return non-null for any move, and tab also needs case_ set through
	 * setInput. Every tab and arrow key is reported as handled even when there is no neighbour to
	 * move to.
	 */
	public boolean do__21(xf target, int key, char c) {
		// Key codes: 15 tab, 42/54 left/right shift, 200 up, 208 down, 203 left, 205 right
		if (key == 15) {
			// With shift held, focus goes to null_; failing that, it follows new_ and then if__3
			// links to the last one. Without shift it is the mirror: if__3, or else true_ followed
			// by null_ links to the end.
			if (case_.do__22(42) ||  case_.do__22(54)) {
				if (target.null_ != null) {
					goto_().char__2(target.null_);
				} else if (target.new_ != null) {
					xf p = target.new_;
					while (p.if__3 != null) p = p.if__3;
					goto_().char__2(p);
					return true;
				}
			} else {
				if (target.if__3 != null) {
					goto_().char__2(target.if__3);
				} else if (target.true_ != null) {
					xf p = target.true_;
					while (p.null_ != null) p = p.null_;
					goto_().char__2(p);
					return true;
				}		
			}
			return true;
		} else if (key == 208) {
			if (target.true_ != null) goto_().char__2(target.true_);
			return true;
		} else if (key == 200) {
			if (target.new_ != null) goto_().char__2(target.new_);
			return true;
		} else if (key == 203) {
			if (target.null_ != null) goto_().char__2(target.null_);
			return true;
		} else if (key == 205) {
			if (target.if__3 != null) goto_().char__2(target.if__3);
			return true;
		}
		return false;
	}
	
	/**
	 * The coordinates passed on are relative to char_. For example, with this element at 50,30 and
	 * char_ at 10,10, do__14 receives 40, 20, 0.
	 */
	public void case__3(float else_, float for__2) {
		this.else_ = else_;
		this.for__2 = for__2;
		int_();
		if (char_ != null) {
			do__14(this.else_ - char_.else_, this.for__2 - char_.for__2, 0);
		} else {
			do__14(this.else_, this.for__2, 0);
		}
	}
	
	public void setInput(dm in ) {
		case_ = in;
	}
	
	/**
	 * All four edges count as inside, so a zero-size element matches only its exact corner point.
	 */
	public boolean containsPoint(float else_, float for__2) {
		if (!do__3) return false;
		return else_ >= this.else_ &&
			   for__2 >= this.for__2 &&
			   else_ <= this.else_ + byte_ &&
			   for__2 <= this.for__2 + int_;
	}
	
	/**
	 * byte__2 returns false here, so this returns null unless a subclass overrides byte__2.
	 */
	public xf try__2(float else_, float for__2) {
		if (!do__3 || !byte__2()) return null;
		if (containsPoint(else_, for__2)) return this;
		return null;
	}
	
	public void int__3(float byte_, float int_) {
		this.byte_ = byte_;
		this.int_ = int_;
	}
	
	public zf goto_() {
		return char_ != null  ? char_.goto_() : null;
	}
	
	public void do__22(float mx, float my) { }
	public void byte_(float mx, float my) { }
	public void if__12(float mx, float my) { }
	public void new__3(float mx, float my) { }
	
	public final float enum_() {
		return else_;
	}
	
	public final float long_() {
		return byte_;
	}
	
	public final float null_() {
		return int_;
	}
	
	public final float char_() {
		return for__2;
	}
}
