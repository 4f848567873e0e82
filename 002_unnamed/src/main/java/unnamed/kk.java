package unnamed;

import org.lwjgl.opengl.GL11;

/**
 * A round gauge with a pointer, a numeric label and a red danger zone.
 */
public final class kk  extends xf
{
    
    /**
     * Initializes a new instance of the RingMeter class.
     * @param maxValue The maximum value
     * @param startFreq Not used
     * @param endFreq The wave scale, also the value where the danger zone starts
     * @param width The initial width
     * @param height The initial height
     */
    public kk (float maxValue, float startFreq, float endFreq, float width, float height)
    {
        // Each new meter starts 29 further along the wobble phase than the previous one, so meters
        // shown together do not wobble in step.
        phase = timeOffset;
        timeOffset += 29;
        
        label = new hl ("0");
        label.do__12 (hl.Alignment.CENTER);
        
        this.waveScale = endFreq;
        
        this.void_ = width;
        this.enum_ = height;
        
        setSize (maxValue);
        for_ (0);
        
        // The display list is static and is built once, by the first meter, with that meter's size
        // and danger start; every meter replays it whenever alpha is 1.
        if (!listBuilt)
        {
            buildList ();
        }
        
    }
    
    /**
     * Gets the target level of the meter.
     * @return The target level
     */
    public double getTargetLevel ()
    {
        return targetLevel;
    }
    
    /**
     * Sets the size of the ring meter. This is the value shown as a full meter.
     * @param newSize The new size
     */
    public void setSize (float newSize)
    {
        size = newSize;
    }
    
    /**
     * Sets the target level.
     * @param target The new target level
     */
    public void for_ (float target)
    {
        targetLevel = target;
        
        if (targetLevel < 0) 
        {
            targetLevel = 0;
        }
    }
    
    /**
     * Updates the ring meter.
     */
    @Override public void new__2 ()
    {
        // Each update closes a fixed share of the gap to the target: 7.5% in fast decay, 2.5%
        // otherwise. Going from 0 toward 100, the first step reaches 7.5 or 2.5.
        if (fastDecay)
        {
            smoothedLevel = smoothedLevel * 0.925f + 0.075f * targetLevel;
        }
        else
        {
            smoothedLevel = smoothedLevel * 0.975f + 0.025f * targetLevel;
        }
        
        // Three sine terms add a wobble, each within 0.5 * smoothedLevel / waveScale, so it grows
        // with the level. With smoothedLevel 10 and waveScale 20, each term stays within ±0.25 and
        // the sum within ±0.75.
        level = 
                smoothedLevel
                +
                (float)Math.sin ((phase + dm.int_ ()) * 22.0) * 0.5f * smoothedLevel / waveScale 
                +
                (float)Math.sin (phase + dm.int_ () * 17.0) * 0.5f * smoothedLevel / waveScale 
                +
                (float)Math.sin ((phase + dm.int_ ()) * 11.0) * 0.5f * smoothedLevel / waveScale 
                ;
        
        // The wobble can push a low level below zero, so it is held at 0 for the pointer and the
        // label.
        if (level < 0)
        {
            level = 0;
        }
    }
    
    /**
     * Draws the ring meter.
     * @param active The active flag, passed on to the label
     * @param alpha The alpha value when rendering the meter
     */
    @Override public void if__9 (boolean active, float alpha)
    {
        dm.enum_ ();
        // A near-zero width or height would make the inverse scale further down blow up, so
        // nothing is drawn.
        if (Math.abs (byte_) < 0.001f || Math.abs (int_) < 0.001f)
        {
            return;
        }
        
        // From here on the meter is drawn in a unit square, 0 to 1 on both axes.
        GL11.glScalef (this.byte_, this.int_, 1);
        // The display list was compiled at alpha 1, so any other alpha redraws the ring directly.
        if (alpha == 1f)
        {
            GL11.glCallList (displayList);
        }
        else
        {
            drawRing (alpha);
        }
        
        // Levels from 0 to size map onto a 270 degree sweep starting at -135 degrees, and levels
        // above size pin the pointer at the end. At half of size the angle is 0, giving sin 0 and
        // cos -1, so the tip sits at (0.5, 0).
        float sin = (float)Math.sin (2 * Math.PI * (0.75 * Math.min (level, size) / size) - 0.75 * Math.PI);
        float cos = -(float)Math.cos (2 * Math.PI * (0.75 * Math.min (level, size) / size) - 0.75 * Math.PI);
        
        // Draw pointer
        GL11.glColor4f (1, 1, 1, alpha * 0.500f);
        GL11.glBegin (4);
        GL11.glVertex2f (0.5f + 0.5f * sin, 0.5f + 0.5f * cos);
        // The two base points lie 0.05 either side of the centre, perpendicular to the pointer,
        // which makes a thin triangle.
        GL11.glVertex2f (0.5f + 0.05f * cos, 0.5f - 0.05f * sin);
        GL11.glVertex2f (0.5f - 0.05f * cos, 0.5f + 0.05f * sin);
        GL11.glEnd ();
        
        // Draw pointer outline
        GL11.glColor4f (1, 1, 1, alpha * 1);
        GL11.glBegin (2);
        GL11.glVertex2f (0.5f + 0.5f * sin, 0.5f + 0.5f * cos);
        GL11.glVertex2f (0.5f + 0.05f * cos, 0.5f - 0.05f * sin);
        GL11.glVertex2f (0.5f - 0.05f * cos, 0.5f + 0.05f * sin);
        GL11.glEnd ();
        
        // Undoes the unit scale so the label draws at the meter's own size.
        GL11.glScalef (1f / byte_, 1f / int_, 1);
        if (label.try_ () != 0f)
        {
            // Rounds half up, since level is never negative here.
            final int value = (int)(level + 0.5);
            // During fast decay the label keeps its last value while the pointer falls.
            if (!fastDecay)
            {
                label.do__3 (value + "");
            }
            
            label.if__9 (active, alpha);
        }
    }
    
