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
        if (picking) return;
        
        GL11.break__5(GL11.GL_COLOR_BUFFER_BIT);
        GL11.short__5(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
        GL11.do__14(GL11.GL_QUADS);
        {
            GL11.if__22(r, g, b, 0.0f); 
            GL11.int__45(0.0f, INSET);
            GL11.int__45(0.0f, case_ - INSET);
            GL11.if__22(r, g, b, this.alpha * alpha); 
            GL11.int__45(INSET, case_ - INSET);
            GL11.int__45(INSET, INSET);
            GL11.int__45(INSET, case_ - INSET);
            GL11.int__45(break_ - INSET, case_ - INSET);
            GL11.int__45(break_ - INSET, INSET);
            GL11.int__45(INSET, INSET);
            GL11.int__45(break_ - INSET, INSET);
            GL11.int__45(break_ - INSET, case_ - INSET);
            GL11.if__22(r, g, b, 0.0f); 
            GL11.int__45(break_, case_ - INSET);
            GL11.int__45(break_, INSET);
            GL11.int__45(break_ - INSET, 0.0f);
            GL11.int__45(INSET, 0.0f);
            GL11.if__22(r, g, b, this.alpha * alpha); 
            GL11.int__45(INSET, INSET);
            GL11.int__45(break_ - INSET, INSET);
            GL11.int__45(break_ - INSET, case_ - INSET);
            GL11.int__45(INSET, case_ - INSET);
            GL11.if__22(r, g, b, 0.0f); 
            GL11.int__45(INSET, case_);
            GL11.int__45(break_ - INSET, case_);
        }
        GL11.int__51();
        GL11.do__14(GL11.GL_TRIANGLES); 
        {
            GL11.int__45(0.0f, INSET);
            GL11.int__45(INSET, 0.0f);
            GL11.if__22(r, g, b, this.alpha * alpha); 
            GL11.int__45(INSET, INSET);
            GL11.int__45(break_ - INSET, INSET);
            GL11.if__22(r, g, b, 0.0f); 
            GL11.int__45(break_ - INSET, 0.0f);
            GL11.int__45(break_, INSET);
            GL11.int__45(break_, case_ - INSET);
            GL11.int__45(break_ - INSET, case_);
            GL11.if__22(r, g, b, this.alpha * alpha); 
            GL11.int__45(break_ - INSET, case_ - INSET);
            GL11.int__45(INSET, case_ - INSET);
            GL11.if__22(r, g, b, 0.0f); 
            GL11.int__45(INSET, case_);
            GL11.int__45(0.0f, case_ - INSET);
        }
        GL11.int__51();
        GL11.const__16();
    }
    
    public boolean void_(){ return false; }
    
//----------------------------------------------------------------------------

    private float r, g, b, alpha; 
    
    private static final float INSET = 0.22f;
    
}
