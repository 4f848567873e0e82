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
    public ld (long startTime)
    {
        // While paused, startTime is an offset, not a timestamp: resume subtracts it from now, so
        // it counts as time already measured. new Stopwatch(5) resumed at 100 reads 15 at 110.
        this.startTime = startTime;
        this.running = false;
        this.accumulated = 0;
    }
    
    /**
     * Sets the start time of the stopwatch to newStartTime and clears it.
     */
    public void reset (double newStartTime)
    {
        startTime = newStartTime;
        running = false;
        accumulated = 0;
    }
    
    /**
     * Adds the given value to the current stopwatch.
     * This function even works if the stopwatch is
     * running since it stops the stopwatch, and resumes
     * therafter.
     */
    public void add (double value)
    {
        final boolean wasRunning = running;
        
        // Pausing first folds the elapsed time into accumulated, and resume then restarts from
        // now.
        pause ();
        
        accumulated += value;
        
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
        if (running)
        {
            running = false;
            accumulated += cd.if__2 () - startTime;
            // Zeroed so that the next resume starts counting from the current time.
            startTime = 0;
        }
    }
    
    /**
     * Resumes the stopwatch.
     */
    public void resume ()
    {
        if (!running)
        {
            this.startTime = cd.if__2 () - startTime;
            running = true;
        }
    }
    
    /**
     * Gets the measured time.
     */
    public double getTime ()
    {
        if (running)
        {
            return cd.if__2 () - startTime + accumulated;
        }
        else
        {
            return accumulated;
        }
    }
    
    public double startTime;
    public double accumulated;
    public boolean running;
}
