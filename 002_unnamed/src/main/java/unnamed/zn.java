/*
 * Abstract base for placing one piece: subclasses supply clone and do__3, fitRow pushes a piece
 * along its case_ coordinate while gp.do__2 accepts the next step, and do__4 stamps the landed
 * piece onto a copy of the grid.
 */
package unnamed;

/**
 * Class to handle placing a single piece
 */
public abstract class zn
{
	public volatile boolean do__2 = false;
	@Override
	public abstract zn clone();
	public abstract en do__3( en piece, en ghost, int[][] playgrid, float timeElapsedS );
	public int fitRow( en check, int[][] playgrid )
	{
	    final en ghost = check;
		final int[][] grid = playgrid;
		int y = ghost.case_;
		while( gp.do__2( grid , ghost.try_, ghost.for_, y + 1 ) )
		{
			y++; 
		}

		return y;
	}
	
	public void do__4( int[][] grid, en check, int[][] out )
	{
	    for( int i = 0; i < out.length; i++ )
		{
	        System.arraycopy( grid[ i ], 0, out[ i ] , 0, grid[ i ].length );
		}
	
	    final int startRow = check.case_;
	    // case_ holds the landing position only while stamping and is restored afterwards, so the
	    // caller's piece does not move.
	    check.case_ = fitRow( check, out );
	    final int[][] shape = check.try_;
	    for( int col = 0; col < shape[ 0 ].length; col++ )
	    {
	        // Skips columns that would land before index 0.
	        if( col + check.case_ < 0 )
	        {
	            continue;
	        }
	        for( int row = 0; row < shape.length; row++ )
	        {
	            if( shape[ row ][ col ] != 0 )
	            {
	                out[ check.for_ + row ][ check.case_ + col ] = shape[ row ][ col ];
	            }
	        }
	    }

	    check.case_ = startRow;
	}
}
