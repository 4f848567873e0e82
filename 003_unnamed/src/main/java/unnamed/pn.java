/*
 * Runs a local ek game for the given human players plus aiCount AI players inside an ol view, and
 * listens to the game through this__4. Keys are forwarded to the view, and key code 1 asks whether
 * to leave. While AI is enabled, each false_ state nudges score, which is written to a setting and
 * passed to every sw player.
 */
package unnamed;

import java.util.LinkedHashSet;

/**
 * Screen that allows the setup of playfield settings.
 */
@SuppressWarnings("Duplicates")
public final class pn extends vk implements zb, q {
	public ol selector;
	public to game;

	public int aiCount;
    public boolean aiEnabled;

	public float score;
	public rd.PlayerNr[] playerNrs;
	public ng settings;
	public bg[] players;

	public pn(int aiCount, float score, boolean aiEnabled, ng settings,
	                         rd.PlayerNr... playerNrs) {
		this.aiCount = aiCount;
		this.score = score;
		this.aiEnabled = aiEnabled;
		this.settings = settings;
		this.playerNrs = playerNrs;
	}

	@Override
	public void abstract_() {
		players = new bg[playerNrs.length];
		for (int i = 0; i < playerNrs.length; ++i) {
			players[i] = new bg(playerNrs[i]);
		}

		game = new ek(settings, players);

		// Two human players get float_; otherwise the mode is else_ when AI players are added and
		// false_ when they are not.
		selector = new ol(playerNrs.length == 2 ?
		                                       ol.ViewMode.float_ :
		                                       aiCount > 0 ? ol.ViewMode.else_ : ol.ViewMode.false_, game);
		const__4(selector);

		for (bg player : players) {
			game.this__6(player, false, null, new g<zr>() {
				@Override
				public void this_(zr playerState) {
					playerState.this__13(xy.final_);
				}

				@Override
				public void this__2(zr playerState, g.Reason reason) {
				}
			});
		}

		for (int i = 0; i < aiCount; ++i) {
			final qd name = qd.this_();
			game.this__8(new bg(name.void_, rd.PlayerNr.float_, -1, new LinkedHashSet<>(),
			                                 name.float_, 0));
		}

		game.this__2(this, nd.void_);
	}

	@Override
	public boolean int__8(al component, int key) {
		return selector.if_(component, key);
	}

	@Override
	public boolean int__9(al component, int key, char c) {
		return selector.int__8(component, key, c);
	}

	@Override
	public boolean this__13(al component, int key, char c) {
		switch (key) {
		case 1:
			case_();
			return true;
		}
		return false;
	}

	/**
	 * Option 0 of the dialog closes it and switches to a new je screen; option 1 only closes it.
	 */
	public void case_() {
		enum_.this__13(dl.Icon.final_, qv.this_(""),
		                              yl.do__3, new p() {
			@Override
			public void this_(al component) {
				switch (((yl) component).this__2()) {
				case 0:
					enum_.int__3((yl) component);
					enum_.this__5(pn.this, new je());
					break;
				case 1:
					enum_.int__3((yl) component);
					break;
				}
			}
		});
	}

	@Override
	public void this__4(z event) {
		if (event instanceof lh) {
			lh stateEvent = (lh) event;

			switch (stateEvent.state) {
			case false_:
                boolean humanCanContinue = false;

                for (final bg player : players) {
					// Any human player whose enum_ entry is 1 raises score by 0.01; otherwise
					// score drops by 0.02.
					if (game.enum_.get(player) == 1) {
						humanCanContinue = true;
					}
				}

                if (humanCanContinue) {
					advanceProgress(0.01f);
				} else {
					advanceProgress(-0.02f);
				}
				break;
			case class_:
				/* update ai */
				for (zr playerState : game.const_.values()) {
					final zr aiState;
					if ((aiState = playerState) instanceof sw) {
						((sw) aiState).if__2(score);
					}
				}
				break;
			}
		}
	}

	@Override
	public void if__6(al component, int i) {
		selector.int__3(component, i);
	}

	@Override
	public void byte_() {
		super.byte_();

		// Guards against game not yet having been built by abstract_.
		if (game != null && game.const_ != null) {
			for (final bg player : game.const_.keySet()) {
				game.int_(player);
			}
		}
	}

	/**
	 * Moves score in the space of score^(2/3) and maps it back with ^(3/2). For example, 0.125 is
	 * 0.25 there; adding 0.01 gives 0.26, and 0.26^1.5 is about 0.133.
	 */
	private void advanceProgress(float advance) {
		if (aiCount == 0 || !aiEnabled) {
			return;
		}

		/* work in linear progress space */
		score = (float) Math.pow((Math.pow(score, 2.0 / 3.0) +
		                          1 * advance),
		                         3.0f / 2.0f);
		score = xc.this_(score, 0.0f, 1.0f);

		/* recover from invalid states that are possible
         * due to floating point errors above
         */
		if (Float.isNaN(score)) {
			// NaN arises when the base goes negative: score 0 with advance -0.02 gives pow(-0.02,
			// 1.5), which is NaN, so score falls back to 0. The stored setting is then
			// (int)(399.9999 × score^(2/3)), which runs from 0 up to 399 for a score of 1.
			score = 0;
		}

		/* write value to settings */
		rd.this__4(qv.this_(""),
		                                (int)(399.9999 *
		                                      Math.pow(score, 2.0 / 3.0)));

		/* update ai */
		for (zr playerState : game.const_.values()) {
			final zr aiState;
			if ((aiState = playerState) instanceof sw) {
				((sw) aiState).if__2(score);
			}
		}
	}
}
