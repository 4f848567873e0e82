/*
 * Runs a room server and its clients in one JVM over loopback, in a fixed test order where later
 * tests build on earlier state: the hub kept in the static other is made by test 5 and reused by
 * test 6. Nothing runs on a thread of its own here. until pumps bd.if__3 and, once other is set,
 * the second hub's packets, messages and do__3, so every wait in a test goes through it. join and
 * play wrap the connect-and-wait steps, and Join records each callback in arrival order.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Constructor;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Timeout;

/**
 * The room server and a client in one program on loopback: the server opens rooms and lists them,
 * the client joins (Ok, Full, wrong password) and plays a round; a second client (a second network
 * hub in the same program) spectates, joins and chats.
 */
@Timeout(60)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class NetworkTest {
	/**
	 * Order matters here: the globalserver property and cd.if__2 are in place before jd.for_,
	 * bd.for_ and of.try_ are first called.
	 */
	@BeforeAll
	static void serve() throws Exception {
		System.setProperty("globalserver", "127.0.0.1");
		cd.if__2 = System.currentTimeMillis();
		jd.for_();
		bd.for_();
		of.try_();
	}

	/** The second client's network hub, or null. */
	static of other;

	/**
	 * The condition is always false, so this returns only after the full time has been pumped.
	 */
	static void run(double seconds) throws Exception {
		until(() -> false, seconds);
	}

	/** Runs the loop (and the second client's room link, as its of would) until the condition holds. */
	static boolean until(BooleanSupplier done, double seconds) throws Exception {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (System.currentTimeMillis() < end) {
			bd.if__3();
			if (other != null) {
				ce p;
				while ((p = other.for_().receive()) != null) if (p.if__2() == ze.ROOM_PACKET) other.case_().do__4(p);
				t e;
				while ((e = other.for_().getMessages()) != null) other.case_().do__6(e.do__2());
				other.case_().do__3();
			}
			if (done.getAsBoolean()) return true;
			Thread.sleep(2);
		}
		return false;
	}

	/** Records a join attempt. */
	static class Join implements z {
		/**
		 * Holds "id:name" strings, the answer enum itself and the words connected and lost, in the
		 * order the callbacks came.
		 */
		final List<Object> heard = new ArrayList<Object>();

		public void do__2(int id, String name) {
			heard.add(id + ":" + name);
		}

		public void do__3(bf.ConnectionAnswer answer) {
			heard.add(answer);
		}

		public void do__4() {
			heard.add("connected");
		}

		public void if__2() {
			heard.add("lost");
		}
	}

	/** Joins as a player: each place the room gives gets a computer player, as eh gives it a keyboard player. */
	static final class Player extends Join {
		lp session;

		public void do__2(int id, String name) {
			super.do__2(id, name);
			// session must already be set when a slot is announced, or this call fails on null;
			// play sets it right after the Ok answer.
			session.if__3(bp.do__2(new yn(0.8f, new ao()), id, name));
		}
	}

	static <J extends Join> J join(ze client, String host, byte room, String password, J j) throws Exception {
		client.do__7(host, room, password, j);
		// Waits up to 5 s for any ConnectionAnswer and returns j even if none came, so callers
		// assert on heard themselves.
		until(() -> j.heard.stream().anyMatch(h -> h instanceof bf.ConnectionAnswer), 5);
		return j;
	}

	static Join join(byte room, String password) throws Exception {
		return join(of.try_().case_(), "127.0.0.1", room, password, new Join());
	}

	/** Gets into the room as a player, as eh does once the answer is Ok. */
	static Player play(ze client, np room, String name) throws Exception {
		Player p = join(client, room.for_(), (byte) room.do__2(), "", new Player());
		assertTrue(p.heard.contains(bf.ConnectionAnswer.Ok), p.heard.toString());
		p.session = new lp(client.for_(), true);
		client.for_().do__8(name);
		return p;
	}

	@Test
	@Order(1)
	void serverOpensListedRoomsAndAnswersJoins() throws Exception {
		of.do__2(of.GameModes.STANDARD, "Official game room", "system_1", 2);
		of.do__2(of.GameModes.SWISSCHEESE, "Swiss cheese room", "system_2", 1);
		// The list is read from the shared data under global.games.<n>.name; here the first room
		// opened shows as 1 and the second as 2.
		ye list = of.try_().byte_().browser.do__12().for_();
		assertTrue(until(() -> list.goto_("global.games.2.name") != null, 5));
		assertEquals("Official game room", list.goto_("global.games.1.name"));
		assertEquals("Swiss cheese room", list.goto_("global.games.2.name"));
		assertTrue(of.do__5((byte) 2).gameMode instanceof ko);

		// The password is set on the server side after the room exists, so the joins below try the
		// wrong password, the right one, and then the right one against a full room.
		of.do__5((byte) 2).password = "secret";
		Join wrong = join((byte) 2, "wrong");
		assertTrue(wrong.heard.contains(bf.ConnectionAnswer.PasswordWrong), wrong.heard.toString());
		of.int_().do__4(false);
		run(0.3);
		Join right = join((byte) 2, "secret");
		assertTrue(right.heard.contains(bf.ConnectionAnswer.Ok), right.heard.toString());
		of.int_().do__4(false);
		run(0.3);
		of.do__5((byte) 2).slots.put(99, 0); // someone holds the only slot
		assertTrue(join((byte) 2, "secret").heard.contains(bf.ConnectionAnswer.Full));
		of.int_().do__4(false);
	}

	@Test
	@Order(2)
	void versionMismatchIsTold() {
		Join j = new Join();
		bf connection = new bf(of.try_().case_(), "127.0.0.1", (byte) 1, "", j);
		connection.joining = true;
		// A version of -1 must give OlderVersion and 1 must give NewerVersion, in that order;
		// joining is set before each message.
		connection.handleMessage(new ge((byte) 1, (byte) 0, od.do__4(-1)));
		connection.joining = true;
		connection.handleMessage(new ge((byte) 1, (byte) 0, od.do__4(1)));
		assertEquals(List.of(bf.ConnectionAnswer.OlderVersion, bf.ConnectionAnswer.NewerVersion), j.heard);
		connection.do__4(true);
	}

	@Test
	@Order(3)
	void clientPlaysANetworkedRound() throws Exception {
		of.do__2(of.GameModes.STANDARD, "Round room", "t", 4);
		byte[] found = { 0 };
		assertTrue(until(() -> {
			// Scans room numbers 1 to 8, and the last one whose info name matches wins; the scan
			// repeats until the server has listed the room.
			for (byte b = 1; b < 9; b++) if (of.do__5(b) != null && "Round room".equals(of.do__5(b).info.if__3())) found[0] = b;
			return found[0] != 0;
		}, 5));
		byte room = found[0];
		lp session = play(of.try_().case_(), of.do__5(room).info, "tester").session;
		assertTrue(until(() -> session.int_.size() == 1 && session.int_.values().iterator().next().else_ == pg.PlayerState.PLAYING, 15));
		cp me = session.int_.values().iterator().next();
		assertEquals("tester", me.try_);
		assertNotNull(me.new_().byte_, "a piece falls");
		assertTrue(of.do__5(room).goto_() == 1);
		of.int_().do__4(false);
	}

	@Test
	@Order(4)
	void lanQuestionReachesTheOthersOverMulticast() throws Exception {
		LanBroadcaster other = new LanBroadcaster();
		other.logInfo();
		run(0.5);
		// The question is a byte 0 followed by the double 1.5 in one payload; the asserts read
		// both values back from the packet that returns.
		other.do__2(new ce(0, of.LIST_PACKET, od.if__2(od.do__23((byte) 0), od.do__3(1.5))));
		ce heard = null;
		// Polls at most 60 times with 50 ms sleeps, about 3 s, without pumping the loop.
		for (int i = 0; i < 60 && heard == null; i++) {
			Thread.sleep(50);
			heard = other.getMessage();
		}
		assertNotNull(heard, "the multicast came back");
		assertEquals(0, od.this_(heard.new_()));
		assertEquals(1.5, od.true_(od.for_(heard.new_(), 1)));
		assertTrue(heard instanceof de && ((de) heard).try_() != null);
	}

	@Test
	@Order(5)
	void aCreatedGameIsJoinedThenSpectatedAndJoinedByASecondClient() throws Exception {
		String key = UUID.randomUUID().toString(); // as eh creates a game
		of.do__2(of.GameModes.STANDARD, "root's game", key, 32);
		List<np> games = of.try_().byte_().games;
		assertTrue(until(() -> games.stream().anyMatch(g -> key.equals(g.int_())), 5), "the new game is listed");
		np game = games.stream().filter(g -> key.equals(g.int_())).findFirst().get();
		lp maker = play(of.try_().case_(), game, "maker").session;
		assertTrue(until(() -> maker.int_.size() == 1, 5));

		// A second hub is made through the private no-argument constructor; storing it in the
		// static other makes until pump it from here on.
		Constructor<of> hub = of.class.getDeclaredConstructor();
		hub.setAccessible(true);
		other = hub.newInstance();
		Join watch = join(other.case_(), game.for_(), (byte) game.do__2(), "", new Join());
		assertTrue(watch.heard.contains(bf.ConnectionAnswer.Ok), watch.heard.toString());
		lp spectator = new lp(other.case_().for_(), true); // as cj spectates the selected game
		spectator.new__3();
		assertTrue(until(() -> spectator.int_.values().stream().anyMatch(p -> "maker".equals(p.try_)), 5), "the spectator sees the player");

		lp second = play(other.case_(), game, "second").session;
		// Within 20 s both sessions must see two players, and every player in the maker's view
		// must be PLAYING.
		assertTrue(until(() -> maker.int_.size() == 2 && second.int_.size() == 2
				&& maker.int_.values().stream().allMatch(p -> p.else_ == pg.PlayerState.PLAYING), 20), "both play a round");
	}

	@Test
	@Order(6)
	void chatReachesTheOtherClient() throws Exception {
		// Relies on other from the previous test; run alone, other is null here.
		lp second = new lp(other.case_().for_(), true);
		second.new__3();
		final List<String> heard = new ArrayList<String>();
		second.do__18(new y() { // the other client's chat log (hj, when it shows a game) hears do__8
			public void do__8(mp user, String text) {
				// Each line is recorded as the user's do__2 value, a colon and the text, the form
				// the assert looks for.
				heard.add(user.do__2() + ": " + text);
			}

			public void do__7(cp player) {}
			public void do__9() {}
			public void do__5(cp sender, cp receiver, int lines, int[] garbage) {}
			public void do__4(cp player, pg.PlayerState state) {}
			public void do__10(cp player, boolean flag) {}
			public void if__4(cp player) {}
			public void do__6(io game) {}
			public void do__3(cp player, double value) {}
			public void if__7() {}
		});
		// The sending side uses of.int_() of the first hub, so the line must travel to the second
		// client.
		lp maker = new lp(of.int_(), true);
		maker.new__3();
		maker.do__2(new mp("maker"), "hello over there"); // what the chat input sends on Enter
		assertTrue(until(() -> heard.contains("maker: hello over there"), 5), heard.toString());
	}

	@Test
	@Order(7)
	void aConnectionThePeerClosesIsClosed() throws Exception {
		ef sockets = of.try_().for_();
		// A plain socket to the server port 4884 gives the test a peer it can close directly.
		Socket peer = new Socket("127.0.0.1", 4884);
		BooleanSupplier open = () -> {
			// The socket map is read under its own lock, and a gf is matched by its remote port
			// against the test socket's local port.
			synchronized (sockets.sockets) {
				return sockets.sockets.values().stream().anyMatch(s -> s instanceof gf && ((gf) s).byte_.socket().getPort() == peer.getLocalPort());
			}
		};
		assertTrue(until(open, 5), "the server accepts the connection");
		peer.close();
		assertTrue(until(() -> !open.getAsBoolean(), 3), "the server closes it at once, not after the 15 s silence");
	}

	@Test
	@Order(8)
	void aTimerThatRestartsItselfWhenDueLosesNoOtherTimer() throws Exception {
		jd.CountdownEntry[] restarting = new jd.CountdownEntry[1];
		// When due, the entry restarts itself for 100; the array lets the lambda reach the entry
		// it belongs to.
		restarting[0] = jd.do__2(0, () -> restarting[0].setTime(100));
		boolean[] fired = new boolean[1];
		// The second timer, at 0.001, must still fire within 1 s although the first one changed
		// itself while due.
		jd.do__2(0.001, () -> fired[0] = true);
		assertTrue(until(() -> fired[0], 1));
		restarting[0].if__2();
	}

	@Test
	@Order(9)
	void aPeerThatMayNotServeKeepsWaitingOnTheLan() throws Exception {
		me peer = new me(of.try_());
		peer.lastInternetCheck = cd.if__2(); // no Internet test in between
		peer.fallback(); // what start(false) does after its Internet test
		run(1.2);
		peer.do__3();
		assertEquals(me.GlobalState.LAN_WAITING, peer.new_());
	}
}
