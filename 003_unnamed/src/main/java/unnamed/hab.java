/*
 * Abstract base for a two-step search over a 10 by 28 int grid indexed [x][y], where 0 marks an
 * empty cell. search and this__5 walk every setting of the first mw (piece.const_() passes, each
 * trying false_ from -2 to 9). For each setting where piece.if_ returns false, copyBoard makes a
 * copy of the grid, and the second mw is walked the same way on that copy. Each pair is scored by
 * the subclass's this__6. this__7 and this__3 return null here unless a subclass overrides them.
 */
package unnamed;

import java.util.Random;

public abstract class hab {
	public double[] void_;
	
	public abstract hab this__2();

	public double[] this__3(int[][] field, double[] factors){ return null; }
	
	// removes full rows of the 10x28 field, shifting everything above down; returns the count
	public static int int_(int[][] field){
		int res=0;
		// Scanning from y 0 upward and shifting only rows 0..y leaves every row below y untouched,
		// so two adjacent full rows are both found: after row y is removed, the loop next checks
		// the original row y+1.
		for(int y=0; y<28; y++){
			boolean full=true;
			for(int x=0; x<10; x++){
				if (field[x][y]==0){
					full=false;
					break;
				}
			}
			if (full){
				for(int i=0; i<10; i++){
					for(int j=y; j>0; j--){
						field[i][j]=field[i][j-1];
					} field[i][0]=0;
				}
				res++;
			}
		}
		return res;
	}
	
	/**
	 * Copies each column of from into board, which needs at least as many columns of at least the
	 * same length. It then calls piece.int_ and piece.this__3 on the copy and sets piece.for_ to
	 * 2. The from grid is not written to.
	 */
	public static void copyBoard(int[][] from, mw piece, int[][] board){
		for(int a=0;a<board.length;a++)
			System.arraycopy(from[a],0,board[a],0,from[a].length);
		piece.int_(board);
		piece.this__3(board);
		piece.for_ = 2;
	}
	
	public double search(mw piece, mw next, int[][] board){
		// Stays negative infinity when no pair passes both if_ checks, and that is then what
		// search returns.
		double max= Double.NEGATIVE_INFINITY;
		int[][] b=new int[10][28];
		int[][] b2=new int[10][28];
		int i,j;
		double[] features=this__7(board);
		for(i=0; i<piece.const_(); i++){
			piece.false_=-2;
			while(piece.false_<10){
				if (!piece.if_(board)){
					copyBoard(board,piece,b);
					// Computed once per first setting and reused for every setting of next under
					// it.
					double[] fPiece=this__3(b,features);
					for(j=0; j<next.const_(); j++){
						next.false_=-2;
						while(next.false_<10){
							if (!next.if_(b)){
								copyBoard(b,next,b2);
								double score=this__6(b,b2,features,fPiece);
								if (score>max) {
									max=score;
								}
							}
							next.false_++;
						}
						next.do__2();
					}
				}
				piece.false_++;
			}
			piece.do__2();
		}
		return max;
	}

	/**
	 * Same walk as search, but returns a clone of piece taken at the best-scoring pair. Returns
	 * null when no pair qualified or when the thread was interrupted.
	 */
	public mw this__5(mw piece, mw next, int[][] board, float noise_power, boolean sync){
		mw best=null;
		double max= Double.NEGATIVE_INFINITY;
		int[][] b=new int[10][28];
		int[][] b2=new int[10][28];
		int i,j;
		double[] features=this__7(board);
		Random rand = new Random();
		for(i=0; i<piece.const_(); i++){
			piece.false_=-2;
			while(piece.false_<10){
				if (!piece.if_(board)){
					// One Gaussian draw per first setting is added to all of its pairs, so the
					// noise reorders first settings without changing which next setting wins under
					// each. The spread is 300 times noise_power cubed: 0.5 gives a standard
					// deviation of 37.5, and 0 gives none.
					double r = rand.nextGaussian()*300* Math.pow(noise_power, 3.0);
					copyBoard(board,piece,b);
					double[] fPiece=this__3(b,features);
					for(j=0; j<next.const_(); j++){
						next.false_=-2;
						while(next.false_<10){
							if (!next.if_(b)){
								copyBoard(b,next,b2);
								double score=this__6(b,b2,features,fPiece);
								score+=r;
								if (score>max) {
									max=score;
									best=piece.clone();
								}
							}
							next.false_++;
						}
						next.do__2();
						// Thread.interrupted clears the flag as it reads it, so after this null
						// return the thread no longer shows as interrupted.
						if (Thread.interrupted()) {
							return null;
						}
					}
				}
				if (sync) {
					try {
						Thread.sleep(0);
					} catch (InterruptedException e) {
						// If the sleep throws, restoring the flag makes the next
						// Thread.interrupted check return null.
						Thread.currentThread().interrupt();
					}
				}
				piece.false_++;
			}
			piece.do__2();
		}
		return best;
	}
	
	/**
	 * bold is the grid after the first step and bnew the grid after both steps. fold holds the
	 * features of the starting grid from this__7, and fnew those from this__3 after the first
	 * step.
	 */
	public abstract double this__6(int[][] bold, int[][] bnew, double[] fold, double[] fnew);
	
	public double[] this__7(int[][] board){ return null; }
}
