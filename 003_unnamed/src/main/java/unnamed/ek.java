/*
 * Room in which the players given to the constructor get ir chains built with the stored ds list,
 * while any other joining player gets an sw chain. Joining, leaving and event broadcasts are each
 * wrapped in a Runnable passed to rc.this_, and each notifies the listeners in true_ one nd type
 * at a time, in nd declaration order. Chains are kept in const_ keyed by player.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;


public final class ek extends to {

	public Set<bg> float__2;

	public List<ds> void__2;

	public ek(ng pass, bg player, List<ds> achievements) {
		super(pass, false, false, false, Integer.MAX_VALUE,
				Integer.MAX_VALUE, -1, true);
		this.float__2 = new HashSet<bg>();
		((Set) float__2).add(player);
		this.void__2 = new LinkedList(achievements);
		const__2();
	}
	
	public ek(ng pass, bg... player) {
		super(pass, false, false, false, Integer.MAX_VALUE,
				Integer.MAX_VALUE, -1, true);
		this.float__2 = new HashSet(Arrays.asList(player));
		this.void__2 = new LinkedList<ds>();
		const__2();
	}

	@Override
	public double if__3() {
		return 3;
	}

	@Override
	public void this__4(final bg player, final g<zr> callback) {
		// A player with no chain returns at once, with no callback and no event.
		if (!const_.containsKey(player))
			return;
		rc.this_(new Runnable() {
			public void run() {
				// The chain is read and removed when the Runnable runs, not when this method is
				// called.
				zr info = (zr) const_.remove(player);
				if (callback!=null)
					callback.this_(info);

				zg event=new zg(player);
				// Listeners are visited once per nd value, so those registered under earlier nd
				// constants hear the event first.
				for (nd t : nd.values()) {
					for (lc to : (Set<lc>) (Set) true_) {
						if (to.void_ == t)
							((q) to.for_).this__4(event);
					}
				}
					
				
			};
		});
	}

	
	@Override
	public void this__6(final bg player,final boolean participating,
			final String name,final g<zr> callback) {

		rc.this_(new Runnable() {
			public void run() {
				zr chain;
				// Only players named at construction get an ir chain, which receives the ds list.
				if (float__2.contains(player)) {
					chain = new ir(player, ek.this,
							(List) void__2, xy.if_);
				} else {
					chain = new sw(player, ek.this);
				}
				
				// A player who already holds a chain makes the Runnable throw instead of replacing
				// the entry.
				if (const_.containsKey(player))
					throw new RuntimeException(qv.this_(""));
				((LinkedHashMap) const_).put(player, chain);
				void_.put(player, 0);

				char_();

				// The callback runs after char_(), so it sees the room with the new chain in
				// place.
				if (callback != null)
					callback.this_(chain);
				
				mo event=new mo(player,true);
				for (nd t : nd.values()) {
					for (lc to : (Set<lc>) (Set) true_) {
						if (to.void_ == t)
							((q) to.for_).this__4(event);
					}
				}
				
			};
		});
		
	}

	@Override
	public void this__9(final z event) {
		rc.this_(new Runnable() {
			public void run() {
				for (nd t : nd.values()) {
					for (lc to : (Set<lc>) (Set) true_) {
						if (to.void_ == t)
							((q) to.for_).this__4(event);
					}
				}
			};
		});
	}
	
}
