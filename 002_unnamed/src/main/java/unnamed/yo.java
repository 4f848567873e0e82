package unnamed;

import java.util.LinkedList;

/**
 * A player's layout: it hears the lines the player's playfield clears and tells its listeners
 * (int_) how many lines that sends by the rules (bn) for the clear and the player's combo; on the
 * host these go to the other players. A clear within the rules' combo time of the last one raises
 * the combo, which the round's counts (stats) hear.
 */
public final class yo extends rn implements ib {
	public LinkedList<fb> int_ = new LinkedList<fb>();

	public final bn rules;
	private final boolean local;
	public Statistics stats;
	private int combo;
	private double comboEnd;

	public yo(bn rules, boolean local) {
		this.rules = rules.copy();
		this.local = local;
	}

	/** A layout with fresh rules of the same kind. */
	public yo if__2() {
		return new yo(rules, local);
	}

	@Override
	public void if__7() {
		rules.do__3(cd.if__2());
		combo = 0;
		comboEnd = Double.NEGATIVE_INFINITY;
	}

	@Override
	public void do__12(int[] rows) {
		double now = cd.if__2();
		int before = combo;
		combo = now <= comboEnd ? combo + 1 : 0;
		double comboTime = rules.getTableCValue(combo, rows.length);
		comboEnd = now + comboTime;
		if (stats != null) {
			stats.for__2(combo - before, 0);
			stats.if__9(combo, comboTime);
		}
		int sent = rules.if__4(combo, rows.length);
		if (sent > 0) {
			for (fb l : new LinkedList<fb>(int_)) l.do__9(sent, rows);
		}
	}

	@Override
	public void if__5(en piece) {
	}

	@Override
	public void byte__2(int value) {
	}

	@Override
	public void for__7(int count, int[] spots) {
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
	public void if__10(StoneMovement movement, byte value) {
	}

	@Override
	public void new__3(int value) {
	}

	@Override
	public void case__2() {
	}
}
