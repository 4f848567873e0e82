package unnamed;

/**
 * Base of the host's event senders (ListenerBroadcaster locally, ro over the network): holds the
 * host game and hands what the clients report on to it.
 */
public abstract class qo implements ob {
	public jo do__2;

	public qo(jo parent) {
		this.do__2 = parent;
	}

	public void int_(int playerId) {
		do__2.byte_(playerId);
	}

	public void if__5(int playerId, int value, double time) {
		do__2.do__5(playerId, value, time);
	}

	public void if__6(int playerId, en piece) {
		do__2.if__8(playerId, piece);
	}

	public void new__2(int playerId) {
		do__2.do__11(playerId);
	}

	public void int__2() {
		do__2.new__3();
	}

	public void int__3(int playerId, int value) {
		do__2.for__4(playerId, value);
	}

	public void for__2(int playerId, int value) {
		do__2.do__6(playerId, value);
	}

	public void if__7(int playerId, int count, int[] spots) {
		do__2.do__3(playerId, count, spots);
	}

	public void if__8(cp player) {
		do__2.do__4(player);
	}

	public void if__9(int playerId, ib.StoneMovement movement, byte value) {
		do__2.do__13(playerId, movement, value);
	}
}
