/*
 * Picks where piece a goes by trying every rotation and every column from -2 that gp.do__2
 * accepts, then every placement of b on the resulting field, scoring each pair with evaluate and
 * keeping a copy of a for the best score. The first field index runs across and the second runs
 * down with 0 at the top, and every row must have field[0].length cells, since the buffers are
 * sized from it.
 */
package unnamed;

public final class ao extends zn {
	
	@Override
	public zn clone() {
		return new ao();
	}
	
	@Override
	public en do__3(en a, en b,
			int[][] field, float errorMargin) {
		
		en best = null;
		double bestScore = Double.NEGATIVE_INFINITY;
		
		final int[][] buffer1 = new int[field.length][field[0].length];
		final int[][] buffer2 = new int[field.length][field[0].length];
		
		double baseEmptyColumnRatio = emptyColumnRatio(field);
		
		for(int rotation = 0; rotation < a.for_(); rotation++) {
			for(int x = -2; x < field.length; x++) {
				if(gp.do__2(field, a.try_, x, a.case_)) {
					// Noise of up to errorMargin × 650 is added to every score of this placement
					// of a, so larger margins let weaker moves win.
					double errorMarginScore = errorMargin * Math.random() * 650;
					
					a.for_ = x;
					do__4(field, a, buffer1);
					
					// countClearedLines also removes full rows from buffer1, so b is tried on the
					// field after a's clears.
					int linesCleared = countClearedLines(buffer1);
					
					for(int rotation2 = 0; rotation2 < b.for_(); rotation2++) {
						for(int x2 = -2; x2 < buffer1.length; x2++) {
							if(gp.do__2(buffer1,
									b.try_, x2, b.case_)) {
								b.for_ = x2;
								do__4(buffer1, b, buffer2);
								
								double score = evaluate(
									buffer1, linesCleared,
									buffer2, baseEmptyColumnRatio
								) + errorMarginScore;
								
								if(score > bestScore) {
									best = a.do__4();
									bestScore = score;
								}
							}
						}
						
						b.if__2();
						
						// When the inherited do__2 flag is set the search stops and returns null
						// instead of a move.
						if(do__2) {
							return null;
						}
					}
					
					// brief pause between placements
					try {
						Thread.sleep(4);
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
					}
				}
			}
			
			a.if__2();
		}
		
		return best;
	}
	
	private double evaluate(
		int[][] fieldWithPieceA, double clearedLinesA,
		int[][] fieldWithPieceB, double emptyColumnRatioA
	) {
		// This call removes b's full rows first, so every measure below sees the field after
		// clearing.
		double clearedLines = countClearedLines(fieldWithPieceB);
		double clearedLinesWithA = clearedLinesA + clearedLines * 0.8;
		
		double holesAboveBlocks = countHolesAbove(fieldWithPieceB);
		
		double holesBelowBlocks = countHolesBelowBlocks(fieldWithPieceB);
		
		double emptyColumnRatioB = emptyColumnRatio(fieldWithPieceB);
		
		double bumpiness = bumpiness(fieldWithPieceB);
		
		// The weights depend on how high the stack stood before a: at a ratio of 0.25 a cleared
		// line is worth 8 × 1.75 = 14 and each unit of holesAboveBlocks costs 250 × 0.9375 ≈
		// 234.4.
		return
			8
			*
			(clearedLinesWithA) *
			(1 + emptyColumnRatioA * emptyColumnRatioA * 12)
    	-
    	    1
    	    *
    	    holesBelowBlocks *
    	    (1 + 5 * emptyColumnRatioA)
    	-
    	    250
    	    *
    	    holesAboveBlocks * (1 - (emptyColumnRatioA * emptyColumnRatioA))
    	-
    	    3
    	    *
    	    bumpiness * (1 - (emptyColumnRatioA * emptyColumnRatioA))
    	-
    	    4
    	    *
    	    emptyColumnRatioB * emptyColumnRatioB
    	;
	}
	
