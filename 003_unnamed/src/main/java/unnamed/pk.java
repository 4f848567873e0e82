/*
 * Builds the main menu: four buttons, the last of which goes back through enum_.int__5, with a
 * status line below that fades in and out. short_ advances timer and swaps the status text each
 * time the timer's whole part changes. Key code 1 either acts as the back button or moves focus to
 * it.
 */
package unnamed;

/**
 * Main menu
 */
public final class pk extends vk {
	private yj statusText;
	private eo buttons;
	private il backButton;

	private float timer = 0;

	@Override
	public void abstract_() {
		((we) eg.for_).const_();

		final io button1;
		final io button2;
		final io button3;

		buttons = new eo(new gm(gm.Axis.for_, 0.15f));
		buttons.const__4(button1 = new io(qv.this_(""), 0.4f, new rj()));
		buttons.const__4(button2 = new io(qv.this_(""), 0.4f, new je()));
		buttons.const__4(button3 = new io(qv.this_(""), 0.4f, new jg()));
		buttons.const__4(backButton = new io(qv.this_(""), 0.4f, new p() {
			@Override
			public void this_(al component) {
				enum_.int__5();
			}
		}));

		buttons.const__4(new cn(16, 0));
		uh.this_(new al[][] {
			new al[] {
				button1,
				button2,
				button3,
				backButton,
			}
		});

		final eo contentPane;
		final eo outerPane;

		contentPane = new eo(new gm(gm.Axis.float_, 0.1f));
		contentPane.const__4(new in(new yj(qv.this_(""), pr.class_), 0.15f, 0, 0, 0));
		contentPane.const__4(new ci(buttons, 0, 0, ci.Background.float_, false, 3));

		outerPane = new eo(new do_());
		outerPane.const__4(contentPane);

		statusText = new yj(statusMessage());
		statusText.int__11(true);
		statusText.this__3(yj.Alignment.float_);
		statusText.int_(0.24f);
		statusText.int__2(1, 1, 1, 0);

		timer = 0.5f;

		this__25(outerPane, he.void_);
		this__25(new in(statusText, 0, 0, 0, 0.05f), he.class_);
	}

	/**
	 * This flag is static, so only the first menu shown in the process skips the sound, not each
	 * new instance.
	 */
	private static boolean firstShow = true;
	@Override
	public void extends_() {
		if (!firstShow) {
			uq.this__6(uq.Soundeffect.short_, 1.0f);
		}

		firstShow = false;
	}

	private String statusMessage() {
		return qv.this_("");
	}

	@Override
	public void short_() {
		super.short_();

		final int oldSeconds;
		oldSeconds = (int) timer;
		// timer wraps into [0, 2): part 0 shows statusMessage and part 1 shows the composed line.
		// Starting at 0.5, the first swap comes when timer passes 1.
		timer += rc.false_ * 0.1f;
		while (timer >= 2.0f) {
			timer -= 2.0f;
		}

		if (oldSeconds != (int) timer) {
			switch ((int) timer) {
			case 0:
				statusText.final_();
				statusText.int__8(statusMessage());
				break;
			case 1:
				statusText.int__8(qv.this_("")
						+ (rd.do__2() == 0 ? qv.this_("") : qv.this_(""))
						+ qv.this_("") + uq.final_()
						+ qv.this_("") + uq.char_());
				if (uq.do__2() != null) {
					statusText.this_(uq.char_(), uq.do__2());
				}
				break;
			}
		}

		// A triangle wave over the fractional part of timer: frac 0 gives 0 and frac 0.1 gives
		// 0.23. From about 0.22 to 0.78 the 0.5 cap holds, so the text is faint only near each
		// swap.
		statusText.int__2(1, 1, 1, Math.min((0.5f - Math.abs((timer % 1.0f) - 0.5f)) * 2.3f, 0.5f));
	}

	@Override
	public boolean int__8(al al, int i) {
		if (i == 1) {
			if (boolean_() == backButton) {
				enum_.int__5();
			} else {
				char__2(backButton);
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean private_() {
		return false;
	}
}
