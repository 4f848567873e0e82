package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;

/**
 * The local room (ek): a human playfield (ir) against an AI (sw) under a rule set plays a round to
 * its end; a challenge's goal and exclusion rules decide win and loss; join and leave answer their
 * callbacks and the listeners hear the room in the order of their priorities.
 */
class RoomTest {

	/** steps the main loop until the condition holds; fails when the seconds are up */
	private static void runUntil(BooleanSupplier done, double seconds) throws Exception {
		double end = xc.this__8() + seconds;
		rc.this__4();
		while (!done.getAsBoolean()) {
			assertTrue(xc.this__8() < end, "timed out");
			rc.int__2();
			Thread.sleep(1);
		}
	}

	private static bg aiPlayer() {
		return new bg(null, rd.PlayerNr.float_, -1, new LinkedHashSet<ds>(), null, 0);
	}

	/** joins the human, who gets ready in the callback, and the AI; waits until the round runs */
	private static ek startRound(bg human, bg ai) throws Exception {
		// the human's piece colour as the options store it (unset, its pieces would be empty)
		rd.this__4(human.for_.false_ + qv.this_(""), 1);
		final ek room = new ek(new dk(), human);
		room.this__6(human, false, null, new g<zr>() {
			public void this_(zr playfield) {
				playfield.this__13(xy.final_);
			}

			public void this__2(zr playfield, g.Reason reason) {
				fail();
			}
		});
		room.this__8(ai);
		runUntil(() -> room.char_ == to.RoomState.class_, 10);
		return room;
	}

	private static void leave(final to room) throws Exception {
		for (bg player : new ArrayList<bg>(room.const_.keySet()))
			room.int_(player);
		runUntil(() -> room.const_.isEmpty(), 5);
	}

	@Test
	void roundAgainstTheAiRunsToItsEnd() throws Exception {
		bg human = new bg(rd.PlayerNr.float_);
		bg ai = aiPlayer();
		final List<z> events = new ArrayList<z>();
		final ek room = startRound(human, ai);
		room.this__2(event -> events.add(event), nd.void_);
		final ir player = (ir) room.const_.get(human);
		final sw bot = (sw) room.const_.get(ai);
		assertEquals(xy.for_, player.char_);
		assertEquals(xy.for_, bot.char_);

		// four full rows at the bottom: the piece dropped onto them locks and they clear
		for (int x = 0; x < 10; x++)
			for (int y = 24; y < 28; y++)
				player.super_[x][y] = 1;
		player.this__12(zr.Move.class_);
		assertEquals(4, player.class_);
		assertTrue(player.float_ > 0, "lines sent");
		runUntil(() -> bot.new_ > 0, 10);

		// the human keeps dropping at the spawn until the field is full: out, and the AI wins
		runUntil(() -> {
			if (player.char_ == xy.for_)
				player.this__12(zr.Move.class_);
			return room.char_ == to.RoomState.false_;
		}, 30);
		assertEquals(xy.else_, player.char_);
		assertEquals(xy.float_, bot.char_);
		assertEquals(Integer.valueOf(2), room.enum_.get(human));
		assertEquals(Integer.valueOf(1), room.enum_.get(ai));
		assertEquals(Integer.valueOf(1), room.void_.get(ai));
		assertEquals(Integer.valueOf(0), room.void_.get(human));
		assertTrue(events.stream().anyMatch(e -> e instanceof lh && ((lh) e).state == to.RoomState.false_));
		leave(room);
	}

	@Test
	void goalWinsAndExclusionLoses() throws Exception {
		bg human = new bg(rd.PlayerNr.float_);
		bg ai = aiPlayer();
		final qy lost = new qy(null, null, null, new dk(), 1, 1f,
				new ds[] { new gw(null, null, null, true, 5, false) }, new ds[] { new wx(null, null, null, 3, 5, false) });
		final qy won = new qy(null, null, null, new dk(), 1, 1f,
				new ds[] { new gw(null, null, null, true, 5, false) }, new ds[0]);
		final ek room = startRound(human, ai);
		final ir player = (ir) room.const_.get(human);
		final sw bot = (sw) room.const_.get(ai);

		// the playfield fires its rules to its listeners, as the challenge screen (bi) hears them
		lost.int__2(player);
		player.int__2(new nh() {
			@Override
			public void this__8(ds rule) {
				lost.removeActive(rule);
			}
		});
		for (int i = 0; i < 3; i++)
			player.this__12(zr.Move.class_);
		lost.update(player);
		assertTrue(lost.failed);
		assertFalse(lost.completed);

		// the AI's field is full but for a column: its next piece does not fit, the human wins
		for (int x = 1; x < 10; x++)
			for (int y = 4; y < 28; y++)
				bot.super_[x][y] = 1;
		runUntil(() -> room.char_ == to.RoomState.false_, 30);
		assertEquals(xy.else_, bot.char_);
		assertEquals(xy.float_, player.char_);
		assertEquals(Integer.valueOf(1), room.enum_.get(human));
		won.update(player);
		assertTrue(won.completed);
		assertFalse(won.failed);
		leave(room);
	}

	@Test
	void joinAndLeaveAnswerTheirCallbacksAndListenersHearByPriority() throws Exception {
		bg human = new bg(rd.PlayerNr.float_);
		final ek room = new ek(new dk(), human);
		final List<nd> heard = new ArrayList<nd>();
		room.this__2(event -> heard.add(nd.if_), nd.if_);
		room.this__2(event -> heard.add(nd.void_), nd.void_);
		room.this__2(event -> heard.add(nd.for_), nd.for_);
		final zr[] joined = new zr[1];
		final zr[] left = new zr[1];

		room.this__6(human, false, null, new g<zr>() {
			public void this_(zr playfield) {
				joined[0] = playfield;
			}

			public void this__2(zr playfield, g.Reason reason) {
				fail();
			}
		});
		runUntil(() -> joined[0] != null, 5);
		assertTrue(joined[0] instanceof ir);
		assertSame(joined[0], room.const_.get(human));
		assertEquals(List.of(nd.for_, nd.void_, nd.if_), heard.subList(0, 3));

		heard.clear();
		room.this__4(human, new g<zr>() {
			public void this_(zr playfield) {
				left[0] = playfield;
			}

			public void this__2(zr playfield, g.Reason reason) {
				fail();
			}
		});
		runUntil(() -> left[0] != null, 5);
		assertSame(joined[0], left[0]);
		assertTrue(room.const_.isEmpty());
		assertEquals(List.of(nd.for_, nd.void_, nd.if_), heard.subList(0, 3));
		joined[0].if_();
	}
}
