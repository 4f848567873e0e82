/*
 * Builds a scrollable settings screen that edits two kinds of values: game client settings, read
 * and written through a SettingsSource on background threads, and launcher preferences stored in
 * LauncherSettings. createActor lays out the header, search row, toolbar, option area and footer
 * once. loadSettings then fetches a snapshot off the render thread, and populateSettings rebuilds
 * one table per tab, registering a getter and a setter for each editor under its definition id.
 * Pending edits are found by comparing those getters with the snapshot, which drives the Apply
 * button and the leave and reload prompts. The busy flag blocks loading, saving, presets and
 * resets while a worker thread runs, and workers hand results back through Gdx.app.postRunnable so
 * widgets change only on the render thread.
 */
package gg.zalvonia.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.kotcrab.vis.ui.VisUI;
import com.kotcrab.vis.ui.widget.Tooltip;
import com.kotcrab.vis.ui.widget.VisDialog;
import com.kotcrab.vis.ui.widget.VisLabel;
import com.kotcrab.vis.ui.widget.VisScrollPane;
import com.kotcrab.vis.ui.widget.VisSelectBox;
import com.kotcrab.vis.ui.widget.VisSlider;
import com.kotcrab.vis.ui.widget.VisTable;
import com.kotcrab.vis.ui.widget.VisTextButton;
import com.kotcrab.vis.ui.widget.VisTextField;

import gg.zalvonia.internal.InputValidator;
import gg.zalvonia.internal.LauncherSettings;
import gg.zalvonia.internal.SettingDefinition;
import gg.zalvonia.internal.SettingsSource;
import gg.zalvonia.internal.ClientSettings;
import gg.zalvonia.internal.SettingsStore;
import gg.zalvonia.internal.GraphicsPreset;
import gg.zalvonia.internal.SettingSearch;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * The page is both the actor factory and the actor it returns, so createActor fills this table and
 * returns it.
 */
public final class ClientSettingsPage extends VisTable implements ActorFactory {

    /**
     * Launcher-level preferences. They seed the Launcher tab, act as the baseline in
     * hasLauncherChanges, and are written only after a save succeeds.
     */
    private final LauncherSettings preferences;
    private final VisTextField searchField = new VisTextField();
    /**
     * Maps a definition id to the row that shows it, so a search result can scroll to that row.
     * Both resolution ids map to the same combined row.
     */
    private final Map<String, VisTable> optionRows = new LinkedHashMap<>();
    /**
     * Stays null until setSource is called. While it is null, loadSettings shows only the launcher
     * preferences.
     */
    private SettingsSource settingsSource;
    private final VisTable optionsTable = new VisTable();
    private final VisSelectBox<String> sectionSelect = new VisSelectBox<String>();
    private final VisLabel statusLabel =
            new VisLabel("Client settings load when you open this page.");
    private final VisTextButton applyButton =
            new VisTextButton("Apply settings", "blue");
    private LauncherUi host;
    private VisScrollPane scrollPane;
    private final VisTable toolbar = new VisTable();
    private final VisSelectBox<GraphicsPreset> presetSelect = new VisSelectBox<GraphicsPreset>();
    private final VisTextButton previewButton = new VisTextButton("Preview preset");
    private final VisTextButton resetButton = new VisTextButton("Reset section to defaults");
    /**
     * Per-id setters used by presets and section resets. Each pushes a stored string into its
     * editor widget.
     */
    private final Map<String, Consumer<String>> valueSetters = new LinkedHashMap<String, Consumer<String>>();
    /**
     * Values from the last load or save. Null means client settings are not loaded, which disables
     * the preset and reset controls and makes collectValues report no changes.
     */
    private SettingsStore.SettingsSnapshot snapshot;
    /**
     * True while a worker thread is reading or saving. Load, apply, preview, reset and leave
     * return early while it is set.
     */
    private boolean busy;
    /**
     * These three widgets are recreated by every buildLauncherSection call, so they always refer
     * to the Launcher tab currently shown.
     */
    private RadioButton launcherCheckbox;
    private VisTextField wrapperField;
    private VisTextField argsField;
    private final VisTextButton reloadButton = new VisTextButton("Reload");
    /**
     * Tab name to its content table. "Launcher" is filled in createActor, and other tabs only in
     * populateSettings. A tab with no entry shows the unavailable message.
     */
    private final Map<String, VisTable> sectionContents =
            new LinkedHashMap<String, VisTable>();
    /**
     * Per-id getters that return each editor's value as a string. The key set decides which
     * settings collectValues compares and saves.
     */
    private final Map<String, Supplier<String>> valueGetters =
            new LinkedHashMap<String, Supplier<String>>();

    /**
     * Only stores the preferences. All widget building happens in createActor and the load path.
     */
    public ClientSettingsPage(LauncherSettings preferences) {
        this.preferences = preferences;
    }

    /**
     * The new source is used from the next loadSettings call onward.
     */
    public void setSource(SettingsSource source) {
        settingsSource = source;
    }

