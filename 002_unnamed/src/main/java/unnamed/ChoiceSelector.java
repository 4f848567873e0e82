/*
 * Holds a string array of options and a selected index whose option text is shown in an hl label,
 * plus a list of w listeners. Constructors store the options, select an index, then pass the label
 * and an mk to do__26; key and button handlers return false.
 */
package unnamed;


import java.util.LinkedList;
import java.util.List;

public final class ChoiceSelector extends yf {
    public void addListener(w listener) {
        listeners.add(listener);
    }

    @Override
    public boolean do__21(xf source, int keyCode, char c) {
        return false;
    }

    private List<w> listeners = new LinkedList<w>();

    @Override
    public boolean do__18(xf source, int buttonId) {
        return false;
    }

    @Override
    public void int__3(float width, float height) {
        // Calls super only when the size differs from the inherited byte_ or int_ values.
        if(byte_ != width || int_ != height) {
            super.int__3(width, height);
        }
    }

    private int selectedIndex;

    private String[] options;

    public void removeListener(w listener) {
        listeners.remove(listener);
    }

    private hl label = new hl();

    public ChoiceSelector(String[] options) {
        this(options, 0);
    }

    public void setOptions(String[] options) {
        this.options = options;
    }

    public ChoiceSelector(String[] options, int selectedIndex) {
        // Order matters: setSelectedIndex reads options, so the options are set first.
        setOptions(options);
        setSelectedIndex(selectedIndex);

        do__26(label, rj.for_);
        do__26(new mk("\\/"), rj.do__2);
    }

    public void setSelectedIndex(int ruleIndex) {
        this.selectedIndex = ruleIndex;
        label.do__3(options[selectedIndex]);
    }

    public ChoiceSelector(String[] options, int selectedIndex, w listener) {
        this(options, selectedIndex);
        addListener(listener);
    }
}
