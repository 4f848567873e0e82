/*
 * Shows the instructions and sends button clicks to the title screen, a new game, the purchase
 * flow, or exit. It is created on its first showing through the instance set in doRegister.
 */
package genesis;

/**
 * Instructions screen
 */
public class InstructionsScreen extends Screen {

	/** Serial uid */
	public static final long serialVersionUID = 1L;

	/** Instance */
	private static InstructionsScreen instance;

	/* GUI area names */
	private static final String PLAY = "play";
	private static final String CLOSE = "close";
	private static final String EXIT = "exit";
	private static final String BUY = "buy";

	@Override
	protected void doRegister() {
		instance = this;
	}

	/**
	 * Show the screen
	 */
	public static void show() {
		if (!instance.isCreated()) {
			try {
				instance.create();
			} catch (Exception e)  {
				e.printStackTrace(System.err);
			}
		}
		instance.open();
	}

	@Override
	protected void onClicked(String id) {
		if (id.equals(CLOSE)) {
			TitleScreen.show();
		} else if (id.equals(EXIT)) {
			// Exit only quits a registered game. Otherwise it opens the nag screen.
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

	@Override
	protected void onOpen() {
		getArea(BUY).setVisible(!Game.isRegistered());
	}

}
