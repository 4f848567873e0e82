/*
 * Builds dp fields on hand-made grids of 10 columns by 32 rows, indexed [x][y], where row 31 is
 * the bottom row used by the tests and 0 means empty. The tests drive them with if__10 moves and
 * if__5 deals, then check grid cells, the piece in byte_ and the recorded events. Other tests
 * check the attack numbers from bn, the combo count from yo, seeded dealing and the placement
 * chosen by ao.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The rules the training game rests on: moves, line clears, rising lines, attacks, the computer's choice. */
class PlayfieldTest {
	/** Records the playfield's events. */
	static final class Events extends rn {
		final List<String> seen = new ArrayList<String>();

		@Override
		public void do__12(int[] rows) {
			seen.add("rows" + java.util.Arrays.toString(rows));
		}

		@Override
		public void do__6(ip result) {
			seen.add("out");
		}

		@Override
		public void if__8(int count, int[] spots) {
			seen.add("up" + count);
		}

		@Override
		public void byte_() {
			seen.add("lock");
		}
	}

	/**
	 * Events are added to int_ before goto_ runs, so anything goto_ triggers is already recorded.
	 */
	private static dp field(Events events) {
		dp d = new dp();
		d.int_.add(events);
		d.goto_();
		return d;
	}

	private static void fillRow(dp d, int row, int gap) {
		// Sets the ten cells of one row to 9, except the gap column, which is set to 0.
		for (int x = 0; x < 10; x++) d.for_[x][row] = x == gap ? 0 : 9;
	}

	@Test
	void pieceMovesAndTurnsWithinWallsAndBlocks() {
		Events events = new Events();
		dp d = field(events);
		d.if__5(new hn());
		// Ten moves left are more than the piece can travel, so it ends pinned with for_ at 0.
		for (int i = 0; i < 10; i++) d.if__10(ib.StoneMovement.LEFT, (byte) 0);
		assertEquals(0, d.byte_.for_);
		d.if__10(ib.StoneMovement.ROTATE_CW, (byte) 0);
		assertEquals(1, d.byte_.int_);
		assertTrue(gp.do__2(d.for_, d.byte_.try_, d.byte_.for_, d.byte_.case_));
		for (int i = 0; i < 12; i++) d.if__10(ib.StoneMovement.RIGHT, (byte) 0);
		int right = d.byte_.for_;
		int left = 3;
		// left becomes the smallest column inside the piece's shape that holds a block, with 3 as
		// the start value.
		for (int x = 0; x < d.byte_.try_.length; x++) for (int y = 0; y < d.byte_.try_[x].length; y++) if (d.byte_.try_[x][y] != 0) left = Math.min(left, x);
		// Column right + left - 1 is just left of the piece's leftmost block, so the next LEFT
		// must leave for_ unchanged.
		for (int y = 0; y < 32; y++) d.for_[right + left - 1][y] = 9; // a wall of blocks beside the piece
		d.if__10(ib.StoneMovement.LEFT, (byte) 0);
		assertEquals(right, d.byte_.for_);
		assertTrue(right + left + 2 >= 9, "the piece stopped at the right wall");
	}

	@Test
	void droppedPieceClearsFullRowsAndTellsThem() {
		Events events = new Events();
		dp d = field(events);
		fillRow(d, 31, 4);
		fillRow(d, 30, 4);
		en bar = new pn();
		bar.if__2(); // upright
		d.if__5(bar);
		while (d.byte_.for_ + 2 > 4) d.if__10(ib.StoneMovement.LEFT, (byte) 0);
		while (d.byte_.for_ + 2 < 4) d.if__10(ib.StoneMovement.RIGHT, (byte) 0);
		d.if__10(ib.StoneMovement.DROP, (byte) 0);
		assertTrue(events.seen.contains("lock"));
		assertTrue(events.seen.contains("rows[16, 17]"));
		assertEquals(0, d.for_[0][31]);
		// After the two rows are cleared, column 4 keeps blocks in rows 31 and 30 and none in 29,
		// and cell (0, 31) is empty again.
		assertTrue(d.for_[4][31] != 0 && d.for_[4][30] != 0 && d.for_[4][29] == 0);
		assertNull(d.byte_);
	}

