package unnamed;

/**
 * The host of a "Swiss cheese" room: the lines a player sends come up full of holes, three in
 * each line instead of one.
 */
public final class ko extends jo {
	public ko(n room) {
		super(room);
	}

	@Override
	public void do__12(int playerId, int count, int[] stones, double y, int sender, int[] lines) {
		int[] cheese = stones.clone();
		for (int holes = 0; holes < 2; holes++) cheese[(int) (Math.random() * cheese.length)] = 0;
		super.do__12(playerId, count, cheese, y, sender, lines);
	}
}
