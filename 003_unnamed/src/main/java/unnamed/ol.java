package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The view of a room: the playfields of the local players on the left, the other players'
 * in a PlayfieldLayout beside them, and in the online room the table and the room's chat on the
 * right. Keys go to the local players.
 */
public final class ol extends eo implements q, d {

	/** where the view is shown */
	public enum ViewMode {
		for_, void_, float_, else_, false_, class_, final_
	}

	/** the room shown */
	public to do__3;
	private final PlayfieldLayout others;
	private final Map<zr, dg> locals = new LinkedHashMap<zr, dg>();
	/** the table and the chat, in the online room only */
	private eo side;

	public ol(ViewMode mode, to room) {
		super(new qg());
		this.do__3 = room;
		this.others = new PlayfieldLayout(room);
		const__4(others);
		if (mode == ViewMode.final_) {
			side = new eo(new he());
			side.this__25(new PlayfieldPanel(room), he.float_);
			side.this__25(new RoomChat(room), he.void_);
			const__4(side);
		}
		room.this__2(this, nd.void_);
		for (zr player : room.const_.values()) addLocal(player);
		this__22(this);
	}

	private void addLocal(zr player) {
		if (!(player instanceof ir) || locals.containsKey(player)) return;
		dg panel = new dg(player, 1.0f);
		locals.put(player, panel);
		const__4(panel);
		implements_();
	}

	private void removeLocal(bg player) {
		for (Iterator<Map.Entry<zr, dg>> i = locals.entrySet().iterator(); i.hasNext();) {
			Map.Entry<zr, dg> entry = i.next();
			if (entry.getKey().true_ == player) {
				for__3(entry.getValue());
				i.remove();
			}
		}
	}

	/** the panel showing the player, or null */
	public dg int__2(zr player) {
		dg panel = locals.get(player);
		return panel != null ? panel : others.findItem(player);
	}

	/** shows another room */
	public void this__27(to room) {
		do__3.this__7(this);
		for (dg panel : locals.values()) for__3(panel);
		locals.clear();
		do__3 = room;
		room.this__2(this, nd.void_);
		others.this__26(room);
		for (zr player : room.const_.values()) addLocal(player);
	}

	public void this__4(z event) {
		if (event instanceof mo) addLocal(do__3.const_.get(((mo) event).for_));
		else if (event instanceof zg) removeLocal(((zg) event).entry);
	}

	/** a key went down */
	public boolean if_(al source, int key) {
		boolean handled = false;
		for (zr player : locals.keySet()) handled |= ((ir) player).if__2(key);
		return handled;
	}

	/** a key went up */
	public void int__3(al source, int key) {
		for (zr player : locals.keySet()) ((ir) player).this__7(key);
	}

	/** the local players' keys are not typed anywhere else */
	public boolean int__8(al source, int key, char c) {
		for (zr player : locals.keySet()) if (((ir) player).isControlKey(key)) return true;
		return false;
	}

	@Override
	public void byte_() {
		super.byte_();
		do__3.this__7(this);
	}

	/** takes the space it is given */
	public void this_(eo view) {
		new_ = 16;
		void__2 = gz.long_;
	}

	/**
	 * The side panel takes the right quarter. The local playfields keep their ratio and take at
	 * most half of the rest while other players are in the room.
	 */
	public void int_(eo view) {
		float width = break_;
		if (side != null) {
			side.do__4(true_ + width * 0.75f, try_);
			side.this__19(width * 0.25f, case_);
			width *= 0.75f;
		}
		float x = true_;
		if (!locals.isEmpty()) {
			float localWidth = Math.min(locals.size() * case_ * dg.continue_(),
					do__3.const_.size() > locals.size() ? width * 0.5f : width);
			float w = localWidth / locals.size();
			float h = Math.min(case_, w / dg.continue_());
			for (dg panel : locals.values()) {
				panel.do__4(x, try_ + (case_ - h) / 2);
				panel.this__19(w, h);
				x += w;
			}
		}
		others.do__4(x, try_);
		others.this__19(true_ + width - x, case_);
	}
}
