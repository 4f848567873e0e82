/*
 * Holds a player's fields and serializes them in the same order the bg(ed) constructor reads them.
 * int_ sums the void_ of every ds in do__2. tryAction rate-limits with a sliding window followed
 * by a cooldown.
 */
package unnamed;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Set;


public final class bg implements z {
	public static final int NO_ID = -1;
	public String float_;
	public int void_;
	public rd.PlayerNr for_;
	/**
	 * NO_ID (-1) marks the absence of an id; if_ tests for it.
	 */
	public int else_ = NO_ID;
	public Set<ds> do__2;
	public String case_;
	public int false_;
	public double cooldownUntil;
	public LinkedList<Double> recentTimes;

	public int int_() {
		int cost = 0;

		for (Object rule : this.do__2) {
			ds r = (ds) rule;

			cost += r.void_;
		}

		return cost;
	}

	public bg(rd.PlayerNr playerNr) {
		this(rd.this__3(playerNr), playerNr,
				NO_ID, new LinkedHashSet(),
				qv.this_(""), 0);
	}

	public bg(String key, rd.PlayerNr playerNr, int id,
			Set<ds> achievements, String title, int budget) {
		this.float_ = key;
		this.for_ = playerNr;
		this.else_ = id;
		this.do__2 = achievements;
		this.case_ = title;
		this.false_ = budget;
	}

	public bg(ed stream) throws IOException {
		this.float_ = stream.class_();
		this.void_ = stream.super_();
		this.else_ = stream.case_();

		rd.PlayerNr[] playerNrs = rd.PlayerNr.values();
		int playerNrIndex = stream.super_();

		// The index is range-checked before use, so a bad value throws IOException rather than an
		// array index exception.
		if ((playerNrIndex < 0) || (playerNrIndex >= playerNrs.length))
			throw new IOException(qv.this_(""));

		this.for_ = playerNrs[playerNrIndex];

		this.do__2 = stream.const_();
		this.case_ = stream.class_();

		this.false_ = stream.super_();
	}

	/**
	 * The write order must mirror bg(ed): float_, void_, else_, the ordinal of for_, do__2, case_,
	 * false_.
	 */
	public void this_(id stream) throws IOException {
		stream.this__8(this.float_);
		stream.this__11(this.void_);
		stream.final_(this.else_);

		stream.this__11(this.for_.ordinal());

		stream.this__10(this.do__2);
		stream.this__8(this.case_);
		stream.this__11(this.false_);
	}

	public boolean if_() {
		return this.else_ == NO_ID;
	}

	// Allows 8 actions per 5 seconds, then blocks for 30 seconds.
	public boolean tryAction() {
		// Created lazily, because no constructor sets it.
		if (this.recentTimes == null) {
			this.recentTimes = new LinkedList();
		}

		double curTime = xc.this__8();

		if (curTime < this.cooldownUntil) {
			return false;
		}

		// Drops timestamps older than 5 from the front before counting, so only the recent window
		// remains.
		for (LinkedList recentTimes = this.recentTimes; (!recentTimes
				.isEmpty()) && (((Double) this.recentTimes.getFirst())
				.doubleValue() + 5.0D < curTime); recentTimes = this.recentTimes)
			this.recentTimes.removeFirst();

		double limit = 8.0D;

		// Example: with 8 timestamps still in the window, the 9th call fails and sets
		// cooldownUntil to curTime + 30. Until then, every call returns false at the first check.
		if (this.recentTimes.size() < limit) {
			this.recentTimes.addLast(Double.valueOf(xc.this__8()));

			return true;
		}

		this.cooldownUntil = (curTime + 30.0D);

		return false;
	}
}
