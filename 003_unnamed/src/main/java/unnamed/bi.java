/*
 * Drives a match screen. abstract_ builds a room for the local player plus match.void_ extra
 * players, a view, and a side panel listing the match's cards. Each join callback calls continue_,
 * and the match timer starts once void_ + 1 joins have been counted. short_ then feeds the local
 * game to match.update until it fails or completes. On completion it records the result, starts
 * the room once and shows a dialog leading to another screen. Of the c callbacks, only new_ and
 * this__8 do anything.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Map;

public final class bi extends vk implements zb, c,
		d {
	public to room;

	/**
	 * Static and replaced on every abstract_ call; the input methods delegate to whichever view is
	 * current.
	 */
	public static ol view;

	public boolean started;

	public bg localPlayer;
	public qy match;
	/**
	 * Counts confirmed joins; the match begins when this reaches match.void_ + 1, the local player
	 * plus each extra.
	 */
	public int acks = 0;

	public boolean dialogShown = false;

	public bi(qy match) {
		this.match = match;
	}

	public void super_() {
	}

	public void this__3(bg player, int index, int[] values) {
	}

	public void long_() {
	}

	@Override
	public boolean int__8(al source, int id) {
		return view.if_(source, id);
	}

	public void this__4(int[] values) {
	}

	public void int__2() {
	}

	@Override
	public void short_() {
		super.short_();

		// Nothing happens until every join is confirmed, and nothing more happens once the result
		// dialog has been shown.
		if (this.acks != this.match.void_ + 1)
			return;
		if (this.dialogShown) {
			return;
		}
		if (this.match.completed) {
			((Map) this.room.enum_).put(this.localPlayer,
					Integer.valueOf(1));

			// Unless the room is in state false_, every other client in state for_ or false_ is
			// switched to else_ before room.this__10 runs.
			if (this.room.char_ != to.RoomState.false_) {
				for (Object client : this.room.const_
						.values()) {
					zr c = (zr) client;

					if ((c.true_ == this.localPlayer)
							|| ((c.char_ != xy.for_) && (c.char_ != xy.false_)))
						continue;
					c.this__13(xy.else_);
				}

				this.room.this__10();
			}

			// started makes room.for_ and match.if_ run once, even though short_ enters this
			// branch on every call.
			if (!this.started) {
				this.room.for_();

				this.match.if_();

				this.started = true;
			}

			// The dialog appears only once more than 1 has passed beyond room.class_.
			if ((xc.this__8() > this.room.class_ + 1.0D)
					&& (!this.dialogShown)) {
				this.match
						.if__2(this.localPlayer.for_);

				this.enum_.class_();

				this.enum_.this__13(
						dl.Icon.null_,
						qv.this_("")
								+ this.match.false_
								+ qv.this_(""),
						yl.byte__2,
						new p() {
							public void this_(al control) {
								bi.this.enum_
										.int__3((yl) control);

								// If the match is tz.for_, the next screen is no; any other match
								// leads to je.
								if (bi.this.match == tz.for_)
									bi.this.enum_
											.this__5(bi.this,
													new no());
								else {
									bi.this.enum_
											.this__5(bi.this,
													new je());
								}
							}
						});
				this.dialogShown = true;
			}
		} else {
			zr game = (zr) this.room.const_
					.get(this.localPlayer);

			// The local game may not be in the room yet, so this waits until it is.
			if (game == null)
				return;
			this.match.update(game);

			if (this.match.failed) {
				((Map) this.room.enum_).put(
						this.localPlayer,
						Integer.valueOf(2));

				// On failure, the room is advanced only when it is in state class_.
				if (this.room.char_ == to.RoomState.class_)
					this.room.this__10();
			}
		}
	}

	public void this__2(mw message) {
	}

	/**
	 * Calls the private continue_ for the join callbacks in abstract_.
	 */
	public static void continueFor(bi controller) {
		controller.continue_();
	}

	public void this__5() {
	}

	public void for_() {
	}

	public void new_() {
		zr localGame = (zr) this.room.const_
				.get(this.localPlayer);

		// State false_ passes the local game to match.int__2 again, state for_ calls
		// match.this__3, and other states are ignored.
		switch (localGame.char_) {
		case false_:
			this.match
					.int__2((zr) this.room.const_
							.get(this.localPlayer));
			break;
		case for_:
			this.match.this__3();
			break;
		default:
			break;
		}
	}

	public void this__6(int first, int second) {
	}

	@Override
	public void byte_() {
		super.byte_();

		// room or its client map is null if abstract_ never ran. Otherwise each player goes
		// through room.int_ before match.final_.
		if (this.room != null && this.room.const_ != null) {
			for (Object key : this.room.const_.keySet()) {
				bg player = (bg) key;

				this.room.int_(player);
			}
		}

		this.match.final_();
	}

	public void abstract_() {
		// The local player and every extra player share PlayerNr float_. The match is registered
		// under that number after any entry in qy.playerChallenges is removed.
		this.localPlayer = new bg(rd.PlayerNr.float_);

		this.room = new ek(this.match.ruleset,
				this.localPlayer,
				new LinkedList(this.match.achievements));

		// ViewMode for_ is used when there are extra players, and void_ when there are none.
		view = new ol(
				this.match.void_ > 0 ? ol.ViewMode.for_
						: ol.ViewMode.void_,
				this.room);

		qy.playerChallenges.remove(rd.PlayerNr.float_);

		((Map) qy.const_).put(rd.PlayerNr.float_,
				this.match);

		eo cardPanel = new eo(new gm(
				gm.Axis.float_, 0.0F));

		cardPanel.const__4(new cn(0.0F, 0.5F));

		yj heading = new yj(qv.this_("")
				+ this.match.false_
				+ qv.this_(""),
				pr.float_, true);

		heading.this__3(yj.Alignment.final_);

		cardPanel.this__25(heading,
				gm.Alignment.if_);
		cardPanel.const__4(new cn(0.0F, 0.2F));

		yj subheading = new yj(
				this.match.description, pr.try_, true);

		subheading.this__3(yj.Alignment.final_);

		cardPanel.this__25(subheading,
				gm.Alignment.if_);
		cardPanel.const__4(new cn(0.0F, 0.5F));

		// A card whose this__4 returns null gets neither a row nor a spacer.
		for (ds card : this.match.achievements) {
			al cardControl = card
					.this__4();

			if (cardControl != null) {
				cardPanel.this__25(cardControl,
						gm.Alignment.if_);
				cardPanel
						.const__4(new cn(0.0F, 0.5F));
			}
		}

		this.this__22(this);

		this.this__25(view, he.false_);

		this.this__25(
				new in(
						new ci(cardPanel, 0.2F,
								0.0F, false,
								ci.Background.float_,
								true),
						0.015F * this.break_, 0.0F,
						0.0F, 0.0F), he.for_);

		// When the local player joins, its game is set to state final_, this screen is registered
		// as its listener, and one join is counted.
		this.room.this__6(this.localPlayer, false,
				null, new g<zr>() {
					public void this_(zr result) {
						result.this__13(xy.final_);
						result.int__2(bi.this);

						bi.continueFor(bi.this);
					}

					public void this__2(zr result,
							g.Reason reason) {
					}
				});

		// Adds match.void_ extra players, each named from a fresh qd and given match.weight once
		// joined; failure callbacks do nothing.
		for (int i = 0; i < this.match.void_; i++) {
			qd user = qd.this_();

			this.room.this__6(new bg(user.void_,
					rd.PlayerNr.float_,
					-1, new LinkedHashSet(),
					user.float_, 0), false, null,
					new g<zr>() {
						public void this_(zr result) {
							((sw) result)
									.if__2(bi.this.match.weight);

							bi.continueFor(bi.this);
						}

						public void this__2(
								zr result,
								g.Reason reason) {
						}
					});
		}
	}

	private void continue_() {
		this.acks += 1;

		// Runs only on the last expected join; with 2 extra players that is the third call.
		if (this.acks == this.match.void_ + 1) {
			this.match.startTimer();

			this.match
					.int__2((zr) this.room.const_
							.get(this.localPlayer));
		}
	}

	public void this__7(int value) {
	}

	@Override
	public void if__6(al source, int id) {
		view.int__3(source, id);
	}

	public void const_() {
	}

	@Override
	public boolean int__9(al source, int id, char key) {
		return view.int__8(source, id, key);
	}

	public void do__2() {
	}

	public boolean this__13(al source, int id,
			char key) {
		// Key id 1 opens the case_ dialog; other ids are left unhandled.
		if (id == 1) {
			case_();

			return true;
		}

		return false;
	}

	public void case_() {
		// No dialog once the match has started. Button 0 closes the dialog and moves to je; button
		// 1 only closes it.
		if (this.started) {
			return;
		}
		this.enum_.this__13(
				dl.Icon.final_,
				qv.this_(""),
				yl.do__3,
				new p() {
					public void this_(al control) {
						switch (((yl) control).this__2()) {
						case 0:
							bi.this.enum_
									.int__3((yl) control);

							bi.this.enum_
									.this__5(bi.this,
											new je());
							break;
						case 1:
							bi.this.enum_
									.int__3((yl) control);
						}
					}
				});
	}

	public void final_() {
	}

	public void if_() {
	}

	public void char_() {
	}

	public void this__8(ds card) {
		this.match.removeActive(card);
	}

	public void int__3(int value) {
	}

	// The game view takes the left three quarters, everything else the right quarter.
	public void int_(eo panel) {
		for (Object child : panel.void__3) {
			al control = (al) child;
			// Example: for a panel 800 wide at true_ 0, the view sits at 0 with width 600 and
			// every other child at 600 with width 200. All children keep the panel's full height.
			float offset = control == view ? 0.0F : panel.break_ * 0.75F;
			float width = panel.break_ * (control == view ? 0.75F : 0.25F);

			control.do__4(panel.true_ + offset, panel.try_);
			control.this__19(width, panel.case_);
		}
	}

	public void this_(eo panel) {
	}
}