	@Test
	void risingLinesPushTheFieldUpAndOverflowEndsTheRound() {
		Events events = new Events();
		dp d = field(events);
		d.for_[2][31] = 9;
		// Two rising rows move the block at row 31 up to row 29; the new rows have 0 at index 2,
		// so cell (2, 31) reads 0.
		d.for__7(2, new int[] { 9, 9, 0, 9, 9, 9, 9, 9, 9, 9 });
		assertEquals("up2", events.seen.get(0));
		assertTrue(d.for_[2][29] != 0);
		assertEquals(0, d.for_[2][31]);
		// A block in row 0 has nowhere to go when one more row rises, so the round ends and out is
		// recorded.
		d.for_[5][0] = 9;
		d.for__7(1, new int[10]);
		assertTrue(events.seen.contains("out"));
		d.if__5(new mn());
		assertNull(d.byte_); // nothing is dealt after the round ended
	}

	@Test
	void blockedSpawnEndsTheRound() {
		Events events = new Events();
		dp d = field(events);
		for (int y = 0; y < 32; y++) fillRow(d, y, 0);
		d.if__5(new mn());
		assertEquals(List.of("out"), events.seen);
	}

	@Test
	void attackComesFromTheTablesByComboAndLines() {
		bn rules = new bn();
		rules.do__3(cd.if__2()); // the round starts: the first table holds
		assertEquals(0, rules.if__4(0, 1));
		assertEquals(3, rules.if__4(0, 4));
		assertEquals(3, rules.if__4(2, 3)); // a combo of 2 sends one more
		rules.do__3(cd.if__2() - 200); // after the transition the second table holds
		assertEquals(4, rules.if__4(0, 4));
		assertEquals(2, rules.if__4(1, 2));
	}

	@Test
	void clearsWithinTheComboTimeRaiseTheCombo() {
		yo layout = new yo(new bn(), true);
		layout.stats = new Statistics();
		List<Integer> sent = new ArrayList<Integer>();
		layout.int_.add(new rn() {
			@Override
			public void do__9(int count, int[] rows) {
				sent.add(count);
			}
		});
		layout.if__7();
		// Three clears in a row send 2, 2 and then 3, while the combo depth reaches 2.
		for (int i = 0; i < 3; i++) layout.do__12(new int[3]);
		assertEquals(List.of(2, 2, 3), sent);
		assertEquals(2, layout.stats.getDepth());
		cd.if__2 -= 5000; // five seconds later the combo has ended
		layout.do__12(new int[3]);
		assertEquals(2, sent.get(3));
		assertEquals(0, layout.stats.getDepth());
		assertEquals(2, layout.stats.this_(), "the highest combo stays");
	}

	@Test
	void sameSeedDealsTheSamePiecesInThePlayersColours() {
		dp[] fields = { new dp(), new dp() };
		for (dp d : fields) {
			ln source = new ln();
			// Both sources get the same colour table and seed 42, so each of the six drops must
			// deal the same piece in both fields.
			source.do__4(nd.do__2(new int[] { 3, 3, 3, 3, 3, 3, 3 }));
			source.do__3(42);
			d.try_ = source;
			d.goto_();
		}
		for (int i = 0; i < 6; i++) {
			assertEquals(fields[0].byte_.if__2, fields[1].byte_.if__2);
			assertEquals(3, fields[0].byte_.do__2, "the player's colour");
			for (dp d : fields) d.if__10(ib.StoneMovement.DROP, (byte) 0);
		}
	}

	@Test
	void softDropTickerHandsAPieceToThePlayfield() {
		dp d = field(new Events());
		do_ ticker = new do_();
		ticker.do__2(d);
		ticker.if__4();
		assertNotNull(d.byte_);
	}

	@Test
	void computerPlayerChoosesTheWellForTheBar() {
		int[][] grid = new int[10][32];
		// Rows 28 to 31 are full except column 7, which leaves a well four rows deep.
		for (int y = 28; y < 32; y++) for (int x = 0; x < 10; x++) if (x != 7) grid[x][y] = 9;
		en bar = new pn();
		en next = new mn();
		en best = new ao().do__3(bar, next, grid, 0f);
		assertNotNull(best);
		int[][] placed = new int[10][32];
		new ao().do__4(grid, best, placed);
		for (int y = 28; y < 32; y++) assertTrue(placed[7][y] != 0, "row " + y);
	}
}
