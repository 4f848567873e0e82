/*
 * Listener for stone events that carry int values, amounts and line arrays; StoneMovement names
 * the moves: four directions, two rotations and a drop.
 */
package unnamed;

public interface ib {

	void if__5(en stone);

	void byte__2(int value);

	void for__7(int value, int[] lines);

	void if__9(int value, double amount);

	void try__3(int value);

	void do__13(int value, double amount, int[] lines);

	void if__10(StoneMovement movement, byte flag);

	void new__3(int value);

	void case__2();

	public static enum StoneMovement {
		UP,
		DOWN,
		LEFT,
		RIGHT,
		ROTATE_CCW,
		ROTATE_CW,
		DROP;
		
		private StoneMovement() {}
	}
}
