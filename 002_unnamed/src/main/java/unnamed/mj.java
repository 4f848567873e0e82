package unnamed;

import java.util.Iterator;

/**
 * Layout that centers items inside the container.
 */
public final class mj implements x {
	/**
	 * Creates a new layout centering items inside the container.
	 */
	public mj() {
		// Defaults: the container keeps its size, and children grow to their maximum size.
		this(false, true);
	}

	/**
	 * Creates a new layout that centers items inside the container.
	 * @param resizeContainer if this is true, then the container's size will be
	 *   set to the maximum size of the elements
	 * @param useMaxSize if this is true, then elements will use their max.
	 *   width and height, instead of their minimum size
	 */
	public mj(boolean resizeContainer, boolean useMaxSize) {
		this.resizeContainer = resizeContainer;
		this.useMaxSize = useMaxSize;
	}

	/**
	 * Returns width of the widest child element.
	 * @param container container with children to test
	 * @return the maximum width of the children
	 */
	private float maxWidth(yf container) {
		// An empty container yields 0.
		float size = 0.0F;
		Iterator it = container.do__4.iterator();
		do {
			if(!it.hasNext()) {
				break;
			}
			xf child = (xf)it.next();
			size = Math.max(size, child.void_);
		} while(true);
		return size;
	}

	/**
	 * Layouts the items inside the container.
	 * @param container container where layout should be applied
	 */
	public void do__2(yf container) {
		float width = container.long_();
		float height = container.null_();
		Iterator it = container.do__4.iterator();
		do {
			if(!it.hasNext()) {
				break;
			}
			xf child = (xf)it.next();
			if(child instanceof yf) {
				(((yf)child)).true_();
			}
			// The child is at least its current size and never larger than the container. With a
			// 100-wide container, a 30-wide child and void_ 150, it becomes 100 wide at x offset
			// 0.
			float childWidth = Math.min(width, Math.max(child.long_(), useMaxSize ? child.void_: child.long_()));
			float childHeight = Math.min(height, Math.max(child.null_(), useMaxSize ? child.enum_: child.null_()));
			child.int__3(childWidth, childHeight);
			child.case__3(container.enum_() + (width - childWidth) / 2.0F, container.char_() + (height - childHeight) / 2.0F);
		} while(true);
		// Resizing uses the children's void_ and enum_, not the sizes computed above.
		if(resizeContainer) {
			container.void_ = maxWidth(container);
			container.enum_ = maxHeight(container);
		}
	}

	/**
	 * Returns the maximum height of the elements.
	 * @param container container with children to test
	 * @return the maximum height of the children
	 */
	private float maxHeight(yf container) {
		float size = 0.0F;
		Iterator it = container.do__4.iterator();
		do {
			if(!it.hasNext()) {
				break;
			}
			xf child = (xf)it.next();
			size = Math.max(size, child.enum_);
		} while(true);
		return size;
	}

	/**
	 * Instructs the layout component to resize its container.
	 */
	private boolean resizeContainer;

	/**
	 * If this is true, then the layout component uses an elements maximum
	 * size instead of its minimal size.
	 */
	private boolean useMaxSize;
}
