package unnamed;

import java.util.LinkedList;

/**
 * The line-attack rules: how many lines a clear sends (if__4). Clearing fewer than the minimum
 * sends nothing, each line more sends one, a clear of four sends the maximum; clears that follow
 * each other within the combo time send one more line per clear in the row. The tables give the
 * values over the game time from begin to end seconds after do__3 (first entry, last entry).
 */
public class bn {
	public int byte_;
	public LinkedList<fb> listeners = new LinkedList<fb>();

	private double[][] minLines;
	private double[][] maxLines;
	private double[][] comboTime;
	private double begin;
	private double end;

	private double startTime;
	private double lastClear = Double.NEGATIVE_INFINITY;
	private int combo;

	public bn() {
		this(new double[][] { { 2 }, { 2 } }, new double[][] { { 4 }, { 4 } }, new double[][] { { 2 }, { 2 } }, 60, 180);
	}

	public bn(double[][] minLines, double[][] maxLines, double[][] comboTime, double begin, double end) {
		this.minLines = minLines;
		this.maxLines = maxLines;
		this.comboTime = comboTime;
		this.begin = begin;
		this.end = end;
	}

	public double[][] do__4() {
		return minLines;
	}

	public double[][] if__3() {
		return maxLines;
	}

	public double[][] try__4() {
		return comboTime;
	}

	public double int_() {
		return begin;
	}

	public double byte__3() {
		return end;
	}

	@Override
	public bn clone() {
		return new bn(minLines, maxLines, comboTime, begin, end);
	}

	/** The round starts at this time (seconds). */
	public void do__3(double time) {
		startTime = time;
		lastClear = Double.NEGATIVE_INFINITY;
		combo = 0;
	}

	/** Hears the events of the rules (a listener added by the session). */
	public void do__5(fb listener) {
		listeners.add(listener);
	}

	/** The value of a table at the current game time. */
	private double value(double[][] table) {
		if (table == null || table.length == 0 || table[0].length == 0) return 0;
		double first = table[0][0];
		double last = table[table.length - 1][table[table.length - 1].length - 1];
		double t = cd.if__2() - startTime;
		if (t <= begin || end <= begin) return first;
		if (t >= end) return last;
		return first + (last - first) * (t - begin) / (end - begin);
	}

	/** The lines a clear of this many lines sends. */
	public int if__4(int player, int lines) {
		if (lines <= 0) return 0;
		double now = cd.if__2();
		int before = combo;
		combo = now - lastClear <= value(comboTime) ? combo + 1 : 0;
		lastClear = now;
		// The listeners hear the change of the combo and the combo with the combo time.
		for (fb l : listeners) {
			l.for__2(combo - before, 0);
			l.if__9(combo, value(comboTime));
		}
		int min = (int) Math.round(value(minLines));
		int max = (int) Math.round(value(maxLines));
		int sent = lines >= 4 ? max : Math.max(0, lines - min + 1);
		if (sent > 0 || combo > 0) sent += combo;
		return sent;
	}
}
