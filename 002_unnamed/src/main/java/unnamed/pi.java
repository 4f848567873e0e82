/*
 * The options screen, with three pages (player name and key bindings, video, audio) chosen by a
 * row of buttons. Each control reads its start value from dd under a one-letter key and writes
 * back to dd when changed, while save() checks the name and stores the name and video mode before
 * leaving with case_.do__5. catch_ builds all widgets and must run before selectPage, refreshPage
 * or save. refreshPage slides the three pages side by side so that only the selected one sits over
 * the content area.
 */
package unnamed;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Random;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

public final class pi extends zf {

	/**
	 * Index of the shown page: 0 is the name and keys page, 1 video, 2 audio, matching the order
	 * the panels are added to content.
	 */
	private int selectedPanel;

	private fl playerButton;
	private fl videoButton;
	private fl audioButton;
	private fl backButton;

	private yf content;
	private uf fader;
	/**
	 * Every key binding on the screen, by its dd key, so a rebind can clear duplicates and relabel
	 * all buttons.
	 */
	private HashMap<String, KeyOption> keyOptions = new HashMap<>();

	private yf controlsPanel;
	private jk nameField;

	private yf videoPanel;
	/**
	 * Loaded once when the class initialises; a failure becomes a RuntimeException and the class
	 * cannot be used.
	 */
	private static DisplayMode[] DISPLAY_MODES;
	static {
		try {
			DISPLAY_MODES = Display.getAvailableDisplayModes();
		} catch (org.lwjgl.LWJGLException e) {
			throw new RuntimeException(e);
		}
	}

	private el modeTable;
	private MenuButton windowedBox;

	private yf audioPanel;

	private lk fxSlider;

	/**
	 * Stores 0 under "l" when windowed is ticked, else 1; the mode fields are written only when a
	 * table row is selected.
	 */
	private void saveMode() {
		dd.do__2("l", windowedBox.isSelected() ? 0 : 1);
		DisplayMode mode = (DisplayMode) modeTable.for__6();
		if (mode != null) {
			dd.do__2("m", mode.getWidth());
			dd.do__2("n", mode.getHeight());
			dd.do__2("o", mode.getBitsPerPixel());
			dd.do__2("p", mode.getFrequency());
		}
	}

	/**
	 * An empty name keeps the screen open on page 0 with an error and stores nothing.
	 */
	public void save() {
		if (nameField.do__12().equals("")) {
			selectPage(0);
			case_.do__16(jl.Icon.ERROR, "Please enter your name.");
			return;
		}
		dd.putString("a", nameField.do__12());
		DisplayMode mode = (DisplayMode) modeTable.for__6();
		if (mode != null) {
			// Only a fullscreen choice for which case_.do__8 returns true asks for confirmation;
			// windowed goes straight to saving.
			if (!this.windowedBox.isSelected() && case_.do__8(true, mode.getWidth(), mode.getHeight(), mode.getBitsPerPixel(), mode.getFrequency(), 1)) {
				case_.do__17(jl.Icon.QUESTION, "Does this video mode work?", ag.try__2, new w() {
					public void do__2(xf sender) {
						pi.this.case_.do__19((ag) sender);
						// Only option 0, with for__2 false, keeps the new mode: it stores it, runs
						// dd.byte_ and leaves the screen. Any other answer calls only
						// case_.for__2, so the mode stays unsaved and the screen stays open.
						if (!((bg) sender).for__2() && ((ag) sender).do__28() == 0) {
							pi.this.saveMode();
							dd.byte_();
							pi.this.case_.for__2();
							pi.this.case_.do__5(goto_(), new gh());
						} else {
							pi.this.case_.for__2();
						}
					}
				}, 8.0F);
				// Returns so that the rest of save runs only from the dialog callback.
				return;
			}
			saveMode();
			case_.for__2();
		} else {
			// With no row selected only the windowed flag is stored.
			saveMode();
		}
		// Reached by the windowed path and by the no-mode path; both store the settings and leave
		// the screen.
		dd.byte_();
		case_.do__5(goto_(), new gh());
	}

