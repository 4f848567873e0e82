/*
 * Shows the signed-in user's servers as a scrolling column of toggle buttons, one per server. It
 * creates a single 1×1 white texture, and every background is a tinted drawable of that texture.
 * setServers hands the list to a ServerList that tracks the selection, rebuilds every row and
 * restores the previous scroll offset. A click goes through ServerList.selectServer and notifies
 * onSelect. refreshSelection then sets each button's checked state from the ServerList selection,
 * and dispose frees the texture.
 */
package gg.zalvonia.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.kotcrab.vis.ui.VisUI;
import com.kotcrab.vis.ui.widget.VisLabel;
import com.kotcrab.vis.ui.widget.VisScrollPane;
import com.kotcrab.vis.ui.widget.VisTable;
import com.kotcrab.vis.ui.widget.VisTextButton;

import gg.zalvonia.internal.ServerEntry;
import gg.zalvonia.internal.ServerList;
import gg.zalvonia.internal.ServerStatusFormatter;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public final class ServerListPanel extends VisTable implements Disposable {
    /**
     * The panel owns this texture, and dispose releases it.
     */
    private final Texture texture;

    private final ServerList selection = new ServerList();
    /**
     * Buttons are keyed by server id in insertion order. If two servers share an id, the later
     * button replaces the earlier one here.
     */
    private final Map<String, VisTextButton> serverButtons = new LinkedHashMap<>();

    private final VisTable serverTable = new VisTable();
    private final VisScrollPane scrollPane;
    private final VisLabel statusLabel = createLabel("Sign in to view servers");
    private final Consumer<ServerEntry> onSelect;

    public ServerListPanel(Consumer<ServerEntry> onSelect) {
        this.onSelect = onSelect;

        // The pixmap is needed only to fill the texture, so it is disposed right after the upload.
        Pixmap pm = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pm.setColor(Color.WHITE);
        pm.fill();

        texture = new Texture(pm);
        pm.dispose();

        setBackground(this.createBackground(new Color(0.035f, 0.045f, 0.055f, 0.90f)));
        top().left().pad(12);

        VisLabel title = createLabel("YOUR SERVERS");
        title.setColor(new Color(0.85f, 0.70f, 0.43f, 1f));
        add(title).growX().left().padBottom(6).row();

        statusLabel.setWrap(true);
        add(statusLabel).growX().minWidth(0).left().padBottom(12).row();

        serverTable.top().left();
        scrollPane = new VisScrollPane(serverTable);
        // Horizontal scrolling is turned off and vertical scrolling is left on, so long names wrap
        // instead of widening the list.
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setFadeScrollBars(false);

        add(scrollPane).grow().minWidth(0).minHeight(0);
    }

    private static VisLabel createLabel(String text) {
        return new VisLabel(text, "Inter-Regular-12", VisUI.getSkin().getColor("font-color-secondary"));
    }

    private Drawable createBackground(Color color) {
        return new TextureRegionDrawable(new TextureRegion(texture)).tint(color);
    }

    public ServerEntry getSelectedServer() {
        return selection.getSelected();
    }

    public void setServers(
        List<ServerEntry> servers,
        String selectedServerId,
        boolean signedIn
    ) {
        // The offset is read before the table is cleared, so the view can be put back where it was
        // after the rebuild.
        float scrollY = scrollPane.getScrollY();
        selection.setServers(servers, selectedServerId);
        serverButtons.clear();
        serverTable.clear();

        // For example, three servers show "3 servers available" and one shows "1 server
        // available". Signed out, the label reads "Sign in to view servers" whatever the list
        // holds.
        statusLabel.setText(!signedIn ? "Sign in to view servers" : servers.isEmpty()
            ? "No server access"
            : servers.size() + (servers.size() == 1
            ? " server available"
            : " servers available"));

        if (servers.isEmpty()) {
            VisLabel empty = createLabel(signedIn
                ? "No servers are available for this account."
                : "Your available worlds will appear here after sign-in.");
            empty.setWrap(true);
            serverTable.add(empty).growX().minWidth(0).left();
        }

        for (var server : selection.getServers()) {
            // Each button gets its own copy of the default style, so setting its backgrounds
            // leaves the skin's shared style unchanged.
            var buttonStyle = new VisTextButton.VisTextButtonStyle(VisUI.getSkin().get("default", VisTextButton.VisTextButtonStyle.class));
            buttonStyle.up = createBackground(new Color(0.13f, 0.14f, 0.16f, 0.93f));
            buttonStyle.over = createBackground(new Color(0.22f, 0.23f, 0.27f, 0.98f));
            buttonStyle.checked = createBackground(new Color(0.28f, 0.31f, 0.43f, 0.98f));
            // Hover gives a checked button the same look as its checked state.
            buttonStyle.checkedOver = buttonStyle.checked;

            String status = ServerStatusFormatter.statusLabel(server, false);
            String players = ServerStatusFormatter.playerSummary(server, false);
            // Escape color markup in the server name
            String label = server.name.replace("[", "[[") + "\n" + status + (players.equals("Unavailable") ? "" : "\n" + players);
            var button = new VisTextButton(label, buttonStyle);
            button.pad(12);
            button.getLabel().setWrap(true);
            button.getLabel().setAlignment(Align.left);
            // With this off, the setChecked calls in refreshSelection do not fire this listener
            // again.
            button.setProgrammaticChangeEvents(false);
            serverButtons.put(server.id, button);
            button.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    // onSelect runs only when the selection actually changes. Clicking the
                    // selected button unchecks it for a moment, and refreshSelection then checks
                    // it again.
                    if (button.isChecked() && selection.selectServer(server.id)) {
                        onSelect.accept(selection.getSelected());
                    }
                    refreshSelection();
                }
            });
            serverTable.add(button).growX().minWidth(0).minHeight(84).padBottom(8).row();
        }

        refreshSelection();
        // The scroll pane is laid out first so its limits fit the new rows before the old offset
        // is applied. updateVisualScroll then jumps straight to that offset without animating.
        scrollPane.layout();
        scrollPane.setScrollY(scrollY);
        scrollPane.updateVisualScroll();
    }

    private void refreshSelection() {
        var selected = selection.getSelected();
        for (var entry : serverButtons.entrySet()) {
            // When nothing is selected, every button is unchecked.
            entry.getValue().setChecked(selected != null && entry.getKey().equals(selected.id));
        }
    }

    @Override
    public void dispose() {
        texture.dispose();
    }
}
