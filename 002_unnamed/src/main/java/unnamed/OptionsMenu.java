/*
 * Builds the "Video" tab of the options screen: a windowed size slider and a list of fullscreen
 * display modes, each paired with a MenuButton. The two buttons share one group, so picking a size
 * selects "Windowed" and picking a list row selects "Fullscreen". Display modes are read once when
 * the class loads, then sorted and filtered each time the panel is built. Initial choices come
 * from the dd settings keys.
 */
package unnamed;

import java.util.Arrays;
import java.util.Comparator;

import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

public final class OptionsMenu extends vh {
	private MenuButton windowedButton;
	
	private el resolutionList;
	
	private static DisplayMode[] displayModes;
	
	static {
		// A failure to query display modes is rethrown unchecked, so loading the class fails
		// rather than running with no mode list.
		try {
			displayModes = Display.getAvailableDisplayModes();
		} catch (org.lwjgl.LWJGLException e) {
			throw new RuntimeException(e);
		}
	}

    @Override
    public void catch_() {
        super.catch_();

        // Calls super.catch_() first, then adds the tab.
        do__3("Video", createVideoPanel());
    }

	private yf createVideoPanel() {
		lk sizeSelector;
		
		yf root = new yf();
		root.do__24(new pj(pj.Axis.Y, 0.2f));
		{
            yf panel = new yf();

            // The upper bound keeps both the width and the derived height (value*dm.else_) 64
            // below the desktop size; the text shows e.g. 320 x (int)(320*dm.else_).
            sizeSelector = pi.Option.do__2(panel, "k", 320, Math.min(Display.getDesktopDisplayMode().getWidth() - 64, (int)(Display.getDesktopDisplayMode().getHeight()/dm.else_) - 64), "Size", new pi.Option.TextGenerator() {
                @Override
                public void do__2(int value, hl textBox) {
                    textBox.do__3(Integer.toString(value) + " x " + Integer.toString((int)(value*dm.else_)));
                }
            });

            sizeSelector.do__2(new w() {
                @Override
                public void do__2(xf component) {
                    // Moving the slider implies windowed mode, so the windowed button is selected.
                    getWindowedButton(OptionsMenu.this).select();
                }
            });

            // The one-argument constructor starts a new group and leaves this button selected.
            root.byte__3(windowedButton = new MenuButton("Windowed"));
            root.do__26(new vk(panel, 2, 0, 0, 1), pj.Alignment.ZOOM);

            resolutionList = new el(new String[]{"Width", "Height", "BPP", "HZ"}, 0.3f, 8);

            // Sorts the shared static array in place by width, then height, bits per pixel, then
            // frequency, all ascending; sorting again on a later build gives the same order.
            Arrays.sort(displayModes, new Comparator<DisplayMode>() {
                @Override
                public int compare(DisplayMode a, DisplayMode b) {
                    if (a.getWidth() != b.getWidth()) {
                        return a.getWidth() - b.getWidth();
                    } else {
                        if (a.getHeight() != b.getHeight()) {
                            return a.getHeight() - b.getHeight();
                        } else {
                            if (a.getBitsPerPixel() != b.getBitsPerPixel()) {
                                return a.getBitsPerPixel() - b.getBitsPerPixel();
                            } else {
                                if (a.getFrequency() != b.getFrequency()) return a.getFrequency() - b.getFrequency();
                            }
                        }
                    }
                    return 0;
                }
            });

            // Counts only the rows actually added, so i matches the list row index passed to
            // if__15.
            int i = 0;
            for (DisplayMode m : displayModes) {
                // Modes below 640 x 400 are never listed.
                if (m.getWidth() < 640 || m.getHeight() < 400) continue;

                resolutionList.do__2(m, "" + m.getWidth(), "" + m.getHeight(), "" + m.getBitsPerPixel(), "" + m.getFrequency());
                if (m.getWidth() == dd.if__3("m") && m.getHeight() == dd.if__3("n")
                        && m.getBitsPerPixel() == dd.if__3("o") && m.getFrequency() == dd.if__3("p")) {
                    resolutionList.if__15(i);
                }

                i++;
            }

            // Joins the windowed button's group, so selecting either one clears the other.
            final MenuButton fullscreen = new MenuButton("Fullscreen", windowedButton);
            resolutionList.if__2(new w() {
                @Override
                public void do__2(xf component) {
                    fullscreen.select();
                }
            });
            root.byte__3(fullscreen);
            root.do__26(new vk(resolutionList, 2, 0, 0, 0), pj.Alignment.ZOOM);

            // A nonzero "l" setting overrides the default windowed selection.
            if (dd.if__3("l") != 0) fullscreen.select();

            vf.do__2(new xf[][]{
                    {windowedButton},
                    {sizeSelector},
                    {fullscreen},
                    {resolutionList}});
        }
        return root;
    }

	public OptionsMenu() {
		super("Options");
	}

    /**
     * Static accessor that the slider's anonymous listener uses to reach the windowed button.
     */
    public static MenuButton getWindowedButton(OptionsMenu optionsMenu) {
        return optionsMenu.windowedButton;
    }
}
