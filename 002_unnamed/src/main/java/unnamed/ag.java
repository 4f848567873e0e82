/*
 * Builds, in catch_, a layout with a head row holding the title and icon and, if there are
 * options, a row with one mk button per option string, framed by a zl with a dark background. A
 * button click stores that button's index in result and hands the dialog to every object in
 * true__2, or to case_.do__19 when that list is empty. do__21 instead stores its key argument in
 * selectedOption and clears result. if__9 darkens the area behind the dialog before drawing the
 * rest.
 */
package unnamed;


import java.util.LinkedList;
import java.util.List;

import org.lwjgl.opengl.GL11;

public class ag extends zf {

	public static final int
		FIRST_OPTION = 0,
		SECOND_OPTION = 1,
		DEFAULT_RESULT = FIRST_OPTION
	;

	public static final int NO_RESULT = -1;

	public static final int FIRST_RESULT = 0;
	public static final int SECOND_RESULT = 1;
	public static final int THIRD_RESULT = 2;

	public static final String[] NO_OPTIONS = new String[0];
	public static final String[] try__2 = new String[] { "Yes", "No" };
	public static final String[] YES_NO_CANCEL_OPTIONS = new String[] { "Yes", "No", "Cancel" };
	/**
	 * do__28 compares options with this array and with catch_ by reference, so only these very
	 * array objects get its remapping, not copies with equal content.
	 */
	public static final String[] OK_CANCEL_OPTIONS = new String[] { "OK", "Cancel" };
	public static final String[] case__2 = new String[] { "OK" };
	public static final String[] catch_ = new String[] { "Cancel" };
	public static final String[] RETRY_ABORT_OPTIONS = new String[] { "Retry", "Abort" };

	private String title;
	private String[] options;
	private int selectedOption = FIRST_OPTION;

	private jl.Icon icon;

	/**
	 * Stays NO_RESULT until a button is clicked, and do__21 sets it back to NO_RESULT each time it
	 * runs.
	 */
	private int result = NO_RESULT;

	public List<w> true__2 = new LinkedList<>();

	private yf contentLayout;

	private mk[] buttons;

	public ag(jl.Icon iconSet, String headline, String[] options,
			w listener) {
		this(iconSet, headline, options);
		if(listener != null) {
			addListener(listener);
		}
	}

	public void removeListener(w listener) {
		true__2.remove(listener);
	}

	public ag(jl.Icon iconSet, String headline, String[] options) {
		this.options = options;
		title = headline;
		icon = iconSet;
	}

	@Override
	public void catch_() {
		{
			final ag dialog = this;

			yf buttonRowLayout = new yf();
			// Math.max keeps the count given to lj at least 1 even with NO_OPTIONS, where no
			// button row is added at all.
			buttonRowLayout.do__24(
					new lj(Math.max(1, options.length), 0.2f, 0));

			buttons = new mk[options.length];
			for(int i = 0; i < options.length; i++) {
				buttons[i] = new mk(options[i], new w() {
					@Override
					public void do__2(xf cb) {
						for(int i = 0; i < buttons.length; i++) {
							if(buttons[i] == cb) {
								// Buttons are matched by identity, so the position in options
								// becomes the result; clicking "No" with try__2 gives 1.
								result = i;
								selectedOption = FIRST_OPTION;

								if(true__2.isEmpty()) {
									case_.do__19(dialog);

								} else {
									for(Object listener : true__2) {
										((w) listener).do__2(dialog);
									}
								}

								break;
							}
						}
					}
				}, 0.3f);

				buttonRowLayout.byte__3(buttons[i]);
			}

			vf.do__2(new xf[][] { buttons });

			yf headLayout = new yf();
			headLayout.do__24(new rj());
			headLayout.do__26(new hl(title), rj.for_);
			headLayout.do__26(new vk(new jl(icon, 0.8F, 0.8F), 0.0F, 0.1F, 0.2F,
					dm.const_), rj.int_);

			contentLayout = new yf();
			contentLayout.do__24(new pj(pj.Axis.Y, 0.5F));
			contentLayout.do__26(headLayout, pj.Alignment.ZOOM);

			if(buttons.length != 0) {
				contentLayout.do__26(buttonRowLayout, pj.Alignment.CENTER);
			}
		}

		do__24(new mj());
		byte__3(new zl(contentLayout, 0.15f, 0.15f, zl.Background.DARK, true,
				15));
	}

	@Override
	public void if__9(boolean focus, float alpha) {
		// dim the area behind the dialog
		GL11.glColor4f(0, 0, 0, alpha * 0.75f);
		GL11.glBegin(7); // quads
		GL11.glVertex2f(0, 0);
		GL11.glVertex2f(0, int_);
		GL11.glVertex2f(byte_, int_);
		GL11.glVertex2f(byte_, 0);
		GL11.glEnd();

		super.if__9(focus, alpha);
	}

	@Override
	public boolean do__18(xf source, int msg) {
		return true;
	}

	@Override
	public boolean do__21(xf source, int key, char c) {
		result = NO_RESULT;
		selectedOption = key;

		for(Object listener : true__2) {
			((w) listener).do__2(this);
		}

		return true;
	}

	public int getSelectedOption() {
		return selectedOption;
	}

	/**
	 * With OK_CANCEL_OPTIONS a click on "Cancel" (index 1) is reported as 2, and with catch_ the
	 * answer is always 2, even before any click; any other array gives result unchanged.
	 */
	public int do__28() {
		if(options == OK_CANCEL_OPTIONS && result == 1) {
			return 2;
		}
		if(options == catch_) {
			return 2;
		}
		return result;
	}

	public void addListener(w listener) {
		((List) true__2).add(listener);
	}

	@Override
	public boolean byte__2() {
		return true;
	}

	@Override
	public void void_() {
		// buttons is only set by catch_, so this has to run after it.
		if(buttons.length > 0) {
			goto_().char__2(buttons[0]);
		}
	}

}
