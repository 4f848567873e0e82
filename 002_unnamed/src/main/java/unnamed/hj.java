/*
 * Chat window kept as one lazily created instance: a panel holding a log view and an input field.
 * Submitted input goes through the current lp target, or through of.do__6 when none is set, and a
 * notice is logged when sending fails. Incoming messages are appended to the log and passed to fj.
 * catch_ shows the panel and fades it in, the j key fades it out, and new__2 advances either fade
 * on each call.
 */
package unnamed;

public final class hj extends zf implements y, ab {
	private String log;
	private boolean fadingOut;
	private xf panel;
	private boolean fadingIn;
	private jk input;
	private hl logView;
	private boolean visible;
	private lp target;
	private static hj instance;

	public boolean for__5(xf source, int key) {
		// The j key switches from fading in to fading out and reports the key as handled.
		if(key == dd.if__3("j")) {
			this.fadingIn = false;
			this.fadingOut = true;
			return true;
		} else {
			return false;
		}
	}

	public boolean const_() {
		return this.visible;
	}

	/**
	 * Unregisters from the old target before registering with the new one, so the window is not
	 * left attached to both.
	 */
	public void do__28(lp newTarget) {
		if(this.target != null) {
			this.target.if__10(this);
		}

		this.target = newTarget;
		if(this.target != null) {
			this.target.do__18(this);
		}

	}

	public void do__11(mp user) {
	}

	public void do__12(np channel) {
	}

	public void do__8(mp user, String text) {
		this.appendLog((new StringBuilder(String.valueOf(user.do__2()))).append(": ").append(text).toString());
		fj.do__3().do__2(user.do__2(), text);
	}

	private hj() {
		this.do__24(new rj());
		this.log = "";
		this.logView = new hl(this.log, new hk(), true);
		this.logView.do__12(hl.Alignment.LEFT_BOTTOM);
		this.logView.if__10("   ");
		this.input = new jk("", -1, -2.0F, 0.3F);
		yf content = new yf();
		content.do__26(new zl(this.logView, 0.1F, 0.1F, true, zl.Background.NONE, true), rj.for_);
		content.do__26(new vk(this.input, 0.0F, 0.1F, 0.0F, 0.0F), rj.new_);
		this.panel = new zl(new vk(content, 0.3F, 0.3F, 0.3F, 0.3F), 0.2F, 0.2F, false, zl.Background.DARK, true);
		this.input.if__10(new w() {

			public void do__2(xf source) {
				// Empty input is ignored and left in the field.
				if("".equals(hj.if__13(hj.this).do__12())) {
					return;
				}

				// Both paths build the sender from dd.for_("a") and log the notice when the send
				// returns false.
				if(hj.do__29(hj.this) != null) {
					if(!hj.do__29(hj.this).do__2(new mp(dd.for_("a")), hj.if__13(hj.this).do__12())) {
						hj.do__31(hj.this, "You\'re not online.");
					}
				} else if(!of.do__6(new mp(dd.for_("a")), hj.if__13(hj.this).do__12())) {
					hj.do__31(hj.this, "You\'re not online.");
				}

				// Cleared after every attempt, whether or not it succeeded.
				hj.if__13(hj.this).for__2("");
			}

		});
		of.do__4(this);
	}

	public boolean do__21(xf source, int key, char character) {
		return true;
	}

	public void if__7() {
	}

	public void if__6(mp user, String text) {
		// Logs only when no target is set; do__8 logs in every case.
		if(this.target == null) {
			this.appendLog((new StringBuilder(String.valueOf(user.do__2()))).append(": ").append(text).toString());
			fj.do__3().do__2(user.do__2(), text);
		}

	}

	public static jk if__13(hj chat) {
		return chat.input;
	}

	public static lp do__29(hj chat) {
		return chat.target;
	}

	public void if__2(mp user) {
	}

	public void for_(np channel) {
	}

	public boolean do__18(xf source, int key) {
		return true;
	}

	// Keeps only the last 20 lines before appending the new one.
	private void appendLog(String line) {
		String[] lines;
		// The count includes the empty string before the log's leading newline. The trimmed log
		// keeps that leading newline, so after the append the view holds up to 21 lines.
		if((lines = this.log.split("\n")).length > 20) {
			this.log = "";

			for(int index = lines.length - 20; index < lines.length; ++index) {
				this.log = (new StringBuilder(String.valueOf(this.log))).append("\n").append(lines[index]).toString();
			}
		}

		this.log = (new StringBuilder(String.valueOf(this.log))).append('\n').append(line).toString();
		this.logView.do__3(this.log);
	}

	public void do__4(cp player, pg.PlayerState state) {
	}

	public void new__2() {
		super.new__2();
		if(this.fadingIn) {
			// Steps of 0.0625 (1/16) mean each fade takes 16 calls to go from one end to the
			// other.
			if(this.try_() < 1.0F) {
				this.do__15(this.try_() + 0.0625F);
			} else {
				this.fadingIn = false;
			}
		}

		if(this.fadingOut) {
			if(this.try_() > 0.0F) {
				this.do__15(this.try_() - 0.0625F);
			} else {
				this.fadingOut = false;
				// The panel stays up during the fade-out and is handed to case_.if__2 only once
				// alpha reaches 0.
				this.case_.if__2(this);
			}
		}

	}

	public static hj for__2() {
		if(instance == null) {
			instance = new hj();
		}

		return instance;
	}
	public static void do__31(hj chat, String line) {
		chat.appendLog(line);
	}

	public boolean if__11(xf source, int key, char character) {
		if(key == dd.if__3("j")) {
			return true;
		} else {
			return false;
		}
	}

	public void if__4(cp player) {
	}

	public void do__6(io game) {
	}

	/**
	 * Starts from alpha 0 and cancels any fade-out in progress.
	 */
	public void catch_() {
		this.byte__3(this.panel);
		this.visible = true;
		this.do__15(0.0F);
		this.fadingIn = true;
		this.fadingOut = false;
	}

	public void do__9() {
	}

	public void do__5(cp sender, cp receiver, int lines, int[] garbage) {
	}

	public void do__7(cp player) {
	}

	public void if__3(np channel) {
	}

	public void do__3(cp player, double value) {
	}

	public void do__2(me connection, oe.ConnectionAnswer answer) {
	}

	/**
	 * Hides at once, with no fade.
	 */
	public void break_() {
		this.new_(this.panel);
		this.visible = false;
	}

	public void do__10(cp player, boolean flag) {
	}

}
