/*
 * Builds a settings screen with two player panels, a graphics panel and a sound panel, which
 * abstract_ adds through this__5. Values go through rd. Option.create makes a row whose oe stores
 * the value offset by min. KeyOption makes a button that captures a new key in a yl dialog, and
 * any other option using that key is cleared. Each panel passes its controls row by row to
 * uh.this_. this__28 stops while any player name equals a fixed qv value; otherwise it stores the
 * names and calls exitTo, which may ask for confirmation before saving display settings.
 */
package unnamed;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.Display;

public final class jg extends bj {
    private bp windowedToggle;
    /**
     * Each KeyOption adds itself here under its setting name; used to clear duplicate bindings and
     * refresh every button.
     */
    private HashMap<String, KeyOption> keyOptions = new HashMap<>();
    private oe scaleOption;
    /**
     * Insertion order makes index i in this__28 match the build order, PlayerNr.float_ first, then
     * void_.
     */
    private HashMap<rd.PlayerNr, li> playerNameBoxes = new LinkedHashMap<>();

    static final class Option {
        public static oe create(final eo parent, final String key, final int min, final int max, final String label, String leftText, String rightText, boolean updateSettings) {
            // The default text is the plain integer value.
            return create(parent, key, min, max, label, (value, valueLabel) -> valueLabel.int__8(Integer.toString(value)), leftText, rightText, updateSettings);
        }

        public Option() {
        }

        interface TextGenerator {
            void generate(int value, yj label);
        }

        public static oe create(final eo parent, final String key, final int min, final int max, final String caption, TextGenerator textGenerator, String leftText, String rightText, boolean updateSettings) {
            final eo holder = new eo(new he());
            // oe gets the stored value minus min and max - min as its upper figure, e.g. stored
            // 500 with min 320 gives 180.
            final oe option = new oe(rd.this_(key) - min, max - min, 16);

            final yj valueLabel = new yj(qv.this_(""));
            valueLabel.this__3(yj.Alignment.final_);
            // Labels show option.this_() + min, undoing the offset.
            textGenerator.generate(option.this_() + min, valueLabel);

            eo leftExtreme = new eo(new he());
            if (leftText != null) leftExtreme.this__25(new yj(leftText), he.false_);
            if (rightText != null) leftExtreme.this__25(new yj(rightText), he.for_);

            eo heading = new eo(new he());
            heading.this__25(new yj(caption), he.false_);
            heading.this__25(valueLabel, he.for_);
            holder.this__25(new in(heading, 0.0f, 0.0f, 0.0f, 0.1f), he.float_);
            // The spacer is 1.2 tall when either end label is present, otherwise .9.
            holder.this__25(new cn(0, (leftText == null && rightText == null) ? 0.9f : 1.2f), he.false_);
            holder.this__25(new in(option, 0.1f, 0.0f, 0.1f, 0.0f), he.void_);
            holder.this__25(leftExtreme, he.class_);
            parent.const__4(holder);

            // On each change the label is rewritten, the value plus min is stored under key only
            // when updateSettings holds, and parent.implements_ is called.
            option.char_(e -> {
                textGenerator.generate(option.this_() + min, valueLabel);
                if (updateSettings) rd.this__4(key, option.this_() + min);
                parent.implements_();
            });
            return option;
        }
    }

    private final class KeyOption {
        public il button;
        public String keyName;

        private void refresh() {
            this.button.this__3(Keyboard.getKeyName(rd.this_(keyName)));
        }

        public KeyOption(eo parent, String key, String label) {
            this.keyName = key;
            jg.this.keyOptions.put(this.keyName, this);

            this.button = new il(Keyboard.getKeyName(rd.this_(this.keyName)));
            this.button.new_(q -> {
                final yl dialog = new yl(dl.Icon.class_, qv.this_(""), yl.for__5);
                dialog.for_(d -> {
                    // dialog.int_() is the captured key code. Code 0 returns and leaves the dialog
                    // open, code 1 closes it unchanged, and code 28 binds for every option except
                    // one keyName, which gets a message instead.
                    switch (dialog.int_()) {
                        case 0:
                            return;
                        case 1:
                            jg.this.enum_.int__3(dialog);
                            return;
                        case 28:
                            if (this.keyName != qv.this_("")) {
                                break;
                            }
                            jg.this.enum_.int__3(dialog);
                            jg.this.enum_.this__17(dl.Icon.short_, qv.this_(""));
                            return;
                    }

                    rd.this__4(this.keyName, dialog.int_());
                    // a key can only be bound once: clear other bindings that use it
                    for (String other : jg.this.keyOptions.keySet())
                        if (other != this.keyName && rd.this_(other) == dialog.int_())
                            rd.this__4(other, 0);
                    // Every button is refreshed because clearing a duplicate may have changed
                    // another option.
                    for (KeyOption option : jg.this.keyOptions.values()) {
                        option.refresh();
                    }

                    jg.this.enum_.int__3(dialog);
                    char__2(this.button);
                });
                // Nothing is bound until the dialog's callback runs.
                jg.this.enum_.this__20(dialog);
            });
            eo buttonRow = new eo(new jo(2, 0.3f, 0.0f));
            buttonRow.const__4(new yj(label, yj.Alignment.class_));
            buttonRow.const__4(this.button);
            parent.const__4(buttonRow);
        }
    }

