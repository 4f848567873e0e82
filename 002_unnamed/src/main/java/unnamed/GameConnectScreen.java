package unnamed;


import java.util.LinkedList;

/**
 * Diese Klasse hat die Verwaltung der Verbindung zum Game-Server inne und zeigt das jeweilige
 * GamePanel in einem UI an.
 */
public final class GameConnectScreen extends zf implements bb, ab {

	/**
	 * Verbindung
	 */
	private lp connection;

	/**
	 * Panel
	 */
	private pg panel;

	/**
	 * Verbindungs-Popup
	 */
	private ag connectingPopup;

	/**
	 * Fehler-Popup
	 */
	private ag errorPopup;
	
	/**
	 * Liste aller KeyboardEingaben
	 */
	public LinkedList<co> keyboardInputs;

	/**
	 * Informationen des Spiels
	 */
	private np info;

	/**
	 * Konstruktor
	 *
	 * @param info {@link np}
	 */
	public GameConnectScreen(np info) {
		this.keyboardInputs = new LinkedList<co>();
		
		this.info = info;
	}

	/**
	 * The panel must exist before connect(), because an Ok answer binds the new connection to
	 * this.panel.
	 */
	@Override
	public void catch_() {
		// Layout festlegen
		this.do__24(new pj(pj.Axis.Y, 0.1f));

		// PlayPanel anlegen und anzeigen
		this.panel = new pg(true);
		this.byte__3(this.panel);

		// Beim Eingabe-Manager registrieren
		of.do__4(this);

		// Mit dem Server verbinden
		this.connect();

		// Popup "...Connecting" anzeigen
		this.showConnecting();
	}

	@Override
	public boolean for__5(xf owner, int key) {
		// The non-short-circuit | lets every input see the key. The result is true if any input
		// handled it.
		boolean receiver = false;
		for(co input : this.keyboardInputs){
			receiver = receiver | input.new__3(key); 
		}
		return receiver;
	}

	/**
	 * Key handling is unregistered first, so no input arrives while the connection is being closed
	 * and cleared.
	 */
	@Override
	public void break_() {
		// Das Verarbeiten von Key-Eingaben unterbinden
		of.try_().byte_().do__9(this);

		// Verbindung zum Server vorhanden?
		if (of.try_().case_().for_() != null) {
			// Verbindung zum Server schliessen
			of.try_().case_().for_().do__4(true);
		}

		// Spiel-Verbindung de-registrieren
		hj.for__2().do__28(null);
	}

	/**
	 * Verbindet sich mit dem Server
	 */
	public void connect() {
		try {
			// Server kontaktieren
			of.try_().case_().do__7(this.info.for_(), (byte) this.info.do__2(), "", new z() {
				@Override
				public void do__2(int number, String message) {
				}

				@Override
				public void do__3(bf.ConnectionAnswer answer) {
					System.out.println("Net2: " + answer);

					// Popup "...Connecting" schliessen
					GameConnectScreen.this.closePopup();

					// A connection is created only on Ok. On every other answer the field stays
					// null, which the null checks in showError and for__2 rely on.
					if (answer != bf.ConnectionAnswer.Ok) {
						GameConnectScreen.this.showError("Could not connect to the game: " + answer);
					} else {
						// Verbindung anlegen
						GameConnectScreen.this.connection = new lp(of.try_().case_().for_(), true);
						// Verbindung mit Render-Panel verbinden
						GameConnectScreen.this.connection.do__18(GameConnectScreen.this.panel);
						// Spiel-Verbindung registrieren
						hj.for__2().do__28(GameConnectScreen.this.connection);
						// The connection is registered and attached to the panel before new__3
						// runs on it.
						GameConnectScreen.this.connection.new__3();
					}
				}

				@Override
				public void do__4() {
				}

				@Override
				public void if__2() {
					// Spiel-Verbindung de-registrieren
					hj.for__2().do__28(null);

					GameConnectScreen.this.showError("Connection to the server has been lost.");
				}
			});
		} catch (Exception e) {
			System.out.println("Can not conntect to game: " + e.getMessage());
			this.showError("Can not connect to game: " + e.getMessage());
		}
	}

	/**
	 * Schliesst das Popup wieder
	 */
	public void closePopup() {
		// This is called from several paths, sometimes more than once for the same popup.
		this.case_.do__19(this.connectingPopup);
	}

