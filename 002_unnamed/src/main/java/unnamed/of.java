package unnamed;

/**
 * The network hub of the program, made on first use: the TCP connections (ef, port 4884), the LAN
 * multicast (LanBroadcaster), the game list manager (me) and the game rooms (ze). Each update it
 * hands the arrived packets and connection events on: packet type 2 to the game list, type 3 to
 * the rooms, multicast packets to the manager.
 */
public final class of implements k {
	public enum GameModes {
		STANDARD, SWISSCHEESE
	}

	/** Packet type of the game list messages. */
	public static final byte LIST_PACKET = 2;

	private static of instance;

	private final ef sockets;
	private final LanBroadcaster lan;
	private final me manager;
	private final ze rooms;

	private of() {
		sockets = new ef();
		sockets.start("Network");
		lan = new LanBroadcaster();
		lan.logInfo();
		rooms = new ze(this);
		manager = new me(this);
	}

	public static of try_() {
		if (instance == null) {
			instance = new of();
			bd.if__2(instance);
			instance.manager.start(true);
		}
		return instance;
	}

	public ef for_() {
		return sockets;
	}

	public LanBroadcaster if__2() {
		return lan;
	}

	public me byte_() {
		return manager;
	}

	public ze case_() {
		return rooms;
	}

	/** Opens a game room through the game list (on the list's server). */
	public static void do__2(GameModes mode, String name, String key, int maxPlayers) throws Exception {
		try_().manager.createGame(mode, name, key, maxPlayers);
	}

	/** Adds a listener of the game list and the connection state. */
	public static void do__4(ab listener) {
		try_().manager.addListener(listener);
	}

	/** The room of this machine with the id. */
	public static re do__5(byte id) {
		return try_().rooms.do__2(id);
	}

	/** Sends a line to the game list chat. */
	public static boolean do__6(mp user, String text) {
		return try_().manager.sendMessage(user, text);
	}

	/** The connection into a game room, or null. */
	public static bf int_() {
		return instance == null ? null : instance.rooms.for_();
	}

	@Override
	public boolean do__14() throws Exception {
		ce packet;
		while ((packet = sockets.receive()) != null) {
			if (packet.if__2() == LIST_PACKET) {
				manager.if__2(packet);
			} else if (packet.if__2() == ze.ROOM_PACKET) {
				rooms.do__4(packet);
			}
		}
		while ((packet = lan.getMessage()) != null) {
			manager.do__4(packet);
		}
		t event;
		while ((event = sockets.getMessages()) != null) {
			manager.do__2(event);
			rooms.do__6(event.do__2());
		}
		manager.do__3();
		rooms.do__3();
		return false;
	}

	@Override
	public boolean do__15(float tpf) throws Exception {
		return false;
	}
}
