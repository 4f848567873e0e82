/*
 * A bj screen for finding, creating and joining games for the first local player. abstract_ adds
 * three pages with this__5: the game list hn with a player view and start button, a page of player
 * tabs beside menuPanel, and a side form for creating a game. Choosing a game in the list
 * spectates it; choosing it again once start is enabled joins it and switches to an sn screen. As
 * a q, this__4 keeps the list and tabs in line with incoming messages, and byte_ stores the form's
 * choices in rd for buildSidePanel to restore.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class rj extends bj implements q {

  private li sliderPanel;
  private il startButton;
  private qj checkBox;
  private bg game;
  private hn chatBox;
  /**
   * Set on leaving, so a later so message no longer opens a status box that would leave again.
   */
  private boolean leftGame;
  private eo gamePanel;
  private il searchButton;
  private yj statusLabel;
  private ol playerView;
  private HashMap<Integer, bp> optionButtons;
  private hf tabs;
  /**
   * The game last passed to selectGame; choosing it again can join instead of spectating.
   */
  private to pendingGame;
  private oe maxPlayersSelector;
  private jk menuPanel;

  @Override
  public void this__19(float width, float height) {
    super.this__19(width, height);
  }

  /**
   * Must run before updateStatus, selectGame or resetButtons are used, since it creates the
   * chatBox, statusLabel, playerView and startButton they rely on.
   */
  private eo buildLobbyPanel() {
    this.playerView = new ol(ol.ViewMode.class_, new ek(new dk()));
    this.chatBox = new hn();
    this.chatBox.super_(new p() {
      @Override
      public void this_(al c) {
        rj.this.selectGame(((hn) c).this_());
      }
    });

    eo lobbyCenter = new eo(new he());

    this.statusLabel = new yj(qv.this_(""));
    this.statusLabel.int_(0.24f);

    eo tabsAndStatus = new eo(new do_());
    tabsAndStatus.const__4(this.statusLabel);
    tabsAndStatus.const__4(this.playerView);

    lobbyCenter.this__25(new in(new ci(tabsAndStatus, 0, 0, ci.Background.false_, true, 0), 0.15f, 0.10f, 0.15f, 0.15f), he.void_);
    this.updateStatus(0);

    this.startButton = new il(qv.this_(""), 0.3f);
    this.startButton.new_(new p() {
      @Override
      public void this_(al c) {
        if (rj.this.chatBox.this_() != null) {
          rj.this.joinGame(rj.this.chatBox.this_());
        }
      }
    });
    // Stays disabled until a spectate succeeds, so start only joins a game already spectated.
    this.startButton.this__18(false);

    eo buttonContainer = new eo(new he());
    buttonContainer.this__25(new in(this.startButton, 0), he.for_);
    lobbyCenter.this__25(new in(buttonContainer, 0, 0.15f, 0, 0), he.class_);

    this.chatBox.if__2(this.startButton);

    eo FullScreenView = new eo(new he());
    FullScreenView.this__25(new in(this.chatBox, 0.15f, 0.15f, 0.3f, 0.15f), he.false_);
    FullScreenView.this__25(new in(lobbyCenter, 0.15f, 0.15f, 0.15f, 0.15f), he.void_);

    return FullScreenView;
  }

  /**
   * Must follow buildSidePanel, because updateSlider uses sliderPanel. The buildGameList page is
   * added only when game.if_() is false, and every game in eg.for_.int__3 is then put into the
   * list.
   */
  private void showGame(bg game) {
    this.game = game;

    if (!this.game.if_()) {
      this.this__5(qv.this_(""), this.buildGameList());
    }

    this.updateSlider();

    for (hj lobbyGame : (eg.for_.int__3()).values()) {
      this.chatBox.this__2(lobbyGame);
    }
  }

  /**
   * Builds the list page, then the tabs page, then the side form, and only then shows the player.
   * With no first local player it calls this__26(0) and opens a uk dialog. Actions.for_ leaves the
   * screen; any other action registers with eg.for_ and shows the player, as the else branch does
   * at once.
   */
  @Override
  public void abstract_() {
    super.this__27(qv.this_(""));

    this.this__5(qv.this_(""), this.buildLobbyPanel());
    this.menuPanel = new ChatLog();

    this.tabs = new hf(new String[]{ qv.this_(""), qv.this_("") }, new hf.Alignment[]{ hf.Alignment.void_, hf.Alignment.class_ }, 0.25f, 10);
    this.tabs.do__3(new p() {
      @Override
      public void this_(al c) {
        hl.this_(rj.this.enum_, (bg) rj.this.tabs.final_(), null);
      }
    });
    this.refreshTabs();

    this.gamePanel = new eo(new he()) {
      @Override
      public void goto_() {
        rj.this.menuPanel.goto_();
      }
    };

    this.gamePanel.this__25(this.menuPanel, he.void_);
    this.gamePanel.this__25(new in(this.tabs, 0.30f, 0.15f, 0.15f, 0.15f), he.for_);
    this.this__5(this.menuPanel.int_(), this.gamePanel);

    eo side = this.buildSidePanel();
    this.this__5(qv.this_(""), side);

    if (eg.for_.this__10(rd.PlayerNr.float_) == null) {
      this.this__26(0);

      uk login = new uk(this, rd.PlayerNr.float_);
      login.int__2(new uk.LoginListener() {
        @Override
        public void this_(Actions action) {
          if (action == Actions.for_) {
            rj.this.this__28();
            return;
          }
          eg.for_.this__6(rj.this, nd.void_);
          rj.this.showGame(((we) eg.for_).this__10(rd.PlayerNr.float_));
        }
      });
      this.enum_.this__18(login);

    } else {
      eg.for_.this__6(this, nd.void_);
      this.showGame(((we) eg.for_).this__10(rd.PlayerNr.float_));
    }
  }

  /**
   * Closing the box dismisses it and, when leave is true, also leaves the screen through this__28.
   */
  public void showStatus(String title, final boolean leave) {
    this.enum_.this__13(dl.Icon.short_, title, yl.byte__2, new p() {
      public void this_(al cl) {
        rj.this.enum_.int__3((yl) cl);
        if (leave) rj.this.this__28();
      }
    });
  }

  /**
   * tg and fn messages put their game into the list and se removes its game. so closes open boxes
   * and shows the reason, then leaves unless this screen already left. mo and zg rebuild the tabs.
   */
  public void this__4(z msg) {
    if (msg instanceof tg) {
      tg newGameMsg = (tg) msg;
      this.chatBox.this__2(newGameMsg.handler);
    } else if (msg instanceof fn) {
      fn startGameMsg = (fn) msg;
      this.chatBox.this__2(startGameMsg.target);
    } else if (msg instanceof se) {
      se deleteGameMsg = (se) msg;
      this.chatBox.int_(deleteGameMsg.target);
    } else if (msg instanceof so) {
      final so msg2 = (so) msg;
      this.enum_.class_();
      if (!this.leftGame) this.showStatus(hd.REASON_TEXTS.get(msg2.reason), true);
    } else if (msg instanceof mo) {
      this.refreshTabs();
    } else if (msg instanceof zg) {
      this.refreshTabs();
    }
  }

  @Override
  public boolean int__9(al c, int charCode, char key) {
    // A key code equal to the stored rd setting is consumed. On the tabs page, any other code
    // except 1 also calls menuPanel.goto_ but is not consumed.
    if (charCode == rd.this_(qv.this_(""))) {
      return true;
    }
    if (this.int_() == this.gamePanel && charCode != 1) {
      this.menuPanel.goto_();
    }
    return false;
  }

  /**
   * Lists the player's ds entries plus those in sz.achievements with float_ set. Held entries come
   * first, ordered by higher void_ and then else_; entries not held are ordered by else_ alone.
   * For example, held A (void_ 2), held B (void_ 5) and unheld C give B, A, C.
   */
  private eo buildGameList() {
    eo panel = new eo(new gm(gm.Axis.float_, 0.35f));
    ArrayList<ds> array = new ArrayList<ds>(this.game.do__2);
    for (ds m : sz.achievements) {
      if (!this.game.do__2.contains(m) && m.float_) array.add(m);
    }
    Collections.sort(array, new Comparator<ds>() {
      @Override
      public int compare(ds o1, ds o2) {
        boolean o1HasBadge = rj.this.game.do__2.contains(o1);
        boolean o2HasBadge = rj.this.game.do__2.contains(o2);
        if (o1HasBadge != o2HasBadge) {
          return o1HasBadge ? -1 : 1;
        }
        if (o1HasBadge && o2HasBadge && o1.void_ != o2.void_) {
          return o2.void_ - o1.void_;
        }
        return o1.else_.compareTo(o2.else_);
      }
    });
    for (ds m : array) {
      eo box = new eo(new he());
      box.this__25(new yj(m.else_, pr.char_), he.float_);
      box.this__25(new yj(m.false_, pr.break_), he.void_);

      String emblem = this.game.do__2.contains(m) ? m.void_ + qv.this_("") : qv.this_("");
      eo box2 = new eo(new he());
      box2.this__25(new yj(emblem, pr.enum_), he.void_);
      box2.this__25(new cn(2.4f, 0), he.float_);
      box2.this__25(new cn(0.2f, 0), he.for_);

      eo totalBox = new eo(new he());
      totalBox.this__25(box2, he.false_);
      totalBox.this__25(box, he.void_);

      panel.this__25(totalBox, gm.Alignment.if_);
    }

    return new wl(panel);
  }

  private void updateSlider() {
    // Prefills the text field whose if__7 text becomes the new game's name.
    this.sliderPanel.int_(eg.for_.if_(rd.PlayerNr.float_) + qv.this_(""));
  }

  public rj() {
    super(qv.this_(""));
  }

  /**
   * For example, the first choice of game X spectates it and, on success, enables start; choosing
   * X again then joins. Choosing Y in between replaces pendingGame, so X has to be spectated
   * again.
   */
  public void selectGame(to lobbyGame) {
    if (this.pendingGame == lobbyGame && this.startButton.true_()) {
      this.joinGame(lobbyGame);
      return;
    }
    this.pendingGame = lobbyGame;
    this.spectateGame(lobbyGame);
  }

  private void refreshTabs() {
    // The current tab is remembered before clearing and passed back to int__2 after the tabs are
    // rebuilt from eg.for_.final_(), so the choice carries across rebuilds.
    Object game = this.tabs.final_();
    this.tabs.if__6();
    for (bg g2 : eg.for_.final_()) {
      this.tabs.this__26(g2, new ih(g2.case_, 0.29f, 0.29f), g2.float_);
    }
    this.tabs.int__2(game);
  }

  /**
   * Joins as a player (second argument false). The busy box is dismissed on success, on a reported
   * error and on a thrown exception; a thrown exception shows the Reason.void_ text.
   */
  public void joinGame(final to lobbyGame) {
    this.resetButtons();
    final yl busy = this.enum_.this__8(dl.Icon.const_, qv.this_(""), yl.for__5);

    try {
      lobbyGame.this__6(this.game, false, null, new g<zr>() {
        @Override
        public void this_(zr game) {
          rj.this.enum_.int__3(busy);
          rj.this.enum_.this__5(rj.this, new sn(rj.this.game, lobbyGame));
        }

        @Override
        public void this__2(zr game, g.Reason error) {
          rj.this.enum_.int__3(busy);
          rj.this.showStatus(hd.REASON_TEXTS.get(error), false);
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
      this.enum_.int__3(busy);
      this.showStatus(hd.REASON_TEXTS.get(g.Reason.void_), false);
    }
  }

  private eo buildSidePanel() {
    eo side = new eo(new jo(7, 0.1f, 0.4f));

    side.const__4(new yj(qv.this_("")));

    this.sliderPanel = new li(qv.this_(""), 0.3f);
    this.sliderPanel.int__8(6f);
    this.updateSlider();
    side.this__25(this.sliderPanel, 6);

    side.const__4(new yj(qv.this_(""), yj.Alignment.case_));

    eo modePanel = new eo(new jo(1, 0, 0.2f));
    this.optionButtons = new HashMap<Integer, bp>();
    for (Map.Entry<Integer, String> e : ps.false_.entrySet()) {
      this.optionButtons.put(e.getKey(), new bp(e.getValue()));
      modePanel.const__4(this.optionButtons.get(e.getKey()));
    }
    // Selects the option button whose ps key matches the stored setting.
    this.optionButtons.get(rd.this_(qv.this_(""))).this_();
    side.this__25(modePanel, 6);

    side.const__4(new yj(qv.this_(""), yj.Alignment.case_));

    this.maxPlayersSelector = new oe(11);

    final yj countLabel = new yj();

    // The last selector position stands for "no limit"; the others map to 50, 60, 70, ...
    this.maxPlayersSelector.char_(new p() {
      @Override
      public void this_(al c) {
        if (rj.this.maxPlayersSelector.this_() == rj.this.maxPlayersSelector.int_()) {
          countLabel.int__8(qv.this_(""));
        } else {
          // For example, position 3 shows 50 + 3 * 10 = 80.
          countLabel.int__8(qv.this_("") + (50 + rj.this.maxPlayersSelector.this_() * 10));
        }
      }
    });

    this.maxPlayersSelector.this__2(0);
    this.maxPlayersSelector.this__2(1);
    // Reverses what byte_ stores: Integer.MAX_VALUE selects the last position, and any other value
    // selects (value - 50) / 10, so 80 gives position 3.
    if (rd.this_(qv.this_("")) == Integer.MAX_VALUE) {
      this.maxPlayersSelector.this__2(this.maxPlayersSelector.int_());
    } else {
      this.maxPlayersSelector.this__2((rd.this_(qv.this_("")) - 50) / 10);
    }
    side.this__25(this.maxPlayersSelector, 3);

    side.this__25(new in(countLabel, 0.2f, 0, 0, 0), 3);

    this.checkBox = new qj(qv.this_(""), rd.this_(qv.this_("")) != 0, pr.try_);
    side.this__25(new cn(), 1);
    side.const__4(this.checkBox);

    side.this__25(new cn(), 5);

    side.this__25(new cn(), 6);

    this.searchButton = new il(qv.this_(""), 0.3f, new p() {
      @Override
      public void this_(al c) {
        Iterator<Map.Entry<Integer, bp>> it;
        ng filter = null;
        for (it = rj.this.optionButtons.entrySet().iterator(); it.hasNext(); ) {
          Map.Entry<Integer, bp> e = it.next();
          // The last checked button in the map's iteration order sets the filter; with none
          // checked, the filter stays null.
          if (e.getValue().int_()) filter = ps.int_(e.getKey());
        }

        int minPlayers = -1;
        int maxPlayers = -1;

        int selected = rj.this.maxPlayersSelector.this_();
        if (selected == rj.this.maxPlayersSelector.int_()) {
          maxPlayers = Integer.MAX_VALUE;
        } else {
          maxPlayers = 50 + selected * 10;
        }
        // The name comes from sliderPanel, minPlayers stays -1, and observable is passed as false.
        rj.this.createGame(rj.this.sliderPanel.if__7(), filter, rj.this.checkBox.this_(), false, minPlayers, maxPlayers);
      }
    });
    side.const__4(this.searchButton);

    // One column of 5 + n rows for uh.this_: sliderPanel, each option button, the selector, the
    // checkbox, the search button, and sliderPanel again as the last row.
    al[][] elements = new al[5 + this.optionButtons.size()][1];
    elements[0][0] = this.sliderPanel;
    int i = 0;
    for (bp button : this.optionButtons.values()) {
      elements[1 + i][0] = button;
      i++;
    }
    elements[1 + this.optionButtons.size()][0] = this.maxPlayersSelector;
    elements[2 + this.optionButtons.size()][0] = this.checkBox;
    elements[3 + this.optionButtons.size()][0] = this.searchButton;
    elements[4 + this.optionButtons.size()][0] = this.sliderPanel;
    uh.this_(elements);

    eo panel = new eo(new he());
    panel.this__25(new in(side, 0.15f), he.float_);
    return panel;
  }

  /**
   * Uses the same busy and error handling as joinGame but as an observer (argument true). On
   * success it shows the game in playerView, enables startButton, passes it to char__2 and updates
   * the status with the game's const_ size.
   */
  public void spectateGame(final to lobbyGame) {
    this.resetButtons();
    final yl busy = this.enum_.this__8(dl.Icon.const_, qv.this_(""), yl.for__5);

    try {
      lobbyGame.this__6(this.game, true, null, new g<zr>() {
        @Override
        public void this_(zr game) {
          rj.this.enum_.int__3(busy);
          rj.this.playerView.this__27(lobbyGame);
          rj.this.startButton.this__18(true);
          rj.this.char__2(rj.this.startButton);
          rj.this.updateStatus(lobbyGame.const_.size());
        }

        @Override
        public void this__2(zr game, g.Reason error) {
          rj.this.enum_.int__3(busy);
          rj.this.showStatus(hd.REASON_TEXTS.get(error), false);
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
      this.enum_.int__3(busy);
      this.showStatus(hd.REASON_TEXTS.get(g.Reason.void_), false);
    }
  }

  public void createGame(final String name, ng mode, final boolean password, final boolean observable, final int minPlayers, final int maxPlayers) {

    // A null or blank name only shows a box that hands sliderPanel to char__2 when it closes; no
    // game is created.
    if (name == null || qv.this_("").equals(name.trim())) {
      this.enum_.this__13(dl.Icon.short_, qv.this_(""), yl.byte__2, new p() {
        @Override
        public void this_(al c) {
          rj.this.enum_.int__3((yl) c);
          rj.this.char__2(rj.this.sliderPanel);
        }
      });

      return;
    }

    final yl busy = this.enum_.this__8(dl.Icon.const_, qv.this_(""), yl.for__5);

    // On success it joins the new game at once, without the spectate step; on failure it shows a
    // message containing the name. Unlike joinGame, this call has no catch around it.
    eg.for_.this__4(name, null, mode, password, observable, minPlayers, maxPlayers, eg.for_.this__10(rd.PlayerNr.float_), new g<hj>() {
      @Override
      public void this_(hj lobbyGame) {
        rj.this.enum_.int__3(busy);
        rj.this.joinGame(lobbyGame);
      }

      @Override
      public void this__2(hj lobbyGame, g.Reason error) {
        rj.this.enum_.int__3(busy);
        rj.this.showStatus(qv.this_("") + name + qv.this_(""), false);
      }
    });
  }

  @Override
  public void this__28() {
    // leftGame is set first, so an so message arriving during the leave opens no second status
    // box.
    this.leftGame = true;
    this.resetButtons();
    if (this.game != null) eg.for_.this__3(this.game, null);
    this.enum_.this__5(this, new pk());
  }

  @Override
  public boolean int__8(al c, int charCode) {
    // The stored key switches to the tabs page or, from there, calls this__26(0); the key is
    // consumed either way.
    if (charCode == rd.this_(qv.this_(""))) {
      if (this.int_() != this.gamePanel) {
        this.case_(this.gamePanel);
      } else {
        this.this__26(0);
      }
      return true;
    }
    return false;
  }

  @Override
  public void byte_() {
    super.byte_();

    eg.for_.this__5(this);

    // Each field is null when the side form was never built, and then the matching setting is left
    // unchanged.
    if (this.optionButtons != null) {
      for (Map.Entry<Integer, bp> e : this.optionButtons.entrySet()) {
        if (e.getValue().int_()) rd.this__4(qv.this_(""), (Integer) e.getKey());
      }
    }
    if (this.checkBox != null) rd.this__4(qv.this_(""), this.checkBox.this_() ? 1 : 0);

    if (this.maxPlayersSelector != null) {
      int selected = this.maxPlayersSelector.this_();
      int maxPlayers = 0;
      // Stores Integer.MAX_VALUE for the last position and 50 + position * 10 otherwise, the
      // encoding buildSidePanel reads back.
      if (selected == this.maxPlayersSelector.int_()) {
        maxPlayers = Integer.MAX_VALUE;
      } else {
        maxPlayers = 50 + selected * 10;
      }
      rd.this__4(qv.this_(""), maxPlayers);
    }
  }

  /**
   * With nothing chosen in the list, one text is shown; otherwise the text depends on whether
   * players is zero.
   */
  public void updateStatus(int players) {
    if (this.chatBox.this_() == null) {
      this.statusLabel.int__8(qv.this_(""));
    } else {
      this.statusLabel.int__8(players == 0 ? qv.this_("") : qv.this_(""));
    }
  }

  /**
   * Clears the player view and disables start, so a repeat selectGame of the same game afterwards
   * spectates again rather than joining.
   */
  public void resetButtons() {
    if (this.playerView != null) {
      this.playerView.do__3.int_(this.game);
      this.playerView.this__27(new ek(new dk()));
    }

    if (this.startButton != null) {
      this.startButton.this__18(false);
    }
  }
}
