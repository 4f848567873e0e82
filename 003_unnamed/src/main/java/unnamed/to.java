package unnamed;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A room: the players and their playfields under one rule set, their ranks and points, and the
 * listeners told of its events. A local room runs its rounds itself; a networked one (hj) takes
 * its states from the server.
 */
public abstract class to {

	/** waiting for the players, starting a round (seed known), running, finished */
	public enum RoomState {
		for_, float_, class_, false_
	}

	/** the rule set */
	public ng long_;

	/** the players and their playfields, in the order they joined */
	public Map<bg, zr> const_ = new LinkedHashMap<bg, zr>();

	/** the ranks of the current round */
	public Map<bg, Integer> enum_ = new LinkedHashMap<bg, Integer>();

	/** the points of the players */
	public Map<bg, Integer> void_ = new LinkedHashMap<bg, Integer>();

	/** the points of the teams */
	public Map<rq, Integer> switch_ = new LinkedHashMap<rq, Integer>();

	public Set<lc<q, nd>> true_ = new CopyOnWriteArraySet<lc<q, nd>>();

	public RoomState char_;

	/** the time the current state began */
	public double class_;

	/** the seed of the current round */
	public long if_;

	/** the players play in teams */
	public boolean false_;

	public boolean return_;

	public int super_;

	public int short_;

	public int final_;

	/** the name of the room */
	public String catch_;

	public boolean else_;

	public boolean instanceof_;

	public boolean new_;

	/** no new round starts by itself */
	public boolean break_;

	/** the next round is asked for */
	public boolean interface_;

	/** the states come from a server */
	private boolean remote;

	/** a finished round is followed by the next one */
	private boolean repeat;

	/** how many players or teams the running round began with */
	private int sides;

	private final n ticker = new n() {
		public boolean this__2() {
			super_();
			return false;
		}

		public boolean this__3(float delta) {
			return false;
		}
	};

	public to(ng rules, boolean remote, boolean teams, boolean lowestDrops, int maxA, int maxB, int level,
			boolean repeat) {
		this.long_ = rules;
		this.remote = remote;
		this.false_ = teams;
		this.return_ = lowestDrops;
		this.super_ = maxA;
		this.short_ = maxB;
		this.final_ = level;
		this.repeat = repeat;
	}

	/** adds the player; the callback gets the new playfield or why there is none */
	public abstract void this__6(bg player, boolean playing, String name, g<zr> callback);

	/** removes the player; the callback gets the removed playfield */
	public abstract void this__4(bg player, g<zr> callback);

	/** sends the event to the room */
	public abstract void this__9(z event);

	/** the seconds between two rounds */
	public abstract double if__3();

	public void this__8(bg player) {
		this__6(player, false, null, null);
	}

	/** removes the player and stops its playfield; an empty room stops its steps */
	public void int_(bg player) {
		this__4(player, new g<zr>() {
			public void this_(zr playfield) {
				playfield.if_();
				this__7(playfield);
				if (const_.isEmpty())
					rc.this__2(ticker);
			}

			public void this__2(zr playfield, g.Reason reason) {
			}
		});
	}

	/** the number of players of the room */
	public int case_() {
		return const_.size();
	}

	/** puts the room in its first state */
	public void const__2() {
		char_ = RoomState.for_;
		class_ = xc.this__8();
		if (false_)
			for (rq team : rq.values())
				switch_.put(team, 0);
		if (!remote)
			rc.int_(ticker);
	}

	public void this__2(q listener, nd priority) {
		if (!true_.add(new lc<q, nd>(listener, priority)))
			throw new RuntimeException(qv.this_(""));
	}

	public void this__7(q listener) {
		for (nd priority : nd.values())
			if (true_.remove(new lc<q, nd>(listener, priority)))
				return;
	}

	/** tells the listeners of the event, ordered by their priority */
	public void int__2(z event) {
		for (nd priority : nd.values()) {
			for (lc<q, nd> listener : true_) {
				if (listener.void_ == priority)
					listener.for_.this__4(event);
			}
		}
	}

