/*
 * `abstract_` builds the menu when it is shown: it sorts the `tc` triples (label, priority,
 * action) by priority and creates a button column inside a `ci` frame. While the menu is open,
 * each retained component has `final_` set to true. `close` clears that flag and removes the menu
 * from `enum_`. `this_` gives the box a fixed width of 16 and the `gz.long_` height. `int_` then
 * positions the frame at the anchor point, kept inside the box.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * A context menu: one button per item, sorted by the items' priority, with a gap between
 * priorities. Choosing an item runs its action and closes the menu; a click beside it or Escape
 * closes it. for_ opens it to the lower right of the point, float_ to the lower left.
 */
public final class kf extends vk implements d {

	public static enum Orientation {
		for_, float_;
	}

	private final Orientation orientation;
	private float x;
	private float y;
	private final boolean atMouse;
	private final tc<String, Integer, Runnable>[] items;
	private final al[] retained;
	private ci frame;

	public kf(tc<String, Integer, Runnable>... items) {
		this(Orientation.for_, 0.0f, 0.0f, true, items, new al[0]);
	}

	public kf(Orientation orientation, float x, float y, tc<String, Integer, Runnable>[] items, al... retained) {
		this(orientation, x, y, false, items, retained);
	}

	private kf(Orientation orientation, float x, float y, boolean atMouse, tc<String, Integer, Runnable>[] items,
			al[] retained) {
		this.orientation = orientation;
		this.x = x;
		this.y = y;
		this.atMouse = atMouse;
		// The items array is copied, so later writes to the caller's array do not change the menu.
		// The `retained` array is not copied.
		this.items = items.clone();
		this.retained = retained;
	}

	@Override
	public void abstract_() {
		if (atMouse) {
			// The mouse position is read when the menu is built, not when it is constructed.
			x = enum_.mouseX;
			y = enum_.mouseY;
		}
		List<tc<String, Integer, Runnable>> sorted = new ArrayList<tc<String, Integer, Runnable>>(Arrays.asList(items));
		// `List.sort` is stable, so items with equal priority keep their given order.
		sorted.sort(Comparator.comparing(item -> item.second));
		eo column = new eo(new gm(gm.Axis.float_, 0.05f));
		List<al> buttons = new ArrayList<al>();
		Integer group = null;
		for (final tc<String, Integer, Runnable> item : sorted) {
			// A spacer goes in whenever the priority changes: priorities 1, 1, 2 give a `cn` gap
			// between the second and third buttons.
			if (group != null && !group.equals(item.second)) {
				column.const__4(new cn(0.0f, 0.1f));
			}
			group = item.second;
			il button = new il(item.first, 0.25f, new p() {
				@Override
				public void this_(al source) {
					// Closing first restores the retained components before the action runs.
					close();
					item.third.run();
				}
			});
			column.this__25(button, gm.Alignment.if_);
			buttons.add(button);
		}
		// Each button goes in its own one-element row for `uh.this_`.
		al[][] links = new al[buttons.size()][];
		for (int i = 0; i < links.length; i++) {
			links[i] = new al[] { buttons.get(i) };
		}
		uh.this_(links);
		const__4(frame = new ci(column, 0.1f, 0.1f, ci.Background.void_, false, 15));
		this__22(this);
		for (al component : retained) {
			component.final_ = true;
		}
	}

	private void close() {
		for (al component : retained) {
			component.final_ = false;
		}
		enum_.int_(this);
	}

	@Override
	public void this_(eo box) {
		box.new_ = 16.0f;
		box.void__2 = gz.long_;
	}

	@Override
	public void int_(eo box) {
		if (frame == null) {
			return;
		}
		float width = frame.new_;
		float height = frame.void__2;
		float left = orientation == Orientation.for_ ? x : x - width;
		// Keeps the frame inside the box horizontally. With x=90, width 20, `true_` 0 and `break_`
		// 100, left becomes min(90, 80) = 80. A frame wider than the box is pinned at `true_`.
		left = Math.max(true_, Math.min(left, true_ + break_ - width));
		float top = Math.max(try_, Math.min(y, try_ + case_ - height));
		frame.this__19(width, height);
		frame.do__4(left, top);
	}

	@Override
	public boolean void_() {
		return true;
	}

	@Override
	public boolean private_() {
		return false;
	}

	@Override
	public void new__3(float px, float py) {
		close();
	}

	@Override
	public void super__3(float px, float py) {
		close();
	}

	@Override
	public boolean this__21(al focused, int key) {
		// Key code 1 closes the menu and consumes the key. Other keys go to the default handling.
		if (key == 1) {
			close();
			return true;
		}
		return super.this__21(focused, key);
	}
}
