package genesis;

import java.util.prefs.Preferences;

/**
 * Static options
 */
public class Options {

	/** Music */
	private static boolean		music		= true;

	/** SFX */
	private static boolean		sfx			= true;

	/** 60Hz */
	private static boolean		speed		= true;
	
	/** Strobes */
	private static boolean		strobes		= true;

	/**
	 * Private constructor
	 */
	private Options() {
	}

	/**
	 * Save the options to the user preferences
	 * @param prefs
	 */
	public static void toPreferences(Preferences prefs) {
		// All values live under the child node "prefs". fromPreferences must use the same node and
		// keys.
		prefs = prefs.node("prefs");
		prefs.putBoolean("music", music);
		prefs.putBoolean("sfx", sfx);
		prefs.putBoolean("speed", speed);
		prefs.putBoolean("strobes", strobes);
	}
	
	/**
	 * Load the options from the user preferences
	 * @param prefs
	 */
	public static void fromPreferences(Preferences prefs) {
		prefs = prefs.node("prefs");
		// Missing keys fall back to true, which matches the field defaults on first run.
		music = prefs.getBoolean("music", true);
		sfx = prefs.getBoolean("sfx", true);
		speed = prefs.getBoolean("speed", true);
		strobes = prefs.getBoolean("strobes", true);
	}
	
	/**
	 * @return true if music is enabled
	 */
	public static boolean isMusicEnabled() {
		return music;
	}

	/**
	 * Set whether music is enabled
	 * @param music 
	 */
	public static void setMusicEnabled(boolean music) {
		Options.music = music;
	}

	/**
	 * @return true if SFX are enabled
	 */
	public static boolean isSFXEnabled() {
		return sfx;
	}

	/**
	 * Set whether SFX are enabled
	 * @param sfx 
	 */
	public static void setSFXEnabled(boolean sfx) {
		Options.sfx = sfx;
	}

	/**
	 * Get whether we're a 60Hz game
	 * @return
	 */
	public static boolean is60Hz() {
		// Backed by the field and key named "speed".
		return speed;
	}
	
	/**
	 * Set whether we're a 60Hz game
	 * @param speed
	 */
	public static void set60Hz(boolean speed) {
		Options.speed = speed;
	}
	
	/**
	 * @return Returns the strobes.
	 */
	public static boolean getStrobesEnabled() {
		return strobes;
	}
	/**
	 * @param enabled The strobes to set.
	 */
	public static void setStrobesEnabled(boolean enabled) {
		strobes = enabled;
	}
}
