/*
 * Builds and runs the online-play menu, which has two panels: a game list and a panel for naming
 * and creating a new game. catch_ builds every widget and field and must run before anything that
 * uses them. Clicking a game in the list spectates it through connectToGame, and clicking it again
 * or pressing the join button joins it. do__2 reports connection state: the status label changes,
 * and the create button is enabled only when the answer is Ok and a connected state is reported.
 * The spectator session, gamePanel and the joining flag are shared state, and resetState clears
 * spectating before each new connection, each tab change and leaving the menu.
 */
package unnamed;

import java.util.Iterator;

public final class cj extends zf implements ab {

    /**
     * Set only after a spectate request is answered Ok, and cleared by resetState; the player
     * callbacks registered on it read its char_() count for the status line.
     */
    private lp spectatorSession;

    private yf contentPanel;

    private fl backTab, gamesTab, newGameTab;
    private rl gameList;
    private yf gamesPanel, newGamePanel;
    private mk joinButton, createButton;
    private jk myGame;
    private pg gamePanel;
    private hl statusLabel;
    /**
     * Index of the shown panel: 0 is the game list and 1 the new-game panel, the same order in
     * which catch_ adds the panels to contentPanel.
     */
    private int tab;
    /**
     * Last game clicked. selectGame compares it by reference to spot a repeated click.
     */
    private np selectedGame;
    private hl connectingLabel;
    private uf scroller;

    /**
     * True once a join or a game creation has started; while true, resetState no longer calls
     * of.int_().do__4(true).
     */
    private boolean joining = false;

    public void selectTab(int i) {
        // Ends any spectating before the tab changes.
        resetState();
        // The scroller is called once before the tab changes and again, with 0.25, after
        // refreshTabs has moved the panels.
        scroller.for_();
        tab = i;
        refreshTabs();
        scroller.do__2(0.25);
    }

    public void refreshTabs() {
        xf content = null;
        // A tab other than 0 or 1 leaves content null.
        switch (tab) {
            case 0:
                content = gameList;
                break;
            case 1:
                content = myGame;
                break;
        }
        // vf.do__2 gets a grid of two rows: the three tab buttons, then the current content
        // repeated once under each button.
        vf.do__2(
                new xf[][]{
                        { gamesTab, newGameTab, backTab }, { content, content, content }
                }

        );

        // Starting at -tab puts the selected panel at offset 0. With tab 1, gamesPanel sits at -16
        // and newGamePanel at 0, in the order the panels were added.
        int i = -tab;
        for (final Iterator it = contentPanel.do__4.iterator(); it.hasNext(); ) {
            final xf item = (xf) it.next();
            // Each child gets contentPanel's long_() and null_() values. Its first coordinate
            // steps by 16 from enum_(), and its second is char_().
            item.int__3(contentPanel.long_(), contentPanel.null_());
            item.case__3(contentPanel.enum_() + (i++) * 16.0f, contentPanel.char_()
            );
        }
    }

    public void if__2(mp gs) {
    }

    /**
     * This and if__3 both pass the game to gameList.do__4.
     */
    public void do__12(np gameInfo) {
        gameList.do__4(gameInfo);
    }

    public void for_(np gameInfo) {
        // The game is passed to gameList.if__3, which may change the current selection.
        gameList.if__3(gameInfo);
        // Once no game is selected, the status goes back to the selection prompt.
        if (gameList.if__4() == null) {
            updateStatus(0);
        }
    }

    public void if__3(np gameInfo) {
        gameList.do__4(gameInfo);
    }

    public void do__11(mp gs) {
    }

