package unnamed;

import java.util.HashMap;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

/**
 * Stores user preferences within the
 * Windows registry or a UNIX/OSX equivalent.
 */
public final class dd {
	
	/**
	 * These strings are the stored preference names; changing one hides values saved under the old
	 * name.
	 */
	public static final String KEY_NULL= "e";
	public static final String KEY_CASE = "g";
	public static final String KEY_TRY = "p1st";
	public static final String KEY_ENUM = "p1sz";
	public static final String KEY_TRUE = "i";
	public static final String KEY_FOR = "t";
	public static final String KEY_ASSERT = "p1ci";
	public static final String KEY_GOTO = "v";
	public static final String KEY_BREAK = "h";
	public static final String KEY_IMPORT = "k";
	public static final String KEY_ELSE = "p1so";
	public static final String KEY_CONST = "p1cs";
	public static final String KEY_CLASS = "j";
	public static final String KEY_PUBLIC = "b";
	public static final String KEY_STATIC = "s";
	public static final String KEY_DO = "r";
	public static final String KEY_FINAL = "d";
	public static final String KEY_BYTE = "l";
	public static final String KEY_DEFAULT = "c";
	public static final String KEY_FLOAT = "p1sl";
	public static final String KEY_DOUBLE = "m";
	public static final String KEY_SWITCH = "p1cz";
	public static final String KEY_CATCH = "n";
	public static final String KEY_NEW = "p1cj";
	public static final String KEY_THROW = "p1ss";
	public static final String KEY_EXTENDS = "p1cl";
	public static final String KEY_BOOLEAN = "p";
	public static final String KEY_SUPER = "q";
	public static final String KEY_THROWS = "p1co";
	public static final String KEY_VOID = "o";
	public static final String KEY_IF = "p1ct";
	public static final String KEY_SHORT = "f";
	public static final String KEY_THIS = "u";
	public static final String KEY_NATIVE = "p1sj";
	public static final String KEY_FALSE = "a";
	public static final String KEY_RETURN = "p1si";

	/**
	 * Per-user node, so each OS user account keeps separate settings.
	 */
	private static Preferences PREFS
		= Preferences.userRoot().node(
				"/ch/dravitra");
	
	/** Default values for proper fall-back in case of errors. */
	private static final HashMap<String, Integer>
		INT_DEFAULTS = new HashMap<String, Integer>();

	/** Default values for proper fall-back in case of errors. */
	private static final HashMap<String, String>
		STRING_DEFAULTS = new HashMap<String, String>();
	
	/**
	 * Largest player-name width, as measured by bm.if__2, that validate accepts.
	 */
	public static final float THRESHOLD = 7.7f;
	
	static {

		/* key input */
		
		INT_DEFAULTS.put(KEY_PUBLIC, 157);
		INT_DEFAULTS.put(KEY_DEFAULT, 203);
		INT_DEFAULTS.put(KEY_FINAL, 205);
		INT_DEFAULTS.put(KEY_NULL, 208);
		INT_DEFAULTS.put(KEY_SHORT, 200);
		INT_DEFAULTS.put(KEY_CASE, 57);
		INT_DEFAULTS.put(KEY_BREAK, 8);
		INT_DEFAULTS.put(KEY_TRUE, 2);
		
		/* user data */

		STRING_DEFAULTS.put(KEY_FALSE,
				System.getProperty("user.name"));

		INT_DEFAULTS.put(KEY_CLASS,
				53);

		// Read once at class load, so these defaults follow the desktop mode unless a value is
		// stored.
		final DisplayMode dm
			= Display.getDesktopDisplayMode();

		// Half of the desktop value used for KEY_DOUBLE.
		INT_DEFAULTS.put(KEY_IMPORT, dm.getWidth() / 2);

		INT_DEFAULTS.put(KEY_BYTE, 1);
		INT_DEFAULTS.put(KEY_DOUBLE, dm.getWidth());
		INT_DEFAULTS.put(KEY_CATCH, dm.getHeight());
		INT_DEFAULTS.put(KEY_VOID, dm.getBitsPerPixel());
		INT_DEFAULTS.put(KEY_BOOLEAN, dm.getFrequency());
		INT_DEFAULTS.put(KEY_SUPER, 3);

		INT_DEFAULTS.put(KEY_STATIC, 6);
		INT_DEFAULTS.put(KEY_DO, 6);

		INT_DEFAULTS.put(KEY_FOR, 4);

		INT_DEFAULTS.put(KEY_THIS, 10);
		INT_DEFAULTS.put(KEY_GOTO, 1);
		
		INT_DEFAULTS.put(KEY_ELSE, 0);
		INT_DEFAULTS.put(KEY_NATIVE, 0);
		INT_DEFAULTS.put(KEY_RETURN, 0);
		INT_DEFAULTS.put(KEY_FLOAT, 0);
		INT_DEFAULTS.put(KEY_ENUM, 0);

		INT_DEFAULTS.put(KEY_THROW, 0);
		
		INT_DEFAULTS.put(KEY_TRY, 0);
		
		INT_DEFAULTS.put(KEY_EXTENDS, 5);
		INT_DEFAULTS.put(KEY_ASSERT, 2);

		INT_DEFAULTS.put(KEY_NEW, 4);
		INT_DEFAULTS.put(KEY_CONST, 7);
		INT_DEFAULTS.put(KEY_SWITCH, 6);
		INT_DEFAULTS.put(KEY_IF, 1);

		INT_DEFAULTS.put(KEY_THROWS, 3);
	}

