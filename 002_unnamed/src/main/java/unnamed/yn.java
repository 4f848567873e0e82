package unnamed;

/**
 * The computer player: when a piece is dealt it looks for the best place for this piece and the
 * next one (ao, in the background), then turns, shifts and drops the piece at a pace set by its
 * speed (0 slow and careless, 1 fast and careful).
 */
public final class yn extends xn {
	private final zn search;
	private float speed;
	private do_ action;

	private int[][] field = new int[10][32];
	private en next;
	private volatile en target;
	private en piece;
	private zn running;
	private double timer;
	private boolean active;

	public yn(float speed, zn search) {
		this.search = search;
		if__10(speed);
	}

	/** The piece dispenser of this player. */
	public void do__2(do_ action) {
		this.action = action;
	}

	public void if__10(float speed) {
		this.speed = Math.max(0, Math.min(1, speed));
	}

	/** Seconds between two moves. */
	private double moveTime() {
		return 0.35 - 0.32 * speed;
	}

	@Override
	public void char__2() {
		active = true;
		timer = 0;
		bd.if__2(this);
	}

	@Override
	public void enum_() {
		active = false;
		cancel();
		bd.do__2(this);
	}

	@Override
	public void new__2() {
		cancel();
	}

	private synchronized void cancel() {
		if (running != null) running.do__2 = true;
		running = null;
		target = null;
		piece = null;
	}

	@Override
	public void do__5(int[][] field) {
		this.field = cd.copyGrid(field);
	}

	@Override
	public void for__5(en next) {
		this.next = next;
	}

	@Override
	public void if__5(en spawned) {
		cancel();
		piece = spawned.do__4();
		final en a = spawned.do__4();
		final en b = (next != null ? next : spawned).do__4();
		final int[][] grid = cd.copyGrid(field);
		final float margin = 1 - speed;
		final zn s = search.clone();
		running = s;
		Thread worker = new Thread(() -> {
			en best = s.do__3(a, b, grid, margin);
			synchronized (yn.this) { if (!s.do__2) target = best; }
		}, "KI");
		worker.setDaemon(true);
		worker.start();
	}

	@Override
	public void do__7(en changed) {
		if (piece != null) piece = changed.do__4();
	}

	@Override
	public boolean do__14() throws Exception {
		if (!active || piece == null || target == null) return false;
		timer += STEP;
		if (timer < moveTime()) return false;
		timer = 0;
		en goal = target;
		if (piece.int_ != goal.int_) {
			for_(ib.StoneMovement.ROTATE_CW, (byte) 0);
		} else if (piece.for_ < goal.for_) {
			for_(ib.StoneMovement.RIGHT, (byte) 0);
		} else if (piece.for_ > goal.for_) {
			for_(ib.StoneMovement.LEFT, (byte) 0);
		} else {
			target = null;
			for_(ib.StoneMovement.DROP, (byte) 0);
		}
		return false;
	}
}