	/**
	 * Key code 1 saves the options and reports the key as handled; all other keys are passed on.
	 */
	public boolean do__21(xf sender, int key, char c) {
		if (key == 1) {
			save();
			return true;
		}
		return false;
	}

	public void catch_() {
		yf p1 = new yf();
		p1.do__24(new pj(pj.Axis.X, 0.15F));
		// The three page buttons call selectPage, which fades the content, while Back runs save,
		// so it cannot leave while the name is empty.
		p1.byte__3(this.playerButton = new fl("Player 1", new w() {
			public void do__2(xf sender) {
				pi.this.selectPage(0);
			}
		}, 0.4F));

		p1.byte__3(this.videoButton = new fl("Video", new w() {
			public void do__2(xf sender) {
				pi.this.selectPage(1);
			}
		}, 0.4F));
		p1.byte__3(this.audioButton = new fl("Audio", new w() {
			public void do__2(xf sender) {
				pi.this.selectPage(2);
			}
		}, 0.4F));
		this.backButton = new fl("Back", new w() {
			public void do__2(xf sender) {
				pi.this.save();
			}
		}, 0.4F);
		p1.byte__3(this.backButton);
		p1.byte__3(new xk(16.0F, 0.0F));
		yf p2 = new yf();
		p2.do__24(new pj(pj.Axis.Y, 0.1F));
		p2.byte__3(new vk(new hl("Options", new ek()), 0.15F, 0.0F, 0.0F, 0.0F));
		p2.byte__3(new zl(p1, 0.0F, 0.0F, zl.Background.LIGHT, false, 3));
		this.content = new yf();
		this.content.do__24(new kj());
		this.controlsPanel = new yf();
		buildControls();
		this.audioPanel = new yf();
		buildAudio();
		this.videoPanel = new yf();
		buildVideo();
		// This add order fixes the page indices used by selectedPanel and by the offsets in
		// refreshPage.
		this.content.byte__3(this.controlsPanel);
		this.content.byte__3(this.videoPanel);
		this.content.byte__3(this.audioPanel);
		do__24(new rj());
		do__26(p2, rj.if__2);
		byte__3(new vk(new zl(new vk(this.content, 0.2F), 0.0F, 0.0F, zl.Background.LIGHT, true, 1), 0.0F, 0.5F, 0.0F, 0.0F));
		this.selectedPanel = 0;
		refreshPage();
		// Created last, so selectPage must not run before catch_ has finished.
		this.fader = new uf(this.content);
	}

