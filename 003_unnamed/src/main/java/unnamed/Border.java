/*
 * Draws a solid rectangle that fades to transparent over a fixed margin on each side, with break_
 * as the x extent and case_ as the y extent. Four edge quads ramp alpha from zero at the outer
 * edge to full at INSET inward. One quad fills the centre, and four triangles bevel the corners.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class Border extends al
{
//----------------------------------------------------------------------------

    public Border(float r, float g, float b, float alpha)
    {
        this.r = r; this.g = g; this.b = b; this.alpha = alpha;
    }

//----------------------------------------------------------------------------

    @Override
    public void this__15(boolean picking, float alpha)
    {
        // Nothing is drawn in a picking pass, so this shape adds nothing to it.
        if (picking) return;
        
        // Saving the colour-buffer attributes lets glPopAttrib restore the blend function that is
        // changed below.
        GL11.glPushAttrib(GL11.GL_COLOR_BUFFER_BIT);
        // Additive blending: the source colour, scaled by its alpha, is added to what is already
        // drawn.
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
        GL11.glBegin(GL11.GL_QUADS);
        {
            GL11.glColor4f(r, g, b, 0.0f); 
            GL11.glVertex2f(0.0f, INSET);
            GL11.glVertex2f(0.0f, case_ - INSET);
            // Inner vertices get the stored alpha times the caller's alpha; for example, 0.5
            // stored and 0.8 passed gives 0.4.
            GL11.glColor4f(r, g, b, this.alpha * alpha); 
            GL11.glVertex2f(INSET, case_ - INSET);
            GL11.glVertex2f(INSET, INSET);
            GL11.glVertex2f(INSET, case_ - INSET);
            GL11.glVertex2f(break_ - INSET, case_ - INSET);
            GL11.glVertex2f(break_ - INSET, INSET);
            GL11.glVertex2f(INSET, INSET);
            GL11.glVertex2f(break_ - INSET, INSET);
            GL11.glVertex2f(break_ - INSET, case_ - INSET);
            GL11.glColor4f(r, g, b, 0.0f); 
            GL11.glVertex2f(break_, case_ - INSET);
            GL11.glVertex2f(break_, INSET);
            GL11.glVertex2f(break_ - INSET, 0.0f);
            GL11.glVertex2f(INSET, 0.0f);
            GL11.glColor4f(r, g, b, this.alpha * alpha); 
            GL11.glVertex2f(INSET, INSET);
            GL11.glVertex2f(break_ - INSET, INSET);
            GL11.glVertex2f(break_ - INSET, case_ - INSET);
            GL11.glVertex2f(INSET, case_ - INSET);
            GL11.glColor4f(r, g, b, 0.0f); 
            GL11.glVertex2f(INSET, case_);
            GL11.glVertex2f(break_ - INSET, case_);
        }
        GL11.glEnd();
        // The vertex colour carries over from the last glColor4f, so the first two vertices here
        // are transparent. Each triangle joins two outer points to an inner corner, which cuts
        // each corner at 45 degrees.
        GL11.glBegin(GL11.GL_TRIANGLES); 
        {
            GL11.glVertex2f(0.0f, INSET);
            GL11.glVertex2f(INSET, 0.0f);
            GL11.glColor4f(r, g, b, this.alpha * alpha); 
            GL11.glVertex2f(INSET, INSET);
            GL11.glVertex2f(break_ - INSET, INSET);
            GL11.glColor4f(r, g, b, 0.0f); 
            GL11.glVertex2f(break_ - INSET, 0.0f);
            GL11.glVertex2f(break_, INSET);
            GL11.glVertex2f(break_, case_ - INSET);
            GL11.glVertex2f(break_ - INSET, case_);
            GL11.glColor4f(r, g, b, this.alpha * alpha); 
            GL11.glVertex2f(break_ - INSET, case_ - INSET);
            GL11.glVertex2f(INSET, case_ - INSET);
            GL11.glColor4f(r, g, b, 0.0f); 
            GL11.glVertex2f(INSET, case_);
            GL11.glVertex2f(0.0f, case_ - INSET);
        }
        GL11.glEnd();
        GL11.glPopAttrib();
    }
    
    public boolean void_(){ return false; }
    
//----------------------------------------------------------------------------

    private float r, g, b, alpha; 
    
    /**
     * Width of the fade margin on each side, in the same units as break_ and case_.
     */
    private static final float INSET = 0.22f;
    
}
