package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.lwjgl.opengl.GL11;

/**
 * A panel displaying a running game
 *
 */
public final class PlayfieldPanel extends eo implements q {

	/**
	 * The room represented by this panel
	 */
	public to	playfield;

	/**
	 * All game states which should be shown in the playfield view
	 */
	private static final Set<xy>	ACTIVE_STATES					= new HashSet<xy>();

	static {
		PlayfieldPanel.ACTIVE_STATES.add(xy.false_);
		PlayfieldPanel.ACTIVE_STATES.add(xy.float_);
		PlayfieldPanel.ACTIVE_STATES.add(xy.else_);
		PlayfieldPanel.ACTIVE_STATES.add(xy.for_);
		PlayfieldPanel.ACTIVE_STATES.add(xy.if_);
		PlayfieldPanel.ACTIVE_STATES.add(xy.case_);
		PlayfieldPanel.ACTIVE_STATES.add(xy.final_);
	}

	/**
	 * The table showing the playfields and statistics
	 */
	private hf			table;
	/**
	 * The type of informations shown in the table
	 */
	private List<hs>		columns;

	/**
	 * The button sending the drop operation, enabled depending on the room state
	 */
	private il								dropIndicator;
	/**
	 * The box displaying if the room is paused
	 */
	private qj								pauseBox;
	/**
	 * The legend for the category colors
	 */
	private hf			legend;

	/**
	 * The box displaying the ready status of the current player
	 */
	private qj								readyBox;

	/**
	 * @see q
	 */
	@Override
	public void this__4(z change) {
		if (change instanceof sl) {
			sl update = (sl) change;
			update: switch (update.for_) {
				case for_ :
					showColumn(hs.float_);
					refreshLegend();
					break update;
				case do__2 :
					updateColors();
					break update;
				case false_ :
				case if_ :
					if (readyBox != null) readyBox.if_(playfield.new_);
					refreshAll();
					break update;
				case final_ :
				case class_ :
					updateIndicator();
					if (pauseBox != null) pauseBox.if_(playfield.break_);
					refreshAll();
					break update;
			}
		} else if (change instanceof qs) {
			updateColors();
		} else if (change instanceof lh) {
			lh stateChange = (lh) change;
			if (stateChange.state == to.RoomState.false_) {
				refreshValues();
				refreshLegend();
			}
			updateIndicator();
		} else if (change instanceof mo) {
			mo added = (mo) change;
			addRow(playfield.const_.get(added.for_));
		} else if (change instanceof jq) {
			jq stateUpdate = (jq) change;
			rowUpdate: {
				addRow(playfield.const_.get(stateUpdate.target));
				if (stateUpdate.kind == xy.float_ && playfield.char_ == to.RoomState.false_)
					refreshValues();
				updateRow(playfield.const_.get(stateUpdate.target));
				break rowUpdate;
			}
		} else if (change instanceof zg) {
			removeRow(((zg) change).entry);
		}
	}

	/**
	 * Updates the table
	 */
	private void refreshAll() {
		for (int i = 0; i < table.const_(); i++) {
			zr row = (zr) table.const__6(i);
			table.this__29(i, columns.size() + 2, createBlock(row.true_));
		}
	}

	/**
	 * Updates the legend of the panel
	 */
	private void refreshLegend() {
		if (legend == null) return;
		legend.if__6();
		for (Map.Entry<rq,Integer> entry : playfield.switch_.entrySet()) {
			legend.this__26(entry.getKey(), qv.this_("") + entry.getKey().if_, entry.getValue().toString())
			      .this_(entry.getKey().for_, entry.getKey().false_, entry.getKey().void_);
		}
	}