    /**
     * Gets the size of the ring meter.
     * @return The size
     */
    public float getSize ()
    {
        return size;
    }
    
    /**
     * Sets the size of the ring meter and its label.
     * @param width The new width
     * @param height The new height
     */
    @Override public void int__3 (float width, float height)
    {
        super.int__3 (width, height);
        
        label.int__3 (width, height);
        label.if__4 ((float)Math.min (0.6 * width, height) * 0.75f);
        label.do__2 (1, 1, 1, (float)cd.do__10 (4.5 * Math.min (width, height) - 2.2f, 0, 1));
    }
    
    /**
     * Builds the ring meter display list.
     */
    private void buildList ()
    {
        if (listBuilt)
        {
            return;
        }
        
        listBuilt = true;
        displayList = GL11.glGenLists (1);
        GL11.glNewList (displayList, 4864);
        
        drawRing (1);
        
        GL11.glEndList ();
    }
    
    /**
     * Stops the fast decay mode of the ring meter.
     */
    public void if__2 ()
    {
        fastDecay = false;
    }
    
    /**
     * Starts the fast decay mode of the ring meter.
     */
    public void do__2 ()
    {
        fastDecay = true;
        // Dropping the target makes the meter sweep back to 0 at the fast rate.
        targetLevel = 0;
    }
    
    /**
     * Draws the ring.
     * @param alpha Alpha value
     */
    private void drawRing (float alpha)
    {
        // Center
        GL11.glColor4f (0, 0, 0, 0.500f * alpha);
        GL11.glBegin (6);
        GL11.glVertex2f (0.5f, 0.5f);
        
        // The tables hold one more point than steps, so the first and last entries coincide and
        // the fan closes.
        for (int i = SEGMENTS - 1; i >= 0; i--)
        {
            
            GL11.glVertex2f (0.5f + 0.5f * SIN_TABLE[i], 0.5f + 0.5f * COS_TABLE[i]);
        }
        
        GL11.glEnd ();
        
        // Ring
        GL11.glColor4f (1, 1, 1, alpha * 1);
        GL11.glBegin (1);
        
        // Runs only for val 0 and val size, drawing the two end ticks between radius 0.45 and 0.5.
        for (float val = 0; val <= size; val += size)
        {
            final float sin = (float)Math.sin (2 * Math.PI * val * 0.75 / size - 0.75 * Math.PI);
            final float cos = -(float)Math.cos (2 * Math.PI * val * 0.75 / size - 0.75 * Math.PI);
            GL11.glVertex2f (0.5f + 0.45f * sin, 0.5f + 0.45f * cos);
            GL11.glVertex2f (0.5f + 0.5f * sin, 0.5f + 0.5f * cos);
        }
        
        GL11.glEnd ();
        
        // Danger
        final int start = (int)(24.75 * waveScale / size);
        GL11.glColor4f (1f, 0f, 0f, alpha * 0.333f);
        GL11.glBegin (5);
        
        for (int i = start; i < 24.75; i++)
        {
            GL11.glVertex2f (0.5f + 0.45f * SIN_TABLE[i], 0.5f + 0.45f * COS_TABLE[i]);
            GL11.glVertex2f (0.5f + 0.5f * SIN_TABLE[i], 0.5f + 0.5f * COS_TABLE[i]);
        }
        
        GL11.glEnd ();
        
    }
    
    private double phase;
    private float targetLevel;
    private float level;
    private float smoothedLevel;
    private static final int SEGMENTS = 32 + 1;
    private static final float[] SIN_TABLE = new float[SEGMENTS];
    private static final float[] COS_TABLE = new float[SEGMENTS];
    private static int displayList;
    private static boolean listBuilt = false;
    private float size;
    private hl label;
    private static double timeOffset = 0;
    private float waveScale;
    private boolean fastDecay = false;
    
    static
    {
        for (int i = 0; i < SEGMENTS; i++)
        {
            // Index i is i/32 of a full turn, offset by -135 degrees like the pointer, so index 0
            // is where the gauge starts.
            SIN_TABLE[i] = (float)Math.sin ((2 * Math.PI * i / (SEGMENTS - 1)) - 0.75f * Math.PI);
            COS_TABLE[i] = -(float)Math.cos ((2 * Math.PI * i / (SEGMENTS - 1)) - 0.75f * Math.PI);
        }
    }
}
