package unnamed;

/**
 * A player's rate report: zo tells it the pieces per minute (if__3); the highest rate of the
 * round is kept. It listens to the player's events to start the round afresh.
 */
public final class vm extends rn {
	public float rate;
	public float maxRate;
	/** The round's counts of the player, which keep the highest rate (setProgress). */
	public Statistics stats;

	public void if__3(float perMinute) {
		rate = perMinute;
		if (perMinute > maxRate) maxRate = perMinute;
		stats.setProgress(perMinute);
	}

	@Override
	public void if__7() {
		rate = 0;
		maxRate = 0;
	}
}