	/**
	 * Creates a new PlayfieldPanel for the given playfield
	 * 
	 * @param room
	 *            the room represented by this panel
	 */
	public PlayfieldPanel(to room) {
		super(new he());
		this.playfield = room;
		this.playfield.this__2(this, nd.void_);
		this.columns = new ArrayList<hs>();
		if (!(this.playfield instanceof ek)) this.columns.add(hs.float_);
		this.columns.add(hs.void_);
		if (room.long_ instanceof dk) {
			this.columns.add(hs.for_);
			this.columns.add(hs.false_);
			this.columns.add(hs.short_);
			this.columns.add(hs.do__2);
		} else if (room.long_ instanceof zy) {
			this.columns.add(hs.class_);
			this.columns.add(hs.const_);
			this.columns.add(hs.else_);
		} else if (room.long_ instanceof uw) {
			this.columns.add(hs.super_);
			this.columns.add(hs.if_);
			this.columns.add(hs.else_);
		} else if (room.long_ instanceof ev) {
			this.columns.add(hs.super_);
			this.columns.add(hs.if_);
			this.columns.add(hs.else_);
		}

		String[] headers = new String[columns.size() + 3];
		hf.Alignment[] alignment = new hf.Alignment[columns.size() + 3];
		headers[0] = qv.this_("");
		alignment[0] = hf.Alignment.void_;
		headers[1] = qv.this_("");
		alignment[1] = hf.Alignment.class_;
		for (int i = 0; i < columns.size(); i++) {
			headers[i + 2] = columns.get(i).null_;
			alignment[i + 2] = columns.get(i).case_;
		}
		alignment[columns.size() + 2] = hf.Alignment.void_;

		this.table = new hf(headers, alignment, 0.25f, 10);
		table.do__3(new p(){
			@Override
			public void this_(al element) {
				zr selected = (zr) PlayfieldPanel.this.table.final_();
				if (selected != null)
					hl.this_(PlayfieldPanel.this.enum_, selected.true_, PlayfieldPanel.this.playfield);
			}
		});

		this.const__4(new in(table, 0.3f));

		for (zr row : playfield.const_.values())
			addRow(row);
		sortRows();

		if (this.playfield.false_) {
			this.legend = new hf(new String[] {qv.this_(""), qv.this_("")}, new hf.Alignment[] {hf.Alignment.class_, hf.Alignment.false_}, 0.25f, rq.values().length);
			this.legend.int__3();
			this__25(new in(legend, 0.3f), he.float_);
			refreshLegend();
		}

		if (wd.this__2(eg.for_.this__10(rd.PlayerNr.float_), playfield)) {
			eo otherPanel = new eo(new jo(2, 0.3f, 0.3f));
			readyBox = new qj(qv.this_(""), playfield.new_, pr.try_, new p(){
				@Override
				public void this_(al element) {
					if (((qj) element).this_())
						PlayfieldPanel.this.playfield.this__9(new sl(
								eg.for_.this__10(rd.PlayerNr.float_),
								sl.Operation.if_));
					else
						PlayfieldPanel.this.playfield.this__9(new sl(
								eg.for_.this__10(rd.PlayerNr.float_),
								sl.Operation.false_));
				}
			});
			otherPanel.const__4(readyBox);
			otherPanel.const__4(new il(qv.this_(""), new p(){
				@Override
				public void this_(al element) {
					PlayfieldPanel.this.playfield.this__9(new sl(
							eg.for_.this__10(rd.PlayerNr.float_),
							sl.Operation.for_));
				}
			}));
			pauseBox = new qj(qv.this_(""), this.playfield.break_, pr.try_, new p(){
				@Override
				public void this_(al element) {
					if (((qj) element).this_())
						PlayfieldPanel.this.playfield.this__9(new sl(
								eg.for_.this__10(rd.PlayerNr.float_),
								sl.Operation.final_));
					else
						PlayfieldPanel.this.playfield.this__9(new sl(
								eg.for_.this__10(rd.PlayerNr.float_),
								sl.Operation.class_));
				}
			});
			otherPanel.const__4(pauseBox);
			dropIndicator = new il(qv.this_(""), new p(){
				@Override
				public void this_(al element) {
					PlayfieldPanel.this.playfield.this__9(new sl(
							eg.for_.this__10(rd.PlayerNr.float_),
							sl.Operation.void_));
				}
			});
			otherPanel.const__4(dropIndicator);
			this.updateIndicator();
			this__25(new in(otherPanel, 0.3f), he.class_);
		}
	}

	/**
	 * Shows the column with the given informations
	 * 
	 * @param column
	 *            the information to show
	 */
	private void showColumn(hs column) {
		int index = columns.indexOf(column);
		if (index == -1) return;

		for (int i = 0; i < table.const_(); i++) {
			zr row = (zr) table.const__6(i);
			table.this__29(i, index + 2, row.false_.get(column));
		}
	}