	private void buildVideo() {
		this.videoPanel.do__24(new pj(pj.Axis.Y, 0.2F));
		yf p2 = new yf();
		// Window size slider under "k", from 320 up to the smaller of desktop width minus 64 and
		// desktop height divided by dm.else_ minus 64. For a 1920 by 1080 desktop the top is
		// min(1856, 1080 / dm.else_ - 64), and the height shown is the width times dm.else_.
		lk widthSlider = Option.do__2(p2, "k", 320, Math.min(Display.getDesktopDisplayMode().getWidth() - 64, (int) (Display.getDesktopDisplayMode().getHeight() / dm.else_) - 64), "Size", new Option.TextGenerator() {
			public void do__2(int value, hl out) {
				out.do__3(Integer.toString(value) + " x " + Integer.toString((int) (value * dm.else_)));
			}
		});
		// Dragging the size slider ticks the windowed box.
		widthSlider.do__2(new w() {
			public void do__2(xf sender) {
				pi.this.windowedBox.select();
			}
		});
		this.videoPanel.byte__3(this.windowedBox = new MenuButton("Windowed"));
		this.videoPanel.do__26(new vk(p2, 2.0F, 0.0F, 0.0F, 1.0F), pj.Alignment.ZOOM);
		this.modeTable = new el(new String[]{"Width", "Height", "BPP", "HZ"}, 0.3F, 8);
		// Sorts the shared static array in place by width, then height, bits per pixel and
		// frequency, so the table rows come out in ascending order.
		Arrays.sort(DISPLAY_MODES, new Comparator<DisplayMode>() {
			public int compare(DisplayMode mode1, DisplayMode mode2) {
				if (mode1.getWidth() != mode2.getWidth()) return mode1.getWidth() - mode2.getWidth();
				if (mode1.getHeight() != mode2.getHeight()) return mode1.getHeight() - mode2.getHeight();
				if (mode1.getBitsPerPixel() != mode2.getBitsPerPixel()) return mode1.getBitsPerPixel() - mode2.getBitsPerPixel();
				if (mode1.getFrequency() != mode2.getFrequency()) return mode1.getFrequency() - mode2.getFrequency();
				return 0;
			}
		});

		// Counts only rows actually added, so it stays equal to the table row index even when
		// small modes are skipped.
		int rowIndex = 0;
		for (DisplayMode mode : DISPLAY_MODES) {
			if ((mode.getWidth() >= 640) && (mode.getHeight() >= 400)) {
				this.modeTable.do__2(mode, new StringBuilder(String.valueOf(mode.getWidth())).toString(), new StringBuilder(String.valueOf(mode.getHeight())).toString(), new StringBuilder(String.valueOf(mode.getBitsPerPixel())).toString(), new StringBuilder(String.valueOf(mode.getFrequency())).toString());
				// Preselects the row whose four values equal the saved "m", "n", "o" and "p"
				// settings; with duplicates, each match calls if__15 and the last one is passed
				// last.
				if ((mode.getWidth() == dd.if__3("m")) && (mode.getHeight() == dd.if__3("n")) && (mode.getBitsPerPixel() == dd.if__3("o")) && (mode.getFrequency() == dd.if__3("p"))) {
					this.modeTable.if__15(rowIndex);
				}
				rowIndex++;
			}
		}
		// Picking a table row ticks the fullscreen box.
		final MenuButton fullscreenBox = new MenuButton("Fullscreen", this.windowedBox);
		this.modeTable.if__2(new w() {
			public void do__2(xf sender) {
				fullscreenBox.select();
			}
		});
		this.videoPanel.byte__3(fullscreenBox);
		this.videoPanel.do__26(new vk(this.modeTable, 2.0F, 0.0F, 0.0F, 0.0F), pj.Alignment.ZOOM);
		// Any stored "l" other than 0 starts with fullscreen ticked.
		if (dd.if__3("l") != 0) {
			fullscreenBox.select();
		}
		// Navigation grid for this page: one control per row, top to bottom.
		vf.do__2(new xf[][]{
				{this.windowedBox},
				{widthSlider},
				{fullscreenBox},
				{this.modeTable}});
	}

	public void refreshPage() {
		xf lastField = null;
		switch (this.selectedPanel) {
			case 0:
				lastField = this.nameField;
				break;
			case 1:
				lastField = this.windowedBox;
				break;
			case 2:
				lastField = this.fxSlider;
		}
		// The button row above, and below it the selected page's field repeated in every column,
		// so moving down from any button lands on that page.
		vf.do__2(new xf[][]{{this.playerButton, this.videoButton, this.audioButton, this.backButton}, {lastField, lastField, lastField, lastField}});
		// Pages sit side by side; the selected one ends up at offset 0
		int offset = -this.selectedPanel;
		// With page 2 selected, offset starts at -2 and the panels get x positions content x - 32,
		// - 16 and + 0, so only the audio page is placed over the content area.
		for (xf panel : this.content.do__4) {
			panel.int__3(this.content.long_(), this.content.null_());
			panel.case__3(this.content.enum_() + offset * 16.0F, this.content.char_());
			offset++;
		}
	}

	/**
	 * The fader is called before the switch and given 0.25 after the new layout is in place.
	 */
	private void selectPage(int page) {
		this.fader.for_();
		this.selectedPanel = page;
		refreshPage();
		this.fader.do__2(0.25D);
	}