    public void do__2(final me state, final oe.ConnectionAnswer answer) {
        // Every non-Ok answer is shown as an outdated version. Choosing the dialog's first option,
        // index 0, opens the download page.
        if (answer != oe.ConnectionAnswer.Ok) {
            connectingLabel.do__3("Not connected");
            createButton.do__19(false);
            // The dialog callback always closes the dialog and switches to the goto_() menu with a
            // new gh, whichever option was chosen. For option 0 it also calls case_.char_() and
            // opens the page.
            case_.do__9(
                    jl.Icon.ERROR,
                    "Your Dravitra version is out of date. Please download\n" +
                            "the new version from http://www.game-updates.example/.\n\n" +
                            "Do you want to download the new version now?",
                    ag.try__2,
                    new w() {
                        public void do__2(final xf c) {
                            if (((ag) c).do__28() == 0) {
                                case_.char_();
                                org.lwjgl.Sys.openURL("http://www.game-updates.example/");
                            }
                            case_.do__19((ag) c);
                            case_.do__5(
                                    goto_(), new gh()
                            );
                        }
                    }
            );
        } else {
            // States not listed here leave the label and the create button unchanged.
            switch (state.new_()) {
                case INTERNET_CLIENT:
                    // For an Internet client, creating a game is allowed only once state.try_() is
                    // true.
                    if (state.try_()) {
                        connectingLabel.do__3("Connected to Internet");
                        createButton.do__19(true);
                    } else {
                        connectingLabel.do__3("Connecting to Internet");
                        createButton.do__19(false);
                    }
                    break;
                case LAN_WAITING:
                    connectingLabel.do__3("Searching LAN master server...");
                    createButton.do__19(false);
                    break;
                case LAN_SERVER:
                    connectingLabel.do__3("Connected to LAN");
                    createButton.do__19(true);
                    break;
                case LAN_CLIENT:
                    connectingLabel.do__3("Connected to LAN server " + state.if__6());
                    createButton.do__19(true);
                    break;
            }
        }
    }

    /**
     * Called with 0 after the selection changes or the join button is enabled, and with the
     * session's count from the spectator callbacks.
     */
    public void updateStatus(int players) {
        // A missing selection takes precedence over the player count.
        if (gameList.if__4() == null) {
            statusLabel.do__3(
                    "Please select a game to join on the left side."
            );
        } else if (players == 0) {
            statusLabel.do__3(
                    "No players are playing in this game."
            );
        } else {
            statusLabel.do__3("");
        }
    }

    public void break_() {
        // Spectating is dropped before this menu is passed to do__9.
        resetState();
        // of.try_().byte_().do__9 receives this menu after spectating has been dropped.
        of.try_().byte_().do__9(this);
    }

    public void catch_() {
        // Without a name, nothing is built and none of the fields are set, including scroller.
        if (!dd.int_()) {
            final zf panel = this;
            case_.do__9(jl.Icon.ERROR, "Please enter your name.", ag.case__2, new w() {
                @Override
                public void do__2(xf c) {
                    case_.do__19((ag) c);
                    case_.do__5(panel, new pi());
                }
            });
            return;
        }

        // Builds a column holding a title and a top bar, with the three tab buttons and the
        // connection label on the bar. A content area below holds both panels, and refreshTabs
        // places them.
        yf content = new yf();

        yf topbar;
        (topbar = new yf()).do__24(new pj(pj.Axis.X, 0.15f));

        topbar.byte__3(
                gamesTab = new fl("Games", new w() {
                    @Override
                    public void do__2(final xf c) {
                        selectTab(0);
                    }
                }, 0.4f));

        topbar.byte__3(
                newGameTab = new fl("New game", new w() {
                    @Override
                    public void do__2(final xf c) {
                        selectTab(1);
                    }
                }, 0.4f));

        topbar.byte__3(
                backTab = new fl("Back", new w() {
                    @Override
                    public void do__2(final xf c) {
                        goBack();
                    }
                }, 0.4f));
        topbar.byte__3(new xk(16, 0));

        yf topBarWithTitle = new yf();
        topBarWithTitle.do__26(topbar, rj.int_);

        connectingLabel = new hl("");
        connectingLabel.if__4(0.24f);
        connectingLabel.do__12(hl.Alignment.RIGHT);

        topBarWithTitle.do__26(
                new vk(connectingLabel, 0f, 0, 0.15f, 0),
                pj.Alignment.CENTER
        );

        content.do__24(new pj(pj.Axis.Y, 0.1f));
        content.byte__3(new vk(new hl("Play online", new ek()), 0.15f, 0, 0, 0));
        content.byte__3(
                new zl(
                        topBarWithTitle, 0, 0, zl.Background.LIGHT, false, 3
                )
        );

        gamesPanel = new yf();
        // createGamesPanel builds gameList before this method calls refreshTabs, which reads it.
        createGamesPanel();

        newGamePanel = new yf();
        // createNewGamePanel sets myGame, which refreshTabs shows when tab is 1.
        createNewGamePanel();

        contentPanel = new yf();
        contentPanel.do__24(new kj());
        contentPanel.byte__3(gamesPanel);
        contentPanel.byte__3(newGamePanel);

        do__24(new rj());
        do__26(content, rj.if__2);

        byte__3(new vk(
                new zl(contentPanel, 0, 0, zl.Background.LIGHT, true, 1),
                0,
                0.5f, 0, 0
        ));

        // refreshTabs does not use scroller, but selectTab does, so selectTab cannot run before
        // the next line has created it.
        tab = 0;
        refreshTabs();

        // scroller wraps contentPanel, so it can only be built after both panels have been added.
        scroller = new uf(contentPanel);

        of.do__4(this);

        hj.for__2().do__28(null);
    }

