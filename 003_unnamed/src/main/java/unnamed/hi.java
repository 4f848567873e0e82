/*
 * Plays a timed intro animation. First a gradient backdrop appears. Then line segments loaded in
 * the constructor fly in from scattered positions to form a shape with a faint mirror image. They
 * hold while a one-time text step runs, then shrink and slide left. short_ advances elapsed on
 * each tick, and once every phase has passed it calls into game with logo, background and next;
 * this__15 reads only elapsed to choose what to draw.
 */
package unnamed;

import java.util.Random;

import org.lwjgl.opengl.GL11;

public final class hi extends zn
{
//-------------------------------------------------------------
    
	public hi(gz game, vk logo, vk tab, zn next)
	{
	    this.game = game; this.logo = logo; this.background = tab; this.next = next;
	    
	    stars = zf.int_(qv.this_(""));
	    
	    float r = 0.5f * zf.this_(qv.this_(""));
	    // The minimum and maximum are taken over both endpoint y values of every row.
	    float maxY = Float.NEGATIVE_INFINITY, minY = Float.POSITIVE_INFINITY;
	    for (int i = 0; i < stars.length; ++i)
	    {
	        if (stars[i][1] < minY) minY = stars[i][1];
	        if (stars[i][3] < minY) minY = stars[i][3];
	        if (stars[i][1] > maxY) maxY = stars[i][1];
	        if (stars[i][3] > maxY) maxY = stars[i][3];
	    }
	    float midY = (maxY - minY) * 0.5f;
	    
	    // Each row is read as a line x0, y0, x1, y1: x values are shifted left by r, y values are
	    // shifted up by half the y span, and then everything is scaled by 3. Example: with y
	    // ranging from 0 to 2, midY is 1, so y = 0 becomes 3 and y = 2 becomes 9.
	    for (int i = 0; i < stars.length; ++i)
	    {
	        stars[i][0] = 3 * (stars[i][0] - r);
	        stars[i][1] = 3 * (stars[i][1] + midY);
	        stars[i][2] = 3 * (stars[i][2] - r);
	        stars[i][3] = 3 * (stars[i][3] + midY);
	    }
	}
	
//-------------------------------------------------------------
	
    @Override
	public void this__15(boolean picking, float partial)
	{
	    float t = 0;
	    // The phases run back to back on elapsed: a delay of UNIT, then TEXT_DURATION of assembly,
	    // FLASH_TIME of hold and FADE_DURATION of shrinking, 6.75 in all. Each later test
	    // subtracts the earlier phase lengths from t.
	    t = elapsed / UNIT;
	    float alpha = (float) xc.this__2(t * 0.5f);
	    
	    if (picking == false)
	    {    
            GL11.glBegin(GL11.GL_QUADS);
            {
                GL11.glColor4f(0.1f * alpha, 0.25f * alpha, 0.35f * alpha, 1);
                GL11.glVertex3f(-32, +24, +79);
                GL11.glVertex3f(+32, +24, +79);
                GL11.glColor4f(0, 0, 0, 1);
                GL11.glVertex3f(+32, -24, +79);
                GL11.glVertex3f(-32, -24, +79);
            }
            GL11.glEnd();
	    }
	    
	    gz.super_();
        float z = +20;
        // This offset is undone by the opposite translate at the end rather than by a push and
        // pop.
        GL11.glTranslatef(0, 0, z);
	    
        t -= UNIT;
        // The bounds are inclusive at both ends, so at a phase boundary two phases can draw in the
        // same frame.
        if (t >= 0 && t <= TEXT_DURATION) drawStars(t / TEXT_DURATION);
        
	    t -= TEXT_DURATION;
	    if (t >= 0 && t <= FLASH_TIME) 
	    {
	        drawStars(1);
	        buildText();
	    }
	    
	    t -= FLASH_TIME;
	    if (t >= 0 && t <= FADE_DURATION) drawFlash(t / FADE_DURATION);
	    
        GL11.glTranslatef(0, 0, -z);
        
	}
	
