package genesis;

import com.shavenpuppy.jglib.openal.ALBuffer;

/**
 * Title screen: the way to play and to every other screen
 */
public class TitleScreen extends Screen {

	public static final long serialVersionUID = 1L;

	private static TitleScreen instance;

	/** Music fade, in ticks */
	private static final int FADE = 60;

	// Areas
	private static final String PLAY = "play";
	private static final String OPTIONS = "options";
	private static final String HISCORES = "hiscores";
	private static final String INSTRUCTIONS = "instructions";
	private static final String CREDITS = "credits";
	private static final String REGISTER = "register";
	private static final String BUY = "buy";
	private static final String EXIT = "exit";

	/** Title music buffer name */
	private String music;

	private transient ALBuffer musicBuffer;

	protected void doRegister() {
		instance = this;
	}

	/**
	 * Create the title screen if it isn't yet
	 */
	public static void instantiate() {
		if (!instance.isCreated()) {
			try {
				instance.create();
			} catch (Exception e) {
				e.printStackTrace(System.err);
			}
		}
	}

	/**
	 * Show the title screen
	 */
	public static void show() {
		instantiate();
		instance.open();
	}

	/**
	 * Show or hide the buy and register buttons, by whether the game is registered
	 */
	public static void updateRegistrationDetails() {
		if (instance != null && instance.isCreated()) {
			instance.getArea(BUY).setVisible(!Game.isRegistered());
			instance.getArea(REGISTER).setVisible(!Game.isRegistered());
		}
	}

	/**
	 * Fade out the music
	 */
	public static void stopMusic() {
		Game.playMusic(null, FADE);
	}

	/**
	 * Start the title music
	 */
	public static void playMusic() {
		if (instance != null) {
			Game.playMusic(instance.musicBuffer, FADE);
		}
	}

	protected void onOpen() {
		updateRegistrationDetails();
		playMusic();
	}

	protected void onClicked(String id) {
		if (id.equals(PLAY)) {
			Game.beginNewGame();
		} else if (id.equals(OPTIONS)) {
			OptionsScreen.show();
		} else if (id.equals(HISCORES)) {
			HiscoresScreen.show();
		} else if (id.equals(INSTRUCTIONS)) {
			InstructionsScreen.show();
		} else if (id.equals(CREDITS)) {
			CreditsScreen.show();
		} else if (id.equals(REGISTER)) {
			RegisterScreen.show();
		} else if (id.equals(BUY)) {
			Game.buy();
		} else if (id.equals(EXIT)) {
			if (Game.isRegistered()) {
				Game.exit();
			} else {
				NagScreen.show("Nag! Nag! Nag! Buy! Buy! Buy!", true);
			}
		}
	}
}
