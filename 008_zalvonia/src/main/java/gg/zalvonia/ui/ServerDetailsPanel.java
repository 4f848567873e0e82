/*
 * Builds and runs the launcher's main screen: a header with account controls, a server list and
 * server overview layered over a background image, a console that can replace them, an update
 * progress row with the launch button, and a footer. Progress data from other threads goes into
 * atomic fields and a concurrent message queue, and flushUiUpdates applies it on the render
 * thread. A single daemon scheduled executor refreshes the server list and pings the selected
 * server off the render thread, posting the results back with Gdx.app.postRunnable. createActor
 * must run first, because it builds the widgets the other methods use, and dispose stops the
 * executor and frees the texture and child panels.
 */
package gg.zalvonia.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Scaling;
import com.kotcrab.vis.ui.VisUI;
import com.kotcrab.vis.ui.building.utilities.Alignment;
import com.kotcrab.vis.ui.widget.MenuItem;
import com.kotcrab.vis.ui.widget.PopupMenu;
import com.kotcrab.vis.ui.widget.ScrollableTextArea;
import com.kotcrab.vis.ui.widget.VisCheckBox;
import com.kotcrab.vis.ui.widget.VisDialog;
import com.kotcrab.vis.ui.widget.VisLabel;
import com.kotcrab.vis.ui.widget.VisProgressBar;
import com.kotcrab.vis.ui.widget.VisScrollPane;
import com.kotcrab.vis.ui.widget.VisSelectBox;
import com.kotcrab.vis.ui.widget.VisTable;
import com.kotcrab.vis.ui.widget.VisTextArea;
import com.kotcrab.vis.ui.widget.VisTextButton;

import gg.zalvonia.internal.AppContext;
import gg.zalvonia.internal.Account;
import gg.zalvonia.internal.BuildInfo;
import gg.zalvonia.internal.ConnectivityChecker;
import gg.zalvonia.internal.CrashReporter;
import gg.zalvonia.internal.DiagnosticReport;
import gg.zalvonia.internal.MwmpAuthSession;
import gg.zalvonia.internal.OperatingSystem;
import gg.zalvonia.internal.QueueStatus;
import gg.zalvonia.internal.ScreenshotFolders;
import gg.zalvonia.internal.ServerEntry;

import java.io.IOException;
import java.time.Instant;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/**
 * The host gets the widget through createActor, which fills this table and returns the table
 * itself instead of a new actor.
 */
public class ServerDetailsPanel extends VisTable implements Disposable, ActorFactory {

