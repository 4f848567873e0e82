package unnamed;

/**
 * UI node linked into a tree through prev/next siblings and a single parent/child pair. Keyboard
 * focus moves along these links.
 */
public abstract class xf extends wf {
	public xf prev;
	public xf next;
	public xf parent;
	public xf child;

	public yf container;
	public dm input;
	
	public Object data;

	public eb handler = new hk();

	public float x, y, z, depth;
	public float width = 0;
	public float height = 0;
	
	public boolean enabled;
	
	public boolean pressed;
	public boolean selected;
	
	public xf() {
		x = 0;
		y = 0;
		container = null;
		enabled = true;
	}
	
	public void onTick(int tick) { }
	public void onLayout() { }
	public void onCancel() { };
	
	/**
	 * Setting a link also sets the back-link on the other node. The old neighbour keeps its stale
	 * back-link, and linking a node to itself is ignored.
	 */
	public void setNext(xf next) {
		if (next == this) return;
		this.next = next;
		if (next != null)  next.prev = this;
	}
	
	public void setPrev(xf prev) {
		if (prev == this) return;
		this.prev = prev;
		if (prev != null) prev.next = this;
	}
	
	/**
	 * A parent holds one child slot, so giving a second node the same parent replaces that
	 * parent's child.
	 */
	public void setParent(xf parent) {
		if (parent == this) return;
		this.parent = parent;
		if (parent != null) parent.child = this;
	}
	
	public void setChild(xf child) {
		if (child == this) return;
		this.child = child;
		if (child != null) child.parent = this;
	}
	
	/**
	 * Null arguments leave the existing links untouched, so this method cannot clear a link.
	 */
	public void setLinks(xf prev, xf child, xf next, xf parent) {
		if (prev != null)   setPrev  (prev  );
		if (next != null)   setNext  (next  );
		if (parent != null) setParent(parent);
		if (child != null)  setChild (child );
	}
	
	public boolean isInteractive() {
		return false;
	}
	
	public boolean isEnabled() {
		return enabled;
	}
	
	/**
	 * onCancel fires only when a pressed node is disabled, and re-enabling does not restore
	 * pressed.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		if (pressed && !this.enabled) {
			pressed = false;
			onCancel();
		}
	}
	
	public boolean acceptsKey(xf target, int key) {
		return false;
	}
	
	/**
	 * Needs container and input set, because getScreen returns null without a container. Tab and
	 * the arrow keys always report the key as handled, even when focus stays put.
	 */
	public boolean handleKey(xf target, int key, char c) {
		// Key codes: 15 tab, 42/54 left/right shift, 200 up, 208 down, 203 left, 205 right
		if (key == 15) {
			// With shift held, focus goes to the parent, or else to the previous sibling's deepest
			// child. Without shift, focus goes to the child, or else to the next sibling's topmost
			// parent.
			if (input.do__22(42) ||  input.do__22(54)) {
				if (target.parent != null) {
					getScreen().char__2(target.parent);
				} else if (target.prev != null) {
					xf p = target.prev;
					while (p.child != null) p = p.child;
					getScreen().char__2(p);
					return true;
				}
			} else {
				if (target.child != null) {
					getScreen().char__2(target.child);
				} else if (target.next != null) {
					xf p = target.next;
					while (p.parent != null) p = p.parent;
					getScreen().char__2(p);
					return true;
				}		
			}
			return true;
		} else if (key == 208) {
			if (target.next != null) getScreen().char__2(target.next);
			return true;
		} else if (key == 200) {
			if (target.prev != null) getScreen().char__2(target.prev);
			return true;
		} else if (key == 203) {
			if (target.parent != null) getScreen().char__2(target.parent);
			return true;
		} else if (key == 205) {
			if (target.child != null) getScreen().char__2(target.child);
			return true;
		}
		return false;
	}
	
	/**
	 * x and y are absolute, but the offset passed on is relative to the container. For example,
	 * (120, 40) inside a container at (100, 30) passes (20, 10).
	 */
	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
		int_();
		if (container != null) {
			do__14(this.x - container.x, this.y - container.y, 0);
		} else {
			do__14(this.x, this.y, 0);
		}
	}
	
	public void setInput(dm in ) {
		input = in;
	}
	
	/**
	 * Edges are inclusive, so a node with zero width still matches its exact x. A disabled node
	 * never matches.
	 */
	public boolean containsPoint(float x, float y) {
		if (!enabled) return false;
		return x >= this.x &&
			   y >= this.y &&
			   x <= this.x + width &&
			   y <= this.y + height;
	}
	
	/**
	 * The base class is not interactive, so it always returns null unless a subclass overrides
	 * isInteractive.
	 */
	public xf getTargetAt(float x, float y) {
		if (!enabled || !isInteractive()) return null;
		if (containsPoint(x, y)) return this;
		return null;
	}
	
	public void setSize(float width, float height) {
		this.width = width;
		this.height = height;
	}
	
	public zf getScreen() {
		return container != null  ? container.getScreen() : null;
	}
	
	public void onMouseDown(float mx, float my) { }
	public void onMouseUp(float mx, float my) { }
	public void onMouseDrag(float mx, float my) { }
	public void onMouseMove(float mx, float my) { }
	
	public final float getX() {
		return x;
	}
	
	public final float getWidth() {
		return width;
	}
	
	public final float getHeight() {
		return height;
	}
	
	public final float getY() {
		return y;
	}
}
