/*
 * Forwards the session callbacks of so to the uo game, mostly one call each with the arguments
 * unchanged. try__2 registers this object with the game, and do__5 and for__2 ignore their calls.
 */
package unnamed;

public final class vo extends so {
	private uo game;

	@Override
	public void do__8(int player, en field) {
		game.if__6(player, field.do__4());
	}
	
	@Override
	public bn if__3() {
		return game.for__3();
	}
	
	@Override
	public void do__9(int player, int rows) {
		game.int__3(player, rows);
	}
	
	
	@Override
	public void if__4(int delay) {
		game.int_(delay);
	}

	@Override
	public void do__6(cp packet) {
		// Only the clone is read from here on, so the values handed to bp.do__3 come from the
		// copy.
		packet = packet.clone();
		
		kp r = new kp(new cn());
		
		game.if__8(bp.do__3(packet.int_, r, packet.do__2, packet.try_, do__2.case_(), packet.if__2, packet.long_, cd.do__4(packet.else_)));
	}
	
	@Override
	public long for_() {
		return game.new_();
	}
	
	@Override
	public void do__7(int player) {
		game.new__2(player);
	}
	
	@Override
	public void do__10() {
		game.int__2();
	}
	
	public void try__2() {
		game.do__3(this);
	}

	@Override
	public void do__5(mp pkt, String info) {}
	
	@Override
	public void do__3(int player, ib.StoneMovement type, byte swaps) {
		game.if__9(player, type, swaps);
	}

	@Override
	public void if__2(int player, int stage) {
		game.for__2(player, stage);
	}
	
	@Override
	public void for__2(int player) {}

	public vo(lp gameHandler, uo game) {
		super(gameHandler);
		this.game = game;
	}
	
	@Override
	public void do__4(int player, int amount, int[] field) {
		// The array is cloned so that the game holds its own copy. Later writes to the caller's
		// array don't reach it.
		this.game.if__7(player, amount, field.clone());
	}

	@Override
	public void do__2(int player, int amount, double time) {
		game.if__5(player, amount, time);
	}
}
