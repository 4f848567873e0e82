package unnamed;

import java.io.IOException;

/**
 * The login dialog of the lobby: asks for the player's name, connects and logs the player in.
 */
public final class uk extends vk implements q, f {

	public interface LoginListener {

		enum Actions {
			/** the dialog was closed without login */
			for_,
			/** the player is logged in */
			if_
		}

		void this_(Actions action);
	}

	private final rd.PlayerNr player;
	private LoginListener listener;
	private li nameField;
	private il loginButton;
	private yl busy;

	public uk(vk parent, rd.PlayerNr player) {
		this.player = player;
	}

	public void int__2(LoginListener listener) {
		this.listener = listener;
	}

	@Override
	public void abstract_() {
		nameField = new li(rd.this__3(player), 0.3f);
		nameField.int__8(6f);
		nameField.char_(new p() {
			public void this_(al control) {
				login();
			}
		});
		loginButton = new il(qv.this_(""), 0.3f, new p() {
			public void this_(al control) {
				login();
			}
		});
		il cancelButton = new il(qv.this_(""), 0.3f, new p() {
			public void this_(al control) {
				close(LoginListener.Actions.for_);
			}
		});

		eo buttons = new eo(new jo(2, 0.1f, 0.0f));
		buttons.const__4(loginButton);
		buttons.const__4(cancelButton);
		eo content = new eo(new gm(gm.Axis.float_, 0.2f));
		content.const__4(new yj(qv.this_("")));
		content.this__25(nameField, gm.Alignment.if_);
		content.this__25(buttons, gm.Alignment.false_);
		uh.this_(new al[][] { { nameField, nameField }, { loginButton, cancelButton } });

		const__4(new ci(content, 0.15f, 0.15f, true, ci.Background.float_, false));
		char__2(nameField);
	}

	@Override
	public float transient_() {
		return 1.0f;
	}

	@Override
	public boolean public_() {
		return true;
	}

	// Escape closes the dialog
	@Override
	public boolean this__13(al source, int key, char c) {
		if (key == 1) close(LoginListener.Actions.for_);
		return true;
	}

	/** stores the name, connects and asks for the player once the session is ready */
	private void login() {
		String name = nameField.if__7();
		if (name == null || qv.this_("").equals(name.trim())) {
			showError(qv.this_(""));
			return;
		}
		rd.final_(player.false_ + qv.this_(""), name.trim());
		busy = enum_.this__8(dl.Icon.const_, qv.this_(""), yl.for__5);
		if (eg.for_.this__12()) {
			requestPlayer();
			return;
		}
		eg.for_.this__6(this, nd.void_);
		try {
			eg.for_.class_.if__2();
			eg.for_.class_.void_.addListener(this);
		} catch (IOException e) {
			eg.for_.this__5(this);
			enum_.int__3(busy);
			showError(hd.REASON_TEXTS.get(g.Reason.void_));
		}
	}

	/** the session is ready, or the connection failed */
	public void this__4(z event) {
		if (event instanceof uo) {
			eg.for_.this__5(this);
			eg.for_.class_.void_.removeListener(this);
			requestPlayer();
		} else if (event instanceof so) {
			eg.for_.this__5(this);
			enum_.int__3(busy);
			showError(hd.REASON_TEXTS.get(((so) event).reason));
		}
	}

	/** the connection closed before the session was ready: the session gave up with g.Reason.float_ */
	public void this_(int connection) {
		this__4(new so(g.Reason.float_));
	}

	private void requestPlayer() {
		((we) eg.for_).requestPlayer(player, new g<bg>() {
			public void this_(bg result) {
				enum_.int__3(busy);
				close(LoginListener.Actions.if_);
			}

			public void this__2(bg result, g.Reason reason) {
				enum_.int__3(busy);
				showError(hd.REASON_TEXTS.get(reason));
			}
		});
	}

	private void showError(String text) {
		enum_.this__13(dl.Icon.short_, text, yl.byte__2, new p() {
			public void this_(al control) {
				enum_.int__3((yl) control);
				char__2(nameField);
			}
		});
	}

	private void close(LoginListener.Actions action) {
		enum_.int_(this);
		if (listener != null) listener.this_(action);
	}
}
