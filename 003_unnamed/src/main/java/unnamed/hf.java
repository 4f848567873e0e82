/*
 * Measuring and placing are split. this_ caches the column widths and sets the natural size, and
 * int_ scales those widths to break_ and places each header and cell, measuring first if the cache
 * is null. Every change to rows, cells or the scroll position goes through relayout, which drops
 * the cache and calls the inherited implements_. Rows scrolled out of view stay children but are
 * hidden and parked at the box's far corner. selected and topRow are indices into rows and are
 * adjusted on removal, swap and clear so they follow the same row or are reset.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.opengl.GL11;

/**
 * A table with a header line and one row per key. A cell is a component, or a value shown as a
 * label. Each column is as wide as its widest cell plus a gap, and all columns are scaled by one
 * ratio to the table's width. A click selects a row; the wheel scrolls the rows.
 */
public final class hf extends eo implements d {

	/**
	 * factor is the share of a cell's spare width placed before it: 0 for class_ hugs the left,
	 * 0.5 for void_ centres, and 1 for false_ hugs the right.
	 */
	public static enum Alignment {
		class_(0.0f), void_(0.5f), false_(1.0f);

		private final float factor;

		private Alignment(float factor) {
			this.factor = factor;
		}
	}

	/** One row: its key and one component per column. */
	public final class Row {
		/**
		 * Matched by identity in indexOf.
		 */
		private final Object key;
		/**
		 * One slot per header; null means an empty cell.
		 */
		private final al[] cells;
		/**
		 * Remembered so that labels created later by cellFor for this row get the same colour.
		 */
		private float red = 1.0f;
		private float green = 1.0f;
		private float blue = 1.0f;

		/**
		 * Row is an inner class, so cells is sized from the enclosing table's header count.
		 */
		private Row(Object key) {
			this.key = key;
			this.cells = new al[headers.length];
		}

		/** Colours the row's labels. */
		public void this_(float red, float green, float blue) {
			this.red = red;
			this.green = green;
			this.blue = blue;
			for (al cell : cells) {
				// Only yj cells are recoloured, including yj components passed in by the caller.
				if (cell instanceof yj) {
					((yj) cell).int__10(red, green, blue);
				}
			}
		}
	}

	/**
	 * MARGIN pads the left edge and the top of the row area. GAP is added to each natural column
	 * width and subtracted again when a cell is sized, which leaves space between columns.
	 */
	private static final float MARGIN = 0.1f;
	private static final float GAP = 0.2f;

	private final yj[] headers;
	private final Alignment[] alignments;
	private final float scale;
	/**
	 * Number of row slots below the header line.
	 */
	private final int visibleRows;
	private final List<Row> rows = new ArrayList<Row>();
	private float[] widths;
	private int selected = -1;
	/**
	 * Index of the first row shown. Removal, scrolling and select keep it within 0 and rows.size()
	 * - visibleRows.
	 */
	private int topRow;
	private boolean selectable = true;

	public hf(String[] names, Alignment[] alignments, float scale, int visibleRows) {
		super(new qg());
		this.headers = new yj[names.length];
		this.alignments = alignments;
		this.scale = scale;
		this.visibleRows = visibleRows;
		for (int i = 0; i < names.length; i++) {
			headers[i] = new yj(names[i]);
			headers[i].int_(scale);
			headers[i].int__10(0.6f, 0.6f, 0.6f);
			const__4(headers[i]);
		}
		this__22(this);
	}

	private float rowHeight() {
		return zf.do__2() * scale;
	}

	/** Natural width of each column: its widest cell or header plus the gap. */
	private static float[] columnWidths(float[][] cellWidths) {
		// Row 0 always holds the headers, so there is always a first row to size the result from.
		// Example: a header 1.0 wide over cells 0.5 and 1.5 gives max(1.2, 0.7, 1.7) = 1.7.
		float[] result = new float[cellWidths[0].length];
		for (float[] row : cellWidths) {
			for (int col = 0; col < row.length; col++) {
				result[col] = Math.max(result[col], row[col] + GAP);
			}
		}
		return result;
	}

	private float[][] cellWidths() {
		// Row 0 of the result is the headers and row i + 1 is rows[i]; empty cells count as width
		// 0.
		float[][] result = new float[rows.size() + 1][headers.length];
		for (int col = 0; col < headers.length; col++) {
			result[0][col] = headers[col].new_;
		}
		for (int i = 0; i < rows.size(); i++) {
			for (int col = 0; col < headers.length; col++) {
				al cell = rows.get(i).cells[col];
				result[i + 1][col] = cell == null ? 0.0f : cell.new_;
			}
		}
		return result;
	}

	@Override
	public void this_(eo box) {
		widths = columnWidths(cellWidths());
		float total = MARGIN;
		for (float width : widths) {
			total += width;
		}
		new_ = total;
		// Reserves the header line plus visibleRows lines, however many rows there are.
		void__2 = (visibleRows + 1) * rowHeight() + MARGIN;
	}