	/**
	 * Zeigt ein Popup mit einer Fehlernachricht an
	 */
	public void showError(String message) {
		// Popup "...Connecting" schliessen
		this.closePopup();

		// Confirming the error closes the game connection if one exists, closes the dialog and
		// then leaves the screen.
		case_.do__9(jl.Icon.ERROR, message, ag.case__2, new w() {
			@Override
			public void do__2(xf dialog) {
				// Verbindung zum Spiele-Server schliessen
				if (GameConnectScreen.this.connection != null) {
					GameConnectScreen.this.connection.do__10();
				}

				// Dialog schliessen
				GameConnectScreen.this.case_.do__19((ag) dialog);

				// /GotoScreenAction <Name des neuen Screens>
				GameConnectScreen.this.case_.do__5(GameConnectScreen.this.goto_(), new cj());
			}
		});
	}

	/**
	 * Zeigt ein Popup mit der Nachricht "Connecting..." an
	 */
	public void showConnecting() {
		// Dialog anzeigen
		this.connectingPopup = this.case_.do__17(jl.Icon.WAIT, "Connecting", ag.catch_, new w() {
			@Override
			public void do__2(xf dialog){
				if (of.int_() != null) {
					of.int_().do__4(true);
				}

				// Dialog schliessen
				GameConnectScreen.this.closePopup();

				// Transformieren
				bg connectingDialog = (bg) dialog;

				// Wurde timeout erreicht?
				if (connectingDialog.for__2()) {
					// Error anzeigen
					GameConnectScreen.this.errorPopup = GameConnectScreen.this.case_
							.do__9(jl.Icon.ERROR, "Connection timeout.", ag.case__2, new w() {
								@Override
								public void do__2(xf dialog) {
									// Dialog schliessen
									GameConnectScreen.this.case_.do__19(GameConnectScreen.this.errorPopup);

									// /GotoScreenAction <Name des neuen Screens>
									GameConnectScreen.this.case_.do__5(GameConnectScreen.this.goto_(), new cj());
								}
							});
				} else {
					// /GotoScreenAction <Name des neuen Screens>
					GameConnectScreen.this.case_.do__5(GameConnectScreen.this.goto_(), new cj());
				}
			}
		}, 25.0f);
	}

	@Override
	public void for__2() {

		// Frage, ob der Benutzer den Screen verlassen möchte
		this.case_.do__9(jl.Icon.QUESTION, "Do you want to leave this game?", ag.try__2, new w() {
			@Override
			public void do__2(xf dialog) {
				// Choice 0 leaves the game and choice 1 stays. Any other value does nothing and
				// leaves the dialog open.
				switch (((ag) dialog).do__28()) {
					case 0:
						// Verbindung zum Spiele-Server schliessen
						if (GameConnectScreen.this.connection != null) {
							GameConnectScreen.this.connection.do__10();
						}

						if (of.int_() != null) {
							of.int_().do__4(true);
						}

						// Dialog schliessen
						GameConnectScreen.this.closePopup();
						GameConnectScreen.this.case_.do__19((ag) dialog);

						// /GotoScreenAction <Name des neuen Screens>
						GameConnectScreen.this.case_.do__5(GameConnectScreen.this.goto_(), new cj());
						break;
					case 1:
						// Dialog schliessen
						GameConnectScreen.this.case_.do__19((ag) dialog);
						break;
				}
			}
		});
	}

	@Override
	public void do__2(me gamePlayClient, oe.ConnectionAnswer reason) {
		// Spiel-Verbindung de-registrieren
		hj.for__2().do__28(null);

		this.showError("Connection to the server has been lost.");
	}

	/**
	 * These game events are ignored on this screen.
	 */
	@Override
	public void do__11(mp player) {}

	@Override
	public void do__12(np setup) {}

	@Override
	public void if__2(mp messagePackage) {}

	@Override
	public void if__3(np setup) {}

	@Override
	public void for_(np setup) {}

	@Override
	public boolean do__21(xf source, int code, char character) {
		// Code 1 asks for confirmation instead of leaving at once, and returns true so the key is
		// consumed.
		if (code == 1) {
			// Ask the user.
			this.for__2();
			return true;
		}
		return false;
	}

	@Override
	public void if__10(xf source, int direction) {
		// Every keyboard input receives the direction.
		for(co input :  this.keyboardInputs)
			input.try__3(direction);
	}

	@Override
	public void if__6(mp target, String message) {
	}
}
