/*
 * Shows rows of text cells under column headers, keeps one selected row and draws it all with
 * GL11. The outer el owns a qk, a listener list and the inner CListviewData, and most of its
 * public methods pass straight to that inner object. Adding, changing or removing rows reruns
 * layout, which sizes the columns and then places only the rows from topRow to topRow +
 * visibleCount. Selection changes from keys, mouse or callers go through setSelected, which moves
 * the qk when the row is out of view and then notifies every w in listeners. The qk's own listener
 * feeds its do__3 value back into setTopRow.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.lwjgl.opengl.GL11;

public final class el extends yf {

	/**
	 * Picks the offset inside a column: LEFT adds none, CENTER adds half the spare width and RIGHT
	 * adds all of it, where spare is column width minus label width minus MARGIN.
	 */
	public enum Alignment {
		LEFT, CENTER, RIGHT;
	}

	private final class CListviewData extends xf {

		/**
		 * key is matched by identity in indexOf, and addRow pads cells with null up to the header
		 * count.
		 */
		private final class Row {
			public Object key;

			public ArrayList<Item> cells = new ArrayList<Item>();

		}

		private final class Header {
			public float width;
			public bm label;
			public Alignment alignment;
		}

		private final class Item {
			public bm label;
		}

		/**
		 * First row that is placed and drawn; only setTopRow writes it.
		 */
		private int topRow;

		/**
		 * Rows shown at once; the height set in the constructor adds one more line for the
		 * headers.
		 */
		private int visibleCount;

		private ArrayList<Row> rows;

		private Header[] headers;

		private float scale;

		/**
		 * Row index, or -1 for none; setSelected keeps it between -1 and rows.size() - 1.
		 */
		private int selected;

		/**
		 * Raised by 0.125 per new__2 call while try_ is set and lowered by 0.025 otherwise, so it
		 * takes 8 calls to rise and 40 to fall; it tints the outline and the selection.
		 */
		private double fade;

		private el get;
		
		/**
		 * True while key 57 is held down, which lifts the selection highlight to full brightness.
		 */
		private boolean space;
		
		@Override
		public boolean do__18(xf obj, int key) {
			// space key
			if (key == 57) {
				space = true;
				return true;
			}
			return false;
		}
		
		public int getSelectedIndex() {
			return selected;
		}

		/**
		 * Up and down move the selection by one row; at the first or last row, and for other keys,
		 * the event goes to super. With no selection, down picks row 0 when rows exist, and up is
		 * passed on.
		 */
		@Override
		public boolean do__21(xf obj, int key, char it) {
			// cursor up
			if (key == 200) {
				if (selected > 0) {
					setSelected(selected - 1);
					return true;
				}
				return super.do__21(obj, key, it);
			}
			// cursor down
			else if (key == 208) {
				if (selected < rows.size() - 1) {
					setSelected(selected + 1);
					return true;
				}
				return super.do__21(obj, key, it);
			}
			return super.do__21(obj, key, it);
		}

		/**
		 * alignments may be null, which makes every column LEFT; otherwise it needs at least
		 * names.length entries. layout runs last so the new headers get widths.
		 */
		public void setHeaders(String[] names, Alignment[] alignments) {
			headers = new Header[names.length];
			for (int i = 0; i < names.length; ++i) {
				headers[i] = new Header();
				headers[i].label = new bm(names[i], scale);
				headers[i].label.do__4(0.6f, 0.6f, 0.6f, 1);
				if (alignments == null) {
					headers[i].alignment = Alignment.LEFT;
				}
				else {
					headers[i].alignment = alignments[i];
				}
			}

			layout();
		}

		/**
		 * Keeps selected on the same row: with selected 5, removing row 2 leaves 4, and removing
		 * row 5 clears it. These updates bypass setSelected, so listeners are not called.
		 */
		public void removeRow(int row) {
			if (row == selected) {
				selected = -1;
			}
			else if (row < selected) {
				--selected;
			}
			rows.remove(row);

			layout();
			// With visibleCount 5, six rows give if__3(2). When the count falls back to
			// visibleCount, the qk goes to get.new_, the counterpart of addRow's do__26 call at
			// visibleCount + 1.
			el.do__12(el.this).if__3(rows.size() - visibleCount + 1);
			if (rows.size() == visibleCount) {
				get.new_(el.do__12(el.this));
			}
		}

		/**
		 * Out-of-range indices, including the -1 for no selection, give null.
		 */
		public Object getRowKey(int selected) {
			if (selected < 0) {
				return null;
			}
			if (selected >= rows.size()) {
				return null;
			}
			return rows.get(selected).key;
		}

		@Override
		public boolean byte__2() {
			return true;
		}

		/**
		 * Compares keys with ==, not equals, and returns the first match or -1; a null key finds
		 * the first row added without one.
		 */
		public int indexOf(Object key) {
			for (int i = 0; i < rows.size(); ++i) {
				if (rows.get(i).key == key) {
					return i;
				}
			}
			return -1;
		}

		/**
		 * The equality test runs before clamping, so asking for 10 with row 3 selected out of 4
		 * rows clamps back to 3 yet still notifies listeners. With no rows both bounds give -1.
		 */
		public void setSelected(int selected) {
			if (this.selected == selected) {
				return;
			}

			if (selected < -1) {
				selected = -1;
			}
			if (selected >= rows.size()) {
				selected = rows.size() - 1;
			}

			// scroll the selection into view
			if (el.do__12(get).do__3() > selected
				|| el.do__12(get).do__3() + visibleCount <= selected) {
				el.do__12(get).for__2(selected - (visibleCount - 1) / 2);
			}

			// Stored before the listeners run, so their queries already see the new row.
			this.selected = selected;

			for (w listener : el.for__2(get)) {
				listener.do__2(get);
			}
		}

		/**
		 * Fields are set before setHeaders because layout reads rows, scale and visibleCount; the
		 * height reserves visibleCount + 1 lines, the first one for headers.
		 */
		public CListviewData(el get, String[] names, Alignment[] alignments,
			float scale, int visibleRows) {
			this.get = get;
			rows = new ArrayList<Row>();
			this.scale = scale;
			selected = -1;
			topRow = 0;
			this.visibleCount = visibleRows;
			this.enum_ = (this.visibleCount + 1) * bm.enum_() * scale + MARGIN;

			setHeaders(names, alignments);
			clear();
		}

		public void clear() {
			selected = -1;
			// A fresh list drops all rows; get.new_ then gets the qk, as in removeRow once the
			// rows fit.
			this.rows = new ArrayList<el.CListviewData.Row>();
			layout();
			get.new_(el.do__12(el.this));
		}

		/**
		 * First pass sizes each column to its widest label plus 0.2, header included, skipping
		 * null cells. Second pass scales the widths by ratio so their sum plus MARGIN matches
		 * byte_: widths 1.0 and 2.0 give void_ 3.1, and with byte_ 6.1 ratio is 2, so the widths
		 * become 2.0 and 4.0.
		 */
		private void layout() {
			void_ = MARGIN;
			// set maximum column width
			for (int h = 0; h < headers.length; ++h) {
				headers[h].width = headers[h].label.do__5() + 0.2f;
				for (int i = 0; i < rows.size(); ++i) {
					if (rows.get(i).cells.get(h) != null) {
						float f = rows.get(i).cells.get(h).label.do__5() + 0.2f;
						if (headers[h].width < f) {
							headers[h].width = f;
						}
					}
				}
				void_ += headers[h].width;
			}

			// fit to size settings
			float ratio = 1f;
			// Ratio stays 1 when no column adds width or byte_ is at most MARGIN, which avoids a
			// zero divisor or a nonpositive ratio.
			if (void_ > MARGIN && byte_ > MARGIN) {
				ratio = (byte_ - MARGIN) / (void_ - MARGIN);
			}

			// layout headers
			void_ = MARGIN;
			for (int h = 0; h < headers.length; ++h) {
				headers[h].label.int_();
				float label = void_;
				switch (headers[h].alignment) {
					case LEFT:
						break;
					case CENTER:
						// Header offsets use the width with the ratio applied, as the rows do.
						label += (headers[h].width * ratio - headers[h].label.do__5() - MARGIN) * 0.5f;
						break;
					case RIGHT:
						label += (headers[h].width * ratio - headers[h].label.do__5() - MARGIN);
						break;
				}
				headers[h].label.do__14(label, bm.enum_() * scale, 0);
				// Width is scaled only after the label is placed, which is why the offsets above
				// multiply by ratio themselves.
				headers[h].width *= ratio;
				void_ += headers[h].width;
			}
			// layout rows
			setTopRow(topRow);
			
			el.this.true_();
			get.true_();
		}

		/**
		 * Places only rows in the visible window, one line per row below the header line: with
		 * topRow 3, row 3 sits at bm.byte_() * scale + bm.enum_() * scale + MARGIN. Rows outside
		 * keep their old positions, and if__9 skips them too.
		 */
		private void setTopRow(int topRow) {
			this.topRow = topRow;
			float left = MARGIN;
			for (int col = 0; col < headers.length; ++col) {
				for (int row = topRow; row < rows.size()
					&& row < topRow + visibleCount; ++row) {
					if (rows.get(row).cells.get(col) != null) {
						rows.get(row).cells.get(col).label.int_();
						float label = left;
						switch (headers[col].alignment) {
							case LEFT:
								break;
							case CENTER:
								label += (headers[col].width
									- rows.get(row).cells.get(col).label.do__5() - MARGIN)
									* 0.5f;
								break;
							case RIGHT:
								label += (headers[col].width
									- rows.get(row).cells.get(col).label.do__5() - MARGIN);
								break;
						}
						rows.get(row).cells.get(col).label.do__14(
							label,
							bm.byte_() * scale
								+ (row + 1 - topRow)
								* bm.enum_() * scale + MARGIN,
							0);
					}
				}
				left += headers[col].width;
			}
		}

		@Override
		public void new__2() {
			if (try_) {
				fade += 0.125;
			}
			else {
				fade -= 0.025f;
			}
			fade = cd.do__10(fade, 0.0, 1.0);
		}

		@Override
		public void if__9(boolean buffer, float fade) {
			dm.else_();
			
			GL11.glColor4f(0, 0, 0, 0.2f * fade);
			GL11.glBegin(7); // quads
			GL11.glVertex2f(0, 0);
			GL11.glVertex2f(0, int_);
			GL11.glVertex2f(byte_, int_);
			GL11.glVertex2f(byte_, 0);
			GL11.glEnd();
			// The highlight is drawn only when the selected row is in the window; its quad spans
			// lines selected + 1 - topRow to selected + 2 - topRow, and the extra line skips the
			// headers.
			if (selected - topRow >= 0 && selected - topRow < visibleCount) {
				float f = 0.5f;
				// Grey rises from 0.5 toward 0.75 with fade, and is 0.75 at once while long_ or
				// space holds.
				f += (long_ || space ? 0.25f : 0.25f * (float) this.fade);

				GL11.glColor4f(f, f, f, 0.6f * fade);
				GL11.glBegin(7); // quads
				GL11.glVertex2f(0, (selected + 1 - topRow)
					* bm.enum_() * scale + MARGIN);
				GL11.glVertex2f(0, (selected + 2 - topRow)
					* bm.enum_() * scale + MARGIN);
				GL11.glVertex2f(byte_, (selected + 2 - topRow)
					* bm.enum_() * scale + MARGIN);
				GL11.glVertex2f(byte_, (selected + 1 - topRow)
					* bm.enum_() * scale + MARGIN);
				GL11.glEnd();
			}

			// Outline brightness runs from 0.4 at fade 0 to 1.0 at fade 1.
			GL11.glColor4f(0.4f + 0.6f * (float) this.fade, 0.4f + 0.6f
				* (float) this.fade, 0.4f + 0.6f * (float) this.fade, fade * 0.5f);
			GL11.glBegin(2); // line loop
			GL11.glVertex2f(0, 0);
			GL11.glVertex2f(byte_, 0);
			GL11.glVertex2f(byte_, int_);
			GL11.glVertex2f(0, int_);
			GL11.glEnd();

			GL11.glColor4f(0.4f + 0.6f * (float) this.fade, 0.4f + 0.6f
				* (float) this.fade, 0.4f + 0.6f * (float) this.fade, 0.5f * fade);
			GL11.glBegin(1); // lines
			// The separator sits one line plus MARGIN down, right under the headers.
			GL11.glVertex2f(0, bm.enum_() * scale + MARGIN);
			GL11.glVertex2f(byte_, bm.enum_() * scale + MARGIN);
			GL11.glEnd();

			for (Header h : headers) {
				h.label.do__13(buffer, fade);
			}
			// Only the visible window of rows is drawn, and null padding cells are skipped.
			for (int row = topRow; row < rows.size()
				&& row < topRow + visibleCount; ++row) {
				for (Item item : rows.get(row).cells) {
					if (item != null) {
						item.label.do__13(buffer, fade);
					}
				}
			}

		}

		@Override
		public void case__2() {
			space = false;
		}
		
		@Override
		public void do__23(int key) {
			// space key
			if (key == 57) {
				space = false;
				if__12(0, 0);
			}
		}

		/**
		 * Replaces the label of an existing cell, so col must be below the number of values that
		 * addRow received for that row; padded columns hold null.
		 */
		public void setCell(int row, int col, String text) {
			rows.get(row).cells.get(col).label = new bm(text, scale);
			layout();
		}

		public void addRow(String[] values, Object key) {
			Row row = new Row();
			row.key = key;
			for (String s : values) {
				Item item = new Item();
				item.label = new bm(s, scale);
				row.cells.add(item);
			}

			// Short rows are padded so that layout and setTopRow can call cells.get for every
			// header index.
			while (row.cells.size() < headers.length) {
				row.cells.add(null);
			}

			rows.add(row);
			layout();
			el.do__12(el.this).if__3(rows.size() - visibleCount + 1);
			// Only on the step from visibleCount to visibleCount + 1 rows is the qk passed to
			// get.do__26 with rj.do__2.
			if (rows.size() == visibleCount + 1) {
				get.do__26(el.do__12(el.this), rj.do__2);
			}
		}

		@Override
		public void do__22(float mouseX, float mouseY) {
			// Converts y to a row: with a line height of 1, mouseY 2.5 and topRow 4 give (int) 2.3
			// - 1 + 4 = 5. The header line maps to topRow - 1 and clears the selection, as does a
			// point below the last row.
			int row = (int) ((mouseY - 0.2f) / (bm.enum_() * scale)) - 1
				+ topRow;
			if (row >= rows.size() || row < topRow) {
				setSelected(-1);
			}
			else {
				setSelected(row);
			}
		}

		@Override
		public void else_() {
			// Takes these four fields from the owning el.
			null_ = get.null_;
			if__3 = get.if__3;
			new_ = get.new_;
			true_ = get.true_;
		}

	}

	/**
	 * Its listener drives setTopRow; the constructor builds it before data because the data
	 * constructor already passes it to new_.
	 */
	private qk scroll;

	private CListviewData data;

	/**
	 * Each w here gets do__2 with the el after every setSelected call that does not return early.
	 */
	private List<w> listeners = new LinkedList<w>();

	/**
	 * Padding added to widths, heights and offsets throughout layout and drawing.
	 */
	private static final float MARGIN = 0.1f;

	public xf break_() {
		return data;
	}

	public void if__2(w listener) {
		listeners.add(listener);
	}

	/**
	 * These static accessors let CListviewData reach the outer el's fields.
	 */
	public static List<w> for__2(el list) {
		return list.listeners;
	}

	public static CListviewData if__13(el list) {
		return list.data;
	}

	public static qk do__12(el list) {
		return list.scroll;
	}

	public el(String[] name, float scale, int visibleRows) {
		this(name, null, scale, visibleRows);
	}

	/**
	 * The qk and its listener must exist before CListviewData is built, since that constructor's
	 * clear call hands the qk to new_.
	 */
	public el(String[] names, Alignment[] alignments, float scale,
		int visibleRows) {
		do__24(new rj());

		scroll = new qk(5);
		scroll.if__2(new w() {
			@Override
			public void do__2(xf obj) {
				data.setTopRow(scroll.do__3());
			}
		});
		data = new CListviewData(this, names, alignments, scale, visibleRows);
		do__26(data, rj.for_);
	}

	public void do__30(w listener) {
		listeners.remove(listener);
	}

	public int if__14() {
		return data.getSelectedIndex();
	}

	public void if__15(int selected) {
		data.setSelected(selected);
	}

	/**
	 * Null when nothing is selected.
	 */
	public Object for__6() {
		return data.getRowKey(data.getSelectedIndex());
	}

	public int if__3(Object key) {
		return data.indexOf(key);
	}

	/**
	 * Removes only the first row whose key is the same object, and returns false if there is none.
	 */
	public boolean do__28(Object key) {
		int row = data.indexOf(key);
		if (row == -1) {
			return false;
		}
		data.removeRow(row);
		return true;
	}

	public void for_(int row) {
		data.removeRow(row);
	}

	/**
	 * key must be present, since a -1 from indexOf goes straight to rows.get.
	 */
	public void do__3(Object key, int col, String text) {
		data.setCell(data.indexOf(key), col, text);
	}

	public void do__11(int row, int col, String text) {
		data.setCell(row, col, text);
	}

	public void do__2(Object key, String... values) {
		data.addRow(values, key);
	}

	public void do__29(String... values) {
		do__2(null, values);
	}

	/**
	 * Runs layout only when the size really changes, since the column ratio depends on byte_.
	 */
	@Override
	public void int__3(float xv, float yv) {
		if (byte_ != xv || int_ != yv) {
			super.int__3(xv, yv);
			data.layout();
		}
	}

	@Override
	public void else_() {
		goto_().char__2(data);
	}

	public void do__31() {
		data.clear();
	}

}
