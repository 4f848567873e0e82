/*
 * Shows the optional mods from a catalog, grouped under category headings, with an On/Off toggle
 * per mod that edits a draft selection which the Apply button hands to applyListener. loadState
 * copies a selection into both the draft and original sets and rebuilds the rows, and
 * setCatalogStatus sets the ready and busy flags. After any change, refreshToggles resolves the
 * draft through ModResolver, syncs each toggle, locks mods that other active mods require,
 * re-filters the list and updates the Apply button. suppressEvents is held during these updates so
 * listeners fired by programmatic setChecked calls do not write back into the draft.
 */
package gg.zalvonia.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.kotcrab.vis.ui.VisUI;
import com.kotcrab.vis.ui.widget.VisLabel;
import com.kotcrab.vis.ui.widget.VisScrollPane;
import com.kotcrab.vis.ui.widget.VisSelectBox;
import com.kotcrab.vis.ui.widget.VisTable;
import com.kotcrab.vis.ui.widget.VisTextButton;
import com.kotcrab.vis.ui.widget.VisTextField;

import gg.zalvonia.internal.ModCatalog;
import gg.zalvonia.internal.ModEntry;
import gg.zalvonia.internal.ModFilter;
import gg.zalvonia.internal.ModResolver;
import gg.zalvonia.internal.ModSelection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import lombok.Setter;

public final class OptionalModsPanel extends VisTable implements ActorFactory {
    /**
     * Order of category headings: groupByCategory seeds its map with these keys, so unlisted
     * categories come after "other", in the order they first appear.
     */
    private static final List<String> categoryOrder = Arrays.asList(
            "audio", "animations", "characters", "combat", "gameplay", "interface",
            "items_and_equipment", "quests", "textures_and_models", "world",
            "patches_and_fixes", "tools_and_frameworks", "core", "other");
    private final VisTable listTable = new VisTable();
    private final VisLabel statusLabel = new VisLabel("Loading the mod catalog...");
    private final VisTextButton applyButton = new VisTextButton("Apply changes", "blue");

    @Setter private Consumer<ModSelection> applyListener;

    /**
     * The draft sets are what toggles edit, and a toggle never leaves its id in both draft sets.
     * The original sets change only in loadState and are the baseline that decides whether Apply
     * has anything to send.
     */
    private final Set<String> draftEnabled = new LinkedHashSet<>();
    private final Set<String> draftDisabled = new LinkedHashSet<>();
    private final Set<String> originalEnabled = new LinkedHashSet<>();
    private final Set<String> originalDisabled = new LinkedHashSet<>();
    private ModCatalog catalog = ModCatalog.empty();
    private boolean catalogReady;
    /**
     * Starts true so toggles and Apply stay disabled until setCatalogStatus reports a ready
     * catalog.
     */
    private boolean busy = true;
    /**
     * Set while the panel changes widgets itself, so the ChangeListeners on toggles and Apply
     * return at once instead of treating the change as a user action.
     */
    private boolean suppressEvents;
    private final Map<String, RadioButton> toggles = new LinkedHashMap<>();
    private final Map<String, VisTable> requirementTables = new LinkedHashMap<>();
    /**
     * True only when the catalog is ready but not synced, which enables Apply even when the draft
     * equals the original.
     */
    private boolean canApplyUnchanged;
    private final VisTextField searchField = new VisTextField();
    private final VisSelectBox<ModFilter.FilterMode> filterBox = new VisSelectBox<>();
    private final VisLabel countLabel = new VisLabel("");
    private VisScrollPane scrollPane;
    private final Map<String, VisTable> rowTables = new LinkedHashMap<>();
    private final Map<String, VisLabel> categoryLabels = new LinkedHashMap<>();
    private Map<String, List<ModEntry>> modsByCategory = new LinkedHashMap<>();
    /**
     * Ids shown by the last render, in display order. rebuildList sets it to null so the next
     * applyFilter always re-renders.
     */
    private List<String> visibleIds = new ArrayList<>();
    /**
     * Ids active after resolving the draft, and originalActiveIds holds the same for the original
     * selection. Both are recomputed in refreshToggles and passed to ModFilter.matches.
     */
    private Set<String> activeIds = new HashSet<>();
    private Set<String> originalActiveIds = new HashSet<>();

