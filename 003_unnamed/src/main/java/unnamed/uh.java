package unnamed;

/**
 * Utility class which links every tile of a grid to its four neighbours.
 */
public final class uh {
	
	/**
	 * Passes each non-null tile its neighbours above, right, below and left.
	 * @param tiles Grid of tiles, null where there is none.
	 */
	public static void this_(al[][] tiles) {
		for(int y = 0; y < tiles.length; ++y) {
			for(int x = tiles[y].length - 1; x >= 0; --x) {
				if (tiles[y][x] != null) {
					al next = null;
					al prev = null;
					al up = null;
					al down = null;
					if (x > 0) {
						prev = tiles[y][x - 1];
					}
					if (y > 0) {
						up = tiles[y - 1][x];
					}
					if (x < tiles[y].length - 1) {
						next = tiles[y][x + 1];
					}
					if (y < tiles.length - 1) {
						down = tiles[y + 1][x];
					}
					tiles[y][x].this__14(up, next, down, prev);
				}
			}
		}
	}
}
