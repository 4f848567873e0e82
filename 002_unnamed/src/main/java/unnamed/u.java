package unnamed;

/**
 * A socket of the network layer (ef): its id (do__2), whether it is connected (if__2) and
 * closing it (for_).
 */
public interface u extends t {
	boolean if__2();

	void for_();
}