    @Override
    public Actor createActor(LauncherUi navigator) {
        listTable.top().left();
        var header = new VisTable();
        header.add(new VisTextButton("Back", new ChangeListener() {
            @Override public void changed(ChangeEvent event, Actor actor) {
                    navigator.showLogin();
                }
            })).width(90).padRight(15);
        var title = new VisTable();
        title.add(new VisLabel("Optional mods", "Inter-Bold-12", VisUI.getSkin().getColor("font-color-title"))).left().row();
        title.add(new VisLabel("Choose the features and visual changes you want to use.", "Inter-Regular-12", VisUI.getSkin().getColor("font-color-secondary"))).left();
        header.add(title).growX().left();
        searchField.setMessageText("Search mods, authors, or categories...");
        filterBox.setItems(ModFilter.FilterMode.values());
        // One listener serves both the search field and the filter box, resetting the scroll to
        // the top because the result set has changed.
        var refilter = new ChangeListener() {
            @Override public void changed(ChangeEvent event, Actor actor) { applyFilter(true); }
        };
        searchField.addListener(refilter);
        filterBox.addListener(refilter);
        var clearFilters = new VisTextButton("Clear", new ChangeListener() {
            @Override public void changed(ChangeEvent event, Actor actor) {
                searchField.setText("");
                filterBox.setSelected(ModFilter.FilterMode.ALL);
                applyFilter(true);
            }
        });
        var controls = new VisTable();
        controls.add(searchField).growX();
        controls.add(filterBox).width(150).padLeft(8);
        controls.add(clearFilters).width(65).padLeft(8);
        controls.add(countLabel).padLeft(10);
        scrollPane = new VisScrollPane(listTable);
        scrollPane.setFadeScrollBars(false);
        scrollPane.setScrollingDisabled(true, false);
        applyButton.setDisabled(true);
        applyButton.addListener(new ChangeListener() {
            @Override public void changed(ChangeEvent event, Actor actor) {
                // The Apply button also fires change events when the panel changes it, so these
                // checks keep those events and clicks without a listener from sending a selection.
                if (suppressEvents || applyButton.isDisabled() || applyListener == null) return;
                // busy goes up before refreshToggles so every toggle is disabled while the apply
                // runs. Only a later setCatalogStatus with ready true clears it again.
                busy = true;
                statusLabel.setText("Applying mod changes...");
                applyButton.setDisabled(true);
                refreshToggles();
                applyListener.accept(currentSelection());
            }
        });
        var footer = new VisTable();
        footer.add(statusLabel).growX().left();
        footer.add(applyButton).width(130);
        this.add(header).growX().pad(15).row();
        this.add(controls).growX().padLeft(15).padRight(15).padBottom(8).row();
        this.add(scrollPane).grow().padLeft(15).padRight(15).row();
        this.add(footer).growX().pad(15);
        this.setFillParent(true);
        return this;
    }

    /**
     * selection must not be null. A null catalog falls back to an empty one. Draft and original
     * get the same ids, so nothing counts as changed right after loading.
     */
    public void loadState(ModCatalog catalog, ModSelection selection) {
        this.catalog = catalog != null ? catalog : ModCatalog.empty();
        draftEnabled.clear(); draftEnabled.addAll(selection.getEnabledModIds());
        draftDisabled.clear(); draftDisabled.addAll(selection.getDisabledModIds());
        originalEnabled.clear(); originalEnabled.addAll(selection.getEnabledModIds());
        originalDisabled.clear(); originalDisabled.addAll(selection.getDisabledModIds());
        rebuildList();
    }