	private void buildAudio() {
		this.audioPanel.do__24(new pj(pj.Axis.Y, 0.2F));
		yf p2 = new yf();
		p2.do__24(new lj(2, 0.0F, 0.2F));
		// Volume sliders run from 0 to 9 under "q", "r" and "s".
		this.fxSlider = Option.do__3(p2, "q", 0, 9, "FX");
		fl fxTestButton;
		p2.byte__3(new vk(fxTestButton = new fl("Test", new w() {
			public void do__2(xf sender) {
				// Plays one of the effects picked at random at volume 1.0; the speech button does
				// the same with its own three effects.
				um.Soundeffect[] s = {um.Soundeffect.COUNTDOWN, um.Soundeffect.COUNTDOWN_DING, um.Soundeffect.LINE_BLOCKED, um.Soundeffect.LINE_DELETED, um.Soundeffect.LINE_RECEIVED, um.Soundeffect.LINE_SENT, um.Soundeffect.PIECE_DOWN, um.Soundeffect.PIECE_DROP};
				um.do__4(s[new Random().nextInt(s.length)], 1.0F);
			}
		}, 0.3F), 1.0F, 0.0F, 3.0F, 0.0F));
		lk speechSlider = Option.do__3(p2, "r", 0, 9, "Speech");
		fl speechTestButton;
		p2.byte__3(new vk(speechTestButton = new fl("Test", new w() {
			public void do__2(xf sender) {
				um.Soundeffect[] s = {um.Soundeffect.GOD_LIKE, um.Soundeffect.IMPRESSIVE, um.Soundeffect.PERFECT};
				um.do__4(s[new Random().nextInt(s.length)], 1.0F);
			}
		}, 0.3F), 1.0F, 0.0F, 3.0F, 0.0F));
		lk musicSlider = Option.do__3(p2, "s", 0, 9, "Music");
		// Two spacers fill the row left by the music slider, which has no test button, in the
		// two-column grid.
		p2.byte__3(new xk(0.0F, 0.0F));
		p2.byte__3(new xk(6.0F, 0.0F));
		this.audioPanel.byte__3(new hl("Volume"));
		this.audioPanel.byte__3(new vk(p2, 2.0F, 0.0F, 0.0F, 1.0F));

		// The last row repeats the first.
		vf.do__2(new xf[][]{
				{this.fxSlider, fxTestButton},
				{speechSlider, speechTestButton},
				{musicSlider, musicSlider},
				{this.fxSlider, fxTestButton}});
	}

	private void buildControls() {
		this.nameField = new jk(0.4F);
		this.nameField.setMaxWidth(3.08F);
		this.nameField.for__2(dd.for_("a"));
		yf table = new yf();
		table.do__24(new rj());
		table.do__26(new vk(new hl("Name"), 0.0F, 0.0F, 0.15F, 0.0F), rj.int_);
		table.byte__3(this.nameField);
		yf keys = new yf();
		keys.do__24(new lj(3, 0.1F, 0.1F));
		// Each KeyOption adds its label and button to the three-column grid; the empty xk cells
		// keep the pairs of actions on their own rows.
		fl downButton = new KeyOption(keys, "b", "Move down").button;
		keys.byte__3(new xk());
		fl leftButton = new KeyOption(keys, "c", "Move left").button;
		fl rightButton = new KeyOption(keys, "d", "Move right").button;
		keys.byte__3(new xk());
		fl cwButton = new KeyOption(keys, "f", "Rotate ↻").button;
		fl ccwButton = new KeyOption(keys, "e", "Rotate ↺").button;
		keys.byte__3(new xk());
		fl dropButton = new KeyOption(keys, "g", "Drop piece").button;
		fl chatButton = new KeyOption(keys, "j", "Chat").button;
		fl advancedButton = new fl("Advanced settings...", new w() {
			public void do__2(xf sender) {
				pi.this.case_.do__20(new ControlsScreen());
			}
		});
		this.controlsPanel.do__24(new pj(pj.Axis.Y, 0.15F));
		this.controlsPanel.do__26(new vk(table, 0.15F), pj.Alignment.ZOOM);
		this.controlsPanel.do__26(new vk(keys, 0.15F), pj.Alignment.ZOOM);
		this.controlsPanel.do__26(advancedButton, pj.Alignment.RIGHT);

		// The name field opens and closes the grid; each other row pairs two neighbouring
		// bindings.
		vf.do__2(new xf[][]{
				{this.nameField, this.nameField},
				{downButton, leftButton},
				{rightButton, cwButton},
				{ccwButton, dropButton},
				{chatButton, dropButton},
				{advancedButton, advancedButton},
				{this.nameField, this.nameField}});
	}