	@Override
	public void int_(eo box) {
		if (widths == null) {
			this_(box);
		}
		float natural = new_ - MARGIN;
		// Every column is scaled by the same ratio. Widths 2 and 3 give new_ 5.1, so a break_ of
		// 10.1 makes the ratio 2 and the columns 4 and 6. With no natural width, or no room beyond
		// the margin, the ratio stays 1.
		float ratio = natural > 0.0f && break_ > MARGIN ? (break_ - MARGIN) / natural : 1.0f;
		float left = true_ + MARGIN;
		for (int col = 0; col < headers.length; col++) {
			float width = widths[col] * ratio;
			place(headers[col], col, left, width, try_, true);
			for (int i = 0; i < rows.size(); i++) {
				al cell = rows.get(i).cells[col];
				if (cell != null) {
					// Cells outside the visibleRows rows starting at topRow are still placed, but
					// hidden.
					boolean shown = i >= topRow && i < topRow + visibleRows;
					// Slot 0 is the header, so visible row i goes in slot i + 1 - topRow.
					place(cell, col, left, width, try_ + (i + 1 - topRow) * rowHeight() + MARGIN, shown);
				}
			}
			left += width;
		}
	}

	private void place(al cell, int col, float left, float width, float top, boolean shown) {
		// The cell is limited to its column width less the gap and to one row height.
		float cellWidth = Math.min(cell.new_, Math.max(width - GAP, 0.0f));
		float cellHeight = Math.min(cell.void__2, rowHeight());
		cell.this__19(cellWidth, cellHeight);
		cell.this__18(shown);
		if (!shown) {
			// Hidden cells are moved to the box's lower right corner instead of into a slot.
			cell.do__4(true_ + break_, try_ + case_);
			return;
		}
		// Spare width is split by the column's alignment factor and spare height evenly. Width 3,
		// cellWidth 1.8 and factor 0.5 put the cell (3 - 0.2 - 1.8) * 0.5 = 0.5 in from the
		// column's left.
		cell.do__4(left + (width - GAP - cellWidth) * alignments[col].factor, top + (rowHeight() - cellHeight) / 2.0f);
	}

	private al cellFor(Object value, Row row) {
		// Components are used as given, and null gives an empty cell. Any other value becomes a
		// label of its toString at the table's scale and the row's colour.
		if (value instanceof al) {
			return (al) value;
		}
		if (value == null) {
			return null;
		}
		yj label = new yj(value.toString());
		label.int_(scale);
		label.int__10(row.red, row.green, row.blue);
		return label;
	}

	/**
	 * Dropping the cached widths makes the next int_ measure again before placing.
	 */
	private void relayout() {
		widths = null;
		implements_();
	}

	/** Adds a row with one value per column and returns it. */
	public Row this__26(Object key, Object... values) {
		Row row = new Row(key);
		// Values past the header count are ignored; missing ones leave null cells.
		for (int col = 0; col < values.length && col < headers.length; col++) {
			row.cells[col] = cellFor(values[col], row);
			if (row.cells[col] != null) {
				const__4(row.cells[col]);
			}
		}
		rows.add(row);
		relayout();
		return row;
	}

	public void this__29(int index, int col, Object value) {
		Row row = rows.get(index);
		if (row.cells[col] != null) {
			// The old cell is removed from the children before its replacement is added.
			for__3(row.cells[col]);
		}
		row.cells[col] = cellFor(value, row);
		if (row.cells[col] != null) {
			const__4(row.cells[col]);
		}
		relayout();
	}

	public void this__30(Object key, int col, Object value) {
		// For an unknown key indexOf gives -1, and rows.get(-1) then throws
		// IndexOutOfBoundsException.
		this__29(indexOf(key), col, value);
	}

	public Row this__31(Object key) {
		int index = indexOf(key);
		return index < 0 ? null : rows.get(index);
	}