	private void enter(RoomState state) {
		char_ = state;
		class_ = xc.this__8();
	}

	private Object side(zr player) {
		return false_ && player.const_ != null ? player.const_ : player.true_;
	}

	/** the room's step: it looks at its players and lets the rule set act on a running round */
	public void super_() {
		if (char_ == RoomState.for_)
			readyCheck();
		char_();
		if (char_ == RoomState.class_)
			long_.this__2(this, rc.false_);
	}

	/**
	 * A waiting room starts a round once every player is ready; it looks on its own step, so that
	 * players who join one after another in the same step all take part.
	 */
	private void readyCheck() {
		if (const_.isEmpty())
			return;
		for (zr player : const_.values())
			if (player.char_ != xy.final_)
				return;
		begin();
	}

	/**
	 * Looks at the players: a starting room runs once the countdowns are over, and a running one
	 * ranks the players that are out and ends when one player or team is left.
	 */
	public void char_() {
		if (char_ == RoomState.float_) {
			for (zr player : const_.values())
				if (player.char_ == xy.false_)
					return;
			enter(RoomState.class_);
			int__2(new lh(RoomState.class_));
			do__2();
		} else if (char_ == RoomState.class_) {
			Set<Object> left = new HashSet<Object>();
			for (zr player : const_.values()) {
				if (player.char_ == xy.else_ && Integer.valueOf(0).equals(enum_.get(player.true_)))
					long_.this_(this, player.true_);
				else if (player.char_ == xy.for_)
					left.add(side(player));
			}
			if (left.isEmpty() || (left.size() == 1 && sides > 1))
				this__10();
		}
	}

	/** starts a round with a new seed for the ready players and those of the last round */
	private void begin() {
		if_ = new Random().nextLong();
		enum_.clear();
		interface_ = false;
		enter(RoomState.float_);
		int__2(new lh(RoomState.float_, if_));
		do__2();
		Set<Object> all = new HashSet<Object>();
		for (zr player : const_.values()) {
			if (player.char_ == xy.false_) {
				enum_.put(player.true_, 0);
				all.add(side(player));
			}
		}
		sides = all.size();
	}

	/** brings the local players into the state of the room */
	public void do__2() {
		for (zr player : const_.values()) {
			if (player instanceof ks)
				continue;
			if (char_ == RoomState.float_
					&& (player.char_ == xy.final_ || player.char_ == xy.float_ || player.char_ == xy.else_))
				player.this__13(xy.false_);
			else if (char_ == RoomState.class_ && player.char_ == xy.false_)
				player.this__13(xy.for_);
		}
	}

	/**
	 * Ends the round: the rule set ranks the players left, the winners and their teams get a point,
	 * and unless the room is stopped the next round follows after if__3() seconds.
	 */
	public void this__10() {
		if (char_ != RoomState.float_ && char_ != RoomState.class_)
			return;
		long_.this__7(this);
		enter(RoomState.false_);
		for (Map.Entry<bg, Integer> rank : enum_.entrySet()) {
			if (rank.getValue() != 1)
				continue;
			Integer points = void_.get(rank.getKey());
			void_.put(rank.getKey(), points == null ? 1 : points + 1);
			zr player = const_.get(rank.getKey());
			if (false_ && player != null && player.const_ != null)
				switch_.put(player.const_, switch_.get(player.const_) + 1);
		}
		for (zr player : const_.values())
			if (player.char_ == xy.for_ || player.char_ == xy.false_)
				player.this__13(xy.float_);
		int__2(new lh(RoomState.false_, enum_, void_, switch_));
		if (repeat)
			rc.this__3(new Runnable() {
				public void run() {
					if (char_ == RoomState.false_ && !break_ && !const_.isEmpty())
						begin();
				}
			}, if__3());
	}

	/** no new round follows the current one */
	public void for_() {
		break_ = true;
	}
}