    /**
     * busy is just the inverse of ready, so a ready report also ends an apply in progress. With no
     * rows yet, the list is rebuilt so the placeholder text matches catalogReady. Otherwise the
     * existing rows are refreshed.
     */
    public void setCatalogStatus(boolean ready, boolean synced, String message) {
        catalogReady = ready;
        busy = !ready;
        canApplyUnchanged = ready && !synced;
        statusLabel.setText(message);
        if (toggles.isEmpty()) rebuildList(); else refreshToggles();
    }

    private void rebuildList() {
        suppressEvents = true;
        listTable.clear();
        toggles.clear();
        requirementTables.clear();
        rowTables.clear();
        categoryLabels.clear();
        modsByCategory.clear();
        // A null value never equals a list, so applyFilter cannot skip the first render after a
        // rebuild.
        visibleIds = null;
        var optionalMods = catalog.getMods().stream().filter(ModEntry::isOptional).toList();
        // With no optional mods, modsByCategory stays empty, so applyFilter returns early and
        // leaves this placeholder. Here updateApplyButton is what clears suppressEvents.
        if (optionalMods.isEmpty()) {
            listTable.add(new VisLabel(catalogReady ? "No optional mods are available." : "Loading mods...")).pad(20).left();
            countLabel.setText("0 mods");
            updateApplyButton();
            return;
        }

        // This local set only seeds each toggle's first state; refreshToggles recomputes the field
        // of the same name right after.
        var resolved = ModResolver.applySelection(catalog, currentSelection());
        var activeIds = new HashSet<String>();
        for (var mod : resolved.getMods()) activeIds.add(mod.getId());
        // Maps a mod id to the entries shown after "Required by". A non-empty list locks that
        // mod's toggle.
        var dependentsIndex = ModResolver.dependentsIndex(catalog, currentSelection());
        modsByCategory = groupByCategory(optionalMods);
        for (var group : modsByCategory.entrySet()) {
            var category = new VisLabel(categoryTitle(group.getKey()), "Inter-Bold-12", VisUI.getSkin().getColor("font-color-title"));
            categoryLabels.put(group.getKey(), category);
            for (var mod : group.getValue()) {
                // Rows are only built and registered here. applyFilter, reached through
                // refreshToggles, is what places them in listTable.
                addModRow(mod, activeIds.contains(mod.getId()), dependentsIndex.get(mod.getId()));
            }
        }
        refreshToggles();
    }

    /**
     * Builds the widgets for one mod and stores the toggle, the empty requirements table and the
     * row under the mod id for later refreshes.
     */
    private void addModRow(ModEntry mod, boolean enabled, List<String> requiredMods) {
        boolean required = requiredMods != null && !requiredMods.isEmpty();
        var toggle = new RadioButton(enabled ? "On" : "Off");
        toggle.setChecked(enabled);
        toggle.setDisabled(!catalogReady || busy || required);
        toggle.addListener(new ChangeListener() {
            @Override public void changed(ChangeEvent event, Actor actor) {
                // Clicking moves the id from one draft set to the other, so explicitly turning a
                // mod off is recorded rather than forgotten.
                if (suppressEvents || toggle.isDisabled()) return;
                if (toggle.isChecked()) { draftEnabled.add(mod.getId()); draftDisabled.remove(mod.getId()); }
                else { draftDisabled.add(mod.getId()); draftEnabled.remove(mod.getId()); }
                statusLabel.setText("Changes have not been applied yet.");
                // The resolver may produce a state that differs from the click, and this call sets
                // every toggle from that resolved result.
                refreshToggles();
            }
        });

        var body = new VisTable();
        body.add(new VisLabel(mod.getName(), "Inter-Bold-12", VisUI.getSkin().getColor("font-color-primary"))).growX().left().row();
        var meta = new VisTable();
        if (!isBlank(mod.getAuthor())) meta.add(new VisLabel("by " + mod.getAuthor(), "Inter-Regular-12", VisUI.getSkin().getColor("font-color-secondary"))).left();
        if (!isBlank(mod.getSourceUrl())) {
            // Only the button label depends on the host; the button always opens the URL as given.
            var label = mod.getSourceUrl().contains("nexusmods.com") ? "Nexus page" : "Source page";
            var source = new VisTextButton(label);
            source.addListener(new ChangeListener() {
                @Override public void changed(ChangeEvent event, Actor actor) { Gdx.net.openURI(mod.getSourceUrl()); }
            });
            meta.add(source).padLeft(8).height(26);
        }
        // Skips the meta row when neither an author nor a source button was added, so no empty row
        // is laid out.
        if (meta.getCells().size > 0) body.add(meta).left().row();
        if (!isBlank(mod.getDescription())) {
            var description = new VisLabel(mod.getDescription(), "Inter-Regular-12", VisUI.getSkin().getColor("font-color-secondary"));
            description.setWrap(true);
            body.add(description).growX().width(520).left().padTop(3).row();
        }
        // Left empty here; refreshToggles fills it with the "Required by" note when needed.
        var requirements = new VisTable();
        body.add(requirements).growX().left().row();
        toggles.put(mod.getId(), toggle);
        requirementTables.put(mod.getId(), requirements);
        var row = new VisTable();
        row.setBackground(VisUI.getSkin().getDrawable("WindowStyle-NoBorder-NoPadding"));
        row.add(body).growX().left().pad(10);
        row.add(toggle).width(80).right().pad(10);
        rowTables.put(mod.getId(), row);
    }

