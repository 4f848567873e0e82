/*
 * Base for drawables with a translation offset and a scale clamped to 0..1: int__4 skips drawing
 * when alpha times scale is below 0.00001, otherwise translates by the offset around this__15 and
 * translates back afterwards so the GL matrix is restored.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public abstract class wm
{
    private float offsetX = 0;
    private float offsetY = 0;
    private float scale;
    
    public final void int__4(boolean topMost, float alpha)
    {
        if (alpha * break_() < 0.00001f)
        {
            return;
        }
        if (offsetX != 0 || offsetY != 0)
        {
            GL11.glTranslatef(offsetX, offsetY, 0);
        }
        this__15(topMost, alpha);
        if (offsetX != 0 || offsetY != 0)
        {
            GL11.glTranslatef(-offsetX, -offsetY, 0);
        }
    }
    
    public void this__15(boolean topMost, float alpha){}
    
    public void short_(){}
    
    public final void class_()
    {
        offsetX = 0;
        offsetY = 0;
    }

    /**
     * Offsets add up across calls until class_ sets them to zero.
     */
    public final void this__10(float dx, float dy, float dt)
    {
        offsetX += dx;
        offsetY += dy;
    }

    public final void this__9(float scale)
    {
        this.scale = xc.this_(scale, 0, 1);
    }
    
    public final float break_()
    {
        return scale;
    }
    
    public wm()
    {
        scale = 1;
    }
}