    public void joinGame(np gameInfo) {
        // Set first so that later resetState calls skip the do__4(true) already made here.
        joining = true;
        // of.int_() may be null here, and then no do__4 call is made.
        if (of.int_() != null) {
            of.int_().do__4(true);
        }
        // Leaves this menu for an eh built from the chosen game.
        case_.do__5(
                this,
                new eh(
                        gameInfo
                )
        );
    }

    /**
     * Each step checks for null, so this also runs when no session exists or before catch_ has
     * built gamePanel and joinButton.
     */
    public void resetState() {
        // gamePanel is detached from the old session before the reference is dropped.
        if (of.int_() != null) {
            if (spectatorSession != null) {
                spectatorSession.if__10(gamePanel);
            }

            if (!joining) {
                of.int_().do__4(true);
            }
        }
        spectatorSession = null;

        if (gamePanel != null) {
            // gamePanel.break_() runs on every reset, whether or not a session existed.
            gamePanel.break_();
        }

        if (joinButton != null) {
            // Join stays disabled until the next spectate answer arrives and re-enables it.
            joinButton.do__19(false);
        }
    }

    public void selectGame(np gameInfo) {
        // A second click on the game that is already selected joins it once the join button has
        // been enabled. Any other click selects the game and starts spectating it.
        if (selectedGame == gameInfo && joinButton.this_()) {
            joinGame(gameInfo);
        } else {
            selectedGame = gameInfo;
            // connectToGame calls resetState first, which disables the join button until this
            // game's answer arrives.
            connectToGame(gameInfo);
        }

    }

    public boolean do__21(xf c, int key, char event) {
        // Key code 1 goes back. Every other key is reported as not handled by returning false.
        if (key == 1) {
            goBack();
            return true;
        }
        return false;
    }

    public void goBack() {
        case_.do__5(
                goto_(), new gh()
        );
    }

    public void createGame(final String name) {
        // An empty name returns focus to the name field instead of leaving the menu.
        if (name == null || "".equals(name)) {
            case_.do__9(jl.Icon.ERROR, "Please enter a name for the new game.", ag.case__2, new w() {
                public void do__2(xf c) {
                    case_.do__19((ag) c);
                    // Focus returns to the name field myGame, and this menu stays open.
                    char__2(myGame);
                }
            });
        } else {
            // Set before leaving, so later resetState calls skip of.int_().do__4(true).
            joining = true;
            // An eh built from the name of the new game replaces this menu.
            case_.do__5(
                    cj.this,
                    new eh(
                            name
                    )
            );
        }
    }

    public void showError(final String message) {
        // Once the dialog is dismissed, the menu switches to the goto_() menu with a new gh, as
        // goBack does.
        case_.do__9(jl.Icon.ERROR, message, ag.case__2, new w() {
            public void do__2(xf c) {
                case_.do__19((ag) c);
                case_.do__5(
                        goto_(), new gh()
                );
            }
        });
    }

