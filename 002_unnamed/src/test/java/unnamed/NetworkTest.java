package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Timeout;

/**
 * The room server and a client in one program on loopback: the server opens rooms and lists them,
 * the client joins (Ok, Full, wrong password) and plays a round.
 */
@Timeout(60)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class NetworkTest {
	@BeforeAll
	static void serve() throws Exception {
		System.setProperty("globalserver", "127.0.0.1");
		cd.if__2 = System.currentTimeMillis();
		jd.for_();
		bd.for_();
		of.try_();
	}

	static void run(double seconds) throws Exception {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (System.currentTimeMillis() < end) {
			bd.if__3();
			Thread.sleep(2);
		}
	}

	/** Records a join attempt. */
	static final class Join implements z {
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

	static Join join(byte room, String password) throws Exception {
		Join j = new Join();
		of.try_().case_().do__7("127.0.0.1", room, password, j);
		for (int i = 0; i < 100 && !j.heard.stream().anyMatch(h -> h instanceof bf.ConnectionAnswer); i++) run(0.05);
		return j;
	}

	@Test
	@Order(1)
	void serverOpensListedRoomsAndAnswersJoins() throws Exception {
		of.do__2(of.GameModes.STANDARD, "Official game room", "system_1", 2);
		of.do__2(of.GameModes.SWISSCHEESE, "Swiss cheese room", "system_2", 1);
		run(0.2);
		ye list = of.try_().byte_().browser.do__12().for_();
		assertEquals("Official game room", list.goto_("global.games.1.name"));
		assertEquals("Swiss cheese room", list.goto_("global.games.2.name"));
		assertTrue(of.do__5((byte) 2).gameMode instanceof ko);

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
		run(0.2);
		byte room = 1;
		while (of.do__5(room) == null || !"Round room".equals(of.do__5(room).info.if__3())) room++;
		final Join j = join(room, "");
		assertTrue(j.heard.contains(bf.ConnectionAnswer.Ok));
		final lp session = new lp(of.try_().case_().for_(), true);
		of.try_().case_().for_().addListener(new z() {
			public void do__2(int id, String name) {
				session.if__3(bp.do__2(new yn(0.8f, new ao()), id, name)); // a computer player at this client
			}

			public void do__3(bf.ConnectionAnswer answer) {
			}

			public void do__4() {
			}

			public void if__2() {
			}
		});
		of.try_().case_().for_().do__8("tester");
		run(6);
		assertEquals(1, session.int_.size());
		cp me = session.int_.values().iterator().next();
		assertEquals("tester", me.try_);
		assertEquals(pg.PlayerState.PLAYING, me.else_);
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
		other.do__2(new ce(0, of.LIST_PACKET, od.if__2(od.do__23((byte) 0), od.do__3(1.5))));
		ce heard = null;
		for (int i = 0; i < 60 && heard == null; i++) {
			Thread.sleep(50);
			heard = other.getMessage();
		}
		assertNotNull(heard, "the multicast came back");
		assertEquals(0, od.this_(heard.new_()));
		assertEquals(1.5, od.true_(od.for_(heard.new_(), 1)));
		assertTrue(heard instanceof de && ((de) heard).try_() != null);
	}
}
