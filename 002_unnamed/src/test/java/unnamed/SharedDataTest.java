/*
 * Encodes values with od and decodes them through xe's key types, checks packet and message
 * framing, and wires ye instances together through Link so that changes travel without sockets. In
 * valuesFollowTheirSendRules the server links to both clients and each client links only to the
 * server, so anything one client sends reaches the other only by way of the server.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The byte codec and the shared data kept alike between a server and its clients. */
class SharedDataTest {
	@Test
	void codecRoundTripsEveryKeyType() {
		xe keys = xe.do__7();
		assertEquals((short) -7, keys.getKeyValue(od.do__17((short) -7), xe.KeyTypes.Short));
		assertEquals(123456, keys.getKeyValue(od.do__4(123456), xe.KeyTypes.Integer));
		assertEquals(Long.MIN_VALUE, keys.getKeyValue(od.do__6(Long.MIN_VALUE), xe.KeyTypes.Long));
		assertEquals(2.5, keys.getKeyValue(od.do__3(2.5), xe.KeyTypes.Double));
		assertEquals("Grüße", keys.getKeyValue(od.do__8("Grüße"), xe.KeyTypes.String));
		assertArrayEquals(new int[] { 1, -2, 3 }, (int[]) keys.getKeyValue(od.if__3(new int[] { 1, -2, 3 }), xe.KeyTypes.IntegerArray));
		int[][] field = { { 1, 2 }, {}, { 3 } };
		byte[] encoded = od.do__19(field);
		assertArrayEquals(field, (int[][]) keys.getKeyValue(encoded, xe.KeyTypes.Integer2DArray));
		// Two extra bytes after the encoding do not change the reported length, so the length
		// comes from the encoded data, not from the end of the array.
		assertEquals(encoded.length, keys.getKeyValueLength(od.if__2(encoded, new byte[] { 9, 9 }), xe.KeyTypes.Integer2DArray, "x"));
		String[] names = { "a", "bc" };
		assertArrayEquals(names, (String[]) keys.getKeyValue(od.do__16(names), xe.KeyTypes.StringArray));
		// {1, 2} joined with {0, 3, 4} taken from index 1 gives {1, 2, 3, 4}.
		assertArrayEquals(new short[] { 1, 2, 3, 4 }, od.do__18(new short[] { 1, 2 }, od.do__24(new short[] { 0, 3, 4 }, 1)));
	}

	@Test
	void packetFramingCarriesLengthTypeAndData() {
		byte[] framed = new ce(3, (byte) 2, new byte[] { 5, 6, 7 }).do__2();
		// The frame is a two-byte length (0, 3), then the type 2, then the three data bytes;
		// decoding reads the length from bytes 0 and 1 and the data from offset 3.
		assertArrayEquals(new byte[] { 0, 3, 2, 5, 6, 7 }, framed);
		assertArrayEquals(new byte[] { 5, 6, 7 }, od.do__10(framed, 3, od.byte_(od.do__10(framed, 0, 2))));
	}

	@Test
	void entriesAndMessagesKeepTheirParts() {
		ee entry = new ee((short) 42, new byte[] { 7, 8 });
		// The message is encoded, wrapped in a ce and decoded again, so the kind 30, the key 42
		// and the data 7, 8 must survive the round trip.
		fe message = new fe(new ce(5, (byte) 2, new fe((byte) 30, entry).do__3()));
		assertEquals(30, message.int_());
		assertEquals(42, message.for_());
		assertArrayEquals(new byte[] { 7, 8 }, message.if__2());
		ge roomMessage = new ge(new ce(1, (byte) 3, new ge((byte) 4, (byte) 30, entry.do__3()).for_()));
		assertEquals(4, roomMessage.do__2());
		assertEquals(42, new ee(roomMessage).for_());
	}

	/** A server and a client whose shared data reach each other directly. */
	static final class Link implements n {
		final boolean server;
		final List<Link> peers = new ArrayList<Link>();
		/**
		 * Each Link owns one ye whose listener writes key=value for each change and -key for each
		 * removal into heard.
		 */
		final ye data = new ye(this);
		final List<String> heard = new ArrayList<String>();

		Link(boolean server) {
			this.server = server;
			data.if__2(new s() {
				public void do__15(String key, xe.KeyTypes type, Object value) {
					heard.add(key + "=" + value);
				}

				public void do__11(String key) {
					heard.add("-" + key);
				}
			});
		}

		/**
		 * Hands the entry straight to each peer's data; this is the only transport the test has.
		 */
		public void do__5(byte kind, ee entry) {
			for (Link p : peers) p.data.do__6(kind, entry);
		}

		public boolean if__2() {
			return server;
		}

		public double try_() {
			return 0;
		}

		public byte new_() {
			return 0;
		}

		public int int_() {
			return 0;
		}

		public ye for_() {
			return data;
		}

		public void do__3() {
		}
	}

	@Test
	void valuesFollowTheirSendRules() {
		Link server = new Link(true), a = new Link(false), b = new Link(false);
		server.peers.add(a);
		server.peers.add(b);
		a.peers.add(server);
		b.peers.add(server);

		server.data.do__5("global.games.1.name", "Room");
		assertEquals("Room", a.data.goto_("global.games.1.name"));
		assertEquals(List.of("global.games.1.name=Room"), b.heard);

		// a chat line (every side sends) goes through the server to everyone once
		a.data.do__5("global.chat.msg", "hi");
		// The server's first heard entry is the room name it set itself, so the chat line is the
		// second entry.
		assertEquals(List.of("global.chat.msg=hi"), server.heard.subList(1, 2));
		assertEquals("hi", a.data.goto_("global.chat.msg"));
		// The client that wrote the line hears it once, not once for its own set and again when it
		// comes back.
		assertEquals(1, a.heard.stream().filter(h -> h.startsWith("global.chat")).count());
		assertEquals("hi", b.data.goto_("global.chat.msg"));

		// a client's value for the server stays away from the other clients
		a.data.do__20("global.games.create.maxplayers", (short) 8);
		assertEquals(8, server.data.long_("global.games.create.maxplayers"));
		assertFalse(b.data.true_("global.games.create.maxplayers"));

		// a server-only value set on a client goes nowhere
		b.data.do__20("global.games.2.id", (short) 2);
		assertFalse(server.data.true_("global.games.2.id"));

		// removing a prefix reaches the clients
		server.data.do__22("global.games.1.", false);
		assertFalse(a.data.true_("global.games.1.name"));
		assertTrue(b.heard.contains("-global.games.1.name"));
	}
}
