package unnamed;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Random;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

/**
 * Options screen with three pages (player, video, audio) laid side by side in one content panel.
 * Back and Escape both go through save().
 */
public final class pi extends Menu {

	private int selectedPanel;

	private MenuButton playerButton;
	private MenuButton videoButton;
	private MenuButton audioButton;
	private MenuButton backButton;

	private Panel content;
	private Fader fader;
	private HashMap<String, KeyOption> keyOptions = new HashMap<>();

	private Panel controlsPanel;
	private TextField nameField;

	private Panel videoPanel;
	private static DisplayMode[] DISPLAY_MODES;
	static {
		try {
			DISPLAY_MODES = Display.getAvailableDisplayModes();
		} catch (org.lwjgl.LWJGLException e) {
			throw new RuntimeException(e);
		}
	}

	private ModeTable modeTable;
	private CheckBox windowedBox;

	private Panel audioPanel;

	private Slider fxSlider;

	/**
	 * Setting "l" is 0 when "Windowed" is checked and 1 otherwise. The four mode values are
	 * written only when a table row is selected; otherwise the previously stored ones stay.
	 */
	private void saveMode() {
		Settings.putInt("l", windowedBox.isChecked() ? 0 : 1);
		DisplayMode mode = (DisplayMode) modeTable.getSelected();
		if (mode != null) {
			Settings.putInt("m", mode.new_());
			Settings.putInt("n", mode.if__2());
			Settings.putInt("o", mode.for_());
			Settings.putInt("p", mode.int_());
		}
	}

	/**
	 * An empty name blocks saving and jumps back to page 0. A fullscreen mode that passes testMode
	 * is confirmed first. In that case the save, flush and menu switch happen inside the answer
	 * callback, so this method returns early to avoid switching twice.
	 */
	public void save() {
		if (nameField.getText().equals("")) {
			selectPage(0);
			this.frame.showMessage(Dialog.Icon.ERROR, "Please enter your name.");
			return;
		}
		Settings.putString("a", nameField.getText());
		DisplayMode mode = (DisplayMode) modeTable.getSelected();
		if (mode != null) {
			if (!this.windowedBox.isChecked() && this.frame.testMode(true, mode.new_(), mode.if__2(), mode.for_(), mode.int_(), 1)) {
				this.frame.showQuestion(Dialog.Icon.QUESTION, "Does this video mode work?", MessageDialog.YES_NO, new Action() {
					public void perform(Component sender) {
						pi.this.frame.removeDialog((MessageDialog) sender);
						// Only a dialog that was not cancelled and returned result 0 keeps the new
						// mode. Any other answer just closes the dialog and stays on this menu.
						if (!((Popup) sender).isCancelled() && ((MessageDialog) sender).getResult() == 0) {
							pi.this.saveMode();
							Settings.flush();
							pi.this.frame.closeDialog();
							pi.this.frame.switchMenu(thisMenu(), new MainMenu());
						} else {
							pi.this.frame.closeDialog();
						}
					}
				}, 8.0F);
				return;
			}
			// Reached when windowed, or when testMode returned false. The mode is stored without
			// asking.
			saveMode();
			this.frame.closeDialog();
		}
		Settings.flush();
		this.frame.switchMenu(thisMenu(), new MainMenu());
	}

	public boolean keyPressed(Component sender, int key, char c) {
		// 1 is LWJGL's Escape key code.
		if (key == 1) {
			save();
			return true;
		}
		return false;
	}

	public void build() {
		Panel p1 = new Panel();
		p1.setLayout(new BoxLayout(BoxLayout.Axis.X, 0.15F));
		p1.add(this.playerButton = new MenuButton("Player 1", new Action() {
			public void perform(Component sender) {
				pi.this.selectPage(0);
			}
		}, 0.4F));

		p1.add(this.videoButton = new MenuButton("Video", new Action() {
			public void perform(Component sender) {
				pi.this.selectPage(1);
			}
		}, 0.4F));
		p1.add(this.audioButton = new MenuButton("Audio", new Action() {
			public void perform(Component sender) {
				pi.this.selectPage(2);
			}
		}, 0.4F));
		this.backButton = new MenuButton("Back", new Action() {
			public void perform(Component sender) {
				pi.this.save();
			}
		}, 0.4F);
		p1.add(this.backButton);
		p1.add(new Spacer(16.0F, 0.0F));
		Panel p2 = new Panel();
		p2.setLayout(new BoxLayout(BoxLayout.Axis.Y, 0.1F));
		p2.add(new Padding(new Label("Options", new LabelStyle()), 0.15F, 0.0F, 0.0F, 0.0F));
		p2.add(new Backdrop(p1, 0.0F, 0.0F, Backdrop.Background.LIGHT, false, 3));
		this.content = new Panel();
		this.content.setLayout(new FlowLayout());
		this.controlsPanel = new Panel();
		buildControls();
		this.audioPanel = new Panel();
		buildAudio();
		this.videoPanel = new Panel();
		buildVideo();
		// The order of adding must match the page indices 0, 1, 2, because refreshPage places
		// pages by child order.
		this.content.add(this.controlsPanel);
		this.content.add(this.videoPanel);
		this.content.add(this.audioPanel);
		setLayout(new FormLayout());
		add(p2, FormLayout.LEFT);
		add(new Padding(new Backdrop(new Padding(this.content, 0.2F), 0.0F, 0.0F, Backdrop.Background.LIGHT, true, 1), 0.0F, 0.5F, 0.0F, 0.0F));
		this.selectedPanel = 0;
		refreshPage();
		// Created last, so selectPage, which uses the fader, must not run before build()
		// completes.
		this.fader = new Fader(this.content);
	}