    private final VisLabel statusLabel = new VisLabel("Checking for updates");
    private final VisProgressBar progressBar = new VisProgressBar(0, 100, 1, false);
    private final VisProgressBar fileProgressBar = new VisProgressBar(0, 100, 1, false);
    private final ScrollableTextArea consoleArea = new ScrollableTextArea("", "console");
    private VisScrollPane consoleScrollPane;
    private Container<Image> backgroundContainer;
    private Texture backgroundTexture;
    private final VisTextButton logsButton = new VisTextButton("Logs");
    /**
     * True while the console covers the server content; it stops the periodic status refresh and
     * the overview clock updates.
     */
    private boolean launcherProgressShown;
    private ServerOverviewTable serverOverview;
    private VisTable contentTable;
    /**
     * Id of the server last applied by applySelection, compared against new selections to decide
     * whether the ping data must be reset.
     */
    private String selectedServerId;
    /**
     * Null means no ping result is known, either because none has run yet or because the last ping
     * threw an IOException.
     */
    private Long lastPingMillis;
    /**
     * Epoch milliseconds of the last successful refresh, or 0 for never; refreshStatus skips
     * unforced checks within 30 seconds of it.
     */
    private long lastPingTime;
    /**
     * Read and written only on the render thread, so that at most one background refresh is
     * running at a time.
     */
    private boolean checkInProgress;
    /**
     * Volatile because the executor thread reads it before posting work back to the render thread.
     */
    private volatile boolean disposed;
    /**
     * One thread runs both the periodic tick and each refresh task one at a time, and the daemon
     * flag keeps it from holding the JVM open on exit.
     */
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "Server-Details");
        thread.setDaemon(true);
        return thread;
    });
    private final VisLabel fileLabel = new VisLabel("",
            "Inter-Regular-12", VisUI.getSkin().getColor("font-color-secondary"));
    /**
     * Holds only the newest file name set since the last flush; null means there is nothing new to
     * show.
     */
    private final AtomicReference<String> pendingFileName = new AtomicReference<>();
    private Cell<VisLabel> fileLabelCell;
    private final VisLabel versionLabel = new VisLabel("",
            "Inter-Regular-12", VisUI.getSkin().getColor("font-color-secondary"));
    /**
     * The release fields and the mod count are volatile because their setters can be called from
     * any thread, while copyDiagnosticReport reads them on the render thread.
     */
    private volatile String cdnRelease = "Not checked";
    private volatile String syncedRelease = "Not synchronized";
    private volatile int modCount;
    private final VisTable launchTable = new VisTable();
    private VisTextButton launchButton;
    /**
     * updateLaunchButton combines this flag, updateState and launchPending, and the button is
     * usable only when all three allow it.
     */
    private boolean launchEnabled;
    private volatile LaunchStatus updateState = LaunchStatus.CHECKING_UPDATES;
    /**
     * Set by a launch click and cleared two seconds later by onLaunchFinished, so that a double
     * click cannot start two launches.
     */
    private boolean launchPending;
    private final ConcurrentLinkedQueue<String> messageQueue = new ConcurrentLinkedQueue<>();
    /**
     * -1 means no new value; flushUiUpdates resets both progress holders to -1 after reading them.
     */
    private final AtomicInteger progressValue = new AtomicInteger(-1);
    private final AtomicInteger fileProgressValue = new AtomicInteger(-1);
    /**
     * Status text waiting to be shown; null means the label is already up to date.
     */
    private final AtomicReference<String> statusText = new AtomicReference<>();
    private VisDialog errorDialog;
    /**
     * Title and message of the error dialog last shown, used to drop a repeat of the same error
     * until clearError resets it.
     */
    private String lastErrorMessage;
    private final VisTable updateRow = new VisTable();

    private final VisTable accountTable = new VisTable(true);
    private ServerListPanel serverList;
    private MwmpAuthSession account;
    /**
     * Package-private and assigned in createActor; the account, error and folder code reads its
     * settings and navigation methods.
     */
    LauncherUi host;
    private Runnable onLoginChanged;

    @Override
    public Actor createActor(LauncherUi host) {
        this.host = host;
        consoleArea.setReadOnly(true);
        // The console's scroll pane is kept separately, because it is the actor placed in the
        // stack and scrolled by scrollConsoleToEnd.
        consoleScrollPane = (VisScrollPane) consoleArea.createCompatibleScrollPane();
        consoleScrollPane.setFadeScrollBars(true);
        consoleScrollPane.setVisible(false);
        // This panel owns the background texture and frees it in dispose.
        backgroundTexture = new Texture(Gdx.files.internal("art/red-mountain.jpg"));
        backgroundTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Image backgroundImage = new Image(backgroundTexture);
        backgroundImage.setScaling(Scaling.fill);
        backgroundContainer = new Container<>(backgroundImage);
        // Zero minimum and preferred sizes stop the picture from pushing the layout larger; with
        // fill and clipping it crops to whatever space the stack gives it.
        backgroundContainer.fill().minSize(0).prefSize(0);
        backgroundContainer.setClip(true);
        // The background ignores input, so clicks reach the content layered above it.
        backgroundContainer.setTouchable(Touchable.disabled);
        // Reloading from the overview forces a refresh and skips the 30 second throttle.
        serverOverview = new ServerOverviewTable(() -> refreshStatus(true));
        contentTable = new VisTable();
        contentTable.top().left();
        // Picking a server saves its id in the settings before applying it, so the choice survives
        // the next list rebuild.
        serverList = new ServerListPanel(entry -> {
            host.getSettings().setSelectedServerId(entry.id);
            applySelection(entry);
        });
        contentTable.add(serverList).width(185f).growY().padTop(16f)
                .padBottom(16f).padLeft(16f);
        contentTable.add(serverOverview).width(470f).growY().pad(16f).padLeft(10f);
        contentTable.add().growX();

        // Stack layers from bottom to top: background, server content, console;
        // setLauncherProgressVisible shows either the console or the two lower layers.
        Stack center = new Stack(backgroundContainer, contentTable, consoleScrollPane);

        // Ticks every 30 seconds after a first 30 second delay. disposed is checked on the
        // executor and again on the render thread, because dispose can run in between.
        // refreshStatus(false) also throttles by lastPingTime, so a tick that comes 10 seconds
        // after a forced refresh does nothing.
        executor.scheduleWithFixedDelay(() -> {
            if (!disposed) {
                Gdx.app.postRunnable(() -> {
                    if (!disposed && isVisible() && !launcherProgressShown) {
                        refreshStatus(false);
                    }
                });
            }
        }, 30, 30, TimeUnit.SECONDS);
        VisTextButton viewShots = new VisTextButton("Screenshots");
        viewShots.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                openGameFolder(true, viewShots);
            }
        });

        PopupMenu diagnosticsMenu = new PopupMenu();
        MenuItem toggle = new MenuItem("Show launcher progress");
        toggle.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                setLauncherProgressVisible(!launcherProgressShown);
            }
        });
        diagnosticsMenu.addItem(toggle);
        diagnosticsMenu.addItem(new MenuItem("Open game logs folder",
            new ChangeListener() {
                        @Override
                        public void changed(ChangeEvent event, Actor actor) {
                openGameFolder(false, logsButton);
            }
        }));
        diagnosticsMenu.addItem(new MenuItem("Copy diagnostic report",
            new ChangeListener() {
                        @Override
                        public void changed(ChangeEvent event, Actor actor) {
                copyDiagnosticReport();
            }
        }));
        diagnosticsMenu.addItem(new MenuItem("Test connection",
            new ChangeListener() {
                        @Override
                        public void changed(ChangeEvent event, Actor actor) {
                runConnectionTest();
            }
        }));
        // The toggle text is set each time the menu opens, so it always matches the console state.
        logsButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                toggle.setText(launcherProgressShown ? "Hide launcher progress" : "Show launcher progress");
                diagnosticsMenu.showMenu(getStage(), logsButton);
            }
        });

        VisTable titleTable = new VisTable();
        titleTable.add(new VisLabel("LAUNCHER.EXAMPLE", "Inter-Bold-12",
                VisUI.getSkin().getColor("font-color-title"))).padBottom(9f).row();
        titleTable.add(new VisLabel("MW Multiplayer Launcher", "Inter-Regular-12", VisUI.getSkin().getColor("font-color-secondary")));

        VisTable headerTable = new VisTable();
        headerTable.add(titleTable).pad(5f);
        headerTable.add(new VisTable()).growX();
        headerTable.add(accountTable).padRight(8f);
        headerTable.addSeparator(true).padRight(8f);
        headerTable.add(new VisTextButton("Mods", new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                host.showMods();
            }
        })).padRight(8f);
        headerTable.add(new VisTextButton("Settings", new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                host.showSettings();
            }
        }));
        // Called before any account is set, so the list starts empty and the overview shows its
        // signed-out placeholder.
        refreshServerList();

        VisTable labelStack = new VisTable(true);
        labelStack.add(statusLabel).align(Alignment.RIGHT.getAlignment()).row();
        labelStack.add(new VisLabel("Current file")).align(Alignment.RIGHT.getAlignment());

        VisTable progressStack = new VisTable(true);
        progressStack.add(progressBar).growX().height(16).padBottom(0f).row();
        progressStack.add(fileProgressBar).growX().height(16);
        launchButton = new VisTextButton("Updating...", "blue");
        launchButton.setDisabled(true);
        launchTable.add(launchButton);
        updateRow.add(labelStack).padRight(8f);
        updateRow.add(progressStack).growX();
        updateRow.setTouchable(Touchable.enabled);
        // Clicking anywhere on the progress row toggles the console, the same as the diagnostics
        // menu item.
        updateRow.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                setLauncherProgressVisible(!launcherProgressShown);
            }
        });

        VisTable progressTable = new VisTable();
        progressTable.add(updateRow).growX();
        progressTable.addSeparator(true).padLeft(8f).padRight(8f);
        progressTable.add(launchTable);

        VisTable footerTable = new VisTable(true);
        footerTable.add(new VisLabel("[GREEN]Version: " + BuildInfo.getBuildDate()));
        footerTable.add(versionLabel).padLeft(12f);
        footerTable.add(new VisTable()).expandX();
        footerTable.add(viewShots).padRight(6f);
        footerTable.add(logsButton);

        add(headerTable).growX().pad(15f).row();
        add(center).pad(8f).minSize(0).grow().row();
        add(progressTable).pad(4f).growX().row();
        fileLabel.setEllipsis(true);
        fileLabel.setVisible(false);
        // The cell is kept so flushUiUpdates can collapse this row to height 0 while no file is
        // shown.
        fileLabelCell = add(fileLabel).growX().left().padLeft(8f).padRight(8f).height(0);
        row();
        add(footerTable).growX().pad(4f);

        setFillParent(true);
        // Queued instead of appended directly; it reaches the console at the first flush.
        queueMessage("Beginning update process...");
        return this;
    }

    /**
     * The account must not be null. The panel first shows the signed-out text, then asks the
     * session to restore a saved login with the panel as callback; if the session is still WAITING
     * after that call, the text changes to the checking message.
     */
    public void setAccount(MwmpAuthSession account) {
        this.account = account;
        updateAccountPanel("Not signed in");
        this.account.restoreSavedLogin(this::updateAccountPanel);
        if (this.account.getState() == MwmpAuthSession.SessionState.WAITING) {
            updateAccountPanel("Checking saved login...");
        }
    }

    /**
     * Starts an interactive sign-in that reports back through updateAccountPanel; without an
     * account it does nothing.
     */
    public void refreshAccountPanel() {
        if (account == null) {
            return;
        }
        account.signIn(this::updateAccountPanel);
    }

    /**
     * Rebuilds the account area from scratch on each call. There are three layouts: while a
     * sign-in is WAITING, only a cancel button; when signed in, sign-out plus, for admins, an
     * account picker and an add button; otherwise a sign-in button with an optional remember-me
     * box. Both non-waiting layouts reload the server list.
     */
    private void updateAccountPanel(String message) {
        accountTable.clear();
        if (account != null && account.getStatusMessage() != null) {
            VisLabel details = new VisLabel(account.getStatusMessage());
            details.setWrap(true);
            accountTable.add(details).colspan(3).width(390f).left().row();
        }
        // Admins get the message on its own full-width row, shortened with an ellipsis; other
        // users get it inline beside the buttons.
        if (account != null && account.isAdmin()) {
            VisLabel admin = new VisLabel("Admin testing - " + message);
            admin.setEllipsis(true);
            accountTable.add(admin).colspan(3).width(390f).left().row();
        } else {
            accountTable.add(new VisLabel(message)).padRight(8f);
        }
        if (account != null && account.getState() == MwmpAuthSession.SessionState.WAITING) {
            accountTable.add(new VisTextButton("Cancel sign-in", new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    // After a cancel, the text comes from the session's current state, so a user
                    // who was already signed in keeps the signed-in label.
                    account.cancelAddAccount();
                    updateAccountPanel(account.isSignedIn()
                            ? "Signed in as " + account.getAccount().displayName
                            : "Not signed in");
                }
            }));
        } else if (account != null && account.isSignedIn()) {
            // Reloading here shows the account's servers at once and runs the login-changed
            // callback.
            refreshServerList();
            if (account.isAdmin()) {
                VisSelectBox<String> accounts = new VisSelectBox<>();
                List<Account> storedAccounts = account.getAccounts();
                Array<String> items = new Array<>();
                for (Account stored : storedAccounts) {
                    items.add(stored.displayName);
                }
                accounts.setItems(items);
                accounts.setSelected(account.getAccount().displayName);
                accounts.addListener(new ChangeListener() {
                    @Override
                    public void changed(ChangeEvent event, Actor actor) {
                        try {
                            // The select box items were built from storedAccounts in the same
                            // order, so the selected index maps straight to the stored account.
                            account.selectAccount(storedAccounts.get(accounts.getSelectedIndex()).id);
                            updateAccountPanel("Signed in as " + account.getAccount().displayName);
                        } catch (IllegalStateException | IllegalArgumentException e) {
                            updateAccountPanel("That login expired. Sign in again.");
                        }
                    }
                });
                accountTable.add(accounts).width(170f).padRight(8f);
                accountTable.add(new VisTextButton("Add account", new ChangeListener() {
                    @Override
                    public void changed(ChangeEvent event, Actor actor) {
                        account.beginAddAccount(ServerDetailsPanel.this::updateAccountPanel);
                    }
                })).padRight(8f);
            }
            // Signing out clears the whole session, including every stored account for admins as
            // the label says, and then redraws the signed-out layout.
            accountTable.add(new VisTextButton(account.isAdmin() ? "Sign out all" : "Sign out", new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    account.clearSession();
                    updateAccountPanel("Not signed in");
                }
            }));
            // A pending agreement opens the agreement screen each time this layout is built while
            // signed in.
            if (account.hasPendingAgreement()) {
                openAccountSetup();
            }
        } else {
            refreshServerList();
            // The remember-me box appears only when no account is loaded; its state is written to
            // the session only when a session exists.
            if (account == null || account.getAccount() == null) {
                final VisCheckBox rememberMe = new VisCheckBox("Remember this device");
                rememberMe.setChecked(account != null && account.getRememberMe());
                rememberMe.addListener(new ChangeListener() {
                    @Override
                    public void changed(ChangeEvent event, Actor actor) {
                        if (account != null) {
                            account.setRememberMe(rememberMe.isChecked());
                        }
                    }
                });
                accountTable.row();
                accountTable.add(rememberMe).padRight(8f);
            }
            accountTable.add(new VisTextButton("Sign in", new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    refreshAccountPanel();
                }
            }));
        }
    }

    public void setOnLoginChanged(Runnable action) {
        onLoginChanged = action;
    }

    /**
     * Does nothing before createActor has built the list. When signed in it first runs the
     * login-changed callback, which happens on every call, then fills the list with the account's
     * servers; when signed out it passes an empty list. The list picks its entry from the saved
     * server id, and that entry is applied here.
     */
    public void refreshServerList() {
        if (serverList == null) {
            return;
        }
        boolean signedIn = account != null && account.isSignedIn();
        if (signedIn && onLoginChanged != null) {
            onLoginChanged.run();
        }
        // Only a non-null account reaches getServers, because signedIn already checked it.
        serverList.setServers(signedIn ? account.getServers() : Collections.emptyList(), host.getSettings().getSelectedServerId(), signedIn);
        ServerEntry selected = serverList.getSelectedServer();
        // The selected entry is remembered before it is applied. The same happens when
        // the user picks a server in the list.
        if (selected != null) host.getSettings().setSelectedServerId(selected.id);
        applySelection(selected);
    }

    public ServerEntry getSelectedServer() {
        return serverList == null ? null : serverList.getSelectedServer();
    }

    public void openAccountSetup() {
        if (host == null || account == null || account.getPendingAgreement() == null) return;
        host.showAgreement(account.getPendingAgreement(), account, () ->
                updateAccountPanel(account.isSignedIn() ? "Signed in as " + account.getAccount().displayName : "Not signed in"));
    }

    /**
     * Reloads the server list and pings the selected server on the executor. Unforced calls are
     * skipped when the last success is under 30 seconds old: a check 10,000 ms after the last one
     * runs only with force. Calls made while a check is running, while signed out or after dispose
     * are dropped.
     */
    private void refreshStatus(boolean force) {
        if (disposed || checkInProgress || account == null || !account.isSignedIn()) {
            return;
        }
        ServerEntry selected = getSelectedServer();
        if (selected == null || !force && System.currentTimeMillis() - lastPingTime < 30_000L) {
            return;
        }
        MwmpAuthSession session = account;
        String id = selected.id;
        checkInProgress = true;
        // Before the worker starts, the overview shows the old ping and time with true in the last
        // argument while the check is pending.
        serverOverview.showServer(selected, lastPingMillis, false,
                lastPingTime == 0 ? null : Instant.ofEpochMilli(lastPingTime), true);
        // The session and id are captured so the result can be dropped if the account or the
        // selection changes while the worker runs.
        executor.execute(() -> {
            ServerEntry current = null;
            Long ping = null;
            boolean refreshFailed = false;
            try {
                for (ServerEntry entry : session.refreshServers()) {
                    if (entry.id.equals(id)) {
                        current = entry;
                        break;
                    }
                }
                if (current != null) {
                    try {
                        // A failed ping leaves the ping null but still counts as a successful
                        // refresh; any other exception marks the whole refresh as failed.
                        ping = new ConnectivityChecker().pingServer(current.host, current.port);
                    } catch (IOException ignored) {
                    }
                }
            } catch (Exception ignored) {
                refreshFailed = true;
            }
            boolean finalRefreshFailed = refreshFailed;
            Long finalPing = ping;
            ServerEntry finalCurrent = current;
            Gdx.app.postRunnable(() -> {
                if (disposed) {
                    return;
                }
                // Cleared before the account and selection checks, so a dropped result still lets
                // the next refresh start.
                checkInProgress = false;
                if (session != account || !session.isSignedIn()) {
                    return;
                }
                ServerEntry shownEntry = getSelectedServer();
                // If the user picked another server meanwhile, this result is thrown away and a
                // forced check starts for the new one.
                if (shownEntry == null || !shownEntry.id.equals(id)) {
                    refreshStatus(true);
                    return;
                }
                if (finalRefreshFailed) {
                    // On failure the overview keeps the time of the last success and passes true
                    // in the third argument, without touching the stored ping data.
                    serverOverview.showServer(shownEntry, null, true,
                            lastPingTime == 0 ? null : Instant.ofEpochMilli(lastPingTime), false);
                } else {
                    lastPingTime = System.currentTimeMillis();
                    lastPingMillis = finalPing;
                    // Rebuilding the list applies the same selection again, and because the id has
                    // not changed applySelection leaves the fresh ping data alone.
                    refreshServerList();
                    ServerEntry afterRefresh = getSelectedServer();
                    if (finalCurrent != null && afterRefresh != null && afterRefresh.id.equals(id)) {
                        serverOverview.showServer(finalCurrent, finalPing, false,
                                Instant.ofEpochMilli(lastPingTime), false);
                    }
                }
            });
        });
    }

    /**
     * A null selection clears all ping data and shows the placeholder; a new id resets ping data
     * and forces a check; picking the same id again does nothing.
     */
    private void applySelection(ServerEntry selected) {
        if (serverOverview == null) {
            return;
        }
        if (selected == null) {
            selectedServerId = null;
            lastPingTime = 0;
            lastPingMillis = null;
            serverOverview.resetToPlaceholder(account != null && account.isSignedIn());
            return;
        }
        if (!selected.id.equals(selectedServerId)) {
            selectedServerId = selected.id;
            lastPingTime = 0;
            lastPingMillis = null;
            serverOverview.showServer(selected, null, false, null, true);
            refreshStatus(true);
        }
    }

    /**
     * Replaces the initial disabled placeholder button with the real launch button. A click is
     * ignored unless launching is enabled, no update is busy and no launch is pending. The guard
     * is set before the listener runs, and a two second action on the clicked button releases it.
     */
    public void setLaunchAction(ChangeListener listener) {
        launchTable.clear();
        launchButton = new VisTextButton("Launch MWMP!", "blue", new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                if (!launchEnabled || updateState.isBusy() || launchPending) return;
                VisTextButton button = (VisTextButton) actor;
                launchPending = true;
                updateLaunchButton();
                // Blocks repeated clicks until the delayed release runs.
                button.addAction(Actions.sequence(Actions.delay(2f),
                        Actions.run(() -> onLaunchFinished(button))));
                listener.changed(event, actor);
            }
        });
        // A new button starts enabled and not pending, even if an earlier button was still waiting
        // for its delayed release.
        launchEnabled = true;
        launchPending = false;
        updateLaunchButton();
        launchTable.add(launchButton);
    }

    public void setLaunchEnabled(boolean enabled) {
        launchEnabled = enabled;
        updateLaunchButton();
    }

    /** Releases the launch guard only if the given button is still the current launch button. */
    private void onLaunchFinished(VisTextButton startedButton) {
        // A delayed release from a button that has since been replaced must not clear the guard of
        // the current button.
        if (launchButton != startedButton) return;
        launchPending = false;
        updateLaunchButton();
    }

    /**
     * The label always comes from the current update state; the button is disabled while launching
     * is off, an update is busy or a launch is pending.
     */
    private void updateLaunchButton() {
        if (launchButton == null) return;
        LaunchStatus status = updateState;
        launchButton.setText(status.getButtonLabel());
        launchButton.setDisabled(!launchEnabled || status.isBusy() || launchPending);
    }

    /**
     * The state takes effect at once for click checks, but the label and button text change only
     * at the next flushUiUpdates.
     */
    public void setUpdateState(LaunchStatus value) {
        updateState = value;
        statusText.set(value.getText());
    }

    /**
     * For example, release "1.2" with ready true is stored as "1.2 (ready)" and appears in the
     * diagnostic report.
     */
    public void setCdnRelease(String release, boolean ready) {
        cdnRelease = release + (ready ? " (ready)" : " (not-ready)");
    }

    public void setSyncedRelease(String release, int mods) {
        syncedRelease = release;
        modCount = mods;
    }

    /**
     * Built on the render thread, so this can be called from any thread. closeOnce makes sure the
     * outcome consumer runs once, whatever closes the dialog. Only the send button passes TRUE,
     * and the automatic-send choice counts only when the user also chose to send.
     */
    public void showCrashReportDialog(int count, String summary,
                                      Consumer<CrashReporter.Outcome> outcome) {
        Gdx.app.postRunnable(() -> {
            VisTextArea notes = new VisTextArea("");
            notes.setMessageText("What were you doing when it happened? (optional)");
            notes.setMaxLength(2000);
            VisCheckBox sendWithoutAsking = new VisCheckBox(
                    "Send crash reports without asking");
            AtomicBoolean closeOnce = new AtomicBoolean();
            VisDialog dialog = new VisDialog(count == 1 ? "MWMP closed unexpectedly"
                    : count + " crash reports", "dialog") {
                @Override protected void result(Object result) {
                    if (closeOnce.compareAndSet(false, true)) {
                        outcome.accept(new CrashReporter.Outcome(
                                Boolean.TRUE.equals(result), notes.getText(),
                                Boolean.TRUE.equals(result) && sendWithoutAsking.isChecked()));
                    }
                }
            };
            String description = count == 1 ? "The game crashed"
                    : "The game crashed " + count + " times since the last report";
            VisLabel label = new VisLabel(description + ":\n" + summary +
                "\n\nSend the crash report so it can be fixed? It has the error, " +
                "the end of the game's log and your system's name; nothing else " +
                "from your computer.");
            label.setWrap(true);
            // The width is the stage width minus 80, clamped to 220..480: a 400 wide stage gives
            // 320, and a 1000 wide stage gives 480.
            float width = Math.max(220f, Math.min(480f, getStage().getWidth() - 80f));
            dialog.getContentTable().add(label).width(width).pad(12f).row();
            dialog.getContentTable().add(notes).width(width).height(72f)
                    .padLeft(12f).padRight(12f).row();
            dialog.getContentTable().add(sendWithoutAsking).left().pad(8f, 12f, 4f, 12f);
            dialog.button("Send report", true);
            dialog.button("Don't send", false);
            dialog.setModal(true);
            dialog.setMovable(false);
            dialog.show(getStage());
        });
    }

    /**
     * A modal notice for a full server. Its widgets are created later on the render thread, so
     * they stay null until that posted task runs. Callers poll isClosed to learn whether the user
     * left the queue, and call updateQueue and dismiss, which both post to the render thread.
     */
    public final class QueueDialog {
        private final String serverName;
        final AtomicBoolean queueClosed = new AtomicBoolean();
        private VisDialog dialog;
        private VisLabel queueLabel;

        private QueueDialog(String serverName, QueueStatus status) {
            this.serverName = serverName;
            Gdx.app.postRunnable(() -> {
                dialog = new VisDialog("Server full", "dialog") {
                    @Override
                    protected void result(Object button) {
                        // The dialog's only button is the leave button, so any result marks the
                        // queue as left.
                        queueClosed.set(true);
                    }
                };
                queueLabel = new VisLabel(buildQueueMessage(status));
                queueLabel.setWrap(true);
                dialog.getContentTable().add(queueLabel).width(460f).pad(12f);
                dialog.button("Leave queue", true);
                dialog.setModal(true);
                dialog.show(getStage());
            });
        }

        /**
         * The capacity part appears only when maxPlayers is positive. The total is at least the
         * position, so position 3 with queueLength 2 reads "number 3 of 3"; a position of 0 or
         * less gives the plain queue sentence.
         */
        private String buildQueueMessage(QueueStatus status) {
            String capacity = status.maxPlayers > 0
                    ? " (" + status.players + "/" + status.maxPlayers + ")" : "";
            String position = status.position > 0
                    ? "You are number " + status.position + " of "
                    + Math.max(status.position, status.queueLength) + " in the queue."
                    : "You are in the queue.";
            return serverName + " is full" + capacity + ".\n\n" + position
                    + "\n\nThe game starts by itself when a place opens. Keep the launcher open.";
        }

        public boolean isClosed() {
            return queueClosed.get();
        }

        public void updateQueue(QueueStatus status) {
            Gdx.app.postRunnable(() -> {
                // An update that arrives before the dialog is built is dropped, and the dialog
                // shows the status it was created with.
                if (queueLabel == null) {
                    return;
                }
                queueLabel.setText(buildQueueMessage(status));
                dialog.pack();
                dialog.centerWindow();
            });
        }

        public void dismiss() {
            Gdx.app.postRunnable(() -> {
                // Hides the dialog only if it was built and is still on a stage, so dismissing
                // twice or after the user closed it does nothing.
                if (dialog != null && dialog.getStage() != null) {
                    dialog.hide();
                }
            });
        }
    }

    public QueueDialog createQueueDialog(String serverName, QueueStatus status) {
        return new QueueDialog(serverName, status);
    }

    /**
     * Shows the dialog at once and runs the checks on a separate daemon thread. The retry button
     * stays disabled until results arrive, and a retry closes this dialog and opens a new one. The
     * nanoTime query parameter makes each check request a distinct URL. Each result row is also
     * queued to the console.
     */
    private void runConnectionTest() {
        ServerEntry server = getSelectedServer();
        VisDialog out = new VisDialog("Connection test", "dialog");
        VisLabel lbl = new VisLabel("Checking the website, game updates, and selected server...");
        lbl.setWrap(true);
        out.getContentTable().add(lbl).width(560f).pad(12f);
        VisTextButton again = new VisTextButton("Retry test");
        again.setDisabled(true);
        again.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
                out.hide();
                runConnectionTest();
            }
        });
        out.getButtonsTable().add(again).padRight(8f);
        out.button("Close");
        out.show(getStage());
        Thread thread = new Thread(() -> {
            List<String> rows = new ConnectivityChecker().runChecks(
                    AppContext.current().getWebsiteUrl(),
                    AppContext.current().getCdnUrl() + "release.txt?test=" + System.nanoTime(), server);
            Gdx.app.postRunnable(() -> {
                lbl.setText(String.join("\n\n", rows));
                again.setDisabled(false);
                out.pack();
                out.centerWindow();
                for (String row : rows) queueMessage(row);
            });
        }, "Connection-Test");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Both progress setters only store the value; flushUiUpdates moves it to the bar, and only the
     * newest value since the last flush is shown.
     */
    public void setProgress(int percent) {
        progressValue.set(percent);
    }

    public void setFileProgress(int percent) {
        fileProgressValue.set(percent);
    }

    /**
     * Messages are drained first so the console text in the report includes everything queued so
     * far. The LinkedHashMap keeps the fields in the order they are added. Any exception shows an
     * error dialog whose retry runs this method again, and the method returns false, which leaves
     * the copy button's text unchanged.
     */
    final boolean copyDiagnosticReport() {
        try {
            drainMessages();
            Map<String, String> system = new LinkedHashMap<String, String>();
            system.put("Launcher version", BuildInfo.getLauncherVersion());
            system.put("Launcher build", BuildInfo.getBuildDate());
            system.put("Operating system", System.getProperty("os.name") + " " +
                    System.getProperty("os.version"));
            system.put("Architecture", System.getProperty("os.arch"));
            system.put("Java runtime", System.getProperty("java.version"));
            String visibleStatus = statusText.get();
            // Status text that has not been flushed yet is newer than the label, so it is
            // preferred.
            system.put("Status", visibleStatus != null ? visibleStatus :
                    statusLabel.getText().toString());
            system.put("Last observed CDN release", cdnRelease);
            system.put("Synchronized release", syncedRelease);
            system.put("Mods in synchronized release", Integer.toString(modCount));
            ServerEntry server = getSelectedServer();
            system.put("Selected server", server == null ? "None" : server.name);
            String report = DiagnosticReport.build(system, consoleArea.getText(),
                    System.getProperty("user.home"));
            Gdx.app.getClipboard().setContents(report);
            // Clearing earlier actions cancels an older four second reset, so a second copy keeps
            // its confirmation for the full four seconds.
            versionLabel.clearActions();
            versionLabel.setText("Diagnostic report copied");
            versionLabel.addAction(Actions.sequence(Actions.delay(4f),
                    Actions.run(() -> versionLabel.setText(""))));
            return true;
        } catch (Exception copyFailure) {
            showError("Could not copy report", "The clipboard is unavailable. Try again or open the launcher logs.",
                    this::copyDiagnosticReport);
            return false;
        }
    }

    /**
     * An empty name hides the file row at the next flush; null means no change.
     */
    public void setCurrentFile(String fileName) {
        pendingFileName.set(fileName);
    }

    /**
     * The console entry is queued at once, even when the dialog turns out to be a repeat. On the
     * render thread the same title and message as the current error is ignored; otherwise any
     * older dialog is removed and a new one is built. Retry appears only when a retry action is
     * given, and it clears the error before running that action.
     */
    public void showError(String title, String message, Runnable retry) {
        queueMessage(title + ": " + message);
        Gdx.app.postRunnable(() -> {
            String markerValue = title + "\n" + message;
            if (markerValue.equals(lastErrorMessage)) {
                return;
            }
            lastErrorMessage = markerValue;
            if (errorDialog != null) {
                errorDialog.remove();
            }
            errorDialog = new VisDialog(title, "error") {
                @Override
                protected void result(Object button) {
                    if ("retry".equals(button)) {
                        clearError();
                        retry.run();
                    } else if ("logs".equals(button)) {
                        // View logs opens the host's login screen and shows the console.
                        host.showLogin();
                        setLauncherProgressVisible(true);
                    }
                }
            };
            VisLabel label = new VisLabel(message, "Inter-Regular-12", VisUI.getSkin().getColor("font-color-error"));
            label.setWrap(true);
            // The width is clamped to 180..480 from the stage width minus 80. The height follows
            // the wrapped text, clamped to 60..180: text 30 high gets 60, text 300 high scrolls
            // inside 180.
            float width = Math.max(180f, Math.min(480f, getStage().getWidth() - 80f));
            label.setWidth(width);
            VisScrollPane scrollPane = new VisScrollPane(label);
            scrollPane.setScrollingDisabled(true, false);
            errorDialog.getContentTable().add(scrollPane).width(width)
                    .height(Math.min(180f, Math.max(60f, label.getPrefHeight())))
                    .pad(14f);
            if (retry != null) {
                errorDialog.button("Retry", "retry");
            }
            errorDialog.button("View logs", "logs");
            VisTextButton copy = new VisTextButton("Copy report");
            copy.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
                    if (copyDiagnosticReport()) {
                        copy.setText("Copied!");
                    }
                }
            });
            errorDialog.getButtonsTable().add(copy);
            errorDialog.button("Close", "close");
            errorDialog.setMovable(false);
            errorDialog.show(getStage());
        });
    }

    /**
     * Posted so it runs after any earlier posted showError. Resetting lastErrorMessage lets the
     * same error be shown again.
     */
    public void clearError() {
        Gdx.app.postRunnable(() -> {
            lastErrorMessage = null;
            if (errorDialog != null) {
                errorDialog.remove();
                errorDialog = null;
            }
        });
    }

    public void queueMessage(String message) {
        messageQueue.offer(message);
    }

    /**
     * Only the exception's toString reaches the console, so no stack trace is included.
     */
    public void reportException(Exception exception) {
        reportBug(exception.toString());
    }

    /**
     * The note is queued as a single entry, so drainMessages adds one line break after it.
     */
    public void reportBug(String message) {
        StringBuilder builder = new StringBuilder();
        builder.append(message).append("\n\n");
        builder.append("Please report this bug. Join the discord.\n");
        builder.append("https://discord.gg/INVITE_CODE\n");
        builder.append("Copy and paste the entire output in the debug channel.");
        messageQueue.offer(builder.toString());
    }

    /**
     * Must run on the render thread, typically once per frame. Each holder is read with getAndSet,
     * so every value is applied once and cleared. For example, a stored progress of 42 sets the
     * bar and resets the holder to -1, and a later -1 leaves the bar alone.
     */
    public void flushUiUpdates() {
        drainMessages();
        if (serverOverview != null && !launcherProgressShown) {
            serverOverview.refreshClock();
        }
        // getAndSet(null) hands each file name to the UI once. An empty string hides the file label
        // and collapses its row to height 0. Any other text shows it at height 18.
        String pending = pendingFileName.getAndSet(null);
        if (pending != null) {
            boolean visible = !pending.isEmpty();
            fileLabel.setText(pending);
            fileLabel.setVisible(visible);
            fileLabelCell.height(visible ? 18 : 0);
        }
        String visibleStatus = statusText.getAndSet(null);
        if (visibleStatus != null) {
            statusLabel.setText(visibleStatus);
            // A new status may change the update state's busy flag, so the button is recomputed
            // along with the label.
            updateLaunchButton();
        }
        int value = progressValue.getAndSet(-1);
        if (value >= 0) {
            progressBar.setValue(value);
        }
        int fileValue = fileProgressValue.getAndSet(-1);
        if (fileValue >= 0) {
            fileProgressBar.setValue(fileValue);
        }
    }

    /**
     * Joins all queued messages into one append, each ending in a line break, so the text area is
     * updated once per drain. The console scrolls to the end only while it is shown.
     */
    private void drainMessages() {
        String first = messageQueue.poll();
        if (first == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        text.append(first).append('\n');
        String message;
        while ((message = messageQueue.poll()) != null) {
            text.append(message).append('\n');
        }
        consoleArea.appendText(text.toString());
        if (launcherProgressShown) {
            scrollConsoleToEnd();
        }
    }

    /**
     * The button that started the action stays disabled until the worker thread finishes, and is
     * then enabled again on the render thread. An unknown platform, like any other failure, ends
     * in an error dialog whose retry runs this method again.
     */
    private void openGameFolder(boolean screenshotsFolder, VisTextButton source) {
        source.setDisabled(true);
        Thread thread = new Thread(() -> {
            try {
                OperatingSystem.Platform platform = OperatingSystem.detect();
                if (platform == null) {
                    throw new IOException("This operating system is not supported.");
                }
                String home = System.getProperty("user.home");
                java.io.File folder = screenshotsFolder
                        ? ScreenshotFolders.resolveScreenshotsFolder(platform, home, System.getenv())
                        : ScreenshotFolders.resolveDataFolder(platform, home, System.getenv());
                ScreenshotFolders.openFolder(platform, folder);
            } catch (Exception exception) {
                // Calling showError from this worker thread works, because it queues the message
                // and posts the dialog to the render thread.
                showError("Could not open folder", exception.getMessage(), () ->
                        openGameFolder(screenshotsFolder, source));
            } finally {
                Gdx.app.postRunnable(() -> source.setDisabled(false));
            }
        }, "Open-Game-Folder");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Shows either the console or the background and server content. Hiding the console runs an
     * unforced status refresh, which the 30 second throttle may skip. Focus is taken away from the
     * layer that is being hidden.
     */
    private void setLauncherProgressVisible(boolean visible) {
        launcherProgressShown = visible;
        consoleScrollPane.setVisible(visible);
        backgroundContainer.setVisible(!visible);
        contentTable.setVisible(!visible);
        if (!visible) {
            refreshStatus(false);
        }
        if (visible) {
            if (getStage() != null) {
                getStage().unfocus(contentTable);
            }
            // Validating first gives the console its final size, so that scrolling to the end uses
            // the real content height.
            validate();
            scrollConsoleToEnd();
        } else if (getStage() != null) {
            getStage().unfocus(consoleScrollPane);
        }
    }

    @Override
    public void dispose() {
        disposed = true;
        executor.shutdownNow();
        if (serverOverview != null) {
            serverOverview.dispose();
        }
        if (serverList != null) {
            serverList.dispose();
        }
        if (backgroundTexture != null) {
            backgroundTexture.dispose();
        }
    }

    /**
     * The text area and then the scroll pane are laid out again, so the pane knows the new text
     * height. Then it moves to the bottom, and updateVisualScroll jumps there without the smooth
     * scroll animation.
     */
    private void scrollConsoleToEnd() {
        consoleArea.setCursorAtTextEnd();
        consoleArea.invalidateHierarchy();
        consoleArea.layout();
        consoleScrollPane.invalidate();
        consoleScrollPane.layout();
        consoleScrollPane.setScrollPercentY(1f);
        consoleScrollPane.updateVisualScroll();
    }

}
