/*
 * Client-side room handler that sends requests tied to pending callbacks and applies incoming
 * messages to inherited room state. this__6 and this__4 register a callback in pending, send a
 * message with the id it returns, and schedule a check after 5.0 that fails the callback if it is
 * still pending. if__4 answers callbacks when ce or nf replies arrive. For other messages it
 * updates const_, enum_, void_, switch_ and flags, then passes many of them on to int__2.
 */
package unnamed;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class jf extends hj {

	/**
	 * Maps request ids to callbacks. int__2 registers a callback and returns its id; this__3
	 * fetches one by id.
	 */
	private mj pending;

	private n tracker;

	/**
	 * Returned by case_.
	 */
	public int void__3;

	public jf(final ed in) throws IOException {
		super(in);
		this.pending = new mj();
		this.tracker = null;
	}

	@Override
	public void super_() {
	}

	@Override
	public int case_() {
		return this.void__3;
	}

	@Override
	public void this__6(final bg player, final boolean playing, final String hint, final g<zr> callback) {
		// Unlike this__4, which silently returns, this call throws when eg.for_.this__12() is
		// false.
		if (!eg.for_.this__12()) throw new RuntimeException(qv.this_(""));
		try {
			this.this__9(new wh(player, hint, this.pending.int__2(callback)));
		} catch (Exception e) {
		}
		rc.this__3(new Runnable() {
			@Override
			public void run() {
				// Only a callback that this__2 still finds is removed and failed. A null callback
				// is removed without being notified.
				if (jf.this.pending.this__2(callback)) {
					jf.this.pending.if_(callback);
					if (callback != null) callback.this__2(null, g.Reason.catch_);
				}
			}
		}, 5.0);
	}

	@Override
	public void this__4(final bg player, final g<zr> callback) {
		if (!eg.for_.this__12()) return;
		try {
			this.this__9(new uf(player, this.pending.int__2(callback)));
		} catch (Exception e) {
		}
		rc.this__3(new Runnable() {
			@Override
			public void run() {
				if (jf.this.pending.this__2(callback)) {
					jf.this.pending.if_(callback);
					if (callback != null) callback.this__2(null, g.Reason.if_);
				}
			}
		}, 5.0);
	}

	@Override
	public void if__4(z m) {
		if (m instanceof ce) {
			final ce cu = (ce) m;
			final g<zr> callback;
			// On Reason.int_ the entry cu.for_ must be new to const_. The new ir gets
			// sz.achievements minus cu.for_.do__2, or nothing when cu.for_.if_() holds.
			if ((callback = this.pending.this__3(cu.class_)) != null) {
				if (cu.float_ == g.Reason.int_) {
					if (this.const_.containsKey(cu.for_)) throw new RuntimeException(qv.this_(""));
					final List<ds> others = new LinkedList<ds>(sz.achievements);
					others.removeAll(cu.for_.do__2);
					if (cu.for_.if_()) others.clear();
					final ir so = new ir(cu.for_, this, others, xy.class_);
					((LinkedHashMap) this.const_).put(cu.for_, so);
					callback.this_(so);
				} else callback.this__2(null, cu.float_);
			}
		} else if (m instanceof nf) {
			final nf pm = (nf) m;
			final g<zr> callback;
			if ((callback = this.pending.this__3(pm.for_)) != null) {
				// Success hands over the entry already held in const_ for pm.float_.
				if (pm.void_ == g.Reason.int_) callback.this_(this.const_.get(pm.float_));
				else callback.this__2(null, pm.void_);
			}
		} else if (m instanceof mo) {
			final mo im = (mo) m;
			// A ks is added only if the key is absent, so a repeated mo keeps the existing entry.
			if (!this.const_.containsKey(im.for_)) ((LinkedHashMap) this.const_).put(im.for_, new ks(im.for_, this, xy.class_));
			this.int__2(im);
			if (this.tracker != null) rc.int_(this.tracker);
		} else if (m instanceof zg) {
			final zg fm = (zg) m;
			final zr so = (zr) this.const_.remove(fm.entry);
			this.int__2(m);
			if (so instanceof ir || so instanceof sw) {
				int kickers = 0;
				for (final zr other : this.const_.values()) if (other instanceof ks) ++kickers;
				// If every remaining entry is a ks, each one gets if_(). With const_ empty, 0
				// kickers equals size 0, so tracker is still handed to rc.this__2.
				if (kickers == this.const_.size()) {
					for (final zr other : this.const_.values()) other.if_();
					if (this.tracker != null) rc.this__2(this.tracker);
				}
			}
		} else if (m instanceof hh) {
			final hh nm = (hh) m;
			bg kicker = null;
			try {
				// The lookup falls back to scanning const_ keys, then enum_ keys, by void_. A
				// later match replaces an earlier one.
				kicker = eg.for_.this__2(nm.id);
			} catch (Exception ok) {
				for (final bg kickerId : this.const_.keySet()) if (kickerId.void_ == nm.id) kicker = kickerId;
				if (kicker == null) for (final bg kickerId : this.enum_.keySet()) if (kickerId.void_ == nm.id) kicker = kickerId;
			}
			if (kicker != null) this.enum_.put(kicker, nm.value);
			else System.out.println(qv.this_("") + nm.id);
		} else if (m instanceof jq) {
			final jq wmm = (jq) m;
			// A target gets 0 only when absent, so existing points are kept.
			if (!this.void_.containsKey(wmm.target)) ((LinkedHashMap) this.void_).put(wmm.target, 0);
			this.int__2(m);
		} else if (m instanceof sl) {
			final sl kick = (sl) m;
			// The kick is applied and forwarded only if wd.this__2 accepts it.
			if (wd.this__2(kick.float_, this)) {
				switch (kick.for_) {
					case void_:
						// interface_ is set only when break_ is false and the state is false_.
						if (!this.break_ && this.char_ == to.RoomState.false_) this.interface_ = true;
						break;
					case class_:
						this.break_ = false;
						break;
					case if_:
						this.new_ = true;
						break;
					case false_:
						this.new_ = false;
						break;
					case final_:
						this.break_ = true;
						this.interface_ = false;
						break;
					case for_:
						// Every player's and team's points are reset to 0.
						for (final bg player : this.void_.keySet()) ((LinkedHashMap) this.void_).put(player, 0);
						for (final rq team : this.switch_.keySet()) ((LinkedHashMap) this.switch_).put(team, 0);
						break;
				}
				this.int__2(m);
			}
		} else if (m instanceof lh) {
			final lh gm = (lh) m;
			this.char_ = gm.state;
			switch (this.char_) {
				case false_:
					// enum_ is replaced before ids are resolved, so the old map is kept in last as
					// the final fallback.
					final Map last = this.enum_;
					this.enum_ = new LinkedHashMap<>();
					for (final Map.Entry entry : gm.idPoints.entrySet()) {
						final int id = (Integer) entry.getKey();
						bg wired = null;
						try {
							wired = eg.for_.this__2(id);
						} catch (Exception ok) {
							for (final bg kickerId : this.const_.keySet()) if (kickerId.void_ == id) wired = kickerId;
							if (wired == null) for (final bg kickerId : (Set<bg>) last.keySet()) if (kickerId.void_ == id) wired = kickerId;
						}
						if (wired != null) ((Map) this.enum_).put(wired, entry.getValue());
						else System.out.println(qv.this_("") + id);
					}
					this.void_ = gm.playerPoints;
					this.switch_ = gm.teamPoints;
					this.int__2(m);
					break;
				case float_:
					this.if_ = gm.value;
					this.do__2();
					this.int__2(m);
					break;
				case class_:
					this.enum_.clear();
					this.do__2();
					this.int__2(m);
					break;
				default:
					this.int__2(m);
					break;
			}
		} else this.int__2(m);
	}

}
