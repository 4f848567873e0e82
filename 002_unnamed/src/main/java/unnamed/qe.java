/*
 * Keeps a list of games in step with a shared key store whose keys follow
 * global.games.<slot>.<field>, plus global.chat.* for chat. do__15 handles a changed key by adding
 * or updating an np and telling each ab listener, and do__11 drops the game whose slot a key
 * names. Writes go through connection.for_(), and each group of writes sits between do__10(true)
 * and do__10(false). A host instance also answers create requests and prunes stale slots on each
 * new_ call. do__9 keeps one live instance in the static field and tears down the previous one
 * first.
 */
package unnamed;


import java.util.LinkedList;

public final class qe implements s
{
  /**
   * Slot ids run from 1 to 999, because findFreeId and removeExpiredGames loop from 1 while below
   * the literal 1000.
   */
  public static final int MAX_GAMES = 1000;
  public static final double TIMEOUT = 20.0D;
  public double timeout;
  public boolean host;
  public LinkedList<np> games = new LinkedList();
  /**
   * do__15 checks this list first, so an np already known here is reused rather than rebuilt; the
   * constructor also republishes these entries.
   */
  public LinkedList<np> cachedGames;
  public LinkedList<ab> listeners;
  public String if__2;
  public o connection;
  public static qe instance;

  /**
   * Publishes the game under slot n.new_(): slot 7 writes global.games.7.name, .tag, .id,
   * .players.count and .serverip. serverip is written last, and do__15 reads the other fields when
   * serverip changes. Does nothing when there is no connection or store.
   */
  public void updateGame(np n)
  {
    if ((this.connection == null) || (this.connection.for_() == null))
      return;

    String id = Integer.toString(n.new_());

    this.connection.for_().do__10(true);
    this.connection.for_().do__5("global.games." + id + ".name", n.if__3());
    this.connection.for_().do__5("global.games." + id + ".tag", n.int_());
    this.connection.for_().do__20("global.games." + id + ".id", (short)n.do__2());
    this.connection.for_().do__20("global.games." + id + ".players.count", (short)of.do__5((byte)n.do__2()).goto_());
    this.connection.for_().do__5("global.games." + id + ".serverip", n.for_());
    this.connection.for_().do__10(false);
  }

  /**
   * Asks the host to create a game. tag is written last because the host's do__15 acts only when
   * create.tag changes.
   */
  public void do__5(of.GameModes gameMode, String if__2, String tag, int maxplayers)
  {
    this.connection.for_().do__10(true);
    this.connection.for_().do__5("global.games.create.name", if__2);
    this.connection.for_().do__20("global.games.create.maxplayers", (short)maxplayers);
    this.connection.for_().do__5("global.games.create.mode", gameMode.toString());
    this.connection.for_().do__5("global.games.create.tag", tag);
    this.connection.for_().do__10(false);
  }

  /**
   * Replays each known game to one listener through do__12, the call also used when a game is
   * added.
   */
  public void do__6(ab listener) {
    for (Object n : this.games)
      listener.do__12((np) n);
  }

  public void do__7(ce do__7)
  {
    this.connection.if__3(do__7);
  }

  public qe(String playerName, o connection, LinkedList<ab> listeners, LinkedList<np> cached, boolean host, double timeout)
  {
    this.listeners = (LinkedList<ab>) (LinkedList) listeners;
    this.host = host;
    this.timeout = timeout;
    this.connection = connection;
    this.cachedGames = (LinkedList<np>) (LinkedList) cached;
    this.if__2 = playerName;

    connection.for_().if__2(this);

    for (np n : cached)
      updateGame(n);
  }

  public void do__8(mp player, String msg)
  {
    this.connection.for_().do__10(true);
    this.connection.for_().do__5("global.chat.name", player.do__2());
    this.connection.for_().do__5("global.chat.msg", msg);
    this.connection.for_().do__10(false);
  }

  /**
   * Runs connection.do__3 on every call; only a host also prunes stale slots.
   */
  public void new_() {
    this.connection.do__3();

    if (this.host)
      removeExpiredGames();
  }

