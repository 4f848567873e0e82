/*
 * Base for pieces built from a grid of cells. do__2 picks one of seven subclasses by type 0 to 6,
 * turns it the given number of times and sets its x and y. if__2 turns the grid a quarter and
 * counts int_ modulo new_, do__4 copies a piece, and do__5 writes a skin value into its filled
 * cells.
 */
package unnamed;

public abstract class en {

	private byte color;

	public int[][] try_;

	/**
	 * Rotation steps in a full turn; int_ wraps at this value.
	 */
	public static final int new_ = 4;

	// piece type
	public int if__2;

	public int for_, case_;

	// rotation step
	public int int_;

	/**
	 * Value that do__5 writes into filled cells; 7 until a skin sets it.
	 */
	public int do__2 = 7;

	public void new_() {
	}

	public byte int_() {
		return color;
	}

	public static en do__2(int type, int x, int y, int rotations) {
		en piece;
		switch (type) {
			case 0:
				piece = new pn();
				break;
			case 1:
				piece = new nn();
				break;
			case 2:
				piece = new on();
				break;
			case 3:
				piece = new hn();
				break;
			case 4:
				piece = new fn();
				break;
			case 5:
				piece = new mn();
				break;
			case 6:
				piece = new gn();
				break;
			default:
				// Any type outside 0 to 6 yields null.
				return null;
		}
		for (int i = 0; i < rotations; ++i) {
			piece.if__2();
		}
		piece.for_ = x;
		piece.case_ = y;
		return piece;
	}

	public void do__3(byte color) {
		this.color = color;
	}

	public int for_() {
		return new_;
	}
	
	public en() {
		int_ = 0;
	}

	public void if__2() {
		int_ += 1;
		int_ %= new_;

		new_();

		// rotate
		int rowCount = try_.length;
		int colCount = try_[0].length;

		int[][] buffer = new int[colCount][rowCount];

		for (int y = 0; y < rowCount; ++y) {
			for (int x = 0; x < colCount; ++x) {
				buffer[x][y] = try_[y][colCount - 1 - x];
			}
		}
		try_ = buffer;

		gp.if__2(try_);
	}

	public en do__4() {
		en n = null;
		switch (if__2) {
			case 0:
				n = new pn();
				break;
			case 1:
				n = new nn();
				break;
			case 2:
				n = new on();
				break;
			case 3:
				n = new hn();
				break;
			case 4:
				n = new fn();
				break;
			case 5:
				n = new mn();
				break;
			case 6:
				n = new gn();
				break;
		}
		// Rows are copied so that do__5, which writes cells in place, leaves the original
		// unchanged.
		n.try_ = new int[try_.length][try_[0].length];
		for (int i = 0; i < n.try_.length; ++i) {
			System.arraycopy(try_[i], 0, n.try_[i], 0, n.try_[i].length);
		}
		n.int_ = int_;
		n.for_ = for_;
		n.case_ = case_;
		n.do__3(color);
		return n;
	}

	public void do__5(nd skin) {
		switch (if__2) {
			case 0:
				do__2 = skin.do__3();
				break;
			case 1:
				do__2 = skin.if__2();
				break;
			case 2:
				do__2 = skin.else_();
				break;
			case 3:
				do__2 = skin.new_();
				break;
			case 4:
				do__2 = skin.case_();
				break;
			case 5:
				do__2 = skin.int_();
				break;
			case 6:
				do__2 = skin.for_();
				break;
		}

		// Only nonzero cells change, so the shape is kept.
		for (int y = 0; y < try_.length; ++y) {
			for (int x = 0; x < try_[0].length; ++x) {
				if (try_[y][x] != 0) {
					try_[y][x] = do__2;
				}
			}
		}
		gp.if__2(try_);
	}

}
