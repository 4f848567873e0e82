package unnamed;

/**
 * Implements a stopwatch class useful for measuring times that may be
 * interrupted.
 */
public class ld
{
    /**
     * Creates a new paused Stopwatch with the given start time.
     */
    public ld (long if__2)
    {
        // While paused, startTime is an offset, not a timestamp: resume subtracts it from now, so
        // it counts as time already measured. new Stopwatch(5) resumed at 100 reads 15 at 110.
        this.if__2 = if__2;
        this.for_ = false;
        this.do__2 = 0;
    }
    
    /**
     * Sets the start time of the stopwatch to newStartTime and clears it.
     */
    public void if__2 (double newStartTime)
    {
        if__2 = newStartTime;
        for_ = false;
        do__2 = 0;
    }
    
    /**
     * Adds the given value to the current stopwatch.
     * This function even works if the stopwatch is
     * running since it stops the stopwatch, and resumes
     * therafter.
     */
    public void add (double value)
    {
        final boolean wasRunning = for_;
        
        // Pausing first folds the elapsed time into accumulated, and resume then restarts from
        // now.
        pause ();
        
        do__2 += value;
        
        if (wasRunning)
        {
            resume ();
        }
    }
    
    /**
     * Pauses the stopwatch.
     */
    public void pause ()
    {
        if (for_)
        {
            for_ = false;
            do__2 += cd.if__2 () - if__2;
            // Zeroed so that the next resume starts counting from the current time.
            if__2 = 0;
        }
    }
    
    /**
     * Resumes the stopwatch.
     */
    public void resume ()
    {
        if (!for_)
        {
            this.if__2 = cd.if__2 () - if__2;
            for_ = true;
        }
    }
    
    /**
     * Gets the measured time.
     */
    public double for_ ()
    {
        if (for_)
        {
            return cd.if__2 () - if__2 + do__2;
        }
        else
        {
            return do__2;
        }
    }
    
    public double if__2;
    public double do__2;
    public boolean for_;
}
