package unnamed;

/**
 * Value counter that applies changes at once.
 */
public final class kp extends jp
{
    
    /**
     * Create a new instance of the ValueCounter class.
     * @param base The base
     */
    public kp (bn base)
    {
        super (base);
    }
    
    /**
     * Resets the value.
     * @param value The new value
     * @param originTime Ignored
     */
    @Override public void if__9 (int value, double originTime)
    {   
        // Only int_ changes; try_ and the callbacks are left as they are.
        int_ = value;
    }
    
    /**
     * Instantly updates the value and notifies the callbacks.
     * @param value The new value.
     */
    @Override public void byte__2 (int value)
    {
        // Callbacks get (new, old) while try_ still holds the old value.
        for (final fb callback : if__2)
        {
            callback.if__4 (value, try_);
        }
        
        try_ = value;
    }
    
    /**
     * Decreases the value by count, notifying the callbacks at each step.
     */
    @Override public void for__7 (int count, int[] table)
    {
        // One notification per unit: a count of 3 from 10 gives (9, 10), (8, 9), (7, 8). A zero or
        // negative count does nothing, and table is not read.
        for (int i = 0; i < count; i++)
        {
            try_--;
            
            for (final fb callback : if__2)
            {
                callback.if__4 (try_, try_ + 1);
            }
        }
    }
    
    /**
     * Does nothing.
     */
    @Override public void do__13 (int newHealth, double time, int[] destructedBlocks)
    {
    }
    
    /** @inheritDoc */
    @Override public void new__3 (int value)
    {
        
    }
    
    /**
     * Always reports false.
     */
    @Override public boolean do__14 () throws Exception
    {
        return false;
    }
}
