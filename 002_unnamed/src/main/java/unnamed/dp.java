package unnamed;

import java.util.LinkedList;

/**
 * A player's playfield: the grid for_ (10 columns, 32 rows, the lower 18 visible), the falling
 * piece byte_ and the next piece do__2. Inputs move the piece (ib); every change is told to the
 * listeners int_ (fb). A playfield with a piece source try_ (the player's own) deals its pieces
 * and lets them fall; a copy without one (the host's) only follows the pieces and moves it is
 * given. Full rows are found by the handler case_.
 */
public final class dp implements ib, k {
	public LinkedList<fb> int_ = new LinkedList<fb>();
	public hb case_ = new FullColumnFinder();
	public int[][] for_;
	public kn try_;
	public en byte_;
	public en do__2;

	private yo layout;
	private boolean running;
	private double fallTimer;

	/** Seconds per row of the falling piece. */
	public static final double FALL_TIME = 0.8;

	public dp() {
		this(new int[10][32], null, null);
	}

	public dp(int[][] field, en piece, en next) {
		this.for_ = field;
		this.byte_ = piece;
		this.do__2 = next;
	}

	/** The round starts: the player's own playfield deals its first piece. */
	public void goto_() {
		running = true;
		fallTimer = 0;
		byte_ = null;
		if (try_ != null) {
			do__2 = deal();
			spawn(null);
			bd.if__2(this);
		}
	}

	/** Clears the grid and stops. */
	public void try__4() {
		stop();
		for_ = new int[10][32];
		byte_ = null;
		do__2 = null;
		byte__3();
	}

	private void stop() {
		if (running && try_ != null) bd.do__2(this);
		running = false;
	}

	/** Tells the listeners the grid. */
	public void byte__3() {
		for (fb l : listeners()) l.do__5(for_);
	}

	/** A copy of the grid and the pieces. */
	public dp char_() {
		int[][] copy = cd.copyGrid(for_);
		return new dp(copy, byte_ == null ? null : byte_.do__4(), do__2 == null ? null : do__2.do__4());
	}

	public void do__2(int[][] field) {
		stop();
		for_ = cd.copyGrid(field);
		byte_ = null;
	}

	/** The layout hears the lines this playfield clears. */
	public void do__3(yo layout) {
		if (this.layout != null) int_.remove(this.layout);
		this.layout = layout;
		if (layout != null && !int_.contains(layout)) int_.add(layout);
	}

	private LinkedList<fb> listeners() {
		return new LinkedList<fb>(int_);
	}

	/** The source's next piece, in the player's colours. */
	private en deal() {
		en piece = try_.for__2();
		piece.do__5(try_.getBag());
		return piece;
	}

	private boolean fits(en p, int x, int y) {
		return gp.do__2(for_, p.try_, x, y);
	}

	/** Puts a piece at the top; a piece that does not fit ends the round for this player. */
	private void spawn(en piece) {
		if (piece == null) {
			piece = do__2;
			do__2 = deal();
		}
		piece.for_ = 3;
		piece.case_ = gp.do__3() - 2;
		byte_ = piece;
		for (fb l : listeners()) {
			l.for__5(do__2 == null ? piece : do__2);
			l.if__5(piece);
		}
		if (!fits(piece, piece.for_, piece.case_)) {
			byte_ = null;
			stop();
			for (fb l : listeners()) l.do__6(new ip(true, false));
			return;
		}
		pieceChanged();
	}

	private void pieceChanged() {
		int ghost = byte_.case_;
		while (fits(byte_, byte_.for_, ghost + 1)) ghost++;
		for (fb l : listeners()) {
			l.do__7(byte_);
			l.int__4(byte_.for_, gp.if__3(byte_.case_));
			l.do__4(byte_.for_, gp.if__3(ghost));
		}
	}

	/** Writes the piece into the grid, clears full rows and deals the next piece. */
	private void lock() {
		int[][] shape = byte_.try_;
		for (int x = 0; x < shape.length; x++) {
			for (int y = 0; y < shape[x].length; y++) {
				int fx = x + byte_.for_, fy = y + byte_.case_;
				if (shape[x][y] != 0 && fx >= 0 && fx < for_.length && fy >= 0 && fy < for_[0].length) {
					for_[fx][fy] = shape[x][y];
				}
			}
		}
		byte_ = null;
		gp.for_(for_);
		for (fb l : listeners()) l.byte_();
		int[] rows = case_.do__2(for_);
		if (rows.length > 0) {
			for (int row : rows) {
				for (int x = 0; x < for_.length; x++) {
					System.arraycopy(for_[x], 0, for_[x], 1, row);
					for_[x][0] = 0;
				}
			}
			gp.if__2(for_);
			int[] visible = new int[rows.length];
			for (int i = 0; i < rows.length; i++) visible[i] = gp.if__3(rows[i]);
			for (fb l : listeners()) l.do__12(visible);
		}
		for (fb l : listeners()) l.do__5(for_);
		if (running && try_ != null) spawn(null);
	}

