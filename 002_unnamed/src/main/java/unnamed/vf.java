/*
 * Links every non-null tile of a grid indexed [y][x] to its four neighbours, passing them to
 * do__16 as top, right, bottom, left, with null at the grid edges and for empty cells.
 */
package unnamed;

/**
 * Verbindet Spielsteine mit ihren Nachbarn.
 */
public final class vf {

	/**
	 * Verlinkt die übergebenen Spielsteine
	 */
	public static void do__2(xf[][] tiles) {
		for(int y = 0; y < tiles.length; y++) {
			for(int x = tiles[y].length-1; x >= 0; x--) {
				if(tiles[y][x] != null) {
					xf top = null, right = null, bottom = null, left = null;
					if(x > 0)						left =   tiles[y][x - 1];
					if(y > 0)						top =    tiles[y - 1][x];
					if(x < tiles[y].length - 1)	right =  tiles[y][x + 1];
					if(y < tiles.length - 1)		bottom = tiles[y + 1][x];
					
					((xf) tiles[y][x]).do__16(top, right, bottom, left);
				}
			}
		}
	}
	
}