	/**
	 * Updates the display of the given row
	 * 
	 * @param row
	 *            the row to update
	 */
	private void updateRow(zr row) {
		if (row == null || table == null) return;
		this.table.this__30(row, columns.size() + 2, this.createBlock(row.true_));
	}
	
	/**
	 * Sorts the rows in the table by their natural order
	 */
	private void sortRows() {
		for (int i = 0; i < table.const_() - 1; i++) {
			for (int j = i + 1; j < table.const_(); j++) {
				if (((zr) table.const__6(i)).compareTo((zr) table.const__6(j)) > 0) table.this_(i, j);
			}
		}
	}

	/**
	 * @see eo
	 */
	@Override
	public void byte_() {
		super.byte_();
		if (playfield != null) playfield.this__7(this);
	}

	/**
	 * Updates all colors in the table
	 */
	private void updateColors() {
		for (int i = 0; i < table.const_(); i++) {
			zr current = (zr) table.const__6(i);
			if (current.const_ == null) {
				table.do__6(i).this_(1, 1, 1);
			} else {
				table.do__6(i).this_(current.const_.for_, current.const_.false_, current.const_.void_);
			}
		}
	}

	/**
	 * Removes the row of the given player
	 * 
	 * @param player
	 *            the row to remove
	 */
	private void removeRow(bg player) {
		for (int i = 0; i < table.const_(); i++) {
			if (((zr) table.const__6(i)).true_ == player) {
				table.int__8(i);
				return;
			}
		}
	}

	/**
	 * Creates the clickable block shown in the last column for the given player
	 * 
	 * @param player
	 *            the player to create the block for
	 * @return the block, or <code>null</code> if none is shown for the player
	 */
	private Object createBlock(final bg player) {
		if (!hl.this__2(player, playfield)) return null;
		il block = new il(new zf(qv.this_(""), 0.27f) {
			@Override
			public void this__15(boolean layout, float maxWidth) {
				GL11.glTranslatef(-0.07f, 0, 0);
				super.this__15(layout, maxWidth);
				GL11.glTranslatef(0.07f, 0, 0);
			}
		}, 0.18f, 0.27f, false);
		block.new_(new p(){
			@Override
			public void this_(al element) {
				hl.this__3(kf.Orientation.float_, element.true_ + element.break_
						- 0.05f, element.try_ + element.case_ + 0.05f, PlayfieldPanel.this.enum_, player,
						PlayfieldPanel.this.playfield, element);
			}
		});
		block.this__19(0.25f, 0.25f);
		return block;
	}

	/**
	 * Adds the given row to the table
	 * 
	 * @param row
	 *            the row to add
	 */
	private void addRow(zr row) {
		if (row == null) return;
		if (table.this__31(row) != null) return;
		if (!PlayfieldPanel.ACTIVE_STATES.contains(row.char_)) return;
		Object[] objs = new Object[columns.size() + 3];
		objs[0] = new ih(row.true_.case_, 0.29f, 0.29f);
		objs[1] = row.true_.float_;
		for (int i = 0; i < columns.size(); i++) {
			objs[i + 2] = row.false_.get(columns.get(i));
		}
		objs[columns.size() + 2] = this.createBlock(row.true_);
		table.this__26(row, objs);
	}

	/**
	 * Updates all values in the table
	 */
	private void refreshValues() {
		for (int i = 0; i < table.const_(); i++) {
			zr current = (zr) table.const__6(i);
			for (int j = 0; j < columns.size(); j++) {
				table.this__29(i, j + 2, current.false_.get(columns.get(j)));
			}

			if (current.const_ != null)
				table.do__6(i).this_(current.const_.for_, current.const_.false_, current.const_.void_);
		}
		sortRows();
	}

	/**
	 * Enables the drop button only while the room is not paused and in one of
	 * the states false_ or for_
	 */
	private void updateIndicator() {
		if (dropIndicator == null) return;
		dropIndicator.this__18(!playfield.break_
				&& (playfield.char_ == to.RoomState.false_ || playfield.char_ == to.RoomState.for_));
	}
}