	private void buildVideo() {
		this.videoPanel.setLayout(new BoxLayout(BoxLayout.Axis.Y, 0.2F));
		Panel p2 = new Panel();
		// Stored under "k" with a minimum of 320. The maximum is the smaller of two bounds, each
		// 64 below a desktop measure. For example, new_() = 1920 gives 1856 for the first bound.
		Slider widthSlider = Option.createSlider(p2, "k", 320, Math.min(Display.getDesktopDisplayMode().new_() - 64, (int) (Display.getDesktopDisplayMode().if__2() / GameFrame.ASPECT_RATIO) - 64), "Size", new Option.TextGenerator() {
			public void generate(int value, Label out) {
				out.setText(Integer.toString(value) + " x " + Integer.toString((int) (value * GameFrame.ASPECT_RATIO)));
			}
		});
		widthSlider.setListener(new Action() {
			public void perform(Component sender) {
				pi.this.windowedBox.refresh();
			}
		});
		this.videoPanel.add(this.windowedBox = new CheckBox("Windowed"));
		this.videoPanel.add(new Padding(p2, 2.0F, 0.0F, 0.0F, 1.0F), BoxLayout.Alignment.ZOOM);
		this.modeTable = new ModeTable(new String[]{"Width", "Height", "BPP", "HZ"}, 0.3F, 8);
		// Rows end up ordered by new_(), then if__2(), for_(), int_(). These fill the Width,
		// Height, BPP and HZ columns.
		Arrays.sort(DISPLAY_MODES, new Comparator<DisplayMode>() {
			public int compare(DisplayMode mode1, DisplayMode mode2) {
				if (mode1.new_() != mode2.new_()) return mode1.new_() - mode2.new_();
				if (mode1.if__2() != mode2.if__2()) return mode1.if__2() - mode2.if__2();
				if (mode1.for_() != mode2.for_()) return mode1.for_() - mode2.for_();
				if (mode1.int_() != mode2.int_()) return mode1.int_() - mode2.int_();
				return 0;
			}
		});

		// Counts only the rows actually added, so it matches the table's row index and not the
		// array index.
		int rowIndex = 0;
		for (DisplayMode mode : DISPLAY_MODES) {
			// Modes smaller than 640 by 400 are left out of the table.
			if ((mode.new_() >= 640) && (mode.if__2() >= 400)) {
				this.modeTable.addRow(mode, new StringBuilder(String.valueOf(mode.new_())).toString(), new StringBuilder(String.valueOf(mode.if__2())).toString(), new StringBuilder(String.valueOf(mode.for_())).toString(), new StringBuilder(String.valueOf(mode.int_())).toString());
				// The saved mode is preselected only when all four stored values match.
				if ((mode.new_() == Settings.getInt("m")) && (mode.if__2() == Settings.getInt("n")) && (mode.for_() == Settings.getInt("o")) && (mode.int_() == Settings.getInt("p"))) {
					this.modeTable.selectRow(rowIndex);
				}
				rowIndex++;
			}
		}
		final CheckBox fullscreenBox = new CheckBox("Fullscreen", this.windowedBox);
		this.modeTable.addSelectionListener(new Action() {
			public void perform(Component sender) {
				fullscreenBox.refresh();
			}
		});
		this.videoPanel.add(fullscreenBox);
		this.videoPanel.add(new Padding(this.modeTable, 2.0F, 0.0F, 0.0F, 0.0F), BoxLayout.Alignment.ZOOM);
		// A stored "l" of 1 means fullscreen, as written by saveMode.
		if (Settings.getInt("l") != 0) {
			fullscreenBox.refresh();
		}
		Navigation.link(new Component[][]{
				{this.windowedBox},
				{widthSlider},
				{fullscreenBox},
				{this.modeTable}});
	}

