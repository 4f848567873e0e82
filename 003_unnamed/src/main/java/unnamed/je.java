/*
 * A screen of type bj that registers three panels in abstract_: a tree of challenge entries with a
 * title and status pane, a panel of two sliders and option buttons that starts a game with those
 * settings, and a panel of option buttons that starts a game for two player slots. Both
 * option-button maps are filled while the panels are built. byte_ reads them back and passes the
 * key of each button whose int_ is true to rd.this__4. highlightBar is picked while the tree is
 * built, and short_ recolors it on every call.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;


public final class je extends bj {

	static {
		LABEL_A = qv.this_("");
		LABEL_B = qv.this_("");
	}

	private static final String LABEL_A;

	private static final String LABEL_B;

	private static final String LABEL_C = qv.this_("");

	/**
	 * Filled in buildPlayerPanel and keyed like ps.false_. It stays null until abstract_ has run,
	 * which is why byte_ checks it.
	 */
	private Map<Integer, bp> optionButtons;

	/**
	 * Filled in buildRightPanel with the same keys as optionButtons. It is null before abstract_,
	 * like its twin.
	 */
	private Map<Integer, bp> alternateOptionButtons;

	/**
	 * The tree node whose entry is the exact qy stored in qy.const_ for PlayerNr.float_. The room
	 * list focuses it first.
	 */
	private am.CNode selectedNode;

	/**
	 * Among unlocked entries where int__4 is false, the parent with the largest if_() value. It is
	 * the fallback focus when selectedNode is null.
	 */
	private am.CNode lastNode;

	/**
	 * Label of the entry stored for the player in qy.playerChallenges. short_ pulses its color.
	 */
	private th highlightBar;

	private yj titleLabel;

	private yj statusLabel;

	public static gz getGame(final je room) {
		return room.enum_;
	}

	@Override
	public void abstract_() {
		// Panels are added in this order. buildRightPanel2 creates titleLabel and statusLabel,
		// which updateStatus writes to.
		super.this__27(qv.this_(""));
		this.this__5(qv.this_(""), this.buildRightPanel2());
		this.this__5(qv.this_(""), this.buildRightPanel());
		this.this__5(qv.this_(""), this.buildPlayerPanel());
	}

	public je() {
		super(qv.this_(""));
	}

	@Override
	public void byte_() {
		super.byte_();
		// Every button reporting int_ true has its key written, in map iteration order.
		if (this.alternateOptionButtons != null) for (final Entry<Integer, bp> optionEntry : this.alternateOptionButtons.entrySet())
			if (((bp) optionEntry.getValue()).int_()) rd.this__4(qv.this_(""), optionEntry.getKey());
		if (this.optionButtons != null) for (final Entry<Integer, bp> optionEntry : this.optionButtons.entrySet())
			if (((bp) optionEntry.getValue()).int_()) rd.this__4(qv.this_(""), optionEntry.getKey());
	}

	/**
	 * Recursive tree fill. The parent node gets one callback that hands bi(current) to the game
	 * and one that shows current's details once its prerequisites are met. Unlocked entries get a
	 * label, tinted when int__4 holds. Locked ones get a dark-gray label and this__18(false).
	 */
	private void addNode(final rd.PlayerNr player, final am.CNode parent, final qy current) {
		parent.new_(new p() {
			@Override
			public void this_(final al component) {
				je.this.enum_.this__5(je.this, new bi(current));
			}
		});
		parent.const__2(new p() {
			@Override
			public void this_(final al component) {
				if (current.isPrerequisitesMet(player)) je.this.updateStatus(current);
			}
		});
		if (current.isPrerequisitesMet(player)) {
			String playerName = qv.this_("");
			if (current.int__4(player)) playerName = qv.this_("");
			else if (this.lastNode == null || this.lastNode.if_() < parent.if_()) this.lastNode = parent;
			final th label = new th(playerName, 0, 0);
			if (current.int__4(player)) label.this__2(1, 1, 0.1f, 1);
			// Identity comparison: only the exact stored instance is highlighted, and the status
			// pane is filled with it at build time.
			if (current == qy.playerChallenges.get(player)) {
				this.highlightBar = label;
				this.updateStatus(current);
			}
			parent.this__4(label);
			if (current == qy.const_.get(rd.PlayerNr.float_)) this.selectedNode = parent;
		} else {
			final th label = new th(qv.this_(""), 0, 0);
			label.this__2(0.2f, 0.2f, 0.2f, 1);
			parent.this__4(label);
			parent.this__18(false);
		}
		// Children are visited even under a locked entry, so the whole tree is built, each level
		// under the node that parent.int__2() returns.
		for (final qy node : current.children)
			this.addNode(player, parent.int__2(), node);
	}

	@Override
	public void this__28() {
		this.enum_.this__5(this, new pk());
	}

	/**
	 * The status text is made of the void_ count (zero is swapped for a fixed string), then each
	 * achievement's class_ where one is set, then the description.
	 */
	private void updateStatus(final qy room) {
		this.titleLabel.int__8(qv.this_("") + room.false_ + qv.this_(""));
		String text = qv.this_("") + (room.void_ == 0 ? qv.this_("") : room.void_) + qv.this_("");
		for (final ds player : room.achievements)
			if (player.class_ != null) text += player.class_ + qv.this_("");
		text += qv.this_("");
		text += room.description;
		this.statusLabel.int__8(text);
	}

	private eo buildRightPanel2() {
		final eo rightPanel = new eo(new he());
		this.titleLabel = new yj(qv.this_(""), pr.float_, true);
		this.statusLabel = new yj(qv.this_(""), pr.try_, true);
		this.statusLabel.this__3(yj.Alignment.case_);
		rightPanel.this__25(this.titleLabel, he.float_);
		rightPanel.const__4(this.statusLabel);
		final am roomList = new am();
		// The labels are created above, before this call, because addNode calls updateStatus while
		// building.
		this.addNode(rd.PlayerNr.float_, roomList.this__26(), tz.for_);
		final eo roomListPanel = new eo(new he()) {
			@Override
			public void goto_() {
				// Focus goes to selectedNode, else lastNode. If both are null, nothing is focused.
				if (je.this.selectedNode != null) je.this.char__2(je.this.selectedNode);
				else if (je.this.lastNode != null) je.this.char__2(je.this.lastNode);
			}
		};
		roomListPanel.this__25(new in(roomList, 0.1f, 0, 0.3f, gz.long_), he.false_);
		roomListPanel.this__25(rightPanel, he.void_);
		return roomListPanel;
	}

	private eo buildRightPanel() {
		final eo rightPanel = new eo(new jo(7, 0.1f, 0.4f));
		final yj filterLabel = new yj(qv.this_(""));
		filterLabel.this__3(yj.Alignment.else_);
		final oe playerFilter = new oe(0, 9, 16);
		// Each change shows the new value, stores it through rd.this__4 and calls implements_ on
		// the panel.
		playerFilter.char_(new p() {
			@Override
			public void this_(final al component) {
				filterLabel.int__8(qv.this_("") + playerFilter.this_());
				rd.this__4(qv.this_(""), playerFilter.this_());
				rightPanel.implements_();
			}
		});
		playerFilter.this__2(rd.this_(qv.this_("")));
		rightPanel.const__4(new yj(qv.this_("")));
		rightPanel.this__25(playerFilter, 4);
		rightPanel.const__4(new in(filterLabel, 0.2f, 0, 0, 0));
		rightPanel.const__4(new cn());
		final yj filterDetail = new yj(qv.this_(""));
		final oe drawTimesFilter = new oe(0, 399, 16);
		drawTimesFilter.char_(new p() {
			@Override
			public void this_(final al component) {
				// Integer division by 100 picks the text band. For example, 250 gives case 2 and
				// 99 gives case 0. Case 3 stores the value and returns itself, so every matched
				// band stores it exactly once. A value outside the cases skips the text but is
				// still stored.
				switch (drawTimesFilter.this_() / 100) {
					case 0:
						filterDetail.int__8(qv.this_(""));
						break;
					case 1:
						filterDetail.int__8(qv.this_(""));
						break;
					case 2:
						filterDetail.int__8(qv.this_(""));
						break;
					case 3:
						filterDetail.int__8(qv.this_(""));
						rd.this__4(qv.this_(""), drawTimesFilter.this_());
						rightPanel.implements_();
						return;
				}
				rd.this__4(qv.this_(""), drawTimesFilter.this_());
				rightPanel.implements_();
			}
		});
		final int replayFastForward = rd.this_(qv.this_(""));
		drawTimesFilter.this__2(0);
		drawTimesFilter.this__2(1);
		drawTimesFilter.this__2(replayFastForward);
		rightPanel.const__4(new yj(qv.this_("")));
		rightPanel.this__25(drawTimesFilter, 4);
		rightPanel.const__4(new in(filterDetail, 0.2f, 0, 0, 0));
		rightPanel.const__4(new cn());
		final eo buttonPanel = new eo(new jo(1, 0, 0.2f));
		this.alternateOptionButtons = new HashMap<Integer, bp>();
		for (final Entry<Integer, String> option : ps.false_.entrySet()) {
			((Map) this.alternateOptionButtons).put(option.getKey(), new bp(option.getValue()));
			buttonPanel.const__4((al) this.alternateOptionButtons.get(option.getKey()));
		}
		((bp) this.alternateOptionButtons.get(rd.this_(qv.this_("")))).this_();
		final yj quitHint = new yj(qv.this_(""));
		quitHint.this__3(yj.Alignment.case_);
		rightPanel.const__4(quitHint);
		rightPanel.this__25(buttonPanel, 4);
		final il startButton = new il(qv.this_(""), 0.3f, new p() {
			@Override
			public void this_(final al component) {
				ng options = null;
				for (final Entry<Integer, bp> buttonEntry : je.this.alternateOptionButtons.entrySet())
					if (((bp) buttonEntry.getValue()).int_()) options = ps.int_(buttonEntry.getKey());
				// The speed factor is (value / int_())^1.5. For example, a value of 200 with
				// int_() returning 400 gives 0.5^1.5 ≈ 0.354.
				je.this.enum_.this__5(je.this, new pn(playerFilter.this_(), (float) Math.pow((float) drawTimesFilter.this_() / (float) drawTimesFilter.int_(), 1.5D), false, options, rd.PlayerNr.float_));
			}
		});
		final yj hintLabel = new yj(qv.this_(""));
		hintLabel.this__3(yj.Alignment.case_);
		hintLabel.final__6(true);
		// The navigation grid has one row per control: both sliders, each option button in
		// values() order, the start button, then playerFilter again. That is 4 + size rows.
		final al[][] items = new al[4 + this.alternateOptionButtons.size()][1];
		items[0][0] = playerFilter;
		items[1][0] = drawTimesFilter;
		int j = 0;
		for (final bp button : this.alternateOptionButtons.values()) {
			items[2 + j][0] = (bp) button;
			++j;
		}
		items[2 + this.alternateOptionButtons.size()][0] = startButton;
		items[3 + this.alternateOptionButtons.size()][0] = playerFilter;
		uh.this_(items);
		final eo startPanel = new eo(new gm(gm.Axis.float_, 0.1f)) {
			@Override
			public void goto_() {
				// Opening the panel puts focus on its start button.
				je.this.char__2(startButton);
			}
		};
		startPanel.this__25(new in(hintLabel, 0.2f), gm.Alignment.if_);
		startPanel.this__25(new in(rightPanel, 0.2f), gm.Alignment.if_);
		startPanel.this__25(new in(startButton, 0, 0.2f, 0.2f, 0), gm.Alignment.float_);
		return startPanel;
	}

	private eo buildPlayerPanel() {
		final eo playerPanel = new eo(new jo(7, 0.1f, 0.4f));
		final eo buttonPanel = new eo(new jo(1, 0.0f, 0.2f));
		this.optionButtons = new HashMap<Integer, bp>();
		for (final Entry<Integer, String> option : ps.false_.entrySet()) {
			((Map) this.optionButtons).put(option.getKey(), new bp(option.getValue()));
			buttonPanel.const__4((al) this.optionButtons.get(option.getKey()));
		}
		((bp) this.optionButtons.get(rd.this_(qv.this_("")))).this_();
		final yj optionHint = new yj(qv.this_(""));
		optionHint.this__3(yj.Alignment.case_);
		playerPanel.const__4(optionHint);
		playerPanel.this__25(buttonPanel, 6);
		final il startButton = new il(qv.this_(""), 0.3f, new p() {
			@Override
			public void this_(final al component) {
				ng options = null;
				for (final Entry<Integer, bp> buttonEntry : je.this.optionButtons.entrySet())
					if (((bp) buttonEntry.getValue()).int_()) options = ps.int_(buttonEntry.getKey());
				// The slider settings are fixed at 0 and 0.0f here, and two player slots are
				// passed, PlayerNr.void_ then PlayerNr.float_.
				je.this.enum_.this__5(je.this, new pn(0, 0.0f, false, options, rd.PlayerNr.void_, rd.PlayerNr.float_));
			}
		});
		final yj hintLabel = new yj(qv.this_(""));
		hintLabel.this__3(yj.Alignment.case_);
		hintLabel.final__6(true);
		// The grid rows are the option buttons, the start button, then the first option button
		// again. iterator().next() needs a non-empty ps.false_.
		final al[][] items = new al[2 + this.optionButtons.size()][1];
		int j = 0;
		for (final bp button : this.optionButtons.values()) {
			items[j][0] = (bp) button;
			++j;
		}
		items[0 + this.optionButtons.size()][0] = startButton;
		items[1 + this.optionButtons.size()][0] = (al) this.optionButtons.values().iterator().next();
		uh.this_(items);
		final eo startPanel = new eo(new gm(gm.Axis.float_, 0.1f)) {
			@Override
			public void goto_() {
				je.this.char__2(startButton);
			}
		};
		startPanel.this__25(new in(hintLabel, 0.2f), gm.Alignment.if_);
		startPanel.this__25(new in(playerPanel, 0.2f), gm.Alignment.if_);
		startPanel.this__25(new in(startButton, 0.2f), gm.Alignment.float_);
		return startPanel;
	}

	@Override
	public void short_() {
		super.short_();
		if (this.highlightBar != null) {
			// p swings within [-0.4, 0.4], so green runs from 0.6 to 1.4 and blue from 0.1 to 0.9.
			// At p = 0.4 the color is (1, 1.4, 0.9, 1).
			final float p = 0.4f * (float) Math.sin(xc.this__8() * 4.0);
			this.highlightBar.this__2(1, 1 + p, 0.5f + p, 1);
		}
	}
}