	/**
	 * @return delay in seconds before a held key starts repeating
	 */
	public static double getDelay(int player) {
		// Default KEY_BREAK 8 gives 0.01 + 8 / 80 = 0.11 s; the player argument is ignored.
		return 0.01 + if__3(KEY_BREAK) / 80.0;
	}

	/**
	 * Retrieves a string value
	 * @param key token
	 * @return value associated with
	 * 	the provided token, or an
	 * 	empty string if none exists
	 */
	public static String for_(String key) {
		String fallback = "";
		if (STRING_DEFAULTS.containsKey(key)) {
			fallback = STRING_DEFAULTS.get(key);
		}
		// A stored value wins over the default.
		return PREFS.get(key, fallback);
	}

	/**
	 * Retrieves an integral value
	 * @param key token
	 * @return value associated with
	 * 	the provided token, or -1
	 */
	public static int if__3(String key) {
		// Gives -1 only when the key has neither a stored value nor a default.
		int fallback = -1;
		if (INT_DEFAULTS.containsKey(key)) {
			fallback = INT_DEFAULTS.get(key);
		}
		return PREFS.getInt(key, fallback);
	}

	/** Push changes to the backing store. */
	public static void byte_() {
		// A failed flush is ignored, and changes may stay unsaved.
		try {
			PREFS.flush();
		} catch (BackingStoreException e) {
			/* not much we can do about it */
		}
	}
	
	/** Clears all preferences if the stored player name is too wide. */
	public static void try_() {
		boolean valid = true;
		// Measures rendered width, not character count; failure wipes every setting, not just the
		// name.
		if (bm.if__2(for_(KEY_FALSE)) > THRESHOLD) {
			valid = false;
		}
		
		if (!valid) {
			clear();
		}
	}
	
	/**
	 * @return squared setting {@link #KEY_STATIC}, 1 at a value of 9
	 */
	public static float getScaleS() {
		// Squares as an integer, then divides as a float: default 6 gives 36 / 81 = 0.44.
		return if__3(KEY_STATIC) * if__3(KEY_STATIC) / 81f;

	}

	/**
	 * @return squared setting {@link #KEY_SUPER}, 1 at a value of 9
	 */
	public static float getScaleQ() {
		return if__3(KEY_SUPER) * if__3(KEY_SUPER) / 81f;
	}

	/**
	 * @return squared setting {@link #KEY_DO}, 1 at a value of 9
	 */
	public static float getScaleR() {
		return if__3(KEY_DO) * if__3(KEY_DO) / 81f;
	}

	/**
	 * @return interval in seconds between repeats of a held key
	 */
	public static double getRepeatDelay(int player) {
		// Default KEY_TRUE 2 gives 8 / 200 = 0.04 s, and 9 gives 0.005 s.
		return (10 - if__3(KEY_TRUE)) / 200.0;
	}
	
	/**
	 * Checks whether a player name is set.
	 * @return flag indicating success
	 */
	public static boolean int_() {
		return !"".equals(
				for_(KEY_FALSE));
	}

	/**
	 * Write integral value.
	 * @param key token
	 * @param value to associate
	 * 	with the provided token
	 */
	public static void do__2(String key, int value) {
		PREFS.putInt(key, value);
	}
	
	/**
	 * Write string value.
	 * @param key token
	 * @param value to associate
	 * 	with the provided token
	 */
	public static void putString(String key, String value) {
		PREFS.put(key, value);
	}

	/**
	 * Remove value associated with token.
	 * @param key to be removed
	 */
	public static void remove(String key) {
		PREFS.remove(key);
	}

	/**
	 * Empties the user preferences.
	 */
	public static void clear() {
		try {
			// Afterwards every getter returns its default; failure is ignored.
			PREFS.clear();
		} catch (BackingStoreException e) {
		}
	}
}
