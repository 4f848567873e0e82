/*
 * Wraps one child widget in padding, a black translucent background and a chosen set of border
 * lines. The constructor sets an mj layout and the pads, then installs the child through char__2,
 * which sizes the frame to the child plus twice each pad. A resize hands the child the inner
 * space, either all of it or no more than the child's own size. Drawing goes background first,
 * then the child, then the edges.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

/**
 * A frame that pads a widget and draws a background and edges around it
 */
public final class zl extends yf
{
    public static final float DEFAULT_PAD = 0.15f;

    public static enum Background
    {
        NONE, LIGHT, DARK
    }

    /**
     * Flags are bits to OR together; EDGE_TOP | EDGE_LEFT is 0b0110, which draws just the top and
     * left lines.
     */
    public static final int EDGE_NONE   = 0b0000;
    public static final int EDGE_BOTTOM = 0b0001;
    public static final int EDGE_TOP    = 0b0010;
    public static final int EDGE_LEFT   = 0b0100;
    public static final int EDGE_RIGHT  = 0b1000;
    public static final int EDGE_ALL    = 0b1111;

    private boolean fitChild;

    private pd horizontalPad;

    private pd verticalPad;

    private Background background;

    private xf child;
    private int edges;

    public zl( xf wdgt )
    {
        this( wdgt, DEFAULT_PAD, DEFAULT_PAD, Background.LIGHT, true, EDGE_ALL );
    }

    public zl( xf wdgt, float horizontal, float vertical, boolean hasEdges, zl.Background bg, boolean fitWidgts )
    {
        this( wdgt, horizontal, vertical, bg, fitWidgts, hasEdges ? EDGE_ALL : EDGE_NONE );
    }


    public zl(xf wdgt, float horizontal, float vertical, zl.Background bg, boolean fitWidgetToSize, int edges)
    {
        // Set before the child is added, because adding a child lays out with the current layout,
        // which would otherwise be the default border layout.
        do__24(new mj( false, false ));
        horizontalPad = new pd( horizontal );
        verticalPad = new pd( vertical );
        background = bg;
        fitChild = fitWidgetToSize;
        this.edges = edges;
        char__2( wdgt );
    }

    public void char__2( xf wdgt )
    {
        // The previous child is taken out first, so the frame never holds more than one child.
        if( child != null )
        {
            new_( child );
        }

        child = wdgt;

        if( child != null )
        {
            byte__3( child );
        }

        if( child != null )
        {
            // With a child void_ of 2 and a horizontal pad of 0.15, void_ becomes 2 + 0.3 = 2.3;
            // enum_ works the same way with the vertical pad.
            void_ = child.void_ + (2 * horizontalPad.if__2());
            enum_ = child.enum_ + (2 * verticalPad.if__2());
        }
        else
        {
            void_ = 2 * horizontalPad.if__2();
            enum_ = 2 * verticalPad.if__2();
        }

        // A container child lays out its own children again once it is in place.
        if( wdgt instanceof yf )
        {
            ((yf)wdgt).true_();
        }
    }

    @Override
    public void if__9( boolean enabled, float opacity )
    {
        dm.else_();
        if( background != Background.NONE )
        {
            // Both backgrounds are black and differ only in alpha: 0.35 or 0.85 times the opacity.
            switch( background )
            {
                case LIGHT:
                    GL11.glColor4f( 0.0f, 0.0f, 0.0f, 0.35f * opacity );
                    break;
                case DARK:
                    GL11.glColor4f( 0.0f, 0.0f, 0.0f, 0.85f * opacity );
                    break;
            }

            GL11.glBegin( GL11.GL_QUADS );
            GL11.glVertex2f( 0f, 0f );
            GL11.glVertex2f( 0f, int_ );
            GL11.glVertex2f( byte_, int_ );
            GL11.glVertex2f( byte_, 0f );
            GL11.glVertex2f( 0f, 0f );
            GL11.glEnd();
        }

        // The child is drawn after the background so it sits on top of it, and the edges come last
        // so they stay visible over the child.
        child.do__13( enabled, opacity );

        // When all four bits are set, one closed loop is drawn. Otherwise each set bit adds its
        // own separate line segment.
        if( (edges & EDGE_ALL) == EDGE_ALL ) 
        {
            GL11.glColor4f( 1f, 1f, 1f, opacity );
            GL11.glBegin( GL11.GL_LINE_LOOP );
            GL11.glVertex2f( 0f, 0f );
            GL11.glVertex2f( byte_, 0f );
            GL11.glVertex2f( byte_, int_  );
            GL11.glVertex2f( 0f, int_  );
            GL11.glEnd();
        }
        else if( (edges & EDGE_ALL) != 0 )
        {
            GL11.glColor4f( 1f, 1f, 1f, opacity );
            GL11.glBegin( GL11.GL_LINES );

            if( (edges & EDGE_BOTTOM) != 0 )
            {
                GL11.glVertex2f( 0f, 0f );
                GL11.glVertex2f( byte_, 0f );
            }
            if( (edges & EDGE_TOP) != 0 )
            {
                GL11.glVertex2f( 0f, int_ );
                GL11.glVertex2f( byte_, int_  );
            }
            if( (edges & EDGE_LEFT) != 0 )
            {
                GL11.glVertex2f( 0f, 0f );
                GL11.glVertex2f( 0f, int_  );
            }
            if( (edges & EDGE_RIGHT) != 0 )
            {
                GL11.glVertex2f( byte_, 0f );
                GL11.glVertex2f( byte_, int_  );
            }

            GL11.glEnd();
        }
    }

    @Override
    public void int__3( float width, float height )
    {
        // An unchanged size returns here, which skips both resizing the child and the layout pass.
        if( width == byte_ && height == int_ )
        {
            return;
        }

        super.int__3( width, height );
        if( fitChild )
        {
            // The child fills the inner area. A frame 3 wide with a pad of 0.15 gives the child 3
            // - 0.3 = 2.7.
            child.int__3( byte_ - (2 * horizontalPad.if__2()), int_ - (2 * verticalPad.if__2()) );
        }
        else
        {
            // The child never grows past its own void_ and enum_, but it shrinks to fit inside the
            // padding.
            child.int__3( Math.min( child.void_, byte_ - (2 * horizontalPad.if__2()) ),
                         Math.min( child.enum_, int_ - (2 * verticalPad.if__2()) ) );
        }

        // The layout runs after the child has its new size, so the layout places the child at that
        // size.
        true_();
    }

}
