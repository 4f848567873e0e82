/*
 * Decides how this instance joins the multiplayer network and keeps a qe game browser suited to
 * the chosen role. The roles are Internet client, Internet server, LAN waiting, LAN server and LAN
 * client. start records whether serving is allowed, forces one Internet probe and calls fallback,
 * which picks a role. After that, do__3 runs every tick and drives the timers. if__2, do__4 and
 * do__2 feed in incoming packets, LAN packets and events. A role change replaces browser, and
 * every answer is passed on to the ab listeners through onServerFound.
 */
package unnamed;


import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.channels.UnresolvedAddressException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;

public final class me implements q {
  /**
   * Times in seconds. do__3 and checkInternet write these values out as literals instead of
   * reading these constants.
   */
  public static final double INTERNET_RECHECK = 30.0D;
  public static final double LAN_BROADCAST_DELAY = 5.0D;
  public static final double LAN_SERVER_WAIT = 1.0D;
  public static final double LAN_CLIENT_TIMEOUT = 6.0D;
  public static final String[] DEFAULT_HOSTS = new String[]{"lobby.example"};
  public of context;
  /**
   * Lies in [0, 3). It tags every log line and is sent in LAN announcements, where it decides
   * which of two competing LAN servers gives way.
   */
  public double randomOffset;
  public GlobalState state;
  public boolean allowServer;
  public boolean connected;
  public boolean internetAvailable;
  public double lastInternetCheck;
  public double stateTime;
  public qe browser;
  public LinkedList<ab> listeners;
  public oe.ConnectionAnswer connectionAnswer;
  public LinkedList<np> games;
  public oe internetTest;
  public static final byte NO_FLAG = 0;
  public static final byte SERVER_FLAG = 1;

  public static Random random;

  public me(of context) {
    this.listeners = new LinkedList<>();
    this.games = new LinkedList<>();
    this.context = context;
    this.randomOffset = random.nextDouble() * 3.0D;
    this.connected = false;
    this.internetAvailable = false;
    this.internetTest = null;
  }

  /**
   * Errors are only printed. By then state is already INTERNET_CLIENT and connected is false, so
   * whatever happens next depends on what InternetConnectionListener is told.
   */
  public void connectInternet() {
    try {
      this.state = GlobalState.INTERNET_CLIENT;
      this.connected = false;
      o connection = new oe(this.context);
      ((oe)connection).do__7(new me.InternetConnectionListener());
      this.browser = qe.do__9(DEFAULT_HOSTS[0], connection, (LinkedList)this.listeners, (LinkedList)this.games, false, this.randomOffset);
      ((oe)connection).do__6(DEFAULT_HOSTS[0]);
    } catch (Exception e) {
      System.out.println(new StringBuilder().append("Set Internet client: ").append(e.getMessage()).toString());
    }

  }

  /**
   * Resets stateTime so that the 6 s LAN_CLIENT timeout in do__3 counts from this connection
   * attempt. The server address is taken from the announcing packet's try_().
   */
  public void connectLan(de server) {
    try {
      this.state = GlobalState.LAN_CLIENT;
      this.connected = false;
      this.stateTime = cd.if__2();
      o connection = new oe(this.context);
      ((oe)connection).do__7(new me.LanConnectionListener(server));
      this.browser = qe.do__9(server.try_().getHostAddress(), connection, (LinkedList)this.listeners, (LinkedList)this.games, false, this.randomOffset);
      ((oe)connection).do__6(server.try_().getHostAddress());
    } catch (Exception e) {
      System.out.println(new StringBuilder().append("Set LAN client: ").append(e.getMessage()).toString());
    }

  }

  /**
   * Stores the answer before notifying listeners, so that addListener can replay it to listeners
   * registered later.
   */
  public void onServerFound(oe.ConnectionAnswer answer) {
    this.connectionAnswer = answer;
    Iterator iterator = this.listeners.iterator();

    while(iterator.hasNext()) {
      ab listener = (ab)iterator.next();
      listener.do__2(this, answer);
    }

  }

  /**
   * Adds the game only if it is not already in the list, so repeated calls do not duplicate it.
   */
  public void if__3(np game) {
    if (!this.games.contains(game)) {
      ((LinkedList)this.games).add(game);
    }

  }