  /**
   * Returns the first slot with no serverip key. If all 999 slots are taken it throws, and do__15
   * then drops the create request.
   */
  public int findFreeId()
  {
    for (int i = 1; i < 1000; i++) {
      if (!this.connection.for_().true_("global.games." + i + ".serverip")) {
        return i;
      }
    }

    throw new RuntimeException("No more free keys available for the game list");
  }

  /**
   * Unregisters, calls each listener's for_ for each game (the call do__11 makes when a game is
   * removed), then clears the shared instance. The games list itself is left unchanged.
   */
  public void for_()
  {
    this.connection.for_().do__9(this);

    for (Object g : this.games) {
      for (Object l : this.listeners) {
        ((ab) l).for_((np) g);
      }
    }

    instance = null;
  }

  // Refreshes the timestamp of games that still have players and drops those not updated within 20 seconds
  public void removeExpiredGames()
  {
    for (int i = 1; i < 1000; i++)
    {
      if (this.connection.for_().true_("global.games." + i + ".serverip"))
      {
        // Narrowed to a byte, the stored id selects the resource whose player count is read and
        // which is ended on expiry.
        byte playerID = (byte)this.connection.for_().long_("global.games." + i + ".id");
        String tag = this.connection.for_().goto_("global.games." + i + ".tag");
        // Slots whose tag starts with system are neither refreshed nor expired.
        if (!tag.startsWith("system"))
        {
          int playersOnline = of.do__5(playerID).goto_();

          // A slot with no stamp yet gets one now, so it is not expired on its first pass.
          if ((playersOnline > 0) || (!this.connection.for_().true_("global.games." + i + ".lastupdate"))) {
            this.connection.for_().do__4("global.games." + i + ".lastupdate", cd.if__2());
          }
          double lastupdate = this.connection.for_().null_("global.games." + i + ".lastupdate");

          // Example: a stamp of 100 and a time of 120.5 give 120.5 > 120, so the slot is cleared.
          if (cd.if__2() > lastupdate + 20.0D)
          {
            // The trailing dot keeps slot 1's prefix distinct from the prefixes of slots 10 to 19.
            this.connection.for_().do__22("global.games." + i + ".", false);

            of.do__5(playerID).enum_();
          }
        }
      }
    }
  }

  /**
   * Takes the slot id between global.games. and the next dot. For global.games.12.serverip the
   * search starts at 14, finds the dot at 15, and id becomes 12. A key with no later dot gives -1,
   * and substring then throws.
   */
  public void do__11(String key) {
    if (key.startsWith("global.games.")) {
      int new_ = key.indexOf(".", "global.games.".length() + 1);
      String id = key.substring("global.games.".length(), new_);

      // Acts only while the slot's serverip is still readable, because the address and id together
      // locate the game.
      if (key.startsWith("global.games." + id) && (this.connection.for_().true_("global.games." + id + ".serverip"))) {
        np n = findGame(this.connection.for_().goto_("global.games." + id + ".serverip"), this.connection.for_().long_("global.games." + id + ".id"));

        if (n != null) {
          this.games.remove(n);

          for (Object l : this.listeners)
            ((ab) l).for_(n);
        }
      }
    }
  }

  /**
   * Tears down the old instance first, so its listeners are told that its games are gone.
   */
  public static qe do__9(String playerName, o connection, LinkedList<ab> listeners, LinkedList<np> cached, boolean host, double timeout)
  {
    if (instance != null)
      instance.for_();
    instance = new qe(playerName, connection, listeners, cached, host, timeout);
    return instance;
  }

