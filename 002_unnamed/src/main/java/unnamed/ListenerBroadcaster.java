/*
 * Fans each game event out to every registered vo listener in the order they were added, turning
 * each qo callback into the matching vo method. With no listeners, events are simply dropped, and
 * a listener added twice receives each event twice. Where shown, arrays and the info object are
 * copied for each listener, so one listener changing them cannot affect the next.
 */
package unnamed;


import java.util.LinkedList;

public final class ListenerBroadcaster extends qo {

	/**
	 * Liste aller Listener
	 */
	private LinkedList<vo> listeners;

	public ListenerBroadcaster(jo parent) {
		super(parent);
		this.listeners = new LinkedList<vo>();
	}

	@Override
	public void do__12(int playerNumber, en playMode) {
		for (vo listener : this.listeners) {
			// The play mode is passed on as the value returned by its do__4, not as the en object.
			listener.if__10(playerNumber, playMode.do__4());
		}
	}

	@Override
	public void do__13(int playerNumber, int value) {
		for (vo listener : this.listeners) {
			listener.for__3(playerNumber, value);
		}
	}

	@Override
	public void do__10() {
		for (vo listener : this.listeners) {
			listener.int__2();
		}
	}

	/**
	 * Appends without checking for duplicates, and adding from inside a callback makes the running
	 * loop fail with ConcurrentModificationException.
	 */
	public void add(vo listener) {
		((LinkedList) this.listeners).add(listener);
	}

	@Override
	public void do__9(cp info) {
		for (vo listener : this.listeners) {
			// A fresh clone and package for each listener keep every built message independent of
			// the others.
			cp copy = info.clone();
			kp pkg = new kp(new cn());
			
			listener.if__8(bp.do__3(
					copy.int_,
					pkg,
					copy.do__2,
					copy.try_,
					do__2.byte__3(),
					copy.if__2,
					copy.long_,
					cd.do__4(
							copy.else_)));
		}
	}

	@Override
	public void do__16(int playerNumber, ib.StoneMovement movement, byte startIndex) {
		for (vo listener : this.listeners) {
			listener.if__6(playerNumber, movement, startIndex);
		}
	}

	@Override
	public void do__7(int playerNumber, ip info) {
		for (vo listener : this.listeners) {
			listener.do__16(playerNumber, info);
		}
	}

	@Override
	public void for_(int x) {
		for (vo listener : this.listeners) {
			listener.int__3(x);
		}
	}

	@Override
	public void if__3() {
		for (vo listener : this.listeners) {
			listener.new_();
		}
	}

	@Override
	public void if__4(int fillingLevel, int field) {
		for (vo listener : this.listeners) {
			listener.int_(fillingLevel, field);
		}
	}

	@Override
	public void do__6(int sabotageFieldIndex, int targetPlayerNumber, double timeCost) {
		for (vo listener : this.listeners) {
			listener.if__5(sabotageFieldIndex, targetPlayerNumber, timeCost);
		}
	}

	@Override
	public void do__4(int sourcePlayerNumber, int targetPlayerNumber, int[] focusPieces, double disture, int sabotageType, int[] specialValue) {
		for (vo listener : this.listeners) {
			// Only focusPieces is cloned for each listener, while specialValue is shared by all of
			// them.
			listener.do__14(sourcePlayerNumber, targetPlayerNumber, focusPieces.clone(), disture, sabotageType, specialValue);
		}
	}

	@Override
	public void do__14(int inputCode, int receiverIndex, int[] content) {
		for (vo listener : this.listeners) {
			// content is cloned for each listener before it is handed on.
			listener.if__7(inputCode, receiverIndex, (int[]) content.clone());
		}
	}

	@Override
	public void do__2(int playerNumber, int[][] specialPiece, long time) {
		for (vo listener : this.listeners) {						
			// specialPiece is passed as is, so every listener sees the same array.
			listener.do__12(playerNumber, specialPiece, time);
		}
	}

	@Override
	public void if__2(int playerNumber) {
		for (vo listener : this.listeners) {
			listener.try_(playerNumber);
		}
	}

	@Override
	public void do__8(int playerNumber) {
		for (vo listener : this.listeners) {
			listener.new__2(playerNumber);
		}
	}

	@Override
	public void do__5(int playerNumber, double remaining) {
		for (vo listener : this.listeners) {
			listener.do__13(playerNumber, remaining);
		}
	}
}
