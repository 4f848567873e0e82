/*
 * Builds board content 10 columns wide. do__2 fills rows gp.do__3() + baseHeight through 31 with
 * 266, clears one cell per row (never in the same column as the row before), and passes the result
 * to gp.for_. do__3 returns a single row of 9s with one zero gap.
 */
package unnamed;

public final class fp {
	public static int[][] do__2(final int baseHeight){
		final int[][] layout = new int[10][32];
		
		for (int row = gp.do__3() + baseHeight; row < layout[0].length; row++){
			for (int col = 0; col < 10; col++){
				layout[col][row] = 266;
			}
		}
		
		int hole = -1;
		for (int row = gp.do__3() + baseHeight; row < layout[0].length; row++){
			int col = -1;
			// Truncation toward zero maps results from -0.5 up to 1 to column 0, so col always
			// lies in 0..9.
			while ((col = (int) (Math.random() * 10 - 0.5)) == hole){
				// pick a hole column different from the previous row
			}
			hole = col;
			layout[col][row] = 0;
		}
		
		gp.for_(layout);
		return layout;
	}
	
	public static int[] do__3(){
		int hole = (int) (Math.random() * 10 - 0.5);
		int[] row = new int[10];
		
		for (int i = 0; i < row.length; i++){
			if (i != hole){
				row[i] = 9;
			}
		}
		
		return row;
	}
}
