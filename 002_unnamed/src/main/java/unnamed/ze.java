package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;

/**
 * The game rooms of this machine and its link into a room elsewhere. A room message is a TCP
 * packet of type 3 carrying a ge: the room's id, the message kind and its data. As a server it
 * holds the rooms (re) by id and hands them the messages of their connections; as a client it
 * holds the connection into one room (bf, made by do__7).
 */
public final class ze {
	/** Packet type of room messages. */
	public static final byte ROOM_PACKET = 3;

	private final of hub;
	private final LinkedHashMap<Byte, re> rooms = new LinkedHashMap<Byte, re>();
	private bf connection;

	public ze(of hub) {
		this.hub = hub;
	}

	public of new_() {
		return hub;
	}

	/** Sends a room message to one connection. */
	public void do__5(byte room, int connectionId, byte kind, byte[] data) {
		hub.for_().do__4(new ce(connectionId, ROOM_PACKET, new ge(room, kind, data).for_()));
	}

	/** Sends a room message to several connections. */
	public void do__10(byte room, Collection<Integer> connections, byte kind, byte[] data) {
		for (int c : new ArrayList<Integer>(connections)) do__5(room, c, kind, data);
	}

	/** Opens a room here and returns its id. */
	public byte do__9(String server, of.GameModes mode, String name, String tag, int maxPlayers) {
		byte id = 1;
		while (rooms.containsKey(id)) id++;
		rooms.put(id, new re(server, id, mode, name, tag, maxPlayers, maxPlayers, this));
		return id;
	}

	/** The room with the id, or null. */
	public re do__2(byte id) {
		return rooms.get(id);
	}

	/** Closes the room with the id. */
	public void if__3(byte id) {
		re room = rooms.remove(id);
		if (room != null) room.do__3();
	}

	/** Joins the room with the id on the host; the listener hears how it goes. */
	public bf do__7(String host, byte room, String password, z listener) {
		if (connection != null) connection.do__4(true);
		connection = new bf(this, host, room, password, listener);
		return connection;
	}

	/** The connection into a room, or null. */
	public bf for_() {
		return connection;
	}

	/** The connection into the room has ended. */
	public void int_() {
		connection = null;
	}

	/** A room message arrived: on the connection into a room it is that room's answer, else a member's request. */
	public void do__4(ce packet) {
		ge message = new ge(packet);
		if (connection != null && connection.getConnectionId() == packet.int_()) {
			connection.handleMessage(message);
			return;
		}
		re room = rooms.get(message.do__2());
		if (room != null) room.do__4(packet, message);
	}

	/** A connection was closed. */
	public void do__6(int connectionId) {
		for (re room : new ArrayList<re>(rooms.values())) room.dropPlayer(connectionId);
		if (connection != null && connection.getConnectionId() == connectionId) connection.do__4(false);
	}

	/** The regular update. */
	public void do__3() {
		for (re room : new ArrayList<re>(rooms.values())) room.do__3();
		if (connection != null) connection.do__3();
	}
}
