/*
 * Draws a red shape scaled to its width and height as a translucent fill, then an opaque outline,
 * then an X across the middle half.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class Marker extends sg
{
	public Marker( float scale, float cellSize )
	{
		super( scale, cellSize );
	}

	@Override
	public void this__15( boolean shadow, float displacement )
	{
		gz.super_();

		// draw filled shape
		GL11.glColor4f( 1.0f, 0.0f, 0.0f, displacement * 0.25f );

		// triangle fan
		GL11.glBegin( 6 );

		// The fan starts at the box midpoint, and the outline points then follow in reverse order,
		// each scaled from unit coordinates.
		GL11.glVertex2f( this.for__2 / 2.0f, this.false_ / 2.0f );

		for ( int i = void__2.length - 1; i >= 0; --i )
			GL11.glVertex2f( this.void__2[ i ] * this.for__2, this.float__2[ i ] * this.false_ );

		GL11.glEnd();

		// draw outline
		GL11.glColor4f( 1.0f, 0.0f, 0.0f, displacement * 1.00f );

		// line strip
		GL11.glBegin( 3 );

		for ( int i = 0; i < void__2.length; ++i )
			GL11.glVertex2f( this.void__2[ i ] * this.for__2, this.float__2[ i ] * this.false_ );

		GL11.glEnd();

		// draw cross marker (lines)
		GL11.glBegin( 1 );

		// The lines keep the opaque red set for the outline, and the two segments join the 25% and
		// 75% points diagonally.
		GL11.glVertex2f( this.for__2 * 0.25f, this.false_ * 0.25f );
		GL11.glVertex2f( this.for__2 * 0.75f, this.false_ * 0.75f );

		GL11.glVertex2f( this.for__2 * 0.75f, this.false_ * 0.25f );
		GL11.glVertex2f( this.for__2 * 0.25f, this.false_ * 0.75f );

		GL11.glEnd();
	}
}