	private void drawStars(float t)
	{
	    // The fixed seed replays the same sequence every frame, so line i keeps the same random
	    // angle, as long as exactly one nextFloat is drawn per line, in order.
	    Random r = new Random(1337);
	    
	    GL11.glBegin(GL11.GL_LINES);
        for (int i = 0; i < stars.length; ++i)
        {
            float z = 2.5f * t - 1.5f * ((float) i / (float) (stars.length - 1)); 
            if (z > 1) z = 1; 
            if (z < 0) z = 0; 
            
            float it = 1 - z;
            float falloff = it * it * it;
            // Random direction per line, twisted more the further the line is from its target
            float angle = r.nextFloat() * 2 * (float) Math.PI + (falloff + 0.5f) * (falloff + 0.5f) * (falloff + 0.5f);
            float fx = (float) Math.sin(angle) * 16 * falloff;
            float fy = (float) Math.cos(angle) * 10 * falloff;
            GL11.glColor4f(1, 1, 1, 1);
            
            GL11.glVertex2f(stars[i][0] + fx, stars[i][1] + fy);
            GL11.glVertex2f(stars[i][2] + fx, stars[i][3] + fy);
            // The second vertex pair mirrors the line about y = 1.4 (y becomes 2.8 - y), with
            // alpha one tenth of the source y.
            GL11.glColor4f(1, 1, 1, 0.1f * stars[i][1]);
            GL11.glVertex2f(stars[i][0] + fx, -stars[i][1] - fy + 2.8f);
            GL11.glColor4f(1, 1, 1, 0.1f * stars[i][3]);
            GL11.glVertex2f(stars[i][2] + fx, -stars[i][3] - fy + 2.8f);
        }
        GL11.glEnd();
        
	}
	
	private void drawFlash(float t)
	{
	    float t2 = t * t;
	    // With t2 = t squared, lines shrink toward a third of their size and slide 5.8 left while
	    // the reflection fades out. Example: t = 0.5 gives t2 = 0.25, zoom 0.8325 and a shift of
	    // 1.45 to the left.
	    float zoom = 1 - t2 * 0.67f;
        
	    GL11.glBegin(GL11.GL_LINES);
        for (int i = 0; i < stars.length; ++i)
        {
            GL11.glColor4f(1, 1, 1, 1);
            GL11.glVertex2f(stars[i][0] * zoom - t2 * 5.8f, stars[i][1] * zoom - t2 * 0.6f);
            GL11.glVertex2f(stars[i][2] * zoom - t2 * 5.8f, stars[i][3] * zoom - t2 * 0.6f);
            GL11.glColor4f(1, 1, 1, 0.1f * stars[i][1] * (1 - t2));
            GL11.glVertex2f(stars[i][0] * zoom - t2 * 5.8f, -stars[i][1] * zoom + 2.8f + t2 * 0.6f);
            GL11.glColor4f(1, 1, 1, 0.1f * stars[i][3] * (1 - t2));
            GL11.glVertex2f(stars[i][2] * zoom - t2 * 5.8f, -stars[i][3] * zoom + 2.8f + t2 * 0.6f);
        }
        GL11.glEnd();
	}
	
//-------------------------------------------------------------
	
    private void buildText()
    {
        // Runs at most once per instance, although the hold phase calls it on every frame.
        if (textBuilt) return; textBuilt = true;
        
        String text = qv.this_("");
        for (char ch = 0; ch <= 0x00ff; ++ch) text += ch;
        
        GL11.glPushMatrix();
        {
            new zf(text).this__11(true);
            new zf(text).this__11(false);
        }
        GL11.glPopMatrix();
    }
    
	@Override
    public void short_()
    {
	    elapsed += rc.false_;
        // The threshold is the sum of the four phase lengths, 6.75.
        if (elapsed >= UNIT + TEXT_DURATION + FLASH_TIME + FADE_DURATION) 
        {
            ve.int_().if_();
            
            game.this__7(logo, background, 0);
            game.int__2(new eu(FADE_DURATION), 0);
            game.this__14(next);
            
            xc.this__11(game);
        }
    }
    
//-------------------------------------------------------------
    
    private gz game; private vk logo; private vk background; private zn next;
    
    private float[][] stars;
    
    private float elapsed = 0;
    
    private boolean textBuilt = false;
    
//-------------------------------------------------------------

    private static final float UNIT = 1;
    private static final float TEXT_DURATION = 4;
    private static final float FLASH_TIME = 1.5f;
    private static final float FADE_DURATION = 0.25f;

}
