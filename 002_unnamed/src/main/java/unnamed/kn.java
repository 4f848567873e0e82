package unnamed;

import java.util.LinkedList;
import java.util.Random;

/**
 * A player's piece source, attached to the playfield (cp.do__5): all players of a game seed it
 * with the game's start time (do__3), so they get the same pieces; the player's colours come
 * from do__4. As an input (jb) it hands the pieces it deals with if__4 to its targets (do__2).
 */
public abstract class kn implements jb {
	public LinkedList<ib> do__2 = new LinkedList<ib>();

	private Random random = new Random();
	private double[] weights = new double[7];
	private nd skin = nd.try_();

	/** Seeds the piece sequence. */
	public void do__3(long seed) {
		random = new Random(seed);
		weights = new double[7];
	}

	/** The player's piece colours. */
	public void do__4(nd skin) {
		this.skin = skin;
	}

	/**
	 * The next piece of the sequence: each kind's weight halves and gains a random part, the
	 * heaviest kind is dealt and its weight cut, so a kind rarely comes twice in a row.
	 */
	public en for__2() {
		int best = 0;
		for (int i = 0; i < weights.length; i++) {
			weights[i] = weights[i] / 2.0 + random.nextDouble();
			if (weights[i] > weights[best]) best = i;
		}
		weights[best] /= 3.5;
		en piece = en.do__2(best, 0, 0, 0);
		piece.do__5(skin);
		return piece;
	}

	/** Deals a piece to the targets (ActionTicker applies the player's rotations first). */
	public void if__4() {
	}

	public void do__2(ib target) {
		if (target != null && !do__2.contains(target)) do__2.add(target);
	}

	public void if__2(ib target) {
		do__2(target);
	}

	public void new__2() {
	}

	public void char__2() {
	}

	public void enum_() {
	}

	public void int__5(int count, int[] spots) {
	}

	public void else_() {
	}

	public void int_(en piece) {
	}

	public void else__2(int value) {
	}

	public void char_(int value) {
	}

	public void for_(ib.StoneMovement movement, byte value) {
	}

	public void for__6(int id, double value) {
	}

	public void case_(int value) {
	}

	public void if__3(int count, double time, int[] spots) {
	}
}
