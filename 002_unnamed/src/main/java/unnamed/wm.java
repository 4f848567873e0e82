/*
 * A base adapter for game observers: it gives every fb and gb callback an empty body and keeps two
 * ip snapshots plus a list of mb listeners. A subclass replaces current and then calls case_,
 * which notifies all listeners only when if__2 or do__2 differs between current and previous.
 * do__2 replaces both snapshots with fresh ip(false, true) objects.
 */
package unnamed;


import java.util.LinkedList;

public abstract class wm implements fb, gb {

	/**
	 * Die momentanen Spiel Informationen.
	 */
	public ip current;
	/**
	 * Die vorherigen Spiel Informationen.
	 */
	public ip previous = new ip(false, true);

	/**
	 * Liste der Listener.
	 */
	public LinkedList<mb> listeners;

	/**
	 * Erzeugt ein {@link GameAdapter}
	 */
	public wm() {
		current = new ip(false, true);
		listeners = new LinkedList<mb>();
	}

	/**
	 * Prueft, ob das momentane Spiel Informationen sich von den letzten
	 * Informationen unterscheiden.
	 *
	 * @return Wahr, wenn das Spiel Informationen sich geaendert haben, ansonsten
	 *         Falsch.
	 */
	public boolean isChanged() {
		// Only these two fields are compared; a change in any other ip field triggers no
		// notification.
		if ((current.if__2 != previous.if__2)
				|| (current.do__2 != previous.do__2)) return true;
		return false;
	}

	@Override
	public void case_() {
		if (isChanged()) {
			// Each listener receives the current snapshot and this adapter as its source.
			for (Object listener : listeners) {
				((mb) listener).do__2(current, this);
			}
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public void if__2(mb listener) {
		// A listener that is already registered is not added again, so it hears each change once.
		if (!listeners.contains(listener)) ((LinkedList) listeners).add(listener);
	}

	@Override
	public void do__3(mb listener) {
		if (listeners.contains(listener)) listeners.remove(listener);
	}

	@Override
	public void new__2() {
	}

	@Override
	public void int__3(int player) {
	}

	@Override
	public void for__4(int player) {
	}

	@Override
	public void do__10(int player) {
	}

	@Override
	public void do__12(int[] rows) {
	}

	@Override
	public void for__2(int player, int score) {
	}

	@Override
	public void if__4(int player, int count) {
	}

	@Override
	public void if__9(int player, double value) {
	}

	public void onDamage(int player, double value) {
	}

	@Override
	public void do__9(int player, int[] lines) {
	}

	@Override
	public void int__4(int row, int column) {
	}

	@Override
	public void if__8(int from, int[] rows) {
	}

	@Override
	public void if__5(en piece) {
	}

	@Override
	public void do__7(en piece) {
	}

	@Override
	public void for__5(en piece) {
	}

	@Override
	public void do__11(ib.StoneMovement movement, byte value) {
	}

	@Override
	public void do__2() {
		// Both snapshots are replaced, not just current, so a reset by itself gives case_ nothing
		// new to compare against the earlier state.
		previous = new ip(false, true);
		current = new ip(false, true);
	}

	@Override
	public void do__5(int[][] stones) {
	}

	@Override
	public void do__4(int player, int level) {
	}

	@Override
	public void do__6(ip state) {
	}
}