  public void do__15(String key, xe.KeyTypes type, Object newValue) {
    if (key.startsWith("global.games."))
    {
      int new_ = key.indexOf(".", "global.games.".length() + 1);

      String id = key.substring("global.games.".length(), new_);

      if ("create".equals(id))
      {
        // Only a host acts, and only on the tag key, which do__5 writes after the other create
        // fields.
        if ((!this.host) || (!"global.games.create.tag".equals(key))) {
          return;
        }
        System.out.println("Create new game...");
        String if__2 = this.connection.for_().goto_("global.games.create.name");

        String tag = this.connection.for_().goto_("global.games.create.tag");
        String mode = this.connection.for_().goto_("global.games.create.mode");
        int maxplayers = this.connection.for_().long_("global.games.create.maxplayers");

        // An unknown mode is printed and falls back to STANDARD.
        of.GameModes gameMode = of.GameModes.STANDARD;
        if (of.GameModes.STANDARD.toString().equals(mode))
          gameMode = of.GameModes.STANDARD;
        else if (of.GameModes.SWISSCHEESE.toString().equals(mode))
          gameMode = of.GameModes.SWISSCHEESE;
        else {
          System.out.println("Game mode " + mode + " does not exist");
        }

        int globalListID;
        try
        {
          globalListID = findFreeId();
        } catch (Exception e) {
          return;
        }
        byte playerId;
        // The byte returned by do__9 keys both the resource lookup and the new np.
        final re resource = of.do__5(playerId = of.try_().case_().do__9(this.if__2, gameMode, if__2, tag, maxplayers));

        // The local player name fills the first np argument, which the serverip branch fills with
        // the server address.
        final np game = new np(this.if__2, playerId, if__2, tag, 0);
        game.if__2(globalListID);
        // Republishes the game when the resource reports do__2 or if__2; the other events are
        // ignored.
        resource.do__6(new r() {
          public void do__2(int id) {
            qe.this.updateGame(game);
          }

          public void try_(int id) {
          }

          public void for_(int id) {
          }

          public void if__2(int id) {
            qe.this.updateGame(game);
          }

          public void new_(int id) {
          }

          public void int_(int id) {
          }
        });
        updateGame(game);
        System.out.println("Updated Game .....");
      }
      else if (("global.games." + id + ".serverip").equals(key)) {
        String addr = this.connection.for_().goto_("global.games." + id + ".serverip");

        int globalID = this.connection.for_().long_("global.games." + id + ".id");

        String if__2 = this.connection.for_().goto_("global.games." + id + ".name");

        String tag = this.connection.for_().goto_("global.games." + id + ".tag");

        int playersonline = this.connection.for_().long_("global.games." + id + ".players.count");

        System.out.println("ADD GAME " + this.host + " " + this.listeners.size());

        // A game already listed only gets its player count updated, and listeners hear if__3.
        // Otherwise a cached or new np is tagged with the slot, added, and announced through
        // do__12.
        np game = findGame(addr, globalID);
        if (game == null) {
          game = findCachedGame(addr, globalID);

          if (game == null) {
            game = new np(addr, globalID, if__2, tag, playersonline);
          }
          game.if__2(Integer.parseInt(id));

          ((LinkedList) this.games).add(game);

          for (Object l : this.listeners)
            ((ab) l).do__12(game);
        } else {
          game.do__3(playersonline);

          for (Object l : this.listeners) {
            ((ab) l).if__3(game);
          }
        }
      }
    } else if (key.startsWith("global.chat.msg")) {
      mp player = new mp(this.connection.for_().goto_("global.chat.name"));

      String msg = this.connection.for_().goto_("global.chat.msg");
      // Iterates a copy, so a listener may add or remove listeners without breaking the loop.
      for (ab l : (LinkedList<ab>)this.listeners.clone())
        l.if__6(player, msg);
    }
  }

  /**
   * Returns the first game that matches both id and server address, or null.
   */
  public np findGame(String serverIp, int gameID) {
    for (Object g : this.games) {
      np game = (np) g;
      if ((game.do__2() == gameID) && (game.for_().equals(serverIp)))
        return game;
    }
    return null;
  }

  public void do__10(t state) {
    this.connection.do__2(state.do__2());
  }

  public o do__12() {
    return this.connection;
  }

  public np findCachedGame(String serverIp, int gameID) {
    for (Object g : this.cachedGames) {
      np game = (np) g;
      if ((game.do__2() == gameID) && (game.for_().equals(serverIp)))
        return game;
    }
    return null;
  }
}
