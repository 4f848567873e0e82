/*
 * A ds setting that offers a list of int options and counts them off. int__2 makes every option
 * selectable again, this__2 strikes one out each time a zr in state xy.for_ reports 0, and the
 * buttons built by this__4 dim struck options.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;

public final class vs extends ds {
    public int[] options;
    public int selectedOption;
    public  List<Integer> selectedOptions;
    public yj[] optionButtons;

    public vs(final String name, final String title, final String description, final int icon, final boolean visible, final int... options) {
        super(name, title, description, null, icon, visible);
        this.options = options;
        this.selectedOptions = new LinkedList<>();
    }

    @Override
    public void int__2(final zr ctx) {
        this.selectedOption = 0;
        this.selectedOptions.clear();
        final int[] options;
        // Copies each option back in, so a duplicate option appears twice and needs two removals.
        for (int length = (options = this.options).length, j = 0; j < length; ++j) {
            final int option = options[j];
            this.selectedOptions.add(option);
        }
        this.updateButtons();
    }

    @Override
    public boolean this__2(final zr ctx) {
        if (ctx.char_ != xy.for_) {
            return false;
        }
        // The value struck is the one recorded by the previous call, not ctx.int_: with options 3
        // and 5, a call with 5 followed by one with 0 leaves [3].
        if (ctx.int_ == 0) {
            this.selectedOptions.remove(new Integer(this.selectedOption));
            this.updateButtons();
        }
        this.selectedOption = ctx.int_;
        // True only once every option has been struck.
        return this.selectedOptions.isEmpty();
    }

    private void updateButtons() {
        // optionButtons stays null until this__4 runs, so earlier calls change only the list.
        if (this.optionButtons != null) {
            for (int i = 0; i < this.options.length; ++i) {
                if (this.selectedOptions.contains(this.options[i])) {
                    this.optionButtons[i].this__9(1.0f);
                }
                else {
                    this.optionButtons[i].this__9(0.1f);
                }
            }
        }
    }

    @Override
    public al this__4() {
        final eo buttons = new eo(new gm(gm.Axis.float_, 0.0f));
        buttons.this__25(new yj(qv.this_(""), pr.new_), gm.Alignment.if_);
        this.optionButtons = new yj[this.options.length];
        for (int i = 0; i < this.options.length; ++i) {
            // Each label is the option's number plus a qv string; button i stands for options[i],
            // as updateButtons expects.
            buttons.this__25(this.optionButtons[i] = new yj(this.options[i] + qv.this_(""), pr.goto_), gm.Alignment.if_);
        }
        return buttons;
    }
}
