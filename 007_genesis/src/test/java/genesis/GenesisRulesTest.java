/*
 * Checks, without a window, the rules the game jobs rest on: die-roll and range parsing, hiscore
 * ranking, time formatting, demo limits and the registration check. Only the registration test
 * touches shared state, the user's preference store, and it removes the node it writes.
 */
package genesis;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.prefs.Preferences;

import net.puppygames.gamecommerce.shared.RegistrationDetails;

import org.junit.jupiter.api.Test;

/** The rules the jobs rest on; no display needed */
class GenesisRulesTest {

	@Test
	void dieRollsParseEveryForm() throws Exception {
		DieRoll d = new DieRoll();
		// "-50" is a fixed value; "3d1+2" gives 3 + 2 = 5 and "2d1-5" gives 2 - 5 = -3, since
		// one-sided dice always roll 1.
		d.fromString("-50");
		assertEquals(-50, d.getValue());
		d.fromString("3d1+2");
		assertEquals(5, d.getValue());
		d.fromString("2d1-5");
		assertEquals(-3, d.getValue());
		assertEquals(1, new DieRoll(0, 0, 1).getValue());
		d.fromString("2d6");
		// 200 samples of 2d6 must all lie between 2 and 12.
		for (int i = 0; i < 200; i ++) {
			int v = d.getValue();
			assertTrue(v >= 2 && v <= 12, "2d6 gave " + v);
		}
		assertThrows(NumberFormatException.class, () -> new DieRoll().fromString("d"));
	}

	@Test
	void rangesParseAndStayBetweenTheirLimits() throws Exception {
		Range r = new Range();
		r.fromString("7");
		assertEquals(7f, r.getValue());
		// The larger limit comes first here, yet values must still lie between 1 and 5.
		r.fromString("5, 1");
		for (int i = 0; i < 200; i ++) {
			float v = r.getValue();
			assertTrue(v >= 1f && v <= 5f, "5,1 gave " + v);
		}
	}

	@Test
	void lowerTimesRankHigherInTheHiscoreTable() {
		// A lower time compares as smaller; names are ignored, so null against "b" at the same
		// time gives 0.
		assertEquals(-1, new Score("a", 1L, 10f).compareTo(new Score("b", 1L, 20f)));
		assertEquals(1, new Score("a", 1L, 20f).compareTo(new Score("b", 1L, 10f)));
		assertEquals(0, new Score(null, 1L, 10f).compareTo(new Score("b", 1L, 10f)));

		Hiscores h = new Hiscores();
		h.defaultValues();
		// On the default table 5000 misses, 2040 ties the slowest entry and is refused, 1400
		// enters at index 2 and 1 at index 0. Each entry pushes one default off the end.
		assertEquals(-1, h.checkHiscore(new Score(null, 1L, 5000f)), "slower than all ten");
		assertEquals(-1, h.checkHiscore(new Score(null, 1L, 2040f)), "a tie with the last does not enter");
		assertEquals(2, h.checkHiscore(new Score(null, 1L, 1400f)));
		assertEquals(0, h.checkHiscore(new Score(null, 1L, 1f)));
		int n = 0;
		float last = 0;
		// Walks the table to check ascending times and exactly MAX_SCORES entries.
		for (Iterator i = h.getScores(); i.hasNext(); n ++) {
			float t = ((Score) i.next()).getTime();
			assertTrue(t >= last);
			last = t;
		}
		assertEquals(Hiscores.MAX_SCORES, n);
		assertEquals(1920f, last, "the two slowest fell off");
	}

	@Test
	void timesFormatAsMinutesSecondsHundredths() {
		// Starts non-empty to show format clears the buffer. 65.5 s is 6550 hundredths: 1 minute,
		// 5 seconds, 50 hundredths.
		StringBuffer sb = new StringBuffer("old");
		TimeFormat.format(65.5f, sb);
		assertEquals("01:05.50", sb.toString());
		TimeFormat.format(3599.99f, sb);
		assertEquals("59:59.99", sb.toString());
		TimeFormat.format(0f, sb);
		assertEquals("00:00.00", sb.toString());
	}

	@Test
	void demoConfigurationKeepsItsLimits() {
		Configuration c = new Configuration();
		c.init();
		assertEquals(10, c.getMaxGames());
		assertEquals(3600, c.getMaxTime());
		assertTrue(c.isCrippled());
		assertEquals("g10t3600c", c.encode());
	}

	@Test
	void registrationStaysOffWithoutOrWithCorruptStoredDetails() throws Exception {
		// Removed first, so the check finds nothing stored.
		Preferences node = Preferences.userRoot().node("/net/puppygames/gamecommerce/registration/" + Game.GAME_TITLE);
		node.removeNode();
		Method check = Game.class.getDeclaredMethod("checkRegistration");
		check.setAccessible(true);
		check.invoke(null);
		assertFalse(Game.isRegistered(), "nothing stored");

		node = Preferences.userRoot().node("/net/puppygames/gamecommerce/registration/" + Game.GAME_TITLE);
		// A record with a made-up checksum; invoking by reflection wraps the thrown error in
		// InvocationTargetException, whose cause must mention "corrupt".
		node.put("email", "me@example.com");
		node.put("code", "0123456789abcd");
		node.put("title", Game.GAME_TITLE);
		node.putLong("checksum", 12345L);
		try {
			InvocationTargetException e = assertThrows(InvocationTargetException.class, () -> check.invoke(null));
			assertTrue(e.getCause().getMessage().contains("corrupt"));
			assertFalse(Game.isRegistered(), "corrupt details");
			assertNull(Game.getRegistrationDetails());
		} finally {
			// Removed in finally so the corrupt record never outlives the test.
			node.removeNode();
		}
		assertNull(RegistrationDetails.checkRegistration(Game.GAME_TITLE));
	}
}
