package genesis;

import java.io.Serializable;

/**
 * A hiscore: the time a player took to finish. Lower times are better.
 */
public class Score implements Serializable {

	public static final long serialVersionUID = 1L;

	private String name;
	private final long installation;
	private final float time;

	/**
	 * @param name the player's name, may be null until entered
	 * @param installation the installation that made it, or -1 for a default score
	 * @param time seconds taken
	 */
	public Score(String name, long installation, float time) {
		this.name = name;
		this.installation = installation;
		this.time = time;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getInstallation() {
		return installation;
	}

	public float getTime() {
		return time;
	}

	/**
	 * @return -1 if this is a better (lower) time than the other, 0 if the same, 1 if worse
	 */
	public int compareTo(Score other) {
		if (time < other.time) {
			return -1;
		} else if (time > other.time) {
			return 1;
		} else {
			return 0;
		}
	}
}
