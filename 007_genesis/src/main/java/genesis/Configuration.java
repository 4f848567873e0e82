package genesis;

import java.io.Serializable;

import net.puppygames.gamecommerce.shared.ConfigurationDetails;

/**
 * The demo configuration of this installation: how many games and how much time an unregistered
 * copy may play, and whether its map is cut down.
 */
public class Configuration implements ConfigurationDetails, Serializable {

	public static final long serialVersionUID = 1L;

	/** Games an unregistered copy may start */
	private static final int MAX_GAMES = 10;

	/** Seconds an unregistered copy may play */
	private static final int MAX_TIME = 3600;

	private int maxGames;
	private int maxTime;
	private boolean crippled;

	/**
	 * Fix the demo limits
	 */
	public void init() {
		maxGames = MAX_GAMES;
		maxTime = MAX_TIME;
		crippled = true;
	}

	/**
	 * @return a short code describing the limits, e.g. "g10t3600c"
	 */
	public String encode() {
		return "g" + maxGames + "t" + maxTime + (crippled ? "c" : "");
	}

	public int getMaxGames() {
		return maxGames;
	}

	public int getMaxTime() {
		return maxTime;
	}

	public boolean isCrippled() {
		return crippled;
	}
}