	/**
	 * Compares keys with ==, not equals, so only the very same object finds its row; with
	 * duplicates the first one wins.
	 */
	private int indexOf(Object key) {
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i).key == key) {
				return i;
			}
		}
		return -1;
	}

	public int const_() {
		return rows.size();
	}

	public Object const__6(int index) {
		return rows.get(index).key;
	}

	public Row do__6(int index) {
		return rows.get(index);
	}

	public void int__8(int index) {
		// The selection follows its row: removing that row clears it, and removing a row above it
		// moves it up by one.
		if (index == selected) {
			selected = -1;
		} else if (index < selected) {
			selected--;
		}
		for (al cell : rows.remove(index).cells) {
			if (cell != null) {
				for__3(cell);
			}
		}
		// Example: 12 rows, 10 visible and topRow 2 become 11 rows and topRow 1; with fewer rows
		// than visibleRows it becomes 0.
		topRow = Math.max(0, Math.min(topRow, rows.size() - visibleRows));
		relayout();
	}

	/** Swaps two rows, keeping the selection on its row. */
	public void this_(int first, int second) {
		Row row = rows.get(first);
		rows.set(first, rows.get(second));
		rows.set(second, row);
		if (selected == first) {
			selected = second;
		} else if (selected == second) {
			selected = first;
		}
		relayout();
	}

	public void if__6() {
		// Removing from the end keeps the remaining indices valid and lets int__8 take each row's
		// cells out of the children.
		while (!rows.isEmpty()) {
			int__8(rows.size() - 1);
		}
		selected = -1;
		topRow = 0;
	}

	public Object final_() {
		return selected < 0 ? null : rows.get(selected).key;
	}

	public void int__2(Object key) {
		// An unknown key passes -1, which clears the selection.
		select(indexOf(key));
	}

	/** Rows can no longer be selected. */
	public void int__3() {
		selectable = false;
		selected = -1;
	}

	private void select(int index) {
		// Out-of-range indices clear the selection, including -1 from rowAt or indexOf.
		if (!selectable || index < 0 || index >= rows.size()) {
			selected = -1;
			return;
		}
		selected = index;
		if (selected < topRow || selected >= topRow + visibleRows) {
			// Scrolls so the row sits near the middle. With 20 rows and 5 visible, selecting 12
			// gives topRow 10 and shows rows 10 to 14.
			topRow = Math.max(0, Math.min(selected - (visibleRows - 1) / 2, rows.size() - visibleRows));
			relayout();
		}
	}

	private int rowAt(float py) {
		// Inverse of the slot formula in int_. Row height 1, topRow 3 and py 2.5 give floor(2.4) -
		// 1 + 3 = 4. The header slot maps to topRow - 1 and returns -1; indices past the last row
		// are left for select to reject.
		int index = (int) Math.floor((py - MARGIN) / rowHeight()) - 1 + topRow;
		return index < topRow ? -1 : index;
	}

	@Override
	public boolean void_() {
		return true;
	}

	@Override
	public void new__3(float px, float py) {
		select(rowAt(py));
	}

	@Override
	public void super__3(float px, float py) {
		select(rowAt(py));
		if (selected >= 0) {
			// Passed on only when the click landed on a row.
			super.super__3(px, py);
		}
	}

	@Override
	public void final__5(int rotation) {
		// Integer division ignores rotations smaller than 120 in size. A rotation of 240 moves
		// topRow back two rows and -240 moves it forward two, clamped to 0 and rows.size() -
		// visibleRows.
		int top = Math.max(0, Math.min(topRow - rotation / 120, rows.size() - visibleRows));
		if (top != topRow) {
			topRow = top;
			relayout();
		}
	}

	@Override
	public boolean this__13(al focused, int key, char c) {
		// Key 200 moves the selection one row toward the top and 208 one row down. At either end,
		// or with nothing selected, the key goes to the superclass.
		if (key == 200 && selected > 0) {
			select(selected - 1);
			return true;
		}
		if (key == 208 && selected >= 0 && selected < rows.size() - 1) {
			select(selected + 1);
			return true;
		}
		return super.this__13(focused, key, c);
	}

	@Override
	public void this__15(boolean front, float alpha) {
		gz.super_();
		float line = rowHeight() + MARGIN;
		// Translucent dark background from (0, 0) to (break_, case_).
		GL11.glColor4f(0.0f, 0.0f, 0.0f, 0.2f * alpha);
		GL11.glBegin(GL11.GL_QUADS);
		GL11.glVertex2f(0.0f, 0.0f);
		GL11.glVertex2f(0.0f, case_);
		GL11.glVertex2f(break_, case_);
		GL11.glVertex2f(break_, 0.0f);
		GL11.glEnd();
		if (selected >= topRow && selected < topRow + visibleRows) {
			// Uses the same slot formula as int_, so the highlight lines up with the selected
			// row's cells.
			float top = (selected + 1 - topRow) * rowHeight() + MARGIN;
			GL11.glColor4f(0.6f, 0.6f, 0.6f, 0.6f * alpha);
			GL11.glBegin(GL11.GL_QUADS);
			GL11.glVertex2f(0.0f, top);
			GL11.glVertex2f(0.0f, top + rowHeight());
			GL11.glVertex2f(break_, top + rowHeight());
			GL11.glVertex2f(break_, top);
			GL11.glEnd();
		}
		GL11.glColor4f(0.6f, 0.6f, 0.6f, 0.5f * alpha);
		GL11.glBegin(GL11.GL_LINE_LOOP);
		GL11.glVertex2f(0.0f, 0.0f);
		GL11.glVertex2f(break_, 0.0f);
		GL11.glVertex2f(break_, case_);
		GL11.glVertex2f(0.0f, case_);
		GL11.glEnd();
		GL11.glBegin(GL11.GL_LINES);
		// Line under the header slot.
		GL11.glVertex2f(0.0f, line);
		GL11.glVertex2f(break_, line);
		GL11.glEnd();
		// Children are drawn last, so they appear over the background and highlight.
		super.this__15(front, alpha);
	}
}