  public void do__7(np game) {
    this.games.remove(game);
  }

  /**
   * Per-tick driver. With no state yet it falls back. LAN_WAITING becomes server after 1 s if
   * serving is allowed, LAN_SERVER rebroadcasts every 5 s, and LAN_CLIENT falls back after 6 s
   * without an announcement.
   */
  public void do__3() {
    // The probe only actually runs when 30 s have passed since the last check.
    this.checkInternet(false);
    if (this.browser != null) {
      this.browser.new_();
    }

    if (this.internetTest != null) {
      this.internetTest.do__3();
    }

    if (this.state == null) {
      this.fallback();
    } else {
      switch(this.state) {
        case LAN_WAITING:
          if (this.allowServer && cd.if__2() > this.stateTime + 1.0D) {
            this.becomeLanServer();
          }
          break;
        case LAN_SERVER:
          if (cd.if__2() > this.stateTime + 5.0D) {
            this.broadcastServer();
          }
          break;
        case LAN_CLIENT:
          double now = cd.if__2();
          if (now > this.stateTime + 6.0D) {
            this.fallback();
          }
      }
    }

  }

  /**
   * Every packet goes to both the pending Internet probe and the current browser, whichever of
   * them exists.
   */
  public void if__2(ce packet) {
    if (this.internetTest != null) {
      this.internetTest.if__3(packet);
    }

    if (this.browser != null) {
      this.browser.do__7(packet);
    }

  }

  /**
   * The first byte of the packet acts as a flag. 0 is a server announcement, as built by
   * broadcastServer. 1 is a request for a server, as built by requestServer.
   */
  public void do__4(ce packet) {
    de lanPacket = (de)packet;
    switch(this.state) {
      case LAN_WAITING:
        if (od.this_(lanPacket.new_()) == 0) {
          this.connectLan(lanPacket);
        }
        break;
      // Two servers on one LAN settle it here. The number read from the packet after its first
      // byte is compared with this instance's offset cut to three decimals. For example, a local
      // offset of 2.3456 gives (int)2345.6 / 1000 = 2.345. A received 1.2 is lower, so this
      // instance joins the other server. A received 2.9 is higher, so this one stays a server.
      case LAN_SERVER:
        if (od.this_(lanPacket.new_()) == 1) {
          this.broadcastServer();
        } else if (od.this_(lanPacket.new_()) == 0) {
          // the server with the lower random offset wins, the other one joins it
          if (od.true_(od.for_(lanPacket.new_(), 1)) < (double)((int)(this.randomOffset * 1000.0D)) / 1000.0D) {
            this.connectLan(lanPacket);
          }
        }
        break;
      case LAN_CLIENT:
        if (od.this_(lanPacket.new_()) == 0) {
          // Each announcement from the server resets the timer, which keeps do__3 from falling
          // back while announcements keep arriving every 5 s. The missing break is harmless
          // because the cases that follow are empty.
          this.stateTime = cd.if__2();
        }
      case INTERNET_SERVER:
      case INTERNET_CLIENT:
      default:
    }

  }

  /**
   * In the two server roles, the event goes to the browser. In every other role, the event's value
   * is compared with case_() of the browser's oe connection, and fallback runs if they match.
   */
  public void do__2(t event) {
    if (this.internetTest != null) {
      this.internetTest.do__2(event.do__2());
    }

    if (this.browser != null) {
      if (this.state != GlobalState.INTERNET_SERVER && this.state != GlobalState.LAN_SERVER) {
        if (((oe)this.browser.do__12()).case_() == event.do__2()) {
          this.fallback();
        }
      } else {
        this.browser.do__10(event);
      }
    }

  }

  /**
   * Setting the globalserver system property forces both server permission and Internet
   * availability. fallback then goes straight to startInternetServer.
   */
  public void start(boolean allowServer) {
    try {
      this.allowServer = allowServer;
      if (System.getProperty("globalserver") != null) {
        this.allowServer = true;
        this.internetAvailable = true;
      }
      this.checkInternet(true);
      this.fallback();
    } catch (Exception e) {
      System.out.println(new StringBuilder().append("No connection ??? ").append(e.getMessage()).toString());
    }

  }

