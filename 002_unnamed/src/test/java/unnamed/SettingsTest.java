package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.prefs.Preferences;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.condition.EnabledIfSystemProperty;

/**
 * The settings: defaults, what is stored, and the name check at start (the defaults read the
 * desktop's display mode, so this needs the x86 LWJGL 2 natives and a display: amd64 only).
 */
@EnabledIfSystemProperty(named = "os.arch", matches = "amd64|x86_64")
class SettingsTest {
	@BeforeEach
	void fresh() {
		dd.clear();
	}

	@Test
	void defaultsAndDerivedTimes() {
		assertEquals(203, dd.if__3("c")); // move left: cursor left
		assertEquals(57, dd.if__3("g")); // drop: space
		assertEquals(1, dd.if__3("l")); // fullscreen
		assertEquals(System.getProperty("user.name"), dd.for_("a"));
		assertEquals(0.11, dd.getDelay(1), 1e-9);
		assertEquals(0.04, dd.getRepeatDelay(1), 1e-9);
		assertEquals(-1, dd.if__3("no such key"));
	}

	@Test
	void storedValuesWinAndPersist() {
		dd.do__2("q", 9);
		dd.putString("a", "Ann");
		dd.byte_();
		assertEquals(9, dd.if__3("q"));
		assertEquals(1.0f, dd.getScaleQ(), 1e-6);
		assertEquals("Ann", Preferences.userRoot().node("/ch/dravitra").get("a", null));
	}

	@Test
	void tooWideNameResetsEverything() {
		dd.do__2("q", 9);
		dd.putString("a", "a name far too wide to be shown in the game at all");
		dd.try_();
		assertEquals(3, dd.if__3("q"));
		assertEquals(System.getProperty("user.name"), dd.for_("a"));
	}
}