    private void saveSettings() {
        // Stores 0 when windowedToggle.int_() is true, otherwise 1; the scale option's index is
        // stored as it is.
        rd.this__4(qv.this_(""), this.windowedToggle.int_() ? 0 : 1);
        rd.this__4(qv.this_(""), this.scaleOption.this_());
    }

    private eo buildGraphicsPanel() {
        eo resolutions = new eo(new he());
        windowedToggle = new bp(qv.this_(""));
        // The upper bound is the smaller of desktop width - 64 and height / gz.aspect - 64, e.g.
        // 1920x1080 with aspect 1.5 gives min(1856, 656) = 656.
        oe resolutionOption = Option.create(resolutions, qv.this_(""), 320, Math.min(Display.getDesktopDisplayMode().getWidth() - 64, (int) (Display.getDesktopDisplayMode().getHeight() / gz.aspect) - 64), qv.this_(""), (j, y) -> y.int__8(Integer.toString(j) + qv.this_("") + Integer.toString((int) (j * gz.aspect))), null, null, true);
        // Any resolution change calls windowedToggle.this_(), and a scale change calls
        // fullscreenToggle.this_().
        resolutionOption.char_(e -> windowedToggle.this_());

        bp fullscreenToggle = new bp(qv.this_(""));

        eo displays = new eo(new he());
        // Indexes into gz.float_() from 0 to length - 1; updateSettings is false, so the value is
        // stored only by saveSettings.
        scaleOption = Option.create(displays, qv.this_(""), 0, gz.float_().length - 1, qv.this_(""), (j, y) -> y.int__8(gz.float_()[j].getWidth() + qv.this_("") + gz.float_()[j].getHeight()), null, null, false);
        scaleOption.char_(e -> fullscreenToggle.this_());

        il backButton = new il(qv.this_(""), q -> exitTo(null));
        qj checkButton = new qj(qv.this_(""), rd.this_(qv.this_("")) != 0, pr.try_);
        checkButton.new_(q -> rd.this__4(qv.this_(""), checkButton.this_() ? 1 : 0));

        // The first row is repeated as the last.
        uh.this_(new al[][]{
                new al[]{windowedToggle},
                new al[]{resolutionOption},
                new al[]{fullscreenToggle},
                new al[]{scaleOption},
                new al[]{checkButton},
                new al[]{backButton},
                new al[]{windowedToggle},
        });

        eo content = new eo(new gm(gm.Axis.float_, 0.2f));
        content.const__4(windowedToggle);
        content.this__25(new in(resolutions, 2, 0, 4.0f, 0.3f), gm.Alignment.if_);
        content.const__4(fullscreenToggle);
        content.this__25(new in(displays, 2, 0, 4.0f, 0.3f), gm.Alignment.if_);
        content.this__25(new yj(qv.this_("")), gm.Alignment.if_);
        content.this__25(new in(checkButton, 2, 0, 4.0f, 0), gm.Alignment.if_);
        content.this__25(new in(backButton, 0.15f), gm.Alignment.float_);

        // Calls this_ on the toggle matching the stored value so the panel opens in that state.
        if (rd.this_(qv.this_("")) != 0) fullscreenToggle.this_();
        else windowedToggle.this_();

        return new in(content, 0.15f);
    }

    private eo buildSoundPanel() {
        eo soundPanel = new eo(new gm(gm.Axis.float_, 0.2f));
        eo effectsPanel = new eo(new gm(gm.Axis.float_, .7f));
        // The volume sliders run from 0 to 9 and store each change.
        oe effectsVolume = Option.create(effectsPanel, qv.this_(""), 0, 9, qv.this_(""), null, null, true);
        // The first two sliders also call uq.this__6 with their own Soundeffect when new_ fires.
        effectsVolume.new_(q -> uq.this__6(uq.Soundeffect.else_, 1));
        oe guiVolume = Option.create(effectsPanel, qv.this_(""), 0, 9, qv.this_(""), null, null, true);
        guiVolume.new_(q -> uq.this__6(uq.Soundeffect.void_, 1));
        oe musicVolume = Option.create(effectsPanel, qv.this_(""), 0, 9, qv.this_(""), null, null, true);

        soundPanel.const__4(new in(new yj(qv.this_("")), 0.15f));
        soundPanel.const__4(new in(effectsPanel, 2, 0.0f, 4.0f, 1));
        uh.this_(new al[][]{
                new al[]{effectsVolume},
                new al[]{guiVolume},
                new al[]{musicVolume},
                new al[]{effectsVolume},
        });

        return soundPanel;
    }

