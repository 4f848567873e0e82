/*
 * Drives the screen for joining or hosting a networked game. On entry it either asks for a new
 * game under a random id or connects directly to a known room, and it shows a cancellable
 * connecting dialog in both cases. When the created room is announced through do__12 with the
 * matching id, the same connection path runs. A successful answer builds the session, and each
 * accepted player later adds an input handler whose key events are fanned out from this screen.
 * Every failure path goes through showError, which leads back to a cj screen.
 */
package unnamed;


import java.util.Iterator;
import java.util.LinkedList;
import java.util.UUID;

public final class eh extends zf implements bb, ab {

	private String gameName;
	private np gameRoom;
	private pg gameConnection;

	/**
	 * Gets one entry for each player the server accepts in do__2(int, String); key presses and
	 * releases are forwarded to all of them.
	 */
	public LinkedList<co> playerInputs = new LinkedList<co>();
	/**
	 * Non-null only while waiting for the room this screen asked to create; it is cleared on a
	 * match, on cancel and on a lost connection.
	 */
	private String pendingGameId;
	private ag connectingDialog;
	private ag timeoutDialog;
	private lp gameSession;

	/**
	 * Uses a non-short-circuit OR so that every input sees the key; the result is true if any of
	 * them handled it.
	 */
	public boolean for__5(xf screen, int pressedKey) {
		boolean res = false;
		for (Iterator it = playerInputs.iterator(); it.hasNext();)
			res |= ((co) it.next()).new__3(pressedKey);

		return res;
	}

	/**
	 * Joins an existing room. The other constructor leaves gameRoom null, which makes catch_()
	 * create a new game instead.
	 */
	public eh(np gameRoom) {
		this.gameRoom = gameRoom;
		gameName = gameRoom.if__3();
	}

	public eh(String gameName) {
		this.gameName = gameName;
	}


	@Override
	public void break_() {
		of.try_().byte_().do__9(this);

		if (of.try_().case_().for_() != null)
			of.try_().case_().for_().do__4(true);
		
		hj.for__2().do__28(null);
	}

	/**
	 * Reacts only while a game creation is pending; otherwise the loss is ignored here.
	 */
	public void do__2(me message, oe.ConnectionAnswer answer) {
		if (pendingGameId != null) {
			pendingGameId = null;
			hj.for__2().do__28(null);
			showError("Connection to the server has been lost.");
		}
	}

	@Override
	public void if__10(xf screen, int pressedKey) {
		for (Iterator it = playerInputs.iterator(); it.hasNext();)
			((co) it.next()).try__3(pressedKey);
	}

	@Override
	public boolean do__21(xf screen, int key, char keyChar) {
		if (key == 1) { // escape
			for__2();
			return true;
		} return false;
	}

	@Override
	public void catch_() {
		// Created before any connection exists so that the session built on a successful answer
		// can be given it.
		gameConnection = new pg(true);
		byte__3(gameConnection);

		of.do__4(this);

		if (gameRoom == null) {
			try {
				// A fresh random id lets do__12 pick out the room this screen created from other
				// room announcements.
				pendingGameId = UUID.randomUUID().toString();
				of.do__2(of.GameModes.STANDARD, gameName, pendingGameId, 32);
			} catch (Exception e) {
				System.out.println("Create new game: " + e.getMessage());
				e.printStackTrace();

				case_.do__9(
						jl.Icon.ERROR,
						"Could not create a new game.\n\nPlease check the network connection.",
						ag.case__2, new w() {
							@Override
							public void do__2(xf val) {
								ag dlg = (ag)val;
								case_.do__19(dlg);

								case_.do__5(goto_(), new cj());
							}
						});

				// Returning here skips the connecting dialog, since the error dialog replaces it.
				return;
			}
		} else {
			connectToGame();
		}

		showConnectingDialog();
	}

	public void for__2() {
		case_.do__9(jl.Icon.QUESTION,
				"Do you want to leave this game?", ag.try__2,
				new w() {
					@Override
					public void do__2(xf val) {
						ag dlg = (ag) val;
						switch (dlg.do__28()) {
						// Answer 0 leaves the game and returns to a cj screen, while answer 1 only
						// closes the question.
						case 0: 
							if (gameSession != null)
								gameSession.do__10();

							if (of.int_() != null)
								of.int_().do__4(true);
							
							hideConnectingDialog();
							case_.do__19(dlg);
							case_.do__5(goto_(), new cj());
							break;
						case 1: 
							case_.do__19(dlg);
							break;
						}
					}
				});
	}

	public void for_(np room) {
		
	}

	public void if__3(np room) {
		
	}

	@Override
	public void if__2(mp game) {
		

	}

	@Override
	public void if__6(mp game, String reason) {
		

	}