    public void connectToGame(np gameInfo) {
        // Drops the previous session, so only one game is spectated at a time.
        resetState();

        try {
            // Requests a spectate connection using gameInfo.for_() and gameInfo.do__2() narrowed
            // to a byte, plus an empty string. Any exception thrown by this call is printed and
            // not rethrown.
            of.try_().case_().do__7(gameInfo.for_(), (byte) gameInfo.do__2()
                    , "",
                    new z() {

                        public void if__2() {
                            // When this callback fires, spectating is dropped and join is disabled
                            // again through resetState.
                            resetState();
                        }

                        public void do__4() {
                        }

                        public void do__3(final bf.ConnectionAnswer answer) {
                            // Join is enabled and focused whatever the answer, before it is
                            // checked.
                            joinButton.do__19(true);
                            goto_().char__2(joinButton);
                            updateStatus(0);

                            // A refused spectate is only printed, and joining stays possible.
                            if (answer != bf.ConnectionAnswer.Ok) {
                                System.out.println("Can not spectate game: " + answer);
                                return;
                            }

                            // The session uses of.try_().case_().for_(). gamePanel and a status
                            // listener are attached before new__3() is called, so they take part
                            // from the start.
                            spectatorSession = new lp(of.try_().case_().for_(), true);
                            spectatorSession.do__18(gamePanel);
                            spectatorSession.do__18(new y() {
                                public void do__8(mp state, String muteSource) {
                                }

                                public void if__7() {
                                }

                                public void do__9() {
                                }

                                public void do__6(io event) {
                                }

                                public void do__5(cp player, cp messageSender, int lineCount, int[] attackBonusLineSize) {
                                }

                                public void if__4(cp player) {
                                    // Reports one fewer than char_().
                                    updateStatus(spectatorSession.char_() - 1);
                                }

                                public void do__3(cp player, double aFel) {
                                }

                                public void do__7(cp player) {
                                    // Reports the full char_() count.
                                    updateStatus(spectatorSession.char_());
                                }

                                public void do__4(cp player, pg.PlayerState state) {
                                }

                                public void do__10(cp player, boolean leveling) {
                                }
                            });
                            spectatorSession.new__3();
                        }

                        public void do__2(int pos, String missed) {
                        }
                    }
            );
        } catch (Exception e) {
            System.out.println("Can not conntect to game: " + e.getMessage());
        }
    }

    public void createGamesPanel() {
        // A new pg is made for each call, so gamePanel always belongs to the panel built most
        // recently.
        gamePanel = new pg(false);

        gameList = new rl();
        // Each selection change in the list goes to selectGame with the selected game.
        gameList.if__2(new w() {
            public void do__2(xf c) {
                selectGame(((rl) c).if__4());
            }
        });

        gamesPanel.do__26(
                new vk(new zl(new vk(gameList, 0, 0, 0.3f, 0), 0, 0, zl.Background.NONE, true, 0), 0.15f, 0.15f, 0.0f, 0.15f
                ), rj.int_
        );

        yf rightArea = new yf();
        statusLabel = new hl("");
        statusLabel.if__4(0.24f);
        yf l;
        (l = new yf()).do__24(new mj());
        // statusLabel and gamePanel share one container, and mj sets its layout.
        l.byte__3(statusLabel);
        l.byte__3(gamePanel);

        rightArea.do__26(
                new vk(new zl(l, 0, 0, zl.Background.NONE, true, 0), 0.15f, 0.1f, 0.15f, 0.15f
                ), rj.for_
        );
        // This relies on gameList, which is created above.
        updateStatus(0);

        yf joinBar = new yf();
        joinButton = new mk("Join Game", 0.3f);
        // The join button joins whatever game gameList.if__4() returns when the button is pressed,
        // which need not be selectedGame.
        joinButton.do__3(new w() {
            public void do__2(xf c) {
                joinGame(gameList.if__4());
            }
        });
        // Stays disabled until an answer arrives in connectToGame.
        joinButton.do__19(false);
        joinBar.do__26(
                new vk(joinButton, 0, 0, 0, 0), rj.do__2
        );
        rightArea.do__26(
                new vk(joinBar, 0.15f, 0.15f, 0.15f, 0.15f), rj.new_
        );

        gamesPanel.do__26(
                new vk(rightArea, 0.15f, 0.15f, 0.15f, 0.15f), rj.for_
        );

        gameList.int__2(joinButton);
    }

    public void createNewGamePanel() {
        // The game name starts as dd.for_("a") followed by "'s game".
        myGame = new jk(
                dd.for_("a") + "'s game", 0.3f
        );
        createButton = new mk("Create Game", 0.3f);
        createButton.do__3(new w() {
            public void do__2(final xf origin) {
                // The current text of myGame is passed to createGame, which checks it for null or
                // empty.
                createGame(myGame.do__12());
            }
        });
        // Enabled only by do__2, when the answer is Ok and a connected state is reported.
        createButton.do__19(false);

        yf right;
        (right = new yf()).do__26(new hl("Create new game"), rj.int_);
        right.do__26(
                new vk(myGame, 0.1f, 0, 0.1f, 0), rj.for_
        );
        right.do__26(createButton, rj.do__2);
        myGame.int__2(createButton);
        myGame.do__20(createButton);

        newGamePanel.do__26(
                new vk(right, 0.15f), rj.if__2
        );
    }

    public void if__6(mp state, String state2) {
    }
}
