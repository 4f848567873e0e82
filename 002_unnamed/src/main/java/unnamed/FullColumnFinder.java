package unnamed;

import java.util.Vector;

/**
 * Simply finds and returns all full columns.
 *
 */
public final class FullColumnFinder extends zm {
	
	/**
	 * @param c
	 * @param field
	 * @return true, if in the field at column c no hole can be found.
	 */
	private boolean isFullColumn(int c, int[][] field) {
		// Only the first 10 rows are checked. The field needs at least 10 rows and 32 columns.
		for(int r = 0; r < 10; r++) {
			if(field[r][c] == 0) {
				return false;
			}
		}
		
		return true;
	}
	
	@Override
	public int[] do__2(int[][] field) {
		Vector<Integer> fullColumns = new Vector<Integer>();
		
		// Columns are scanned from 0 to 31, so the returned indices are ascending.
		for(int c = 0; c < 32; c++) {
			if(isFullColumn(c, field)) {
				fullColumns.add(c);
			}
		}
		
		int[] result = new int[fullColumns.size()];
		for(int i = 0; i < result.length; i++) {
			result[i] = fullColumns.get(i);
		}
		
		return result;
	}
	
	@Override
	public long do__3() {
		return 0;
	}
}
