package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The playfield engine (zr): the AI's choice of a placement, moves and rotations against walls and
 * blocks, the counting of cleared rows, and the queue of garbage rows sent by other players.
 */
class EngineTest {

	private static bg player() {
		return new bg(null, rd.PlayerNr.float_, -1, new LinkedHashSet<ds>(), null, 0);
	}

	/** a human playfield in a local room, its round running on an empty field */
	private static ir playing(ng rules) {
		bg id = player();
		ek room = new ek(rules, id);
		ir field = new ir(id, room, new LinkedList<ds>(), xy.false_);
		room.const_.put(id, field);
		field.this__13(xy.for_);
		return field;
	}

	@Test
	void aiPutsTheLongPieceUprightIntoTheWell() {
		int[][] board = new int[10][28];
		for (int x = 1; x < 10; x++)
			for (int y = 20; y < 28; y++)
				board[x][y] = 1;

		mw choice = new fv().this__5(new nq(), new pp(), board, 0.0F, false);

		choice.int_(board);
		choice.this__3(board);
		for (int y = 24; y < 28; y++)
			assertTrue(board[0][y] != 0, "row " + y);
		assertEquals(4, vp.findFullLines(board).length);
	}

	@Test
	void movesAndRotationsStopAtWallsAndBlocks() {
		ir field = playing(new dk());
		field.for_ = new pp();

		for (int i = 0; i < 10; i++)
			field.this__12(zr.Move.for_);
		assertEquals(0, field.for_.false_);

		field.super_[3][field.for_.for_] = 1;
		field.this__12(zr.Move.float_);
		field.this__12(zr.Move.float_);
		assertEquals(1, field.for_.false_);

		// the upright long piece at the right wall turns flat by moving one column left
		field.super_ = new int[10][28];
		field.for_ = new nq();
		field.this__12(zr.Move.else_);
		for (int i = 0; i < 10; i++)
			field.this__12(zr.Move.float_);
		assertEquals(7, field.for_.false_);
		field.this__12(zr.Move.else_);
		assertEquals(6, field.for_.false_);
		assertEquals(2, field.for_.void_);
		assertFalse(field.for_.if_(field.super_));

		// with no room on either side the turn is taken back
		field.this__12(zr.Move.else_);
		for (int x = 0; x < 10; x++)
			if (x != 7)
				for (int y = 0; y < 28; y++)
					field.super_[x][y] = 1;
		field.this__12(zr.Move.if_);
		assertEquals(3, field.for_.void_);
		assertFalse(field.for_.if_(field.super_));
	}

	@Test
	void onlyFullRowsClearAndTheRowsAboveMoveDown() {
		ir field = playing(new dk());
		for (int x = 0; x < 10; x++) {
			field.super_[x][25] = 1;
			field.super_[x][26] = 1;
			field.super_[x][27] = 1;
		}
		field.super_[5][26] = 11;
		final List<int[]> cleared = new ArrayList<int[]>();
		field.int__2(new nh() {
			@Override
			public void this__4(int[] lines) {
				cleared.add(lines);
			}
		});
		field.for_ = new pp();
		field.for_.false_ = 0;

		field.this__12(zr.Move.class_);

		assertEquals(2, field.class_);
		assertEquals(1, field.int_);
		assertArrayEquals(new int[] { 25, 27 }, cleared.get(0));
		assertEquals(11, field.super_[5][27] & 0xF);
		assertTrue(field.super_[0][26] != 0 && field.super_[1][25] != 0);
		assertEquals(0, field.super_[2][26]);
		assertEquals(1, field.else_);
	}

	@Test
	void garbageIsQueuedCancelledByClearsAndArrivesWithAHole() throws Exception {
		ir field = playing(new ng() {
			@Override
			public float int__3() {
				return 0.0F;
			}

			@Override
			public float this__5() {
				return 0.0F;
			}
		});

		field.this__4(new it(player(), field.true_, 3, new int[] { 27 }));
		assertEquals(3, field.catch_.size());

		// two rows cleared at once send one row, which cancels one of the queued three
		for (int x = 0; x < 10; x++) {
			field.super_[x][26] = 1;
			field.super_[x][27] = 1;
		}
		field.for_ = new pp();
		field.this__12(zr.Move.class_);
		assertEquals(2, field.catch_.size());
		assertEquals(1, field.if_);

		field.super_();
		assertTrue(field.catch_.isEmpty());
		assertEquals(2, field.new_);
		for (int y = 26; y < 28; y++) {
			int holes = 0;
			for (int x = 0; x < 10; x++)
				if (field.super_[x][y] == 0)
					holes++;
				else
					assertEquals(9, field.super_[x][y] & 0xF);
			assertEquals(1, holes, "row " + y);
		}
	}
}
