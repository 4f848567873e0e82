package unnamed;

/**
 * A player's rate report: zo tells it the pieces per minute (if__3), and it hands them to the
 * round's counts of the player, which keep the highest rate (setProgress).
 */
public final class vm extends rn {
	public Statistics stats;

	public void if__3(float perMinute) {
		stats.setProgress(perMinute);
	}
}
