package unnamed;

/**
 * A table of difficulties by index (throw_), as Range reads it.
 */
public final class wc {
	public Entry[] throw_;

	public wc(double... difficulties) {
		throw_ = new Entry[difficulties.length];
		for (int i = 0; i < difficulties.length; i++) {
			throw_[i] = new Entry(difficulties[i]);
		}
	}

	public static final class Entry {
		public double do__2;

		public Entry(double difficulty) {
			this.do__2 = difficulty;
		}
	}
}
