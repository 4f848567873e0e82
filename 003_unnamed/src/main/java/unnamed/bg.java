package unnamed;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Set;


public final class bg implements z {
	public static final int NO_ID = -1;
	public String key;
	public int version;
	public rd.PlayerNr playerNr;
	public int id = NO_ID;
	public Set<ds> achievements;
	public String title;
	public int budget;
	public double cooldownUntil;
	public LinkedList<Double> recentTimes;

	public int getTotalCost() {
		int cost = 0;

		for (Object rule : this.achievements) {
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
		this.key = key;
		this.playerNr = playerNr;
		this.id = id;
		this.achievements = (Set<ds>) (Set) achievements;
		this.title = title;
		this.budget = budget;
	}

	public bg(ed stream) throws IOException {
		this.key = stream.class_();
		this.version = stream.super_();
		this.id = stream.case_();

		rd.PlayerNr[] playerNrs = rd.PlayerNr.values();
		int playerNrIndex = stream.super_();

		if ((playerNrIndex < 0) || (playerNrIndex >= playerNrs.length))
			throw new IOException(qv.this_(""));

		this.playerNr = playerNrs[playerNrIndex];

		this.achievements = (Set<ds>) (Set) stream.const_();
		this.title = stream.class_();

		this.budget = stream.super_();
	}

	public void this_(id stream) throws IOException {
		stream.this__8(this.key);
		stream.this__11(this.version);
		stream.final_(this.id);

		stream.this__11(this.playerNr.ordinal());

		stream.this__10((Set) this.achievements);
		stream.this__8(this.title);
		stream.this__11(this.budget);
	}

	public boolean isUnset() {
		return this.id == NO_ID;
	}

	// Allows 8 actions per 5 seconds, then blocks for 30 seconds.
	public boolean tryAction() {
		if (this.recentTimes == null) {
			this.recentTimes = new LinkedList();
		}

		double curTime = xc.this__8();

		if (curTime < this.cooldownUntil) {
			return false;
		}

		for (LinkedList recentTimes = this.recentTimes; (!recentTimes
				.isEmpty()) && (((Double) this.recentTimes.getFirst())
				.doubleValue() + 5.0D < curTime); recentTimes = this.recentTimes)
			this.recentTimes.removeFirst();

		double limit = 8.0D;

		if (this.recentTimes.size() < limit) {
			this.recentTimes.addLast(Double.valueOf(xc.this__8()));

			return true;
		}

		this.cooldownUntil = (curTime + 30.0D);

		return false;
	}
}
