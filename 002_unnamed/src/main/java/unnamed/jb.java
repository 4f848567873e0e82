/*
 * Declares fourteen void methods that take ib, ib.StoneMovement and en objects, ints, doubles, a
 * byte and int arrays; none returns a value.
 */
package unnamed;

public interface jb
{
	void if__2(ib d);

	void enum_();

	void int__5(int playfieldId, int[] moves);

	void else_();

	void int_(en e);

	void new__2();

	void else__2(int moveType);

	void do__2(ib oldObj);

	void char_(int delta);

	/**
	 * The delta here is a byte, while char_ takes its delta as an int.
	 */
	void for_(ib.StoneMovement targetPosition, byte delta);

	void for__6(int playfieldId, double a);

	void char__2();

	void case_(int amount);

	void if__3(int count, double y, int[] sizes);
}
