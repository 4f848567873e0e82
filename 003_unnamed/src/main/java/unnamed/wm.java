package unnamed;

import org.lwjgl.opengl.GL11;

public abstract class wm
{
    private float offsetX = 0;
    private float offsetY = 0;
    private float scale;
    
    public final void draw(boolean topMost, float alpha)
    {
        if (alpha * getScale() < 0.00001f)
        {
            return;
        }
        if (offsetX != 0 || offsetY != 0)
        {
            GL11.glTranslatef(offsetX, offsetY, 0);
        }
        drawContent(topMost, alpha);
        if (offsetX != 0 || offsetY != 0)
        {
            GL11.glTranslatef(-offsetX, -offsetY, 0);
        }
    }
    
    public void drawContent(boolean topMost, float alpha){}
    
    public void onUpdate(){}
    
    public final void resetOffset()
    {
        offsetX = 0;
        offsetY = 0;
    }

    public final void translate(float dx, float dy, float dt)
    {
        offsetX += dx;
        offsetY += dy;
    }

    public final void setScale(float scale)
    {
        this.scale = xc.this_(scale, 0, 1);
    }
    
    public final float getScale()
    {
        return scale;
    }
    
    public wm()
    {
        scale = 1;
    }
}
