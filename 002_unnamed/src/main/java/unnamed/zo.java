package unnamed;

import java.util.LinkedList;

public final class zo extends rn
    implements k
{
    //The time of each event
    private LinkedList<Double> times;

    //The time to store values for
    private double window;

    //A display to show the value at
    private kk display;

    //The listener of values
    private vm rateListener;

    //Whether the counter is dirty or not
    private boolean dirty;


    /**
     * Expires lapsed keystrokes
     */
    private void expire()
    {
        if( times.isEmpty() )
        {
            return;
        }

        double currentTime = dm.int_();
        // Drops every event older than the window, stopping once the list is empty.
        while( (times.getFirst() + window) < currentTime )
        {
            times.removeFirst();
            if( times.isEmpty() )
            {
                return;
            }
        }
    }

    /**
     * Records an event
     */
    @Override
    public void byte_()
    {
        times.addLast( cd.if__2() );
        dirty = true;
    }

    @Override
    public boolean do__15( float tpf ) throws Exception
    {
        // Comparing sizes catches expiries as well as new events, so the rate is pushed again
        // whenever it changes.
        int oldSize = times.size();
        expire();

        if( dirty || oldSize != times.size() )
        {
            dirty = false;

            if( rateListener != null || display != null )
            {
                // Events in the window scaled to sixty units; e.g. 10 events over a window of 120
                // give 5.0.
                float perMinute = ((float)(times.size() * 60) / (float)window);

                if( rateListener != null )
                {
                    rateListener.if__3( perMinute );
                }
                if( display != null )
                {
                    display.for_( perMinute );
                }
            }
        }

        return false;
    }

    @Override
    public void if__7()
    {
        bd.if__2( this );
        if( display != null )
        {
            display.if__2();
        }
    }

    @Override
    public boolean do__14() throws Exception
    {

        return false;
    }

    /**
     * Sets the display to use for this rate counter
     *
     * @param display The display to use, may be null
     */
    public void do__2( kk display )
    {
        this.display = display;
        // Marking dirty pushes the current rate to the new target on the next update.
        dirty = true;
    }

    /**
     * Sets the rate listener to use for this rate counter
     *
     * @param rateListener The rate listener to use, may be null
     */
    public void do__3( vm rateListener )
    {
        this.rateListener = rateListener;
        dirty = true;
    }

    /**
     * Resets this rate counter
     */
    @Override
    public void new__2()
    {
        times.clear();
        dirty = true;
        if( display != null )
        {
            display.if__2();
            display.for_( 0.0f );
        }
    }

    /**
     * Creates a rate counter
     *
     * @param timeWindow the time window to check
     */
    public zo( long timeWindow )
    {
        times = new LinkedList<>();
        window = timeWindow;
        dirty = false;
    }

    @Override
    public void try__2()
    {
        bd.do__2( this );
        if( display != null )
        {
            display.do__2();
        }
    }

}
