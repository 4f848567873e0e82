/*
 * Shows an icon, a title and one button per label, and records the chosen option in state. A
 * button click, or key 21 or 49 when the labels are the do__3 array, sets state. It then notifies
 * selectListeners, or calls enum_.int__3(this) when there are none. Any other key sets state to -1
 * and hands its code to fallbackListeners through int_(). this__2 turns state into the reported
 * result, with two special cases tied to specific label arrays.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;


public class yl extends vk {
	public static final String[] byte__2;
	public static final String[] do__3;
	public static final String[] LABELS_A;
	private String[] labels;
	private il[] buttons;
	/**
	 * Holds the index of the chosen button or key option, or -1 when nothing is chosen or after an
	 * unhandled key.
	 */
	private int state;
	/**
	 * Nonzero only after key 21 or 49, or while fallback listeners run for another key.
	 */
	private int lastKey;
	private String title;
	private dl.Icon icon;
	private eo layout;
	public static final int STATE_ONE_ALT = 1;
	public static final int STATE_ZERO = 0;
	public List<p> selectListeners = new LinkedList<>();
	public List<p> fallbackListeners = new LinkedList<>();
	public static final int STATE_TWO = 2;
	public static final int STATE_FIRST = 0;
	public static final int STATE_UNSET = -1;
	public static final int STATE_NONE = 0;
	public static final int STATE_ONE = 1;
	public static final String[] LABELS_D;
	public static final String[] LABELS_E;
	public static final String[] LABELS_F;
	public static final String[] for__5;

	@Override
	public void abstract_() {
		// Math.max keeps the first jo argument at least 1 when there are no labels.
		final eo buttonPanel = new eo(new jo(Math.max(1, this.labels.length), 0.2f, 0.0f));
		this.buttons = new il[this.labels.length];
		for (int i = 0; i < this.labels.length; ++i) {
			buttonPanel.const__4(this.buttons[i] = new il(this.labels[i], 0.3f, new p() {
				@Override
				public void this_(final al source) {
					// Clicks count only while the inherited const_ flag is true.
					if (!yl.this.const_) {
						return;
					}
					// Finds the clicked button by identity, and its index becomes state.
					for (int i = 0; i < yl.getButtons(yl.this).length; ++i) {
						if (yl.getButtons(yl.this)[i] == source) {
							yl.setState(yl.this, i);
							yl.setLastKey(yl.this, 0);
							// Without select listeners, enum_.int__3(this) runs instead.
							if (yl.this.selectListeners.isEmpty()) {
								yl.this.enum_.int__3(yl.this);
								break;
							}
							for (final Object listener : yl.this.selectListeners) {
								((p) listener).this_(yl.this);
							}
							break;
						}
					}
				}
			}));
		}
		uh.this_(new al[][] { this.buttons });
		final eo header = new eo(new he());
		header.this__25(new yj(this.title), he.void_);
		header.this__25(new in(new dl(this.icon, 0.8f, 0.8f), 0.0f, 0.1f, 0.2f, gz.long_), he.false_);
		(this.layout = new eo(new gm(gm.Axis.float_, 0.5f))).this__25(header, gm.Alignment.if_);
		// With no labels, as with for__5, only the header is added.
		if (this.buttons.length != 0) {
			this.layout.this__25(buttonPanel, gm.Alignment.false_);
		}
		this.const__4(new ci(this.layout, 0.15f, 0.15f, ci.Background.void_, false, 15));
	}

	@Override
	public boolean this__13(final al source, final int lastKey, final char keyChar) {
		// This compares by identity, so only the shared do__3 array enables the two key shortcuts,
		// not an equal copy.
		if (this.labels == yl.do__3) {
			switch (lastKey) {
				// Key 21 picks option 0 and key 49 option 1; both notify like a click but keep the
				// key in lastKey.
				case 21: {
					this.state = 0;
					this.lastKey = 21;
					if (this.selectListeners.isEmpty()) {
						this.enum_.int__3(this);
					}
					else {
						for (final Object listener : this.selectListeners) {
							((p) listener).this_(this);
						}
					}
					return true;
				}
				case 49: {
					this.state = 1;
					this.lastKey = 49;
					if (this.selectListeners.isEmpty()) {
						this.enum_.int__3(this);
					}
					else {
						for (final Object listener : this.selectListeners) {
							((p) listener).this_(this);
						}
					}
					return true;
				}
			}
		}
		// Every other key clears the choice and exposes its code through int_() only while
		// fallback listeners run, then resets it. The method returns true for every key.
		this.state = -1;
		this.lastKey = lastKey;
		for (final Object listener : this.fallbackListeners) {
			((p) listener).this_(this);
		}
		this.lastKey = 0;
		return true;
	}

	@Override
	public void extends_() {
		uq.this__6(uq.Soundeffect.final_, 1.0f);
	}

	@Override
	public void goto_() {
		// Passes the first button to false_().char__2 only when a button exists.
		if (this.buttons.length > 0) {
			this.false_().char__2(this.buttons[0]);
		}
	}

	@Override
	public float finally_() {
		return 1.0f;
	}

	@Override
	public float transient_() {
		return 1.0f;
	}

	public int int_() {
		return this.lastKey;
	}

	@Override
	public boolean public_() {
		return true;
	}

	public void removeFallbackListener(final p listener) {
		this.fallbackListeners.remove(listener);
	}

	public yl(final dl.Icon icon, final String title, final String[] labels) {
		// State starts at -1, and null labels become an empty array, so abstract_ then builds no
		// buttons.
		this.state = -1;
		this.lastKey = 0;
		this.this__22(new do_());
		this.labels = labels;
		if (this.labels == null) {
			this.labels = new String[0];
		}
		this.title = title;
		this.icon = icon;
	}

	/**
	 * These static accessors are what the anonymous click listener in abstract_ uses to reach
	 * private state.
	 */
	public static il[] getButtons(final yl optionList) {
		return optionList.buttons;
	}

	public int this__2() {
		// Both checks compare arrays by identity: with LABELS_A option 1 reports 2, and LABELS_E
		// reports 2 for any state, even -1.
		if (this.labels == yl.LABELS_A && this.state == 1) {
			return 2;
		}
		if (this.labels == yl.LABELS_E) {
			return 2;
		}
		return this.state;
	}

	public void for_(final p listener) {
		((List) this.fallbackListeners).add(listener);
	}

	public static int setState(final yl optionList, final int state) {
		return optionList.state = state;
	}

	public static int setLastKey(final yl optionList, final int lastKey) {
		return optionList.lastKey = lastKey;
	}

	public void removeSelectListener(final p listener) {
		this.selectListeners.remove(listener);
	}

	public yl(final dl.Icon icon, final String s, final String[] array, final p listener) {
		this(icon, s, array);
		// A null listener is ignored, leaving the enum_.int__3 fallback in place.
		if (listener != null) {
			this.addSelectListener(listener);
		}
	}

	public void addSelectListener(final p listener) {
		((List) this.selectListeners).add(listener);
	}

	static {
		// Label sets are compared by reference in this__13 and this__2, so callers must pass these
		// arrays themselves, not copies.
		do__3 = new String[] { qv.this_(""), qv.this_("") };
		LABELS_F = new String[] { qv.this_(""), qv.this_(""), qv.this_("") };
		LABELS_A = new String[] { qv.this_(""), qv.this_("") };
		byte__2 = new String[] { qv.this_("") };
		LABELS_E = new String[] { qv.this_("") };
		LABELS_D = new String[] { qv.this_(""), qv.this_("") };
		for__5 = new String[0];
	}
}
