/*
 * A single-method callback taking its xf source; vh gives one to each fl entry.
 */
package unnamed;

public interface w {
	void do__2(xf source);
}
