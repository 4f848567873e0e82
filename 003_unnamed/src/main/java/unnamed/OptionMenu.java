/*
 * Keeps option strings and a selected index, showing the selected string through a label child,
 * and holds a list of listeners that callers add or remove.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;


public final class OptionMenu extends eo {
	private yj label;
	private List<p> listeners = new LinkedList<p>();

	private String[] options;
	private int selected;
	/**
	 * Replaces only the array; the label text changes on the next setSelected call.
	 */
	public void setOptions(String[] options) {
		this.options = options;
	}

	@Override
	public boolean this__13(al component, int c, char key) {
		return false;
	}

	public OptionMenu(String[] options) {
		this(options, 0);
	}

	@Override
	public void this__19(float width, float height) {
		// Skips the parent call when the size is unchanged.
		if (break_ == width && case_ == height) {
			return;
		}

		super.this__19(width, height);
	}

	public void removeListener(p listener) {
		listeners.remove(listener);
	}

    public void addListener(p listener) {
		((List) listeners).add(listener);
	}

	/**
	 * Stores the index before reading options, so an out-of-range index throws yet leaves selected
	 * changed.
	 */
	public void setSelected(int selected) {
		this.selected = selected;

		label.int__8(options[this.selected]);
	}

	public OptionMenu(String[] options, int selected) {
		super(new he());
		// Created before setSelected, which writes to it.
		label = new yj();
		setOptions(options);
		setSelected(selected);
		this__25(label, he.void_);
		this__25(new il(qv.this_("")), he.for_);
	}

	@Override
	public boolean this__21(al al, int i) {
		return false;
	}

	public OptionMenu(String[] options, int selected, p listener) {
		this(options, selected);
		addListener(listener);
	}
}