	public void refreshPage() {
		Component lastField = null;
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
		// The second row links every tab button down to the first field of the current page. An
		// index outside 0 to 2 leaves it null.
		Navigation.link(new Component[][]{{this.playerButton, this.videoButton, this.audioButton, this.backButton}, {lastField, lastField, lastField, lastField}});
		// Pages sit side by side; the selected one ends up at offset 0
		int offset = -this.selectedPanel;
		for (Component panel : this.content.children) {
			panel.setSize(this.content.innerWidth(), this.content.innerHeight());
			panel.setPosition(this.content.innerX() + offset * 16.0F, this.content.innerY());
			offset++;
		}
	}

	private void selectPage(int page) {
		this.fader.fadeOut();
		this.selectedPanel = page;
		refreshPage();
		this.fader.fadeIn(0.25D);
	}

	private void buildAudio() {
		this.audioPanel.setLayout(new BoxLayout(BoxLayout.Axis.Y, 0.2F));
		Panel p2 = new Panel();
		// Two columns: each slider sits next to its Test button. The music row gets a spacer so
		// later cells stay aligned.
		p2.setLayout(new GridLayout(2, 0.0F, 0.2F));
		// Volume settings "q", "r" and "s" each range from 0 to 9.
		this.fxSlider = Option.createSlider(p2, "q", 0, 9, "FX");
		TextButton fxTestButton;
		p2.add(new Padding(fxTestButton = new TextButton("Test", new Action() {
			public void perform(Component sender) {
				Sounds.Soundeffect[] s = {Sounds.Soundeffect.COUNTDOWN, Sounds.Soundeffect.COUNTDOWN_DING, Sounds.Soundeffect.LINE_BLOCKED, Sounds.Soundeffect.LINE_DELETED, Sounds.Soundeffect.LINE_RECEIVED, Sounds.Soundeffect.LINE_SENT, Sounds.Soundeffect.PIECE_DOWN, Sounds.Soundeffect.PIECE_DROP};
				Sounds.play(s[new Random().nextInt(s.length)], 1.0F);
			}
		}, 0.3F), 1.0F, 0.0F, 3.0F, 0.0F));
		Slider speechSlider = Option.createSlider(p2, "r", 0, 9, "Speech");
		TextButton speechTestButton;
		p2.add(new Padding(speechTestButton = new TextButton("Test", new Action() {
			public void perform(Component sender) {
				Sounds.Soundeffect[] s = {Sounds.Soundeffect.GOD_LIKE, Sounds.Soundeffect.IMPRESSIVE, Sounds.Soundeffect.PERFECT};
				Sounds.play(s[new Random().nextInt(s.length)], 1.0F);
			}
		}, 0.3F), 1.0F, 0.0F, 3.0F, 0.0F));
		Slider musicSlider = Option.createSlider(p2, "s", 0, 9, "Music");
		p2.add(new Spacer(0.0F, 0.0F));
		p2.add(new Spacer(6.0F, 0.0F));
		this.audioPanel.add(new Label("Volume"));
		this.audioPanel.add(new Padding(p2, 2.0F, 0.0F, 0.0F, 1.0F));

		// The first row is repeated at the end.
		Navigation.link(new Component[][]{
				{this.fxSlider, fxTestButton},
				{speechSlider, speechTestButton},
				{musicSlider, musicSlider},
				{this.fxSlider, fxTestButton}});
	}

	private void buildControls() {
		this.nameField = new TextField(0.4F);
		this.nameField.setWidth(3.08F);
		this.nameField.setText(Settings.getString("a"));
		Panel table = new Panel();
		table.setLayout(new FormLayout());
		table.add(new Padding(new Label("Name"), 0.0F, 0.0F, 0.15F, 0.0F), FormLayout.TOP);
		table.add(this.nameField);
		Panel keys = new Panel();
		// Three columns. The spacers keep each binding in a fixed cell, so adding or removing one
		// shifts the rest.
		keys.setLayout(new GridLayout(3, 0.1F, 0.1F));
		TextButton downButton = new KeyOption(keys, "b", "Move down").button;
		keys.add(new Spacer());
		TextButton leftButton = new KeyOption(keys, "c", "Move left").button;
		TextButton rightButton = new KeyOption(keys, "d", "Move right").button;
		keys.add(new Spacer());
		// "f" is clockwise and "e" is counter-clockwise; the setting names are not in label order.
		TextButton cwButton = new KeyOption(keys, "f", "Rotate ↻").button;
		TextButton ccwButton = new KeyOption(keys, "e", "Rotate ↺").button;
		keys.add(new Spacer());
		TextButton dropButton = new KeyOption(keys, "g", "Drop piece").button;
		TextButton chatButton = new KeyOption(keys, "j", "Chat").button;
		TextButton advancedButton = new TextButton("Advanced settings...", new Action() {
			public void perform(Component sender) {
				pi.this.frame.showMenu(new AdvancedSettingsMenu());
			}
		});
		this.controlsPanel.setLayout(new BoxLayout(BoxLayout.Axis.Y, 0.15F));
		this.controlsPanel.add(new Padding(table, 0.15F), BoxLayout.Alignment.ZOOM);
		this.controlsPanel.add(new Padding(keys, 0.15F), BoxLayout.Alignment.ZOOM);
		this.controlsPanel.add(advancedButton, BoxLayout.Alignment.RIGHT);

		Navigation.link(new Component[][]{
				{this.nameField, this.nameField},
				{downButton, leftButton},
				{rightButton, cwButton},
				{ccwButton, dropButton},
				{chatButton, dropButton},
				{advancedButton, advancedButton},
				{this.nameField, this.nameField}});
	}