	@Override
	public void if__10(StoneMovement movement, byte value) {
		if (byte_ == null || !running) return;
		en p = byte_;
		for (fb l : listeners()) l.do__11(movement, value);
		switch (movement) {
			case LEFT:
				if (fits(p, p.for_ - 1, p.case_)) p.for_--;
				break;
			case RIGHT:
				if (fits(p, p.for_ + 1, p.case_)) p.for_++;
				break;
			case UP:
				if (fits(p, p.for_, p.case_ - 1)) p.case_--;
				break;
			case DOWN:
				if (fits(p, p.for_, p.case_ + 1)) {
					p.case_++;
				} else {
					lock();
					return;
				}
				fallTimer = 0;
				break;
			case DROP:
				while (fits(p, p.for_, p.case_ + 1)) p.case_++;
				for (fb l : listeners()) l.if__6(gp.if__3(p.case_));
				lock();
				return;
			case ROTATE_CW:
			case ROTATE_CCW:
				rotate(movement == StoneMovement.ROTATE_CW ? 1 : 3);
				break;
		}
		if (byte_ != null) pieceChanged();
	}

	/** Turns the piece, moving it a column aside when it touches a wall or blocks. */
	private void rotate(int quarterTurns) {
		en turned = byte_.do__4();
		for (int i = 0; i < quarterTurns; i++) turned.if__2();
		for (int shift : new int[] { 0, -1, 1, -2, 2 }) {
			if (fits(turned, turned.for_ + shift, turned.case_)) {
				turned.for_ += shift;
				byte_ = turned;
				return;
			}
		}
	}

	/** A piece given from outside becomes the falling piece when none is falling. */
	@Override
	public void if__5(en piece) {
		if (piece == null || byte_ != null || !running) return;
		byte_ = piece.do__4();
		for (fb l : listeners()) l.if__5(byte_);
		if (!fits(byte_, byte_.for_, byte_.case_)) {
			byte_ = null;
			stop();
			for (fb l : listeners()) l.do__6(new ip(true, false));
			return;
		}
		pieceChanged();
	}

	/** Lines come up from below, one per count, each with the holes of spots. */
	@Override
	public void for__7(int count, int[] spots) {
		if (count <= 0) return;
		boolean overflow = false;
		for (int i = 0; i < count; i++) {
			for (int x = 0; x < for_.length; x++) {
				if (for_[x][0] != 0) overflow = true;
				System.arraycopy(for_[x], 1, for_[x], 0, for_[x].length - 1);
				for_[x][for_[x].length - 1] = spots != null && x < spots.length ? spots[x] : 9;
			}
		}
		gp.if__2(for_);
		if (byte_ != null && !fits(byte_, byte_.for_, byte_.case_) && fits(byte_, byte_.for_, byte_.case_ - count)) {
			byte_.case_ -= count;
		}
		for (fb l : listeners()) {
			l.if__8(count, spots);
			l.do__5(for_);
		}
		if (overflow || (byte_ != null && !fits(byte_, byte_.for_, byte_.case_))) {
			byte_ = null;
			stop();
			for (fb l : listeners()) l.do__6(new ip(true, false));
		} else if (byte_ != null) {
			pieceChanged();
		}
	}

	@Override
	public boolean do__14() throws Exception {
		if (!running || byte_ == null) return false;
		fallTimer += STEP;
		if (fallTimer >= FALL_TIME) {
			fallTimer = 0;
			if__10(StoneMovement.DOWN, (byte) 0);
		}
		return false;
	}

	@Override
	public boolean do__15(float tpf) throws Exception {
		return false;
	}

	@Override
	public void byte__2(int value) {
	}

	@Override
	public void if__9(int value, double amount) {
	}

	@Override
	public void try__3(int value) {
	}

	@Override
	public void do__13(int value, double amount, int[] lines) {
	}

	@Override
	public void new__3(int value) {
	}

	@Override
	public void case__2() {
	}
}
