package genesis;

public class CreditsScreen extends Screen {

	/** Version ID for serialization */
	public static final long serialVersionUID = 1L;

	/**
	 * The instance
	 */
	private static CreditsScreen instance;

	/**
	 * Key for PLAY button
	 */
	private static final String PLAY = "play";
	
	/**
	 * Key for CLOSE button
	 */
	private static final String CLOSE = "close";
	
	/**
	 * Key for EXIT button
	 */
	private static final String EXIT = "exit";
	
	/**
	 * Key for BUY button
	 */
	private static final String BUY = "buy";

    /**
     * @see Resource#doRegister
     */
    protected void doRegister() {
    	// show() needs this screen registered first, because instance is null until then.
    	instance = this;
    }
    
	/**
	 * Show the credits screen
	 */
	public static void show() {
		// A failed create is only logged; open() is still called.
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
	 * Match button clicks
	 * @see genesis.Screen#onClicked(java.lang.String)
	 */
	protected void onClicked(String id) {
		if (id.equals(CLOSE)) {
			TitleScreen.show();
		} else if (id.equals(EXIT)) {
			// Only registered copies exit from here; others get the nag screen.
			if (Game.isRegistered()) {
				Game.exit();
			} else {
				NagScreen.show("Nag! Nag! Nag! Buy! Buy! Buy!", true);
			}
		} else if (id.equals(BUY)) {
			Game.buy();
		} else if (id.equals(PLAY)) {
			Game.beginNewGame();
		}
	}
	
	/**
	 * Hide/show buy button
	 * @see genesis.Screen#onOpen()
	 */
	protected void onOpen() {
		// The buy button is hidden once registered.
		getArea(BUY).setVisible(!Game.isRegistered());
	}
}