  /**
   * A listener that is already registered is ignored. A new one immediately receives the last
   * stored answer, if there is one, and is also registered with the current browser.
   */
  public void addListener(ab listener) {
    if (!this.listeners.contains(listener)) {
      ((LinkedList)this.listeners).add(listener);
      if (this.connectionAnswer != null) {
        listener.do__2(this, this.connectionAnswer);
      }

      if (this.browser != null) {
        this.browser.do__6(listener);
      }
    }

  }

  public void do__9(ab listener) {
    this.listeners.remove(listener);
  }

  /**
   * Runs at most once every 30 s unless force is true, and only while no Internet connection is
   * known. Each probe replaces internetTest, and GlobalListener clears it again on either outcome.
   * An UnresolvedAddressException, which is thrown when the host name cannot be resolved, is
   * swallowed without a message.
   */
  public void checkInternet(boolean force) {
    if (force || cd.if__2() > this.lastInternetCheck + 30.0D) {
      this.lastInternetCheck = cd.if__2();
      if (!this.internetAvailable) {
        try {
          this.internetTest = new oe(this.context);
          this.internetTest.do__7(new me.GlobalListener());
          this.internetTest.do__6(DEFAULT_HOSTS[0]);
        } catch (UnresolvedAddressException e) {
          ;
        } catch (Exception e) {
          System.out.println(new StringBuilder().append("Test Internet connection: ").append(e.getMessage()).toString());
        }
      }
    }

  }

  /**
   * Closes and drops any browser, then picks the next role. With serving allowed and no
   * globalserver property, it tries the Internet if that is known to be available; otherwise it
   * waits on the LAN and asks who the server is. With the property set, it becomes the Internet
   * server. Without permission to serve, it waits on the LAN without sending a request. In every
   * branch it reports Ok at once, even though connected is still false.
   */
  public void fallback() {
    this.connected = false;
    if (this.browser != null) {
      this.browser.for_();
      this.browser = null;
    }

    if (this.allowServer) {
      if (System.getProperty("globalserver") == null) {
        if (this.internetAvailable) {
          System.out.println(new StringBuilder().append("Internet (").append(this.randomOffset).append("): ").append("Server not available").toString());
          this.connectInternet();
          this.onServerFound(oe.ConnectionAnswer.Ok);
        } else {
          System.out.println(new StringBuilder().append("LAN (").append(this.randomOffset).append("): ").append("No server available in the network").toString());
          this.state = GlobalState.LAN_WAITING;
          this.stateTime = cd.if__2();
          this.onServerFound(oe.ConnectionAnswer.Ok);
          this.requestServer();
        }
      } else {
        this.startInternetServer();
      }
    } else {
      System.out.println(new StringBuilder().append("LAN (").append(this.randomOffset).append("): ").append("No server available in the network").toString());
      this.state = GlobalState.LAN_WAITING;
      this.stateTime = cd.if__2();
      this.onServerFound(oe.ConnectionAnswer.Ok);
    }

  }

  /**
   * The browser host is the globalserver property value, and the true argument marks the browser
   * as a server. connected is set right away because no remote answer is needed.
   */
  public void startInternetServer() {
    this.state = GlobalState.INTERNET_SERVER;
    this.connected = true;
    this.context.for_().if__2(4884);
    o connection = new he(this.context);
    System.out.println(new StringBuilder().append("I am an Internet (").append(this.randomOffset).append(") server").toString());
    this.browser = qe.do__9(System.getProperty("globalserver"), connection, (LinkedList)this.listeners, (LinkedList)this.games, true, this.randomOffset);
    this.onServerFound(oe.ConnectionAnswer.Ok);
  }

  /**
   * Sends a packet whose flag byte is 1. Any LAN server that receives it answers with
   * broadcastServer.
   */
  public void requestServer() {
    System.out.println(new StringBuilder().append("LAN (").append(this.randomOffset).append("): Who is the server?").toString());
    ce packet = new ce(0, (byte)2, od.do__23((byte)1));
    this.context.if__2().do__2(packet);
  }

