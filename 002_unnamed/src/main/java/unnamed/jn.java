package unnamed;

import java.util.LinkedList;

/**
 * Base of a player's inputs (jb): everything the input is given is handed on to its targets
 * (the player's playfield, layout or game, whichever it was attached to with do__2).
 */
public abstract class jn implements jb {
	public LinkedList<ib> targets = new LinkedList<ib>();

	public void do__2(ib target) {
		if (target != null && !targets.contains(target)) targets.add(target);
	}

	public void if__2(ib target) {
		do__2(target);
	}

	public void int__5(int count, int[] spots) {
		for (ib t : new LinkedList<ib>(targets)) t.for__7(count, spots);
	}

	public void else_() {
		for (ib t : new LinkedList<ib>(targets)) t.case__2();
	}

	public void int_(en piece) {
		for (ib t : new LinkedList<ib>(targets)) t.if__5(piece);
	}

	public void else__2(int value) {
		for (ib t : new LinkedList<ib>(targets)) t.byte__2(value);
	}

	public void char_(int value) {
		for (ib t : new LinkedList<ib>(targets)) t.try__3(value);
	}

	public void case_(int value) {
		for (ib t : new LinkedList<ib>(targets)) t.new__3(value);
	}

	public void for_(ib.StoneMovement movement, byte value) {
		for (ib t : new LinkedList<ib>(targets)) t.if__10(movement, value);
	}

	public void for__6(int id, double value) {
		for (ib t : new LinkedList<ib>(targets)) t.if__9(id, value);
	}

	public void if__3(int count, double time, int[] spots) {
		for (ib t : new LinkedList<ib>(targets)) t.do__13(count, time, spots);
	}

	/** The round starts. */
	public abstract void char__2();

	/** The round ends. */
	public abstract void enum_();

	/** The countdown begins. */
	public abstract void new__2();
}