	@Override
	public void do__11(mp game) {
		
	}

	@Override
	public void do__12(np room) {
		// After pendingGameId has been cleared, equals(null) is false, so a late announcement no
		// longer triggers a connection.
		if (room.int_().equals(pendingGameId)) {
			pendingGameId = null;

			gameRoom = room;
			connectToGame();
		}

	}

	/**
	 * Tears down any running session before the error is shown; dismissing the dialog always
	 * returns to a cj screen.
	 */
	public void showError(String message) {
		hideConnectingDialog();

		if (gameSession != null)
			gameSession.do__10();

		case_.do__9(jl.Icon.ERROR, message, ag.case__2,
				new w() {
					@Override
					public void do__2(xf val) {
						case_.do__19((ag) val);
						case_.do__5(goto_(), new cj());
					}
				});
	}

	public void showConnectingDialog() {
		connectingDialog = case_.do__17(jl.Icon.WAIT,
				"Connecting", ag.catch_,
				new w() {
					@Override
					public void do__2(xf val) {
						if (of.int_() != null)
							of.int_().do__4(true);

						// Cleared so that a room announced after cancelling does not start a
						// connection.
						pendingGameId = null;
						hideConnectingDialog();
						// When the dialog's for__2() is true, a timeout message is shown before
						// going back; otherwise the screen goes back directly.
						if (((bg) val).for__2())
							timeoutDialog = case_.do__9(
									jl.Icon.ERROR,
									"Connection timeout.",
									ag.case__2, new w() {
										@Override
										public void do__2(xf val) {
											case_.do__19(timeoutDialog);
											case_.do__5(goto_(), new cj());
										}
									});
						else
							case_.do__5(goto_(), new cj());
					}
				}, 25);
	}

	public void hideConnectingDialog() {
		case_.do__19(connectingDialog);
	}

	public void connectToGame() {
		try {
			of
					.try_()
					.case_()
					.do__7(gameRoom.for_(),
							(byte) (gameRoom.do__2()), "",
							new z() {

								@Override
								public void do__3(bf.ConnectionAnswer answer) {
									hideConnectingDialog();

									// On Ok, the session receives gameConnection and an hp before
									// it is handed to hj.
									if (answer == bf.ConnectionAnswer.Ok) {
										gameSession = new lp(
												of.try_()
														.case_().for_(), true);
										gameSession.do__18(gameConnection);

										hp cb = new hp();
										
										gameSession.do__18(cb);
										hj.for__2().do__28(
												gameSession);

										of
												.try_()
												.case_()
												.for_()
												.do__8(
														dd.for_("a"));
									} else {
										// Answers not listed below keep this default text.
										String errorMsg = "Could not connect to the game: Unknown reason";
										switch (answer) {
										case OlderVersion:
											errorMsg = "Your Dravitra is out of date. Please update from http://www.update.example/.";
											break;
										case NewerVersion:
											errorMsg = "Your Dravitra is out of date. Please update from http://www.update.example/.";
											break;
										case Full:
											errorMsg = "This game room is full. Please try another game.";
											break;
										case PasswordWrong:
											errorMsg = "Password is wrong";
											break;
										}

										showError(errorMsg);
									}

								}

								@Override
								public void do__4() {
									
								}

								@Override
								public void do__2(int action, String message) {
									// A non-negative action means the player was accepted. The new
									// input is added to the session, and the message built by bp
									// is then passed on to it.
									if (action >= 0) {
										co input = new co(
												dd.if__3("c"),
												dd.if__3("d"),
												dd.if__3("f"),
												dd.if__3("e"),
												dd.if__3("b"),
												dd.if__3("g"));

										((LinkedList) playerInputs).add(input);

										cp addPlayerMsg = bp
												.do__4(input, action,
														message);

										dn inp = new dn(
												input,
												addPlayerMsg.int_,
												addPlayerMsg.do__2);

										gameSession.do__18(inp);

										gameSession.if__3(addPlayerMsg);
									} else {
										hj.for__2().do__28(null);
										// The negative codes are read as -1 for a full room and -2
										// for a duplicate name; any other negative value gives the
										// generic text.
										if (action == -1)
											showError("This game room is full. Please try another game.");
										else if (action == -2)
											showError("A player with the same name is aready playing. Please change your name.");
										else
											showError("Could not add player. Reason unknown.");
									}
								}

								@Override
								public void if__2() {
									hj.for__2().do__28(null);
									showError("Connection to the server has been lost.");
								}
							});
		} catch (Exception e) {
			// Handles a failure thrown while starting the request, as opposed to a negative answer
			// delivered to the callback.
			System.out.println("Can not conntect to game: " + e.getMessage());
			showError("Can not connect to game: " + e.getMessage());
		}

	}

}