    /**
     * The finally block clears suppressEvents even if resolving throws, so toggles do not stay
     * unresponsive.
     */
    private void refreshToggles() {
        suppressEvents = true;
        try {
            var resolved = ModResolver.applySelection(catalog, currentSelection());
            activeIds = new HashSet<>();
            for (var mod : resolved.getMods()) activeIds.add(mod.getId());
            originalActiveIds = new HashSet<>();
            var original = new ModSelection(originalEnabled, originalDisabled);
            for (var mod : ModResolver.applySelection(catalog, original).getMods()) originalActiveIds.add(mod.getId());
            var requirements = ModResolver.dependentsIndex(catalog, currentSelection());
            for (var entry : toggles.entrySet()) {
                var toggle = entry.getValue();
                boolean enabled = activeIds.contains(entry.getKey());
                List<String> required = requirements.get(entry.getKey());
                boolean requiredByActive = required != null && !required.isEmpty();
                // setChecked fires the toggle's ChangeListener, which returns at once because
                // suppressEvents is set.
                toggle.setChecked(enabled);
                toggle.setText(enabled ? "On" : "Off");
                toggle.setDisabled(!catalogReady || busy || requiredByActive);
                var requirementCell = requirementTables.get(entry.getKey());
                // Cleared on every pass so a note disappears once no active mod needs this one.
                requirementCell.clear();
                if (requiredByActive) {
                    var label = new VisLabel("Required by " + joinNames(required), "Inter-Regular-12", VisUI.getSkin().getColor("font-color-link"));
                    label.setWrap(true);
                    requirementCell.add(label).growX().width(520).left().padTop(3);
                }
            }
            // false keeps the scroll position, since only states changed, not the search.
            applyFilter(false);
            updateApplyButton();
        } finally { suppressEvents = false; }
    }