	private int countClearedLines(int[][] field) {
		int cleared = 0;
		
		int x = 0;
		while(x < field[0].length) {
			boolean clearLine = true;
			
			for(int y = 0; y < field.length; y++) {
				if(field[y][x] == 0) {
					clearLine = false;
				}
			}
			
			if(clearLine) {
				++cleared;
				
				for(int y = 0; y < field.length; y++) {
					for(int x2 = x; x2 > 0; x2--) {
						field[y][x2] = field[y][x2 - 1];
					}
					
					field[y][0] = 0;
				}
			}
			
			++x;
		}
		
		return cleared;
	}
	
	// the fewer the better
	private double countHolesAbove(int[][] field) {
		double holes = 0;
		
		// For each column, counts empty cells below its topmost block, each weighted 1 plus 0.001
		// per step of depth; a gap two cells below the top block adds 1.002.
		for(int y = 0; y < field.length; y++) {
			int ground = field[0].length - 1;
			
			for(int x = field[0].length - 2; x >= 0; x--) {
				if(field[y][x] != 0) {
					ground = x;
				}
			}
			
			if(ground != field[0].length - 1) {
				for(int x = ground + 1; x < field[0].length; x++) {
					if(field[y][x] == 0) {
						holes += 1 + 0.001 * (x - ground);
					}
				}
			}
		}
		
		return holes;
	}
	
	// the fewer the better
	private double bumpiness(int[][] field) {
		double bumpiness = 0;
		
		int lastColumnHeight = field[0].length;
		for(int x = field[0].length - 1; x >= 0; x--) {
			if(field[0][x] != 0) {
				lastColumnHeight = x;
			}
		}
		
		for(int y = 1; y < field.length; y++) {
			int columnHeight = field[y].length;
			for(int x = field[y].length - 1; x >= 0; x--) {
				if(field[y][x] != 0) {
					columnHeight = x;
				}
			}
			
			double diff = lastColumnHeight - columnHeight;
			if(diff < 0)
				diff = -diff;
			
			diff -= 0.2;
			if(diff < 0)
				diff = 0;
			
			// Neighbouring column heights differing by 3 add (3 − 0.2)³ ≈ 21.95; equal heights add
			// nothing.
			bumpiness += diff * diff * diff;
			
			lastColumnHeight = columnHeight;
		}
		
		return bumpiness;
	}
	
	// the fewer the better
	private double countHolesBelowBlocks(int[][] field) {
		int blocksOnTop = 0;
		int distanceToBlocks = 0;
		for(int x = 0; x < field[0].length; x++) {
			for(int y = 0; y < field.length; y++) {
				if(field[y][x] != 0) {
					// Adds the height of each filled cell above the floor, the bottom row counting
					// 1; the result is the mean height minus 2.5, clamped at 0 and squared, so a
					// mean of 4.5 gives 4.
					distanceToBlocks += field[0].length - x;
					++blocksOnTop;
				}
			}
		}
		
		double result = 0;
		if(blocksOnTop != 0) {
			result = distanceToBlocks / (double) blocksOnTop;
			result -= 2.5;
			if(result < 0) {
				result = 0;
			}
		}
		
		return result * result;
	}
	
	// share of the leading columns that are empty in every row
	private double emptyColumnRatio(int[][] field) {
		int mostTopEmptyColumn = field[0].length;
		
		for(int y = 0; y < field.length; y++) {
			for(int x = 0; x < mostTopEmptyColumn; x++) {
				if(field[y][x] != 0) {
					mostTopEmptyColumn = x;
					break;
				}
			}
		}
		
		// mostTopEmptyColumn ends as the highest row holding any block, so 20 rows with the top
		// block in row 15 give 5/20 = 0.25; an empty field gives 0.
		return (field[0].length - mostTopEmptyColumn) /
			((double) field[0].length)
		;
	}
}
