package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

/**
 * Challenges built the way tz builds them (tz's own static init stops on LevelData's empty rows): the
 * timed challenge is lost when its time runs out during play and won by winning the round in
 * time; the combo goal (vs) counts a listed length when a combo of that length ends.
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
	void comboLengthsCountWhenTheirCombosEnd() {
		bg human = new bg(rd.PlayerNr.float_);
		zr field = new zr(human, new ek(new dk(), human), new ArrayList<ds>()) {
		};
		// tz's combo challenge: a combo of each listed length (vs)
		qy lengths = new qy(null, null, null, new dk(), 0, 1.0f, new ds[] { new vs(null, null, null, 0, false, 1, 2) },
				new ds[] {});
		lengths.int__2(field);
		field.char_ = xy.for_;

		for (int combo : new int[] { 1, 2, 0 }) {
			field.int_ = combo;
			lengths.update(field);
		}
		assertFalse(lengths.completed);
		for (int combo : new int[] { 1, 0 }) {
			field.int_ = combo;
			lengths.update(field);
		}
		assertTrue(lengths.completed);
	}
}
