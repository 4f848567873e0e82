package unnamed;

/**
 * A player's controller: an input (jn) that also listens to the playfield's events (fb) and takes
 * part in the fixed-step update (k). The keyboard (co) and the game rules (jp) are controllers.
 */
public abstract class xn extends jn implements fb, k {
	public void char__2() {
	}

	public void enum_() {
	}

	public void new__2() {
	}

	/** Back to the state of a new round. */
	public void goto_() {
	}

	public boolean do__14() throws Exception {
		return false;
	}

	public boolean do__15(float tpf) throws Exception {
		return false;
	}

	public void int__4(int x, int y) {
	}

	public void for__5(en piece) {
	}

	public void byte_() {
	}

	public void try__2() {
	}

	public void if__8(int count, int[] spots) {
	}

	public void if__5(en piece) {
	}

	public void do__12(int[] rows) {
	}

	public void if__9(int id, double value) {
	}

	public void for__2(int a, int b) {
	}

	public void if__4(int now, int before) {
	}

	public void do__4(int x, int y) {
	}

	public void int__2() {
	}

	public void int__3(int value) {
	}

	public void for__3() {
	}

	public void for__4(int value) {
	}

	public void do__11(ib.StoneMovement movement, byte value) {
	}

	public void do__5(int[][] field) {
	}

	public void do__7(en piece) {
	}

	public void do__6(ip result) {
	}

	public void do__8(int id, double value) {
	}

	public void if__6(int row) {
	}

	public void do__9(int count, int[] rows) {
	}

	public void if__7() {
	}

	public void do__10(int value) {
	}
}
