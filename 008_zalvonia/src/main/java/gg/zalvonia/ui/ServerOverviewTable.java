/*
 * Side panel that shows the selected server's name, status, players, ping, uptime, description,
 * announcements, world events and address, with a refresh button. resetToPlaceholder clears the
 * server and shows signed-in or signed-out hints, and showServer fills the fields from a
 * ServerEntry. refreshClock then redraws the time-dependent texts for the stored server at most
 * once per second. All backgrounds are tints of one 1x1 white texture, which the table creates and
 * releases in dispose.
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
import com.badlogic.gdx.utils.Disposable;
import com.kotcrab.vis.ui.VisUI;
import com.kotcrab.vis.ui.widget.VisLabel;
import com.kotcrab.vis.ui.widget.VisScrollPane;
import com.kotcrab.vis.ui.widget.VisTable;
import com.kotcrab.vis.ui.widget.VisTextButton;

import gg.zalvonia.internal.EventListFormatter;
import gg.zalvonia.internal.ServerEntry;
import gg.zalvonia.internal.ServerStatusFormatter;

import java.time.Instant;
import java.time.ZoneId;

public final class ServerOverviewTable extends VisTable implements Disposable {
    /**
     * Every tinted background wraps this texture, so it must outlive the widget and is released
     * only in dispose.
     */
    private final Texture whiteTexture;
    /**
     * Field initializers run before the constructor body; this works because createHeaderLabel is
     * static and needs no texture.
     */
    private final VisLabel titleLabel = createHeaderLabel("Welcome to MWMP", true);
    private final VisLabel statusLabel = createHeaderLabel("No server selected", false);
    private final VisLabel playersLabel = createHeaderLabel("Unavailable", true);
    private final VisLabel pingLabel = createHeaderLabel("Unavailable", true);
    private final VisLabel uptimeLabel = createHeaderLabel("Unavailable", true);
    private final VisLabel descriptionLabel = createHeaderLabel("Sign in and select a server below to see its current status and details.", false);
    private final VisLabel announcementsLabel = createHeaderLabel("Server announcements appear here.", false);
    private final VisLabel connectLabel = createHeaderLabel("", false);
    private final VisLabel footerLabel = createHeaderLabel("", false);
    private final VisLabel reportLabel = createHeaderLabel("", false);
    private final VisLabel eventsLabel = createHeaderLabel("", false);
    private final VisTextButton refreshButton;

    private ServerEntry serverInfo;
    private Instant lastChecked;
    private boolean failed;
    /**
     * Wall-clock time of the last refreshClock pass; a value of 0 lets the next call run at once.
     */
    private long lastUpdateMillis;

    public ServerOverviewTable(Runnable onRefresh) {
        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.WHITE);
        pixmap.fill();
        whiteTexture = new Texture(pixmap);
        // The Texture has taken the pixel data, so the Pixmap can be released straight away.
        pixmap.dispose();
        setBackground(createTintedBackground(new Color(0.035f, 0.045f, 0.055f, 0.90f)));
        pad(18f);
        top().left();
        VisLabel panelLabel = createHeaderLabel("SERVER OVERVIEW", false);
        panelLabel.setColor(new Color(0.85f, 0.70f, 0.43f, 1f));
        add(panelLabel).growX().left().row();
        titleLabel.setFontScale(1.55f);
        titleLabel.setWrap(true);
        add(titleLabel).growX().left().padTop(8f).padBottom(6f).row();
        add(statusLabel).growX().left().padBottom(14f).row();
        VisTable statsTable = new VisTable();
        statsTable.add(createStatRow("PLAYERS", playersLabel)).growX().uniformX().padRight(5f);
        statsTable.add(createStatRow("YOUR PING", pingLabel)).growX().uniformX().padRight(5f);
        statsTable.add(createStatRow("UPTIME", uptimeLabel)).growX().uniformX();
        add(statsTable).growX().padBottom(14f).row();
        VisTable detailsTable = new VisTable();
        detailsTable.top().left();
        detailsTable.add(createHeaderLabel("ABOUT THIS SERVER", true)).growX().left().padBottom(6f).row();
        descriptionLabel.setWrap(true);
        // minWidth(0) lets each wrapped label shrink to the scroll pane's width instead of
        // widening it; horizontal scrolling is disabled below, so text wraps rather than scrolls.
        detailsTable.add(descriptionLabel).growX().minWidth(0f).left().padBottom(16f).row();
        detailsTable.add(createHeaderLabel("ANNOUNCEMENTS", true)).growX().left().padBottom(6f).row();
        announcementsLabel.setWrap(true);
        detailsTable.add(announcementsLabel).growX().minWidth(0f).left().padBottom(16f).row();
        detailsTable.add(createHeaderLabel("WORLD EVENTS", true)).growX().left().padBottom(6f).row();
        eventsLabel.setWrap(true);
        detailsTable.add(eventsLabel).growX().minWidth(0f).left().padBottom(16f).row();
        connectLabel.setWrap(true);
        detailsTable.add(connectLabel).growX().minWidth(0f).left().padBottom(5f).row();
        reportLabel.setWrap(true);
        detailsTable.add(reportLabel).growX().minWidth(0f).left();
        VisScrollPane scrollPane = new VisScrollPane(detailsTable);
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setFadeScrollBars(false);
        add(scrollPane).grow().minHeight(70f).row();
        // A click only runs the onRefresh callback given to the constructor; showServer disables
        // the button while a check is running.
        refreshButton = new VisTextButton("Refresh", new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                onRefresh.run();
            }
        });
        VisTable footerTable = new VisTable();
        footerLabel.setWrap(true);
        footerTable.add(footerLabel).growX().minWidth(0f).left().padRight(8f);
        footerTable.add(refreshButton).width(78f);
        add(footerTable).growX().padTop(10f);
        // Runs last because it writes every label and disables refreshButton, which must exist by
        // then; the panel starts in the signed-out state.
        resetToPlaceholder(false);
    }

    private VisTable createStatRow(String title, VisLabel label) {
        VisTable table = new VisTable();
        table.setBackground(createTintedBackground(new Color(0.14f, 0.15f, 0.17f, 0.86f)));
        table.pad(10f);
        VisLabel labelTitle = createHeaderLabel(title, false);
        labelTitle.setFontScale(0.8f);
        table.add(labelTitle).left().growX().row();
        // Stat values are clipped with an ellipsis rather than wrapped, keeping the three tiles
        // one line high.
        label.setEllipsis(true);
        table.add(label).growX().minWidth(0f).left().padTop(6f);
        return table;
    }

    private Drawable createTintedBackground(Color color) {
        return new TextureRegionDrawable(new TextureRegion(whiteTexture)).tint(color);
    }

    private static VisLabel createHeaderLabel(String text, boolean title) {
        return new VisLabel(text, title ? "Inter-Bold-12" : "Inter-Regular-12", VisUI.getSkin().getColor(title ? "font-color-title" : "font-color-secondary"));
    }

    private static String escapeMarkup(String text) {
        // Doubles each '[' so that, with font colour markup on, it shows literally. For example,
        // "[EU] Main" becomes "[[EU] Main"; null becomes an empty string.
        return text == null ? "" : text.replace("[", "[[");
    }

    public void resetToPlaceholder(boolean signedIn) {
        // Clearing serverInfo also makes refreshClock return early, so the placeholder texts are
        // not overwritten.
        serverInfo = null;
        lastChecked = null;
        titleLabel.setText(signedIn ? "Choose your server" : "Welcome to MWMP");
        statusLabel.setText(signedIn ? "No server available for this account" : "Sign in to explore your servers");
        statusLabel.setColor(VisUI.getSkin().getColor("font-color-secondary"));
        playersLabel.setText("Unavailable");
        pingLabel.setText("Unavailable");
        uptimeLabel.setText("Unavailable");
        descriptionLabel.setText(signedIn ? "Choose an available server below. If none are listed, check your account's server access." : "Sign in to see the servers your account can join, then choose a world below.");
        announcementsLabel.setText("Server announcements will appear after a server is selected.");
        eventsLabel.setText("Sign in to see upcoming world events.");
        connectLabel.setText("");
        reportLabel.setText("");
        footerLabel.setText("Select a server to load details");
        refreshButton.setDisabled(true);
    }

    public void showServer(ServerEntry server, Long ping, boolean hasFailed, Instant checked, boolean checking) {
        this.serverInfo = server;
        this.lastChecked = checked;
        this.failed = hasFailed;
        titleLabel.setText(escapeMarkup(server.name));
        statusLabel.setText(ServerStatusFormatter.statusLabel(server, hasFailed));
        // Colours are checked in order: a warning is amber, then a failed refresh or unknown
        // status is grey, then online is green, and anything else is red.
        statusLabel.setColor(server.warning ? new Color(0.94f, 0.70f, 0.34f, 1f) : hasFailed || server.statusUnknown ? new Color(0.75f, 0.75f, 0.78f, 1f) : server.online ? new Color(0.48f, 0.84f, 0.62f, 1f) : new Color(0.89f, 0.50f, 0.47f, 1f));
        playersLabel.setText(ServerStatusFormatter.playerSummary(server, hasFailed));
        // A null ping reads "Checking..." while a check runs and "No reply" otherwise; a ping of
        // 42 becomes "42 ms".
        pingLabel.setText(ping == null ? checking ? "Checking..." : "No reply" : ping + " ms");
        // Server text passes through escapeMarkup; a missing or empty description or announcement
        // list shows a fixed placeholder.
        descriptionLabel.setText(server.description != null && !server.description.isEmpty() ? escapeMarkup(server.description) : "This server has not provided a description yet.");
        announcementsLabel.setText(server.announcements != null && !server.announcements.isEmpty() ? escapeMarkup(server.announcements) : "No announcements have been provided.");
        connectLabel.setText("CONNECT TO  " + escapeMarkup(server.host) + ":" + server.port);
        refreshButton.setDisabled(checking);
        refreshButton.setText(checking ? "Checking..." : "Refresh");
        // Zeroing the timestamp makes the following refreshClock call skip its one-second
        // throttle, so the time texts match the new server at once.
        lastUpdateMillis = 0L;
        refreshClock();
    }

    public void refreshClock() {
        long currentMillis = System.currentTimeMillis();
        // A call within 1000 ms of the last pass, or with no server shown, does nothing. For
        // example, a pass at 10 000 ms blocks further passes until 11 000 ms.
        if (serverInfo == null || currentMillis - lastUpdateMillis < 1000L) return;

        lastUpdateMillis = currentMillis;
        Instant now = Instant.ofEpochMilli(currentMillis);

        eventsLabel.setText(escapeMarkup(EventListFormatter.formatEvents(serverInfo.events, now, ZoneId.systemDefault())));
        uptimeLabel.setText(ServerStatusFormatter.uptimeText(serverInfo, failed, now));

        reportLabel.setText(serverInfo.reportedAt == null ? "Server report time unavailable" : "Server report received " + ServerStatusFormatter.lastSeenText(serverInfo.reportedAt, now));
        // A failed refresh wins over the check time; until a check time is known, the footer says
        // details are being checked.
        footerLabel.setText(failed ? "Refresh failed · Last known details shown" : lastChecked == null ? "Checking server details..." : "Checked " + ServerStatusFormatter.lastSeenText(lastChecked, now) + " · Auto refresh 30s");
    }

    @Override
    public void dispose() {
        whiteTexture.dispose();
    }
}
