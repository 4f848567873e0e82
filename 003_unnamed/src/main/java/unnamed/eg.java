package unnamed;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;


public abstract class eg implements o {

	public static eg for_ = null;

	/** creates a global instance MUST BE CALLED ONLY ONCE */
	public static void if__2() {
		if (for_ != null)
			throw new RuntimeException(qv.this_(""));
		for_ = new we(qv.this_(""));
	}

	public LinkedHashMap<Integer, bg> void_;

	public LinkedHashMap<Integer, hj> false_;

	public cd class_;

	private Set<lc<q, nd>> listeners;

	public eg(cd client) {
		this.class_ = client;
		this.listeners = new CopyOnWriteArraySet<lc<q, nd>>();
		this.void_ = new LinkedHashMap<Integer, bg>();
		this.false_ = new LinkedHashMap<Integer, hj>();
		this.class_.this__4(this);
	}

	/** finds a player by the nr */
	public abstract bg this__10(rd.PlayerNr nr);

	/** gets the player's name, falling back to rd if the player is not found */
	public String if_(rd.PlayerNr nr) {
		return (this__10(nr)==null ? rd.this__3(nr) : this__10(nr).float_);
	}
	
	/** true if the player is found and its if_() is not set */
	public boolean int__2(rd.PlayerNr nr) {
		return this__10(nr)!=null && !this__10(nr).if_();
	}
	
	public abstract boolean this__12();

	public abstract void this__11(ri profile,
			g<bg> callback);

	public abstract LinkedHashMap<Integer, hj> int__3();

	public abstract void this__4(String name, String email,
			ng pass, boolean send,boolean loadstats,int id,int mainId, bg self,
			g<hj> callback);

	public abstract void this__3(bg player, g<bg> callback);

	public abstract bg this__2(int id);

	/** removes the listener from the first type it is registered with */
	public void this__5(q listener) {
		for (nd t : nd.values()) {
			if (listeners.remove(new lc<>(listener, t)))
				return;
		}
	}

	public void this__6(q listener, nd type) {
		if (!((Set) listeners).add(new lc<>(listener, type)))
			throw new RuntimeException(qv.this_(""));
	}

	public abstract Collection<bg> final_();

	public abstract boolean this__8(bg player);

	public abstract void this__9(hj room, z event);

	public abstract void int_(z event);
	
	/** notifies the listeners, ordered by their type */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void this__7(z event) {
		for (nd t : nd.values()) {
			for (lc to : (Set<lc>) (Set) listeners) {
				if (to.void_ == t)
					((q) to.for_).this__4(event);
			}
		}
	}

}
