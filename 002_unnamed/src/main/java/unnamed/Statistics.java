/*
 * Keeps the running totals of a game (points, time, depth, highest height, cleared lines, level,
 * progress) and pushes each new value to every registered kb listener. Game events arrive through
 * the k and fb callbacks; callbacks it does not track have empty bodies. if__7 resets all totals
 * and registers with bd.if__2, and try__2 deregisters via bd.do__2. duration grows by a fixed step
 * per do__14 call and feeds the level rate in case_.
 */
package unnamed;


import java.util.LinkedList;

public final class Statistics implements k, fb {
	private int points, maxHeight = 0, depth, time, level, lines;
	private LinkedList<kb> listeners;
	private float progress, duration;

	/**
	 * Adds time without a check on sign; the height argument is unused.
	 */
	public void addTime(int time, double height) {
		this.time += time;
		
		for(Object l : listeners) ((kb) l).byte__2(this.time);
	}

	@Override
	public void do__4(int lines, int lines2) {}

	@Override
	public void for__3() {}

	public void reset() {
		points = 0;
		time = 0;
		level = 1;
		lines = 0;
		progress = 0;
		maxHeight = 0;
		depth = 0;
		duration = 0;
		
		// Pushes every zeroed value so listeners drop stale numbers from the last game.
		for(Object o : listeners) {
			kb l = (kb) o;
			l.try_(depth);
			l.else_(lines);
			l.byte__2(time);
			l.if__3(progress);
			l.new_(maxHeight);
			l.case_(level);
			l.char_(points);
		}
	}

	@Override
	public void byte_() {
		level++;
		
		for (Object listener : listeners) ((kb) listener).case_(level);
	}

	@Override
	public void if__4(int x, int y) {
		// Time only grows: it gains x - y when x exceeds y, e.g. x 50, y 20 adds 30.
		if (x > y) {
			time += x - y;
			
			for (Object listener : listeners) ((kb) listener).byte__2(time);
		}
	}

	@Override
	public void do__9(int lines, int[] rows) {
		points += lines;
		
		for (Object listener : listeners) ((kb) listener).char_(points);
	}

	@Override
	public void for__2(int over, int contact) {
		depth += over;
		
		for (Object listener : listeners) ((kb) listener).try_(depth);
	}

	@Override
	public void if__9(int height, double swaps) {
		// Keeps a running maximum; listeners hear only about a new record.
		if (height > maxHeight) {
			maxHeight = height;
			
			for (Object listener : listeners) ((kb) listener).new_(maxHeight);
		}
	}

	@Override
	public void do__12(int[] rows) {
		// An empty rows array changes nothing and sends no update.
		if (rows.length > 0) {
			lines += rows.length;
			
			for (Object listener : listeners) ((kb) listener).else_(lines);
		}
	}

	@Override
	public void new__2() {}
	
	public float char_() {
		return progress;
	}
	
	public void setProgress(float progress) {
		// The stored progress never decreases, but for__6 still receives every value passed in,
		// even a lower one.
		if (progress > this.progress) {
			this.progress = progress;
			
			for (Object listener : listeners) ((kb) listener).if__3(progress);
		}
		
		for(Object listener : listeners) ((kb) listener).for__6(progress);
	}

	@Override
	public void int__4(int x, int y) {}

	@Override
	public void for__5(en field) {}

	@Override
	public void do__7(en field) {}

	@Override
	public void if__6(int reduce) {}

	@Override
	public void if__7() {
		reset();
		
		bd.if__2(this);
	}

	@Override
	public void try__2() {
		bd.do__2(this);
	}

	@Override
	public void if__5(en field) {}

	@Override
	public void do__6(ip path) {}
	
	@Override
	public void do__5(int[][] tmpBlocks) {}

	@Override
	public void do__11(ib.StoneMovement type, byte tries) {}

	@Override
	public void do__8(int x, double y) {}

	@Override
	public void do__10(int length) {}

	@Override
	public void if__8(int points, int[] rows) {}

	@Override
	public boolean do__14() throws Exception {
		// Each call counts as 1/80 of a unit, so duration tracks the number of calls.
		duration += 1 / 80f;
		return false;
	}

	@Override
	public boolean do__15(float delta) throws Exception {
		return false;
	}

	@Override
	public void int__2() {}

	@Override
	public void for__4(int delay) {}

	public int this_() {
		return maxHeight;
	}
	
	public int null_() {
		return points;
	}
	
	public int getLines() {
		return lines;
	}
	
	public int getDepth() {
		return depth;
	}
	
	public int enum_() {
		return time;
	}

	public float case_() {
		// Example: level 3 with duration 2 gives 3 / (2 / 60) = 90; level 1 or zero duration
		// returns 0 to avoid dividing by zero.
		if (level == 1 || duration == 0) return 0;
		
		return level / (duration / 60);
	}
	
	public Statistics() {
		points = 0;
		time = 0;
		level = 1;
		listeners = new LinkedList<kb>();
		
		lines = 0;
		progress = 0;
		
		duration = 0;
	}
	
	public void do__2(kb listener) {
		((LinkedList) listeners).add(listener);
	}

	@Override
	public void int__3(int maxRows) {}
}
