/*
 * Relays game and input callbacks from the jb interface to each ib listener held in do__2, in the
 * order they were added, mapping each callback onto the matching ib method. The callbacks enum_,
 * new__2 and char__2 are left empty for subclasses to override.
 */
package unnamed;

import java.util.LinkedList;

/**
 * Forwards input events to all registered listeners.
 */
public abstract class jn implements jb {
	
	/** The listeners. */
	public LinkedList<ib> do__2 = new LinkedList<ib>();
	
	@Override
	public void case_(int key_event_char) {
		// Listeners must not call do__2 or if__2 on this object during a dispatch, because
		// changing the LinkedList mid-loop makes its iterator throw
		// ConcurrentModificationException.
		for (ib listener : do__2)
			listener.byte__2(key_event_char);
	}
	
	@Override
	public void char_(int char_event_char) {
		for (ib listener : do__2)
			listener.try__3(char_event_char);
	}
	
	@Override
	public void else__2(int keyChar) {
		for (ib listener : do__2)
			listener.new__3(keyChar);
	}
	
	@Override
	public void enum_() {
	}
	
	@Override
	public void for__6(int now, double dt) {
		for (ib listener : do__2)
			listener.if__9(now, dt);
	}
	
	@Override
	public void if__3(int now, double dt, int[] rows) {
		for (ib listener : do__2)
			listener.do__13(now, dt, rows);
	}
	
	@Override
	public void for_(ib.StoneMovement move, byte currentStone) {
		for (ib listener : do__2)
			listener.if__10(move, currentStone);
	}
	
	@Override
	public void int__5(int now, int[] applicableStones) {
		for (ib listener : do__2)
			listener.for__7(now, applicableStones);
	}
	
	@Override
	public void new__2() {
	}
	
	@Override
	public final void do__2(ib listener) {
		// Duplicates are kept, so a listener added twice receives every relayed event twice, and
		// one if__2 call removes only its first occurrence.
		do__2.add(listener);
	}
	
	@Override
	public final void if__2(ib listener) {
		do__2.remove(listener);
	}
	
	@Override
	public void char__2() {
	}
	
	@Override
	public void int_(en event) {
		for (ib listener : do__2)
			listener.if__5(event);
	}
	
	@Override
	public void else_() {
		for (ib listener : do__2)
			listener.case__2();
	}
}