	/**
	 * One key binding: a label and a button that shows the key name for the code stored under key
	 * and opens a key dialog when pressed.
	 */
	final class KeyOption {
		public fl button;
		public String key;

		private void updateText() {
			this.button.buildContent(Keyboard.getKeyName(dd.if__3(this.key)), 0.4F);
		}

		public KeyOption(yf panel, String key, String name) {
			this.key = key;
			// A later KeyOption with the same key replaces this one in the map.
			pi.this.keyOptions.put(key, this);
			yf row = new yf();
			row.do__24(new rj());
			this.button = new fl(Keyboard.getKeyName(dd.if__3(key)));
			row.do__26(new hl(name), rj.for_);
			row.do__26(this.button, rj.do__2);
			this.button.do__3(new w() {
				public void do__2(xf sender) {
					final ag keyDialog = new ag(jl.Icon.PRESS_A_KEY, "Press a key", ag.case__2);
					keyDialog.addListener(new w() {
						public void do__2(xf sender) {
							// Option 0 leaves the dialog open and 1 closes it unchanged; any other
							// value is taken as the new key code.
							switch (keyDialog.getSelectedOption()) {
								case 0:
									return;
								case 1:
									pi.this.case_.do__19(keyDialog);
									return;
							}
							// Every other binding holding the same code is set to 0, so a key
							// drives at most one of these actions.
							dd.do__2(KeyOption.this.key, keyDialog.getSelectedOption());

							// Unbind any other action that used the same key
							for (String otherKey : pi.this.keyOptions.keySet()) {
								if (otherKey != KeyOption.this.key)
									if (dd.if__3(otherKey) == keyDialog.getSelectedOption()) {
										dd.do__2(otherKey, 0);
									}
							}
							// All labels are rebuilt because the loop above may have cleared other
							// bindings.
							for (pi.KeyOption option : pi.this.keyOptions.values()) {
								option.updateText();
							}
							pi.this.case_.do__19(keyDialog);
							pi.this.char__2(KeyOption.this.button);
						}
					});
					pi.this.case_.if__4(keyDialog);
				}
			});
			panel.byte__3(row);
		}
	}

	static final class Option {
		public Option() {
		}

		/**
		 * Builds a labelled slider row for an integer setting. The slider works from 0 to max -
		 * min, so for the size slider a stored 800 starts it at 480, and moving it to 100 stores
		 * 420.
		 */
		public static lk do__2(final yf panel, final String key, final int min, final int max, String label, final TextGenerator textGen) {
			final String keyName = key;
			yf row = new yf();
			row.do__24(new rj());
			row.do__26(new vk(new hl(label), 0.0F, 0.0F, 0.0F, 0.1F), rj.if__2);
			// The slider position is the stored value minus min.
			final lk slider = new lk(dd.if__3(key) - min, max - min, 16.0F, 0.1F);
			hl valueLabel = new hl("");
			textGen.do__2(slider.if__3() + min, valueLabel);
			row.do__26(new xk(0.0F, 0.9F), rj.int_);
			row.do__26(new vk(slider, 0.1F, 0.0F, 0.1F, 0.0F), rj.for_);
			row.do__26(valueLabel, rj.do__2);
			panel.byte__3(row);
			final hl valueLabel2 = valueLabel;
			slider.do__2(new w() {
				public void do__2(xf sender) {
					textGen.do__2(slider.if__3() + min, valueLabel2);
					// Stores the shown value and calls panel.true_, the same call pj makes on
					// nested panels before laying them out.
					dd.do__2(keyName, slider.if__3() + min);
					panel.true_();
				}
			});
			return slider;
		}

		public static lk do__3(yf panel, String key, int min, int max, String label) {
			// Same as do__2 with the value shown as a plain decimal number.
			return do__2(panel, key, min, max, label, new TextGenerator() {
				public void do__2(int value, hl out) {
					out.do__3(Integer.toString(value));
				}
			});
		}

		/**
		 * Formats a setting's value into its label; called once at build time and on each slider
		 * change.
		 */
		static abstract interface TextGenerator {
			public abstract void do__2(int paramInt, hl paramLabel);
		}
	}
}
