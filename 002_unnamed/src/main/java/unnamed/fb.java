/*
 * Callback interface made only of void methods. They take en pieces, int or double values with an
 * index, int arrays, an int grid, an ip, or an ib.StoneMovement with a byte; the interface itself
 * sets no order of calls.
 */
package unnamed;

public interface fb {

	public void int__4(int first, int second);

	public void for__5(en piece);

	public void byte_();

	public void try__2();

	public void if__8(int index, int[] values);

	public void if__5(en piece);

	public void do__12(int[] values);

	public void new__2();

	public void if__9(int index, double value);

	public void for__2(int first, int second);

	public void if__4(int first, int second);

	public void do__4(int first, int second);

	public void int__2();

	public void int__3(int value);

	public void for__3();

	public void for__4(int value);

	/**
	 * Takes the same pair of values that ep holds.
	 */
	public void do__11(ib.StoneMovement movement, byte value);

	public void do__5(int[][] grid);

	public void do__7(en piece);

	public void do__6(ip value);

	public void do__8(int index, double value);

	public void if__6(int value);

	public void do__9(int index, int[] values);

	public void if__7();

	public void do__10(int value);
}
