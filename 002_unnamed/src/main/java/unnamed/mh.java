/*
 * Builds and runs a training screen where the player picks an opponent count and a difficulty,
 * then starts a game with them. catch_ first checks dd.int_(); if that check fails it shows an
 * error dialog and switches to pi instead of building the screen. Otherwise it builds a header
 * with a back button, and buildSettings adds two sliders whose values are saved through dd under
 * "t" and "u" on every change and read back when the screen is built. Start passes both values to
 * xg; Back and key code 1 both switch to gh.
 */
package unnamed;

import java.util.Iterator;

public final class mh extends zf {
	public void layoutItems() {
		xf second = null;
		// Only page 0 adds a second row to the vf.do__2 call, holding opponentsSlider; any other
		// index passes null in that row.
		switch (selectedIndex) {
		case 0:
			second = opponentsSlider;
			break;

		default:
			break;
		}
		vf.do__2(new xf[][] {
			new xf[] {
				backButton
			}, new xf[] {
				second
			}
		});
		// pages are laid out side by side, the selected one at the area's origin
		int index = -selectedIndex;
		// With selectedIndex 1, index starts at -1, so the first page sits 16 units before the
		// area's origin and the second sits at it.
		for (Iterator iterator = settingsArea.do__4.iterator(); iterator.hasNext();) {
			xf item = (xf) iterator.next();
			item.int__3(settingsArea.long_(), settingsArea.null_());
			item.case__3(settingsArea.enum_() + (float) index * 16F, settingsArea.char_());
			index++;
		}

	}

	public void catch_() {
		// Returning early leaves every field null, so the screen's other methods assume this
		// branch was not taken.
		if (!dd.int_()) {
			final zf screen = this;
			case_.do__9(jl.Icon.ERROR, "Please enter your name.", ag.case__2, new w() {

				public void do__2(xf item) {
					mh.this.case_.do__19((ag) item);
					mh.this.case_.do__5(screen, new pi());
				}

	}
			);
			return;
		}
		yf headerPanel = new yf();
		yf buttonPanel = new yf();
		buttonPanel.do__24(new pj(pj.Axis.X, 0.15F));
		backButton = new fl("Back", new w() {

				public void do__2(xf item) {
					goBack();
				}

	}
	, 0.4F);
		buttonPanel.byte__3(backButton);
		buttonPanel.byte__3(new xk(16F, 0.0F));
		yf layout = new yf();
		layout.do__26(buttonPanel, rj.int_);
		vf.do__2(new xf[][] {
			new xf[] {
				backButton
				}
		});
		headerPanel.do__24(new pj(pj.Axis.Y, 0.1F));
		headerPanel.byte__3(new vk(new hl("Training", new ek()), 0.15F, 0.0F, 0.0F, 0.0F));
		headerPanel.byte__3(new zl(layout, 0.0F, 0.0F, zl.Background.LIGHT, false, 3));
		settingsPanel = new yf();
		// Must run after backButton is created, because buildSettings links opponentsSlider and
		// startButton to it.
		buildSettings();
		settingsArea = new yf();
		settingsArea.do__24(new kj());
		settingsArea.byte__3(settingsPanel);
		do__24(new rj());
		do__26(headerPanel, rj.if__2);
		byte__3(new vk(new zl(settingsArea, 0.0F, 0.0F, zl.Background.LIGHT, true, 1), 0.0F, 0.5F, 0.0F, 0.0F));
		// Page 0 is laid out before transition exists, so this first layout runs without it.
		selectedIndex = 0;
		layoutItems();
		transition = new uf(settingsArea);
	}

	public void void_() {
		char__2(startButton);
	}

	public void break_() {
	}

	public boolean do__21(xf source, int keyCode, char keyChar) {
		// Returning true marks the key as handled; every other key returns false.
		if (keyCode == 1) {
			goBack();
			return true;
		} else {
			return false;
		}
	}

	public void selectPage(int index) {
		transition.for_();
		selectedIndex = index;
		layoutItems();
		transition.do__2(0.25D);
	}

	public void goBack() {
		case_.do__5(goto_(), new gh());
	}

	public void buildSettings() {
		yf grid = new yf();
		grid.do__24(new lj(5, 0.1F, 0.1F));
		hl label = new hl("Opponents");
		final hl opponentsValue;
		(opponentsValue = new hl("")).do__12(hl.Alignment.RIGHT);
		opponentsSlider = new lk(0, 12);
		opponentsSlider.do__16(backButton, difficultySlider, difficultySlider, backButton);
		opponentsSlider.do__2(new w() {

				public void do__2(xf item) {
					opponentsValue.do__3((new StringBuilder()).append(opponentsSlider.if__3()).toString());
					dd.do__2("t", opponentsSlider.if__3());
					grid.true_();
				}

	}
	);
		// The restored value comes from the key the listener above writes on each change.
		opponentsSlider.for_(dd.if__3("t"));
		grid.byte__3(label);
		grid.do__26(opponentsSlider, Integer.valueOf(3));
		grid.byte__3(opponentsValue);
		label = new hl("Difficulty");
		final hl difficultyValue;
		(difficultyValue = new hl("")).do__12(hl.Alignment.RIGHT);
		difficultySlider = new lk(0, 99);
		difficultySlider.do__16(opponentsSlider, startButton, startButton, opponentsSlider);
		difficultySlider.do__2(new w() {

				public void do__2(xf item) {
					// Integer division maps 0–99 into four bands, e.g. 60 / 25 = 2 gives Hard and
					// 99 / 25 = 3 gives Deadly.
					switch (difficultySlider.if__3() / 25) {
					case 0:
						difficultyValue.do__3("Easy");
						break;

					case 1:
						difficultyValue.do__3("Medium");
						break;

					case 2:
						difficultyValue.do__3("Hard");
						break;

					case 3:
						difficultyValue.do__3("Deadly");
						break;
					}
					dd.do__2("u", difficultySlider.if__3());
					grid.true_();
				}

	}
	);
		difficultySlider.for_(dd.if__3("u"));
		grid.byte__3(label);
		grid.do__26(difficultySlider, Integer.valueOf(3));
		grid.byte__3(difficultyValue);
		startButton = new mk("Start Game", new w() {

	public void do__2(xf item) {
					// Both operands are cast to float so the ratio is not cut to 0 by integer
					// division.
					mh.this.case_.do__5(mh.this.goto_(), new xg(opponentsSlider.if__3(), (float) difficultySlider.if__3() / (float) difficultySlider.do__3(), true, false));
	}

	}
	, 0.3F);
		startButton.do__16(difficultySlider, backButton, backButton, difficultySlider);
		hl description = new hl("Improve your skills by playing against the computer.");
		description.do__12(hl.Alignment.LEFT_TOP);
		description.if__2(true);
		settingsPanel.do__24(new pj(pj.Axis.Y, 0.1F));
		settingsPanel.byte__3(new vk(description, 0.2F));
		settingsPanel.byte__3(new vk(grid, 0.2F));
		settingsPanel.do__26(new vk(startButton, 0.2F), pj.Alignment.RIGHT);
	}

	private int selectedIndex;
	private mk startButton;
	private fl backButton;
	private lk difficultySlider;
	private lk opponentsSlider;
	private uf transition;
	private yf settingsArea;
	private yf settingsPanel;
}