    /**
     * Walks the groups in display order to collect matching ids. If the list equals the last
     * render, the table is left alone. For example, 3 matches among 12 rows shows "3 of 12 mods".
     */
    private void applyFilter(boolean resetScroll) {
        if (modsByCategory.isEmpty()) return;
        var visible = new ArrayList<String>();
        for (var group : modsByCategory.values())
            for (var entry : group)
                if (ModFilter.matches(entry, searchField.getText(), filterBox.getSelected(), activeIds, originalActiveIds))
                    visible.add(entry.getId());
        countLabel.setText(visible.size() + " of " + rowTables.size() + " mods");
        // List equality is order-sensitive, which fits because the order comes from the fixed
        // grouping.
        if (visible.equals(visibleIds)) { if (resetScroll && scrollPane != null) scrollPane.setScrollY(0); return; }

        // Read before listTable.clear(), which changes the content height.
        float previousScroll = scrollPane == null ? 0 : scrollPane.getScrollY();
        visibleIds = visible;
        Set<String> visibleSet = new HashSet<>(visible);
        listTable.clear();
        for (var group : modsByCategory.entrySet()) {
            boolean displayedCategory = false;
            for (var entry : group.getValue()) {
                if (!visibleSet.contains(entry.getId())) continue;
                // A heading appears just before its first visible row, so a category with no
                // matches gets no heading.
                if (!displayedCategory) {
                    listTable.add(categoryLabels.get(group.getKey())).growX().left().padTop(14).padBottom(7).row();
                    displayedCategory = true;
                }
                listTable.add(rowTables.get(entry.getId())).growX().padBottom(5).row();
            }
        }
        if (visible.isEmpty()) listTable.add(new VisLabel("No mods match your search or filter.")).left().pad(20);
        // Layout runs first so the scroll range fits the new content. updateVisualScroll then
        // shows the position immediately instead of gliding to it.
        if (scrollPane != null) { scrollPane.layout(); scrollPane.setScrollY(resetScroll ? 0 : previousScroll); scrollPane.updateVisualScroll(); }
    }

    private void updateApplyButton() {
        // Set equality ignores order. A mod in neither original set that is toggled on and then
        // off ends up in draftDisabled, so the draft still counts as changed.
        boolean changed = !draftEnabled.equals(originalEnabled) || !draftDisabled.equals(originalDisabled);
        // An unsynced catalog may be applied even without local changes.
        applyButton.setDisabled(!catalogReady || busy || (!changed && !canApplyUnchanged) || applyListener == null);
        // Inside refreshToggles this runs before the finally does the same.
        suppressEvents = false;
    }

    private ModSelection currentSelection() {
        return new ModSelection(draftEnabled, draftDisabled);
    }

    /**
     * Known categories keep categoryOrder's order, unknown ones are appended, and empty groups are
     * dropped. For example, mods in "world" and "magic" give the keys world, magic.
     */
    private static Map<String, List<ModEntry>> groupByCategory(List<ModEntry> mods) {
        var grouped = new LinkedHashMap<String, List<ModEntry>>();
        for (var category : categoryOrder) grouped.put(category, new ArrayList<>());
        // Mods with a null or blank category go under "other".
        for (var mod : mods) grouped.computeIfAbsent(isBlank(mod.getCategory()) ? "other" : mod.getCategory(), category -> new ArrayList<>()).add(mod);
        grouped.entrySet().removeIf(entry -> entry.getValue().isEmpty());
        return grouped;
    }

    /**
     * Four keys get hand-written titles with "&". Other keys get a capital first letter and spaces
     * for underscores, so "quests" becomes "Quests" and "ui_tweaks" becomes "Ui tweaks".
     */
    private static String categoryTitle(String category) {
        if ("items_and_equipment".equals(category)) return "Items & equipment";
        if ("textures_and_models".equals(category)) return "Textures & models";
        if ("patches_and_fixes".equals(category)) return "Patches & fixes";
        if ("tools_and_frameworks".equals(category)) return "Tools & frameworks";
        if (isBlank(category)) return "Other";
        return Character.toUpperCase(category.charAt(0)) + category.substring(1).replace('_', ' ');
    }

    /**
     * Joins with ", "; an empty list gives an empty string, though callers only pass non-empty
     * lists.
     */
    private static String joinNames(List<String> names) {
        var builder = new StringBuilder();
        for (var name : names) { if (builder.length() > 0) builder.append(", "); builder.append(name); }
        return builder.toString();
    }

    /**
     * Whitespace-only strings count as blank, the same as null or empty.
     */
    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
