package unnamed;

/**
 * Implements a value pair.
 */
public final class Point
{
    public float x, y;
    
    /**
     * Creates a new Point with x and y set 0
     */
    public Point ()
    {
        x = 0;
        y = 0;
    }
    
    /**
     * Creates a new Point with the given x and y
     * @param x The x value
     * @param y The y value
     */
    public Point (float x, float y)
    {
        this.x = x;
        this.y = y;
    }
    
    /**
     * Copies x and y from other
     * @param other The object to copy
     */
    public final void set (Point other)
    {
        this.x = other.x;
        this.y = other.y;
    }
    
    /**
     * Determines whether other is the same
     * @param other The point to compare with
     * @return if other is null, false will be returned.
     */
    public boolean sameAs (Point other)
    {
        // The check below is an exact float comparison: NaN is never the same, while 0.0 and -0.0
        // are.
        if (other == null)
        {
            return false;
        }
        else
            if (x == other.x && y == other.y)
            {
                return true;
            }
            else
            {
                return false;
            }
    }
    
    @Override
    public boolean equals (Object o)
    {
        try
        {
            // A null argument casts fine and yields false. Any object that is not a Point throws
            // ClassCastException, which is caught below as false.
            return sameAs ((Point)o);
        }
        catch (final ClassCastException e)
        {
            return false;
        }
    }
    
}