    /**
     * Lays out the page without reading client settings, so until a load runs every tab except
     * Launcher shows the unavailable message.
     */
    @Override
    public Actor createActor(final LauncherUi initialHost) {
        host = initialHost;

        VisTable header = new VisTable();
        header.add(new VisTextButton("Back",
                        new ChangeListener() {
                            public void changed(ChangeEvent event, Actor actor) {
                                handleBack(ClientSettingsPage.this);
                            }
                        }
                )).width(90)
                .padRight(15);

        VisTable title = new VisTable();
        title.add(titleLabel("Settings")).left().row();
        title.add(hintLabel("Personal client preferences. Apply changes before your next game launch.")).left();
        header.add(title).growX().minWidth(0).left();

        // The tab list comes from ClientSettings.TABS in its order, and the first tab is shown
        // initially.
        sectionSelect.setItems(ClientSettings.TABS.toArray(new String[0]));
        sectionSelect.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                refreshSectionView();
            }
        });
        header.add(sectionSelect).width(170).padLeft(10);

        // The Launcher tab needs only local preferences, so it is built right away and works
        // without a snapshot.
        sectionContents.put("Launcher", buildLauncherSection());
        optionsTable.top().left();
        scrollPane = new VisScrollPane(optionsTable);
        scrollPane.setFadeScrollBars(false);
        // Horizontal scrolling is off so rows fit the pane width and their wrapped descriptions
        // reflow instead of scrolling sideways.
        scrollPane.setScrollingDisabled(true, false);

        statusLabel.setEllipsis(true);
        reloadButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // A reload rebuilds every editor from fresh values, so unapplied edits would be
                // lost. The user is asked first only when edits exist.
                if (hasPendingChanges())
                    confirmReload(() -> loadSettings());
                else
                    loadSettings();
            }
        });
        // Apply starts disabled. updateApplyState enables it once any editor differs from its
        // stored value.
        applyButton.setDisabled(true);
        applyButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Null means no follow-up action after a successful save. confirmLeave passes a
                // navigation action instead.
                applySettings(null);
            }
        });

        VisTable footer = new VisTable();
        footer.add(statusLabel).growX().minWidth(0).left().padRight(8);
        footer.add(reloadButton).width(80).padRight(8);
        footer.add(applyButton).width(160);

        resetButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                resetSection();
            }
        });
        presetSelect.setItems(GraphicsPreset.values());
        // BALANCED is preselected so the preview has a preset to show before the user picks one.
        presetSelect.setSelected(GraphicsPreset.BALANCED);
        previewButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                showPresetPreview();
            }
        });

        VisTable searchRow = new VisTable();
        searchField.setMessageText("Search settings, e.g. shadows, volume, mouse...");
        // The view is rebuilt on each edit of the search text, so results follow typing.
        searchField.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                refreshSectionView();
            }
        });
        VisTextButton clear = new VisTextButton("Clear", new ChangeListener() {
            @Override
            public void changed(ChangeEvent e, Actor a) {
                // Setting the text programmatically does not fire the field's change listener, so
                // the view is refreshed explicitly.
                searchField.setText("");
                refreshSectionView();
            }
        });
        searchRow.add(searchField).growX().minWidth(0).padRight(8);
        searchRow.add(clear).width(65);

        add(header).growX().pad(15).row();
        add(searchRow).growX().padLeft(15).padRight(15).padBottom(8).row();
        add(toolbar).growX().padLeft(15).padRight(15).padBottom(8).row();
        add(scrollPane).grow().minWidth(0).padLeft(15).padRight(15).row();
        add(footer).growX().pad(15);
        // setFillParent makes the page fill its parent.
        setFillParent(true);
        // The first refresh fills the toolbar and shows the initially selected tab.
        refreshSectionView();
        return this;
    }

    /**
     * Reloads only when idle and unedited, so returning to the page never silently discards edits
     * in progress.
     */
    public void refreshIfUnchanged() {
        if (!busy && !hasPendingChanges()) {
            loadSettings();
        }
    }

    /**
     * Rebuilds the Launcher tab from stored preferences first, which drops unapplied launcher
     * edits. With no source it stops there. Otherwise it reads the snapshot on a worker thread and
     * builds the client tabs from it.
     */
    private void loadSettings() {
        if (busy) return;
        sectionContents.put("Launcher", buildLauncherSection());
        refreshSectionView();
        updateApplyState();
        if (settingsSource == null) {
            statusLabel.setText("Client settings will be available after setup. Launcher preferences are available now.");
            return;
        }
        setBusy(true, "Reading client settings...");
        // The daemon flag keeps a slow read from holding the JVM open at exit.
        Thread thread = new Thread(() -> {
            try {
                SettingsStore.SettingsSnapshot loadedSnapshot = settingsSource.load();
                // Widget changes are posted to the render thread because scene2d actors are not
                // touched from the worker.
                Gdx.app.postRunnable(() -> {
                    populateSettings(loadedSnapshot);
                    setBusy(false, "Change client options, then apply. They take effect on the next game launch.");
                });
            } catch (Exception e) {
                // On failure the earlier snapshot and tables stay in place, and the exception
                // message becomes the status text.
                Gdx.app.postRunnable(() -> setBusy(false, e.getMessage()));
            }
        }, "Read-Client-Settings");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Replaces all editor state from a snapshot. It clears the getter, setter and row maps, gives
     * every tab except Launcher a fresh table, then adds one row per supported definition to the
     * table named by its tab.
     */
    private void populateSettings(SettingsStore.SettingsSnapshot loadedSnapshot) {
        snapshot = loadedSnapshot;
        valueGetters.clear();
        valueSetters.clear();
        optionRows.clear();
        for (String tab : ClientSettings.TABS) {
            // Launcher content is built from preferences, not from the snapshot, so it is kept as
            // is.
            if (tab.equals("Launcher")) continue;
            sectionContents.put(tab, new VisTable());
        }

        for (SettingDefinition definition : ClientSettings.getDefinitions()) {
            if (!loadedSnapshot.isSupported(definition)) continue;
            // When width and height are both supported, the width definition builds one combined
            // row, so height is skipped here. If only height is supported, it falls through and
            // gets its own plain editor.
            if (definition.section.equals("Video") && definition.key.equals("resolution y")
                    && loadedSnapshot.isSupported(ClientSettings.findDefinition("Video\0resolution x")))
                continue;
            boolean resolution = definition.section.equals("Video")
                                 && definition.key.equals("resolution x")
                                 && loadedSnapshot.isSupported(ClientSettings.findDefinition("Video\0resolution y"));
            VisTable row = resolution
                    ? createSettingRow("Resolution",
                    "Choose a display resolution, or enter a custom width and height in pixels.",
                    createResolutionEditor(loadedSnapshot))
                    : createSettingRow(definition.label, definition.description,
                    createEditor(definition, loadedSnapshot.currentValue(definition)));
            // Registers the row under the definition id so a search result can scroll to it.
            optionRows.put(definition.getId(), row);
            // The combined row also answers to the height id, so searching for height scrolls to
            // the shared row.
            if (resolution)
                optionRows.put("Video\0resolution y", row);
            // Rows are grouped by definition.tab, while definition.section is only used to
            // recognise special keys.
            sectionContents.get(definition.tab).add(row).growX().padBottom(7).row();
        }
        for (Map.Entry<String, VisTable> entry : sectionContents.entrySet()) {
            entry.getValue().top().left();
            // A tab where no definition is supported would otherwise be blank, so it gets an
            // explanatory hint.
            if (entry.getValue().getCells().size == 0)
                entry.getValue().add(hintLabel("No options in this group are supported by this client."));
        }
        refreshSectionView();
    }

    /**
     * Picks an editor in a fixed order: boolean toggle, then the Video "screen" monitor list, then
     * choice list, then volume or gain slider, and finally a text field. Each path registers a
     * getter and a setter under the definition id before returning the widget.
     */
    private Actor createEditor(final SettingDefinition definition, String currentValue) {
        ChangeListener changeListener = new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                updateApplyState();
            }
        };
        if (definition.valueType == SettingDefinition.ValueType.BOOLEAN) {
            // Only a case-insensitive "true" counts as On. Any other stored text starts the toggle
            // as Off.
            final RadioButton isOn = new RadioButton(currentValue.equalsIgnoreCase("true") ? "On" : "Off");
            isOn.setChecked(currentValue.equalsIgnoreCase("true"));
            // The getter always yields "true" or "false", whatever spelling was stored.
            valueGetters.put(definition.getId(), () -> Boolean.toString(isOn.isChecked()));
            valueSetters.put(definition.getId(), value -> isOn.setChecked(value.equalsIgnoreCase("true")));
            isOn.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent e, Actor a) {
                    isOn.setText(isOn.isChecked() ? "On" : "Off");
                    updateApplyState();
                }
            });
            return isOn;
        }

        if (definition.section.equals("Video") && definition.key.equals("screen")) {
            final VisSelectBox<ChoiceItem> selector = new VisSelectBox<ChoiceItem>();
            List<ChoiceItem> monitors = new ArrayList<ChoiceItem>();
            ChoiceItem selected = null;
            // At least one entry is listed even if no monitor is reported. Values are zero-based
            // index strings and labels are one-based, so with two monitors the entries are
            // "0"/"Monitor 1" and "1"/"Monitor 2".
            int monitorCount = Math.max(1, Gdx.graphics.getMonitors().length);
            for (int index = 0; index < monitorCount; index += 1) {
                ChoiceItem choice = new ChoiceItem(Integer.toString(index), "Monitor " + (index + 1));
                monitors.add(choice);
                // Matching goes through the definition's valuesMatch rather than string equality,
                // so a stored value selects the entry it is equivalent to.
                if (definition.valuesMatch(choice.value, currentValue))
                    selected = choice;
            }
            // A saved index with no matching monitor, such as "3" with two monitors, is kept as an
            // extra entry so the stored value survives the round trip.
            if (selected == null) {
                selected = new ChoiceItem(currentValue, "Saved monitor (" + currentValue + ")");
                monitors.add(selected);
            }
            selector.setItems(monitors.toArray(new ChoiceItem[0]));
            selector.setSelected(selected);
            valueGetters.put(definition.getId(), () -> selector.getSelected().value);
            // The setter reuses a matching entry, or appends a "Saved monitor" entry for an
            // unknown value so it can still be selected.
            valueSetters.put(definition.getId(), value -> {
                Iterator<ChoiceItem> iterator = selector.getItems().iterator();
                while (iterator.hasNext()) {
                    ChoiceItem choice = iterator.next();
                    if (definition.valuesMatch(choice.value, value)) {
                        selector.setSelected(choice);
                        return;
                    }
                }
                ChoiceItem current = new ChoiceItem(value, "Saved monitor (" + value + ")");
                selector.getItems().add(current);
                selector.setSelected(current);
            });
            selector.addListener(changeListener);
            return selector;
        }

        // The choices map supplies stored values as keys and display labels as values. Here the
        // current value is matched by exact string equality.
        if (definition.valueType == SettingDefinition.ValueType.CHOICE) {
            final VisSelectBox<ChoiceItem> selector = new VisSelectBox<ChoiceItem>();
            List<ChoiceItem> items = new ArrayList<ChoiceItem>();
            for (Map.Entry<String, String> choice : definition.choices.entrySet()) {
                items.add(new ChoiceItem(choice.getKey(), choice.getValue()));
            }
            ChoiceItem selected = null;
            for (ChoiceItem item : items) {
                if (item.value.equals(currentValue)) selected = item;
            }
            // A current value outside the known choices is kept as a "Current:" entry, so opening
            // the page does not change it.
            if (selected == null) {
                selected = new ChoiceItem(currentValue, "Current: " + currentValue);
                items.add(selected);
            }
            selector.setItems(items.toArray(new ChoiceItem[0]));
            selector.setSelected(selected);
            valueGetters.put(definition.getId(), () -> selector.getSelected().value);
            valueSetters.put(definition.getId(), value -> {
                Iterator<ChoiceItem> iterator = selector.getItems().iterator();
                while (iterator.hasNext()) {
                    ChoiceItem item = iterator.next();
                    if (item.value.equals(value)) {
                        selector.setSelected(item);
                        return;
                    }
                }
                ChoiceItem item = new ChoiceItem(value, "Current: " + value);
                selector.getItems().add(item);
                selector.setSelected(item);
            });
            selector.addListener(changeListener);
            return selector;
        }

        // Sound volumes and microphone gain get a slider only when the stored number lies within
        // the definition's range. A slider clamps to its range, so an out-of-range value falls
        // through to a text field where it stays visible and unchanged.
        if (definition.section.equals("Sound")
            && (definition.key.endsWith("volume") || definition.key.equals("microphone gain"))) {
            float numericValue = Float.parseFloat(currentValue);
            if (numericValue >= definition.minimum && numericValue <= definition.maximum)
                return createSlider(definition, currentValue);
        }

        // Fallback editor for every other setting. TEXT settings show "System default" while
        // empty.
        final VisTextField field = new VisTextField(currentValue);
        if (definition.valueType == SettingDefinition.ValueType.TEXT)
            field.setMessageText("System default");
        valueGetters.put(definition.getId(), field::getText);
        // setText does not fire the change listener, so the setter updates the Apply state itself.
        valueSetters.put(definition.getId(), value -> {
            field.setText(value);
            updateApplyState();
        });
        field.addListener(changeListener);
        return field;
    }

    /**
     * Builds a slider from minimum to maximum in steps of 0.01 with a percentage label.
     * storedValue keeps the original string until the slider moves, so an untouched slider reports
     * exactly what was loaded and causes no false change.
     */
    private Actor createSlider(final SettingDefinition definition, String currentValue) {
        final VisSlider slider = new VisSlider((float) definition.minimum, (float) definition.maximum, 0.01f, false);
        slider.setValue(Float.parseFloat(currentValue));
        // A one-element array lets the listener and the lambdas below share and update the same
        // string.
        final String[] storedValue = {currentValue};
        // The label shows the value as a whole percentage. For example, "0.35" becomes 35%.
        final VisLabel percent = hintLabel(Math.round(Float.parseFloat(currentValue) * 100) + "%");
        valueGetters.put(definition.getId(), () -> storedValue[0]);
        slider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Rounds to two decimals through BigDecimal to avoid float noise. For example, a
                // slider at 0.7 gives Math.round(70.0) = 70, and moving the point two places gives
                // "0.70".
                storedValue[0] = BigDecimal.valueOf(Math.round(slider.getValue() * 100))
                        .movePointLeft(2)
                        .toPlainString();
                percent.setText(Math.round(slider.getValue() * 100) + "%");
                updateApplyState();
            }
        });
        valueSetters.put(definition.getId(), value -> {
            // setValue can fire the slider listener, which writes a rounded string. Assigning
            // storedValue afterwards keeps the exact value passed in.
            slider.setValue(Float.parseFloat(value));
            storedValue[0] = value;
            percent.setText(Math.round(Float.parseFloat(value) * 100) + "%");
            updateApplyState();
        });
        VisTable table = new VisTable();
        table.add(slider).growX().padRight(8);
        table.add(percent).width(42);
        return table;
    }

    /**
     * Builds one resolution editor for two settings: a dropdown of modes plus width and height
     * fields. The fields are the actual values, and the dropdown is only a shortcut that fills
     * them.
     */
    private Actor createResolutionEditor(SettingsStore.SettingsSnapshot loadedSnapshot) {
        SettingDefinition widthDefinition =
                ClientSettings.findDefinition("Video\0resolution x");
        SettingDefinition heightDefinition =
                ClientSettings.findDefinition("Video\0resolution y");
        final VisTextField widthField =
                new VisTextField(loadedSnapshot.currentValue(widthDefinition));
        final VisTextField heightField =
                new VisTextField(loadedSnapshot.currentValue(heightDefinition));
        final VisSelectBox<String> modes = new VisSelectBox<String>();
        // LinkedHashSet drops duplicate modes shared by several monitors and keeps insertion
        // order, so "Custom" stays first.
        final Set<String> resolutions = new LinkedHashSet<String>();
        resolutions.add("Custom");
        for (Graphics.Monitor monitor : Gdx.graphics.getMonitors())
            for (Graphics.DisplayMode mode : Gdx.graphics.getDisplayModes(monitor))
                resolutions.add(mode.width + " x " + mode.height);
        // The saved pair is always listed, even when no display reports it, so it is selected
        // rather than shown as Custom. The set is fixed here and later typed pairs are not added.
        resolutions.add(widthField.getText() + " x " + heightField.getText());
        modes.setItems(resolutions.toArray(new String[0]));
        modes.setMaxListCount(10);

        // Selects the entry matching the typed fields, or Custom. Change events are off during the
        // selection so the dropdown listener does not write back into the fields. For example,
        // 1920 and 1080 select "1920 x 1080" if listed, otherwise Custom.
        final Runnable syncSelection = () -> {
            String current = widthField.getText() + " x " + heightField.getText();
            modes.getSelection().setProgrammaticChangeEvents(false);
            modes.setSelected(resolutions.contains(current) ? current : "Custom");
            modes.getSelection().setProgrammaticChangeEvents(true);
        };
        // Runs once so the dropdown matches the loaded values before any edit.
        syncSelection.run();
        ChangeListener pendingListener = new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                syncSelection.run();
                updateApplyState();
            }
        };
        widthField.addListener(pendingListener);
        heightField.addListener(pendingListener);
        valueGetters.put(widthDefinition.getId(), widthField::getText);
        valueGetters.put(heightDefinition.getId(), heightField::getText);
        // Presets and resets set width and height through separate setters. Each re-syncs the
        // dropdown because the pair can pass through an unlisted combination.
        valueSetters.put(widthDefinition.getId(), value -> {
            widthField.setText(value);
            syncSelection.run();
            updateApplyState();
        });
        valueSetters.put(heightDefinition.getId(), value -> {
            heightField.setText(value);
            syncSelection.run();
            updateApplyState();
        });
        // Choosing a listed mode writes both fields. Choosing Custom leaves them untouched for
        // manual entry.
        modes.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                if (!modes.getSelected().equals("Custom")) {
                    // Splitting "W x H" on " x " gives the width at index 0 and the height at
                    // index 1.
                    String[] parts = modes.getSelected().split(" x ");
                    widthField.setText(parts[0]);
                    heightField.setText(parts[1]);
                    updateApplyState();
                }
            }
        });

        VisTable resolutionEditor = new VisTable();
        resolutionEditor.add(modes).colspan(3).growX().row();
        resolutionEditor.add(widthField).growX().width(90).padTop(6);
        resolutionEditor.add(hintLabel("x")).pad(4);
        resolutionEditor.add(heightField).growX().width(90).padTop(6);
        return resolutionEditor;
    }

    /**
     * Works only once a snapshot is loaded. It asks the preset for its overrides, keeps those that
     * differ from the current editor values, lists them as "old -> new", and on confirmation
     * pushes them into the editors. Nothing is saved until Apply.
     */
    private void showPresetPreview() {
        if (busy || snapshot == null) return;
        final GraphicsPreset preset = presetSelect.getSelected();
        final Map<String, String> changes = new LinkedHashMap<String, String>();
        VisTable changeTable = new VisTable();
        changeTable.top().left();
        for (Map.Entry<String, String> entry : preset.overrides(snapshot).entrySet()) {
            SettingDefinition definition = ClientSettings.findDefinition(entry.getKey());
            // Relies on every id returned by overrides having a registered getter, that is, a
            // supported setting with an editor.
            String current = valueGetters.get(entry.getKey()).get();
            // Equal values are skipped, so the dialog and the later update touch only real
            // differences.
            if (definition.valuesMatch(current, entry.getValue()))
                continue;
            changes.put(entry.getKey(), entry.getValue());
            changeTable.add(hintLabel(definition.label + ": " + displayValue(definition, current)
                                      + " -> " + displayValue(definition, entry.getValue())))
                    .growX().left().padBottom(7).row();
        }
        // If nothing differs, the dialog still opens and says so. Confirming then changes nothing.
        if (changes.isEmpty())
            changeTable.add(hintLabel("Your current choices already match this preset."));
        VisDialog dialog = new VisDialog(preset + " graphics preset", "dialog") {
            @Override
            protected void result(Object result) {
                // Only the "Use preset" button returns TRUE. Cancel returns false, so nothing
                // changes.
                if (!Boolean.TRUE.equals(result))
                    return;
                for (Map.Entry<String, String> entry : changes.entrySet())
                    valueSetters.get(entry.getKey()).accept(entry.getValue());
                updateApplyState();
                statusLabel.setText(preset + " preset selected. Apply settings to save.");
            }
        };
        VisLabel hint = hintLabel("Review the changes below. They affect graphics only and remain unapplied until you click Apply settings.");
        hint.setWrap(true);
        dialog.getContentTable().add(hint).width(600).left().padBottom(12).row();
        VisScrollPane previewPane = new VisScrollPane(changeTable);
        previewPane.setFadeScrollBars(false);
        previewPane.setScrollingDisabled(true, false);
        dialog.getContentTable().add(previewPane).width(600).height(260).row();
        // The button objects true and false are what result() receives.
        dialog.button("Use preset", true).button("Cancel", false).show(getStage());
    }

    /**
     * Formats a stored value for the preview. Booleans become On or Off, known choice keys become
     * their labels, and anything else is shown raw.
     */
    private static String displayValue(SettingDefinition definition, String value) {
        if (definition.valueType == SettingDefinition.ValueType.BOOLEAN)
            return Boolean.parseBoolean(value) ? "On" : "Off";
        return definition.choices.containsKey(value) ? definition.choices.get(value) : value;
    }

    /**
     * Does nothing on the Launcher tab, because launcher preferences have no client defaults. It
     * asks for confirmation, then loads the snapshot's default into every supported editor of the
     * selected tab. The result stays unapplied.
     */
    private void resetSection() {
        if (busy || snapshot == null || sectionSelect.getSelected().equals("Launcher"))
            return;
        // The tab is captured now, so switching tabs while the dialog is open still resets the tab
        // it was opened for.
        final String section = sectionSelect.getSelected();
        VisDialog dialog = new VisDialog("Reset " + section + "?", "dialog") {
            @Override
            protected void result(Object result) {
                if (!Boolean.TRUE.equals(result))
                    return;
                for (SettingDefinition definition : ClientSettings.getDefinitions()) {
                    // Only definitions in this tab that are supported and have a registered setter
                    // are reset.
                    if (definition.tab.equals(section) && snapshot.isSupported(definition)
                        && valueSetters.containsKey(definition.getId())) {
                        valueSetters.get(definition.getId())
                                .accept(snapshot.defaultValue(definition));
                    }
                }
                updateApplyState();
                statusLabel.setText(section + " defaults selected. Apply settings to save.");
            }
        };
        dialog.text("Restore this section's installed client defaults? Changes are saved only when you apply.");
        dialog.button("Reset section", true).button("Cancel", false).show(getStage());
    }

    /**
     * Returns only settings whose editor value differs from the snapshot under the definition's
     * valuesMatch, in getter order. With normalizeUnits true, values go through normalizeValue for
     * saving. With false they are returned as typed, which is enough for change detection.
     */
    private Map<String, String> collectValues(boolean normalizeUnits) {
        Map<String, String> changedValues = new LinkedHashMap<String, String>();
        if (snapshot == null) return changedValues;
        for (Map.Entry<String, Supplier<String>> entry : valueGetters.entrySet()) {
            SettingDefinition definition = ClientSettings.findDefinition(entry.getKey());
            String value = entry.getValue().get();
            if (!definition.valuesMatch(value, snapshot.currentValue(definition))) {
                changedValues.put(definition.getId(),
                        normalizeUnits ? definition.normalizeValue(value) : value);
            }
        }
        return changedValues;
    }

    /**
     * False until the Launcher tab exists. Otherwise it compares the toggle and both text fields
     * with the stored preferences, the fields by exact string equality.
     */
    private boolean hasLauncherChanges() {
        return launcherCheckbox != null && (launcherCheckbox.isChecked() != preferences.getCloseLauncherWhenGameStarts()
                                            || !wrapperField.getText().equals(preferences.getLinuxClientCommandPrefix())
                                            || !argsField.getText().equals(preferences.getClientArguments()));
    }

    /**
     * Recomputes from scratch on each call, scanning every registered getter. updateApplyState
     * calls it after each edit.
     */
    private boolean hasPendingChanges() {
        return hasLauncherChanges() || !collectValues(false).isEmpty();
    }

    /**
     * Apply is enabled only while idle and while something differs.
     */
    private void updateApplyState() {
        applyButton.setDisabled(busy || !hasPendingChanges());
    }

    /**
     * Reads the launcher widgets on the render thread, collects and normalises client changes, and
     * validates launcher text only when it changed. Any IllegalArgumentException aborts before
     * anything is written. The worker saves client overrides, and launcher preferences are written
     * back on the render thread only after that step succeeds.
     */
    private void applySettings(final Runnable afterSuccess) {
        if (busy) return;
        boolean launcherChanged = hasLauncherChanges();
        final boolean closeAfterLaunch = launcherCheckbox.isChecked();
        final String nextWrapper = wrapperField.getText();
        final String nextArguments = argsField.getText();
        final Map<String, String> changedValues;
        try {
            changedValues = collectValues(true);
            if (launcherChanged) {
                InputValidator.validateInput(nextWrapper);
                InputValidator.validateInput(nextArguments);
            }
        } catch (IllegalArgumentException invalid) {
            statusLabel.setText(invalid.getMessage());
            host.getLoginPanel().showError("Check settings", invalid.getMessage(), null);
            return;
        }
        // With nothing to save, the follow-up runs immediately, so leaving with no real changes
        // goes straight through.
        if (changedValues.isEmpty() && !launcherChanged) {
            if (afterSuccess != null)
                afterSuccess.run();
            return;
        }
        setBusy(true, "Saving settings...");
        // The worker applies the overrides to the snapshot that the changes were computed against.
        final SettingsStore.SettingsSnapshot previous = snapshot;
        Thread thread = new Thread(() -> {
            try {
                // When only launcher values changed, the source is not called and the old snapshot
                // is reused.
                SettingsStore.SettingsSnapshot updated = changedValues.isEmpty()
                        ? previous : settingsSource.applyOverrides(previous, changedValues);
                Gdx.app.postRunnable(() -> {
                    try {
                        if (launcherChanged) {
                            preferences.setCloseLauncherWhenGameStarts(closeAfterLaunch);
                            preferences.setLinuxClientCommandPrefix(nextWrapper);
                            preferences.setClientArguments(nextArguments);
                        }
                        // Rebuilding from the saved snapshot resets every editor to the stored
                        // values, so no pending client changes remain afterwards.
                        if (updated != null)
                            populateSettings(updated);
                        setBusy(false, "Settings saved. They apply the next time the game starts.");
                        if (afterSuccess != null)
                            afterSuccess.run();
                    } catch (Exception e) {
                        reportSaveFailure(e, afterSuccess);
                    }
                });
            } catch (Exception e) {
                Gdx.app.postRunnable(() -> reportSaveFailure(e, afterSuccess));
            }
        }, "Save-Client-Settings");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Clears busy and shows an error whose retry runs applySettings again with the same follow-up,
     * reading the widgets afresh.
     */
    private void reportSaveFailure(Exception e, Runnable afterSuccess) {
        setBusy(false, e.getMessage());
        host.getLoginPanel().showError("Could not save settings", e.getMessage(),
                () -> applySettings(afterSuccess));
    }

    /**
     * Applies the busy state to every control. Preset and reset also need a snapshot, and reset is
     * further disabled on the Launcher tab. The flag is stored before updateApplyState so Apply
     * reflects it.
     */
    private void setBusy(boolean isBusy, String message) {
        busy = isBusy;
        previewButton.setDisabled(isBusy || snapshot == null);
        presetSelect.setDisabled(isBusy || snapshot == null);
        resetButton.setDisabled(isBusy || snapshot == null || sectionSelect.getSelected().equals("Launcher"));
        reloadButton.setDisabled(isBusy);
        statusLabel.setText(message);
        updateApplyState();
        // Unfocusing moves keyboard focus off the options, so a focused field stops taking typing
        // while a save or load runs.
        if (isBusy && getStage() != null)
            getStage().unfocus(optionsTable);
        // childrenOnly lets the editors take input while the table itself is not a hit target.
        // Disabled blocks the whole option area while busy.
        optionsTable.setTouchable(isBusy ? Touchable.disabled : Touchable.childrenOnly);
    }

    /**
     * Rebuilds the toolbar for the selected tab, with preset controls only on Graphics and an
     * empty growing cell pushing Reset to the right. The option area then shows search results
     * when the trimmed search text is non-empty, otherwise the tab's table or an unavailable
     * message.
     */
    private void refreshSectionView() {
        toolbar.clear();
        if (sectionSelect.getSelected().equals("Graphics")) {
            toolbar.add(hintLabel("Graphics preset")).padRight(8);
            toolbar.add(presetSelect).width(125).padRight(8);
            toolbar.add(previewButton).height(30);
        }
        toolbar.add().growX();
        toolbar.add(resetButton).height(30);
        previewButton.setDisabled(busy || snapshot == null);
        presetSelect.setDisabled(busy || snapshot == null);
        resetButton.setDisabled(busy || snapshot == null || sectionSelect.getSelected().equals("Launcher"));
        optionsTable.clear();
        if (!searchField.getText().trim().isEmpty()) {
            showSearchResults();
            // Search results reset the scroll themselves, so the shared reset below is skipped.
            return;
        } else {
            VisTable contents = sectionContents.get(sectionSelect.getSelected());
            if (contents == null) {
                VisLabel unavailable = hintLabel("Client settings are unavailable. "
                        + "Check the message below, then reload to try again.");
                unavailable.setWrap(true);
                optionsTable.add(unavailable).growX().minWidth(0).left().pad(16);
            } else
                optionsTable.add(contents).growX().top().left();
        }
        // The null check covers calls made before createActor has built the scroll pane.
        if (scrollPane != null) {
            scrollPane.setScrollY(0);
            scrollPane.updateVisualScroll();
        }
    }

    /**
     * Matches client definitions only when a snapshot exists and the definition is supported, then
     * three fixed launcher entries under the "Launcher" tab. Launcher entries carry no id, so
     * their Open button only switches tabs.
     */
    private void showSearchResults() {
        String query = searchField.getText();
        VisTable results = new VisTable();
        results.top().left();
        int matches = 0;
        for (SettingDefinition definition : ClientSettings.getDefinitions()) {
            if (snapshot == null || !snapshot.isSupported(definition))
                continue;
            if (SettingSearch.matches(query, definition.tab, definition.label,
                    definition.key, definition.description)) {
                results.add(createSearchRow(definition.label, definition.description,
                        definition.tab, definition.getId()))
                        .growX().padBottom(7).row();
                matches++;
            }
        }
        for (String[] launcherSetting : new String[][]{
                {"Close launcher when game starts", "Close the launcher automatically after game startup."},
                {"Linux game command prefix", "Run wrappers such as steam-run or mangohud."},
                {"Game program arguments", "Extra launch arguments, including --skip-menu to skip the intro movie."}}) {
            if (SettingSearch.matches(query, "Launcher", launcherSetting[0],
                    launcherSetting[1])) {
                results.add(createSearchRow(launcherSetting[0], launcherSetting[1],
                        "Launcher", null))
                        .growX().padBottom(7).row();
                matches++;
            }
        }
        if (matches == 0)
            results.add(hintLabel("No matching settings. Try a shorter search or clear the search.")).left();
        optionsTable.add(results).growX().top().left();
        scrollPane.setScrollY(0);
        scrollPane.updateVisualScroll();
    }

    /**
     * The Open button clears the search, switches to the target tab and rebuilds the view. It then
     * forces layout so the target row has its real position and size, and scrolls that row into
     * view in optionsTable coordinates.
     */
    private VisTable createSearchRow(String label, String description,
                                     final String sectionName, final String optionKey) {
        return createSettingRow(label, description, new VisTextButton("Open " + sectionName, new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                searchField.setText("");
                VisTable destination = optionKey == null ? null : optionRows.get(optionKey);
                sectionSelect.setSelected(sectionName);
                refreshSectionView();
                // Without validate and layout, the freshly added rows would still have zero size
                // and positions, and scrollTo would aim at the wrong place.
                optionsTable.validate();
                scrollPane.layout();
                if (destination != null) {
                    Vector2 destinationPosition =
                            destination.localToAscendantCoordinates(optionsTable, new Vector2());
                    scrollPane.scrollTo(destinationPosition.x, destinationPosition.y,
                            destination.getWidth(), destination.getHeight());
                    scrollPane.updateVisualScroll();
                }
                // Giving the pane scroll focus lets the mouse wheel scroll the options right away.
                if (getStage() != null)
                    getStage().setScrollFocus(scrollPane);
            }
        }));
    }

    /**
     * Leaves at once when nothing is pending. Otherwise it offers Apply, which navigates only
     * after a successful save, Discard, or Keep editing, which returns "cancel" and does nothing.
     */
    private void confirmLeave() {
        if (busy) return;
        if (!hasPendingChanges()) {
            host.showLogin();
            return;
        }
        VisDialog dialog = new VisDialog("Unsaved settings", "dialog") {
            @Override
            protected void result(Object result) {
                if ("apply".equals(result)) {
                    applySettings(() -> host.showLogin());
                } else if ("discard".equals(result)) {
                    // Dropping the snapshot and getters makes hasPendingChanges false, so a later
                    // refreshIfUnchanged loads fresh values. Rebuilding the Launcher tab discards
                    // its edits.
                    snapshot = null;
                    valueGetters.clear();
                    sectionContents.put("Launcher", buildLauncherSection());
                    host.showLogin();
                }
            }
        };
        dialog.text("Apply your setting changes before leaving?");
        dialog.button("Apply", "apply").button("Discard", "discard").button("Keep editing", "cancel");
        dialog.show(getStage());
    }

    /**
     * Runs the reload only when "Discard and reload" returns TRUE.
     */
    private void confirmReload(final Runnable reload) {
        VisDialog dialog = new VisDialog("Reload settings?", "dialog") {
            @Override
            protected void result(Object result) {
                if (Boolean.TRUE.equals(result))
                    reload.run();
            }
        };
        dialog.text("Reloading discards all unapplied setting changes.");
        dialog.button("Discard and reload", true).button("Keep editing", false).show(getStage());
    }

    private static VisLabel titleLabel(String text) {
        // The font style names and colors are looked up in the VisUI skin by name.
        return new VisLabel(text, "Inter-Bold-12", VisUI.getSkin().getColor("font-color-title"));
    }

    private static VisLabel hintLabel(String text) {
        return new VisLabel(text, "Inter-Regular-12", VisUI.getSkin().getColor("font-color-secondary"));
    }

    /**
     * Builds a row with a growing title and description column on the left and the control in a
     * fixed 205-wide cell. The description is also attached to the control as a tooltip.
     */
    private static VisTable createSettingRow(String title, String description, Actor control) {
        VisTable row = new VisTable();
        row.setBackground(VisUI.getSkin().getDrawable("WindowStyle-NoBorder-NoPadding"));
        VisTable text = new VisTable();
        text.add(titleLabel(title)).growX().left().row();
        VisLabel helpText = hintLabel(description);
        helpText.setWrap(true);
        text.add(helpText).growX().left().padTop(3);
        row.add(text).growX().minWidth(100).pad(12);
        row.add(control).width(205).pad(12);
        new Tooltip.Builder(description).target(control).width(320).build();
        return row;
    }

    /**
     * Select-box entry pairing the stored value with its display label. The select box shows
     * toString, so returning the label shows readable text while the getters use value.
     */
    private static final class ChoiceItem {
        final String value;
        final String label;

        ChoiceItem(String value, String label) {
            this.value = value;
            this.label = label;
        }

        @Override
        public String toString() {
            return label;
        }
    }

    /**
     * Creates new launcher widgets from the stored preferences and replaces the fields, so
     * hasLauncherChanges and applySettings always read the copies shown. Each edit updates the
     * Apply state.
     */
    private VisTable buildLauncherSection() {
        launcherCheckbox = new RadioButton(preferences.getCloseLauncherWhenGameStarts() ? "On" : "Off");
        launcherCheckbox.setChecked(preferences.getCloseLauncherWhenGameStarts());
        launcherCheckbox.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                launcherCheckbox.setText(launcherCheckbox.isChecked() ? "On" : "Off");
                updateApplyState();
            }
        });
        wrapperField = new VisTextField(preferences.getLinuxClientCommandPrefix());
        wrapperField.setMessageText("Example: steam-run or mangohud");
        wrapperField.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                updateApplyState();
            }
        });
        argsField = new VisTextField(preferences.getClientArguments());
        argsField.setMessageText("Optional TES3MP arguments");
        argsField.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                updateApplyState();
            }
        });
        VisTable table = new VisTable();
        table.top().left();
        table.add(createSettingRow("Close launcher when game starts",
                "When enabled, the launcher exits after TES3MP starts successfully.",
                launcherCheckbox)).growX().padBottom(7).row();
        table.add(createSettingRow("Linux game command prefix",
                "Optional command before TES3MP, such as steam-run or mangohud. Quote arguments containing spaces.",
                wrapperField)).growX().padBottom(7).row();
        table.add(createSettingRow("Game program arguments",
                "Extra game arguments, separated by spaces. Use --skip-menu to skip the startup movie.",
                argsField)).growX().padBottom(7).row();
        return table;
    }

    /**
     * Static entry used by the Back button, which routes through confirmLeave so unsaved changes
     * are prompted for.
     */
    static void handleBack(ClientSettingsPage page) {
        page.confirmLeave();
    }
}
