package genesis;

/**
 * Formats times as mm:ss.hh
 */
public class TimeFormat {

	private TimeFormat() {
	}

	/**
	 * @param seconds the time
	 * @param dest cleared, then given the time, e.g. 01:05.50
	 */
	public static void format(float seconds, StringBuffer dest) {
		dest.setLength(0);
		int hundredths = (int) (Math.max(0.0f, seconds) * 100.0f);
		int minutes = hundredths / 6000;
		int secs = (hundredths / 100) % 60;
		int hh = hundredths % 100;
		if (minutes < 10) {
			dest.append('0');
		}
		dest.append(minutes).append(':');
		if (secs < 10) {
			dest.append('0');
		}
		dest.append(secs).append('.');
		if (hh < 10) {
			dest.append('0');
		}
		dest.append(hh);
	}
}