	/**
	 * One rebindable key. It registers itself in keyOptions under its setting name so rebinding
	 * can find the other bindings.
	 */
	final class KeyOption {
		public TextButton button;
		public String key;

		private void updateText() {
			this.button.setText(Keyboard.getKeyName(Settings.getInt(this.key)), 0.4F);
		}

		public KeyOption(Panel panel, String key, String name) {
			this.key = key;
			pi.this.keyOptions.put(key, this);
			Panel row = new Panel();
			row.setLayout(new FormLayout());
			this.button = new TextButton(Keyboard.getKeyName(Settings.getInt(key)));
			row.add(new Label(name), FormLayout.CENTER);
			row.add(this.button, FormLayout.RIGHT);
			this.button.setAction(new Action() {
				public void perform(Component sender) {
					final MessageDialog keyDialog = new MessageDialog(Dialog.Icon.PRESS_A_KEY, "Press a key", MessageDialog.OK);
					keyDialog.setCallback(new Action() {
						public void perform(Component sender) {
							switch (keyDialog.getKey()) {
								// Key code 0 is ignored and the dialog stays open. Escape (1)
								// closes it without changing anything.
								case 0:
									return;
								case 1:
									pi.this.frame.removeDialog(keyDialog);
									return;
							}
							Settings.putInt(KeyOption.this.key, keyDialog.getKey());

							// Unbind any other action that used the same key
							for (String otherKey : pi.this.keyOptions.keySet()) {
								if (otherKey != KeyOption.this.key)
									if (Settings.getInt(otherKey) == keyDialog.getKey()) {
										Settings.putInt(otherKey, 0);
									}
							}
							// All buttons are refreshed because the loop above may have cleared
							// other bindings to 0.
							for (pi.KeyOption option : pi.this.keyOptions.values()) {
								option.updateText();
							}
							pi.this.frame.removeDialog(keyDialog);
							pi.this.setFocus(KeyOption.this.button);
						}
					});
					pi.this.frame.showDialog(keyDialog);
				}
			});
			panel.add(row);
		}
	}

	static final class Option {
		public Option() {
		}

		/**
		 * The slider works from 0, so the stored value is shifted by min. For example, min 320
		 * with a stored 800 puts the slider at 480 of a range of max - 320.
		 */
		public static Slider createSlider(final Panel panel, final String key, final int min, final int max, String label, final TextGenerator textGen) {
			final String keyName = key;
			Panel row = new Panel();
			row.setLayout(new FormLayout());
			row.add(new Padding(new Label(label), 0.0F, 0.0F, 0.0F, 0.1F), FormLayout.LEFT);
			final Slider slider = new Slider(Settings.getInt(key) - min, max - min, 16.0F, 0.1F);
			Label valueLabel = new Label("");
			textGen.generate(slider.getValue() + min, valueLabel);
			row.add(new Spacer(0.0F, 0.9F), FormLayout.TOP);
			row.add(new Padding(slider, 0.1F, 0.0F, 0.1F, 0.0F), FormLayout.CENTER);
			row.add(valueLabel, FormLayout.RIGHT);
			panel.add(row);
			final Label valueLabel2 = valueLabel;
			// Each move writes the setting at once, not only on save. It relays out the row
			// because the value text can change width.
			slider.setListener(new Action() {
				public void perform(Component sender) {
					textGen.generate(slider.getValue() + min, valueLabel2);
					Settings.putInt(keyName, slider.getValue() + min);
					panel.relayout();
				}
			});
			return slider;
		}

		public static Slider createSlider(Panel panel, String key, int min, int max, String label) {
			return createSlider(panel, key, min, max, label, new TextGenerator() {
				public void generate(int value, Label out) {
					out.setText(Integer.toString(value));
				}
			});
		}

		/**
		 * Formats the value shown to the right of a slider.
		 */
		static abstract interface TextGenerator {
			public abstract void generate(int paramInt, Label paramLabel);
		}
	}
}
