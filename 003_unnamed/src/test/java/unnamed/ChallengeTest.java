package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

/**
 * Challenges built the way tz builds them (tz's own static init stops on the erased ids): the
 * timed challenge is lost when its time runs out during play and won by winning the round in
 * time; the sequence goal (vs) holds once the combo has risen to each of its values in turn.
 */
class ChallengeTest {

	/** tz's timed challenge: win the round (gw) before 30 seconds are up (bv) */
	private static qy timed() {
		return new qy(null, null, null, new dk(), 1, 0.65f, new ds[] { new gw(null, null, null, false,
				0, false) }, new ds[] { new bv(null, null, null, 30, false, false, 0, false) });
	}

	@Test
	void timeLimitLosesAndWinningInTimeCompletes() {
		bg human = new bg(rd.PlayerNr.float_);
		ek room = new ek(new dk(), human);
		zr field = new zr(human, room, new ArrayList<ds>()) {
		};

		qy late = timed();
		late.int__2(field);
		field.char_ = xy.for_;
		field.byte_ = 31;
		late.update(field);
		assertTrue(late.failed);
		assertFalse(late.completed);

		qy early = timed();
		early.int__2(field);
		field.byte_ = 20;
		early.update(field);
		assertFalse(early.failed);
		assertFalse(early.completed);
		field.char_ = xy.float_;
		room.enum_.put(human, 1);
		early.update(field);
		assertTrue(early.completed);
		assertFalse(early.failed);
	}

	@Test
	void sequenceHoldsOnceTheComboRoseToEachValueInTurn() {
		bg human = new bg(rd.PlayerNr.float_);
		zr field = new zr(human, new ek(new dk(), human), new ArrayList<ds>()) {
		};
		vs drop = new vs(null, null, null, 0, false, 1, 2);
		drop.int__2(field);

		field.int_ = 2;
		assertFalse(drop.this__3(field, field.super_, null, new int[1]));
		field.int_ = 0;
		assertFalse(drop.this__3(field, field.super_, null, new int[0]));
		field.int_ = 1;
		assertFalse(drop.this__3(field, field.super_, null, new int[1]));
		field.int_ = 2;
		assertTrue(drop.this__3(field, field.super_, null, new int[1]));
	}
}
