/*
 * Exercises the lobby protocol end to end: the codecs are checked alone, then packets are framed
 * with connection 0 and decoded back through the registry, and then real sockets check the
 * selector and the session's client. The player helper fills the session's player map, so eg.for_
 * must be set before it is called. Socket tests wait through waitFor, which polls a condition.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertThrowsExactly;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The lobby protocol: codecs, packets through the registry, frames between the selector and a plain socket, and the
 * client path from the session to a socket on the lobby port.
 */
@Timeout(30)
class NetworkTest {

	/** Decodes one frame (length, then the scrambled packet) as the selector does. */
	static z readFrame(InputStream stream) throws IOException {
		// The stream gives the body length first (super_), then exactly that many bytes; mg with
		// connection 0 decodes the body into a packet.
		ed in = new ed(stream);
		byte[] body = new byte[in.super_()];
		in.this_(body);
		return new mg(0, body).int_();
	}

	/**
	 * Encodes the packet into a full frame in memory, then reads it back as a socket peer would.
	 */
	static z roundTrip(z packet) throws IOException {
		return readFrame(new ByteArrayInputStream(new mg(0, packet).this_()));
	}

	/**
	 * Checks the condition every 5 ms and fails the assertion once 5000 ms have passed.
	 */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (!done.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < end, "timed out");
			Thread.sleep(5);
		}
	}

	/**
	 * Puts the player into eg.for_.void_ under its id, so a decoded packet that refers to this id
	 * gives back this same instance, which is what assertSame checks below.
	 */
	static bg player(int id) {
		bg player = new bg("", rd.PlayerNr.float_, 1000 + id, new LinkedHashSet<ds>(), "", id);
		player.void_ = id;
		eg.for_.void_.put(id, player);
		return player;
	}

	@Test
	void codecsRestoreWhatTheyScramble() {
		// Each codec must change the buffer but keep byte 0, and decode must restore every byte.
		for (j codec : new j[] { new ud(), new pd(), new kd() }) {
			byte[] data = { 5, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 };
			byte[] copy = data.clone();
			codec.encode(copy);
			assertFalse(java.util.Arrays.equals(data, copy), codec.getClass().getName());
			assertEquals(data[0], copy[0]);
			codec.decode(copy);
			assertArrayEquals(data, copy, codec.getClass().getName());
		}
	}

	@Test
	void packetsSurviveTheRegistry() throws IOException {
		// A fresh session gives player() an empty map to register into.
		eg.for_ = new we("");
		bg one = player(1);
		bg two = player(2);

		gd greeting = (gd) roundTrip(new gd("", 300));
		assertEquals(300, greeting.value);
		assertEquals(2.5, ((dd) roundTrip(new dd(2.5))).void_);
		assertEquals(123456789012L, ((lh) roundTrip(new lh(to.RoomState.float_, 123456789012L))).value);
		assertEquals(g.Reason.class_, ((so) roundTrip(new so(g.Reason.class_))).reason);

		sl operation = (sl) roundTrip(new sl(one, sl.Operation.do__2, two, rq.char_));
		assertSame(one, operation.float_);
		assertEquals(sl.Operation.do__2, operation.for_);
		assertSame(two, operation.void_);
		assertEquals(rq.char_, operation.class_);

		int[] cells = { 1, -2, 300 };
		assertArrayEquals(cells, ((it) roundTrip(new it(one, two, 9, cells))).cells);
		int[] small = { 0, 9, -9 };
		// Zero and a negative value must survive as well as the larger values above.
		assertArrayEquals(small, ((it) roundTrip(new it(one, two, 9, small))).cells);

		bg copy = ((mo) roundTrip(new mo(two, true))).for_;
		assertEquals(two.void_, copy.void_);
		assertEquals(two.else_, copy.else_);

		Map<String, String> properties = new LinkedHashMap<String, String>();
		properties.put("colour", "red");
		// A property with a null value must also come back in the map.
		properties.put("alias", null);
		ri profile = ((vg) roundTrip(new vg(new ri(rd.PlayerNr.float_, properties, "", ""), 3))).body;
		assertEquals(properties, profile.properties);
	}

	@Test
	void unknownPacketIdIsRejected() {
		// Id byte 100 is not in the registry, so decoding must throw exactly RuntimeException and
		// no subclass.
		assertThrowsExactly(RuntimeException.class, () -> jd.this_(new byte[] { 100 }));
	}

	@Test
	void selectorExchangesFramesWithASocket() throws Exception {
		// Port 0 takes any free port; the backlog of 1 is enough for the single connection.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			xg selector = new xg();
			selector.start("");
			try {
				// The returned connection number is what a received mg later reports from if_().
				int connection = selector.this_("127.0.0.1", server.getLocalPort());
				try (Socket peer = server.accept()) {
					selector.send(new mg(connection, new gi(42)));
					assertEquals(42, ((gi) readFrame(peer.getInputStream())).value);

					peer.getOutputStream().write(new mg(0, new qi("")).this_());
					mg[] received = new mg[1];
					// The one-element array lets the lambda hand the polled packet out.
					waitFor(() -> (received[0] = selector.pollPacket()) != null);
					assertEquals(connection, received[0].if_());
					assertTrue(received[0].int_() instanceof qi);
				}
			} finally {
				selector.stop();
			}
		}
	}

	@Test
	void sessionSendsThroughTheClientAndGetsReady() throws Exception {
		// The session connects to port 4884, so the server must listen on that fixed port.
		try (ServerSocket server = new ServerSocket(4884)) {
			we session = new we("127.0.0.1");
			td client = (td) session.class_;
			client.if__2();
			try (Socket peer = server.accept()) {
				// Right after it connects, the client sends a gd frame carrying 18.
				assertEquals(18, ((gd) readFrame(peer.getInputStream())).value);
				session.int_(new gi(7));
				assertEquals(7, ((gi) readFrame(peer.getInputStream())).value);

				peer.getOutputStream().write(new mg(0, new qi("")).this_());
				// The client only handles the incoming qi while int__4 is being pumped, so each
				// poll calls it before it asks whether the session is ready.
				waitFor(() -> {
					client.int__4();
					return session.this__12();
				});
			} finally {
				// final_ stops the client even when an assertion above fails.
				client.final_();
			}
		}
	}

	@Test
	void closedConnectionShutsTheClientDown() throws Exception {
		try (ServerSocket server = new ServerSocket(4884)) {
			we session = new we("127.0.0.1");
			td client = (td) session.class_;
			client.if__2();
			// The connection is closed at once, and pumping the client must then clear void_.
			server.accept().close();
			waitFor(() -> {
				client.int__4();
				return client.void_ == null;
			});
		}
	}

	/**
	 * uk's login while nothing listens on this machine at the session's port: the session gives up (we.resetState(false,
	 * g.Reason.float_)), and the dialog, registered as its login registers it, hears it and takes its error path; that
	 * path leaves the session, then shows the reason in the window, which a test has none of.
	 */
	@Test
	void failedConnectionReachesTheLoginDialog() throws Exception {
		eg.for_ = new we("");
		td client = (td) eg.for_.class_;
		uk dialog = new uk(null, rd.PlayerNr.float_);
		eg.for_.this__6(dialog, nd.void_);
		client.if__2();
		client.void_.addListener(dialog);
		assertThrows(NullPointerException.class, () -> waitFor(() -> {
			client.int__4();
			return client.void_ == null;
		}));
		assertFalse(eg.for_.this__12());
		eg.for_.this__6(dialog, nd.void_);
	}
}
