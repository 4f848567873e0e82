package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.prefs.Preferences;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The settings (rd) on the user preferences: values are written to the backing store and read
 * back, unset ones read as their defaults, counters add up and lists hold each entry once.
 * The preferences root is the module's target/prefs (surefire's java.util.prefs.userRoot).
 */
class SettingsTest {
	private static final Preferences NODE = Preferences.userNodeForPackage(rd.class);

	@BeforeEach
	void fresh() throws Exception {
		NODE.clear();
	}

	@Test
	void storedValuesReachTheBackingStoreAndUnsetOnesReadAsDefaults() throws Exception {
		assertEquals(0, rd.this_("width"));
		assertEquals("", rd.if_("preset"));
		assertEquals(System.getProperty("user.name"), rd.this__3(rd.PlayerNr.float_));
		assertEquals("", rd.this__3(rd.PlayerNr.void_));

		rd.this__4("width", 640);
		rd.final_("preset", "Ann");
		rd.if__4();
		NODE.sync();
		assertEquals(640, NODE.getInt("width", -1));
		assertEquals(640, rd.this_("width"));
		assertEquals("Ann", rd.if_("preset"));

		// the name key is the player's prefix followed by an erased string, so "" for both players
		rd.final_("", "Bob");
		assertEquals("Bob", rd.this__3(rd.PlayerNr.float_));
		assertEquals("Bob", rd.this__3(rd.PlayerNr.void_));

		rd.int__3("width");
		assertEquals(0, rd.this_("width"));
	}

	@Test
	void countersAddAndListsHoldEachEntryOnce() {
		rd.int_("played", 1);
		rd.int_("played", 4);
		assertEquals(5, rd.this_("played"));

		assertFalse(rd.this__2("done", ""));
		rd.int__2("done", "a");
		rd.int__2("done", "b");
		rd.int__2("done", "a");
		assertTrue(rd.this__2("done", "a"));
		assertTrue(rd.this__2("done", "b"));
		assertFalse(rd.this__2("done", "c"));
		assertEquals("a;b", rd.if_("done"));
	}
}
