/*
 * Shows the music, sound effect and strobe options, each as a pair of on and off areas of which
 * one is visible. Clicking the visible area swaps the pair and writes the opposite value into
 * Options. Other areas close to the title screen, start a game, buy, or exit. The buy area is
 * hidden for registered players. An unregistered exit goes through the nag screen.
 */
package genesis;

/**
 * Options Screen
 */
public class OptionsScreen extends Screen {

	public static final long		serialVersionUID	= 1L;

	private static OptionsScreen	instance;
		
	// Areas internal identifiers
	private static final String	PLAY	= "play";
	private static final String	CLOSE	= "close";
	private static final String	EXIT	= "exit";
	private static final String	BUY		= "buy";
	
	private static final String MUSIC_ON = "music_on";
	private static final String SFX_ON = "sfx_on";
	private static final String STROBES_ON = "strobes_on";

	private static final String MUSIC_OFF = "music_off";
	private static final String SFX_OFF = "sfx_off";
	private static final String STROBES_OFF = "strobes_off";

	/**
	 * Constructor
	 */
	public OptionsScreen() {
	}
	
	/**
	 * show relies on this instance, so registration must come first.
	 */
	protected void doRegister() {
		instance = this;
	}
	
	/**
	 * Shows the options screen
	 */
	public static void show() {
		if (!instance.isCreated()) {
			try {
				instance.create();
			} catch (Exception e) {
				e.printStackTrace(System.err);
			}
		}
		instance.open();
	}
	
	/**
	 * Syncs each pair with the stored Options value every time the screen opens, since values may
	 * have changed elsewhere.
	 */
	protected void onOpen() {
		getArea(MUSIC_ON).setVisible(Options.isMusicEnabled());
		getArea(MUSIC_OFF).setVisible(!Options.isMusicEnabled());

		getArea(SFX_ON).setVisible(Options.isSFXEnabled());
		getArea(SFX_OFF).setVisible(!Options.isSFXEnabled());

		getArea(STROBES_ON).setVisible(Options.getStrobesEnabled());	
		getArea(STROBES_OFF).setVisible(!Options.getStrobesEnabled());

		getArea(BUY).setVisible(!Game.isRegistered());
	}
	
	protected void onClicked(String id) {
		if (id.equals(CLOSE)) {
			TitleScreen.show();
		} else if (id.equals(EXIT)) {
			if (Game.isRegistered()) {
				Game.exit();
			} else {
				// exitOnClose is true, so choosing "later" on the nag screen then exits the game.
				NagScreen.show("Nag! Nag! Nag! Buy! Buy! Buy!", true);
			}
		} else if (id.equals(BUY)) {
			Game.buy();		
		} else if (id.equals(PLAY)) {
			Game.beginNewGame();
		} else if (id.equals(MUSIC_ON)){
			// A music change also stops or starts the title music at once; sound effect and strobe
			// changes only update Options.
			getArea(MUSIC_ON).setVisible(false);
			getArea(MUSIC_OFF).setVisible(true);
			Options.setMusicEnabled(false);
			TitleScreen.stopMusic();
		} else if (id.equals(MUSIC_OFF)) {
			getArea(MUSIC_OFF).setVisible(false);
			getArea(MUSIC_ON).setVisible(true);
			Options.setMusicEnabled(true);
			TitleScreen.playMusic();		
		} else if (id.equals(SFX_ON)) {
			getArea(SFX_ON).setVisible(false);	
			getArea(SFX_OFF).setVisible(true);
			Options.setSFXEnabled(false);
		} else if (id.equals(SFX_OFF)) {
			getArea(SFX_OFF).setVisible(false);
			getArea(SFX_ON).setVisible(true);
			Options.setSFXEnabled(true);
		} else if (id.equals(STROBES_ON)) {
			getArea(STROBES_ON).setVisible(false);
			getArea(STROBES_OFF).setVisible(true);
			Options.setStrobesEnabled(false);
		} else if (id.equals(STROBES_OFF)) {
			getArea(STROBES_OFF).setVisible(false);
			getArea(STROBES_ON).setVisible(true);
			Options.setStrobesEnabled(true);
		}
	}
	
}
