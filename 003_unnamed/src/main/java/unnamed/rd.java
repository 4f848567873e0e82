package unnamed;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * The settings, kept in the user preferences (registry, or a file under the home directory).
 * Unset integers read as 0, unset strings as empty.
 */
public final class rd {

	/** The local players; each one's settings are stored under keys starting with its prefix. */
	public enum PlayerNr {
		float_(qv.this_("")),
		void_(qv.this_(""));

		/** key prefix */
		public final String false_;

		PlayerNr(String prefix) {
			this.false_ = prefix;
		}
	}

	/** separates the entries of a list stored under one key */
	private static final char SEPARATOR = ';';

	private static final Preferences PREFS = Preferences.userNodeForPackage(rd.class);

	private rd() {
	}

	/** loads the stored settings */
	public static void const__2() {
		try {
			PREFS.sync();
		} catch (BackingStoreException e) {
		}
	}

	/** writes the settings to the backing store */
	public static void if__4() {
		try {
			PREFS.flush();
		} catch (BackingStoreException e) {
		}
	}

	/** integer setting, 0 if unset */
	public static int this_(String key) {
		return PREFS.getInt(key, 0);
	}

	public static void this__4(String key, int value) {
		PREFS.putInt(key, value);
	}

	/** adds to a counter */
	public static void int_(String key, int amount) {
		this__4(key, this_(key) + amount);
	}

	/** back to the unset value */
	public static void int__3(String key) {
		PREFS.remove(key);
	}

	/** string setting, empty if unset */
	public static String if_(String key) {
		return PREFS.get(key, "");
	}

	public static void final_(String key, String value) {
		PREFS.put(key, value);
	}

	/** whether the list stored under the key holds the value */
	public static boolean this__2(String key, String value) {
		String list = PREFS.get(key, null);
		return list != null && Arrays.asList(list.split(String.valueOf(SEPARATOR), -1)).contains(value);
	}

	/** adds the value to the list stored under the key */
	public static void int__2(String key, String value) {
		if (this__2(key, value)) return;
		String list = PREFS.get(key, null);
		PREFS.put(key, list == null ? value : list + SEPARATOR + value);
	}

	/** the player's name; the first player defaults to the user's login name */
	public static String this__3(PlayerNr nr) {
		return PREFS.get(nr.false_ + qv.this_(""),
				nr == PlayerNr.float_ ? System.getProperty("user.name") : qv.this_(""));
	}

	/** whether the player logs in by name alone */
	public static boolean int__4(PlayerNr nr) {
		return this_(nr.false_ + qv.this_("")) != 0;
	}

	/** delay in seconds before a held key repeats (setting 0..9) */
	public static float if__3(PlayerNr nr) {
		return 0.01f + this_(nr.false_ + qv.this_("")) / 80f;
	}

	/** seconds between repeats of a held key (setting 0..9, faster upwards) */
	public static float final__2(PlayerNr nr) {
		return (10 - this_(nr.false_ + qv.this_(""))) / 200f;
	}

	/** music volume, 0 = off */
	public static int do__2() {
		return this_(qv.this_(""));
	}

	/** all stored settings by key */
	public static Map<String, String> final__3() {
		Map<String, String> settings = new HashMap<String, String>();
		try {
			for (String key : PREFS.keys()) {
				settings.put(key, PREFS.get(key, ""));
			}
		} catch (BackingStoreException e) {
		}
		return settings;
	}
}
