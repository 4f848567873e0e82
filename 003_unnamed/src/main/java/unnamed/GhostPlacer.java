/*
 * Overwrites each occupied cell of a 10-column, 28-row grid with 12, then draws each occupied cell
 * of the next shape, offset by its position, onto a canvas, and always returns false.
 */
package unnamed;

public final class GhostPlacer extends ds
{
	@Override
	public boolean this__3( zr field, int[][] board, mw next, int[] lines )
	{
		// mark cells in field
		for ( int i = 0; i < 28; ++i )
			for ( int j = 0; j < 10; ++j )
				if ( field.super_[ j ][ i ] != 0 )
					field.super_[ j ][ i ] = 12;

		// mark cells on ghost canvas
		dg canvas;

		// The view and its canvas may both be absent, and then only the grid marking happens.
		if ( bi.view != null && ( canvas = bi.view.int__2( field ) ) != null )
		{
			for ( int y = 0; y < next.float_.length; ++y )
				for ( int x = 0; x < next.float_.length; ++x )
					if ( next.float_[ x ][ y ] != 0 )
						canvas.catch__2.this__4( x + next.false_, y + next.for_, next.else_, 4.0f );
		}

		return false;
	}
}