    @Override
    public void abstract_() {
        super.this__27(qv.this_(""));
        this__5(qv.this_(""), buildPlayerPanel(rd.PlayerNr.float_));
        this__5(qv.this_(""), buildPlayerPanel(rd.PlayerNr.void_));
        this__5(qv.this_(""), buildGraphicsPanel());
        this__5(qv.this_(""), buildSoundPanel());
    }

    private eo buildPlayerPanel(final rd.PlayerNr player) {
        eo playerPanel = new eo(new gm(gm.Axis.float_, 0.15f)) {
            @Override
            public void goto_() {
                false_().char__2(jg.this.playerNameBoxes.get(player));
            }
        };

        playerNameBoxes.put(player, new li(0.3f));
        playerNameBoxes.get(player).int__8(2.31f);
        playerNameBoxes.get(player).int_(rd.this__3(player));

        eo nameRow = new eo(new he());
        nameRow.this__25(new in(new yj(qv.this_("")), 0, 0, 0.3f, 0), he.false_);
        nameRow.const__4(playerNameBoxes.get(player));

        eo keys = new eo(new jo(3, 0.1f, 0.1f));
        il left = new KeyOption(keys, player.false_ + qv.this_(""), qv.this_("")).button;
        keys.const__4(new cn());
        il up = new KeyOption(keys, player.false_ + qv.this_(""), qv.this_("")).button;
        il down = new KeyOption(keys, player.false_ + qv.this_(""), qv.this_("")).button;
        keys.const__4(new cn());
        il right = new KeyOption(keys, player.false_ + qv.this_(""), qv.this_("")).button;
        il rotate = new KeyOption(keys, player.false_ + qv.this_(""), qv.this_("")).button;
        keys.const__4(new cn());
        il drop = null;
        // Only PlayerNr.float_ gets a drop binding, and its setting name has no player.false_
        // prefix; other players get a spacer in that cell.
        if (player == rd.PlayerNr.float_) {
            drop = new KeyOption(keys, qv.this_(""), qv.this_("")).button;
        } else keys.const__4(new cn());
        il swap = new KeyOption(keys, player.false_ + qv.this_(""), qv.this_("")).button;

        il removeButton = new il(qv.this_(""), q -> enum_.this__18(new ak(player)));

        playerPanel.this__25(new in(nameRow, 0.15f), gm.Alignment.if_);
        playerPanel.this__25(new in(keys, 0.15f), gm.Alignment.if_);
        playerPanel.this__25(new in(removeButton, 0.15f), gm.Alignment.float_);

        // For players without a drop binding, removeButton takes its place in the fourth row.
        uh.this_(new al[][]{
                new al[]{playerNameBoxes.get(player), playerNameBoxes.get(player)},
                new al[]{left, up},
                new al[]{down, right},
                new al[]{rotate, drop == null ? removeButton : drop},
                new al[]{swap == null ? removeButton : swap, removeButton},
                new al[]{removeButton, removeButton},
                new al[]{playerNameBoxes.get(player), playerNameBoxes.get(player)},
        });

        return playerPanel;
    }

    public jg() {
        super(qv.this_(""));
    }

    private void exitTo(vk screen) {
        // Leaves without asking when windowed, or when enum_.this__19 returns false for the chosen
        // scale; otherwise a yl dialog asks first.
        if (this.windowedToggle.int_() || !this.enum_.this__19(true, this.scaleOption.this_(), 1)) {
            saveSettings();
            enum_.long_();
            if (screen != null) enum_.this__5(this, screen);
            return;
        }

        this.enum_.this__11(dl.Icon.final_, qv.this_(""),
                yl.do__3, r -> {
                    this.enum_.int__3((yl) r);
                    // Saves only when if_() is false and choice 0 was made; both branches call
                    // enum_.long_.
                    if (!((ql) r).if_() && ((yl) r).this__2() == 0) {
                        saveSettings();
                        this.enum_.long_();
                        if (screen != null) enum_.this__5(this, screen);
                    } else {
                        enum_.long_();
                    }
                }, 14.0f);
    }

    @Override
    public void this__28() {
        // Stops at the first matching name, selects tab i through this__26, shows a message and
        // saves nothing.
        for (int i = 0; i < this.playerNameBoxes.size(); i++) {
            if (this.playerNameBoxes.values().toArray(new li[0])[i].if__7().equals(qv.this_(""))) {
                this.this__26(i);
                this.enum_.this__17(dl.Icon.short_, qv.this_(""));
                return;
            }
        }
        // Each name is stored under player.false_ joined with a qv suffix before exitTo saves
        // display settings.
        for (Map.Entry<rd.PlayerNr, li> pair : this.playerNameBoxes.entrySet())
            rd.final_(pair.getKey().false_ + qv.this_(""), pair.getValue().if__7());

        // pk becomes the next screen once the settings are saved.
        exitTo(new pk());
    }
}