  /**
   * If building the browser on the local host address fails, the method falls back and returns
   * before broadcasting or reporting. The instance therefore never announces itself without a
   * browser.
   */
  public void becomeLanServer() {
    this.connected = true;
    System.out.println(new StringBuilder().append("LAN (").append(this.randomOffset).append("): I'am now the server!").toString());
    this.state = GlobalState.LAN_SERVER;
    this.stateTime = cd.if__2();
    o connection = new he(this.context);

    try {
      this.browser = qe.do__9(InetAddress.getLocalHost().getHostAddress(), connection, (LinkedList)this.listeners, (LinkedList)this.games, true, this.randomOffset);
      of.try_().for_().if__2(4884);
    } catch (UnknownHostException e) {
      System.out.println(e);
      this.fallback();
      return;
    } catch (Exception e) {
      System.out.println(e);
      this.fallback();
      return;
    }

    this.broadcastServer();
    this.onServerFound(oe.ConnectionAnswer.Ok);
  }

  /**
   * Resets stateTime, so the next periodic broadcast from do__3 comes 5 s later. The packet joins
   * flag byte 0 with the encoded randomOffset.
   */
  public void broadcastServer() {
    this.stateTime = cd.if__2();
    ce packet = new ce(0, (byte)2, od.if__2(od.do__23((byte)0), od.do__3(this.randomOffset)));
    this.context.if__2().do__2(packet);
  }

  public void createGame(of.GameModes mode, String name, String password, int maxPlayers) throws Exception {
    if (this.browser != null) {
      this.browser.do__5(mode, name, password, maxPlayers);
    } else {
      throw new Exception("Gamebrowser not initialised yet");
    }
  }

  /**
   * Returns false, without sending, when there is no browser or the connection is not yet
   * confirmed.
   */
  public boolean sendMessage(mp message, String text) {
    if (this.browser != null && this.try_()) {
      this.browser.do__8(message, text);
      return true;
    } else {
      return false;
    }
  }

  public boolean try_() {
    return this.connected;
  }

  public boolean isServerAllowed() {
    return this.allowServer;
  }

  public GlobalState new_() {
    return this.state;
  }

  /**
   * Returns an empty string while no browser exists.
   */
  public String if__6() {
    return this.browser != null ? this.browser.if__2 : "";
  }

  static {
    random = new Random();
  }

  public static enum GlobalState {
    INTERNET_SERVER,
    INTERNET_CLIENT,
    LAN_WAITING,
    LAN_SERVER,
    LAN_CLIENT;

    private GlobalState() {
    }
  }

  /**
   * Watches a LAN client connection. Only the first answer reaches the listeners, because
   * connected is true after that. A failure falls back.
   */
  private class LanConnectionListener implements p {
    private de lanServer;

    public LanConnectionListener(de lanServer) {
      this.lanServer = lanServer;
    }

    public void do__3(oe.ConnectionAnswer answer) {
      System.out.println(new StringBuilder().append("LAN (").append(me.this.randomOffset).append("): Server found ").append(this.lanServer.try_().getHostAddress()).toString());
      if (!me.this.connected) {
        me.this.onServerFound(answer);
      }

      me.this.connected = true;
    }

    public void do__2() {
      me.this.fallback();
    }
  }

  /**
   * Same as the LAN version, except that a failure also clears internetAvailable. That makes the
   * following fallback choose the LAN instead of retrying the Internet.
   */
  private class InternetConnectionListener implements p {
    private InternetConnectionListener() {
    }

    public void do__3(oe.ConnectionAnswer answer) {
      System.out.println(new StringBuilder().append("Internet (").append(me.this.randomOffset).append("): Server found ").append(me.DEFAULT_HOSTS[0]).toString());
      if (!me.this.connected) {
        me.this.onServerFound(answer);
      }

      me.this.connected = true;
    }

    public void do__2() {
      me.this.internetAvailable = false;
      System.out.println("No Internet connection available :(");
      me.this.fallback();
    }
  }

  /**
   * Watches the periodic Internet probe. On success it marks the Internet available and switches
   * to an Internet client. On failure it only records that; it does not change the current role.
   */
  private class GlobalListener implements p {
    public GlobalListener() {
    }

    public void do__3(oe.ConnectionAnswer answer) {
      me.this.internetAvailable = true;
      me.this.internetTest = null;
      me.this.connectInternet();
      System.out.println("Internet connection available");
    }

    public void do__2() {
      me.this.internetAvailable = false;
      me.this.internetTest = null;
      System.out.println("No Internet connection available :(");
    }
  }
}
