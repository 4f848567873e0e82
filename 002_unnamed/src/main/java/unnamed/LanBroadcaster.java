package unnamed;


import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.LinkedList;

/**
 * Sends and receives LAN multicast messages.
 */
public final class LanBroadcaster
{
    /**
     * Creates a new lan broadcaster.
     */
    public LanBroadcaster ()
    {
        // A SocketException is rethrown unchecked, so the constructor fails as a whole.
        try
        {
            final Enumeration e = NetworkInterface.getNetworkInterfaces ();
            
            while (e.hasMoreElements ())
            {
                final NetworkInterface n = (NetworkInterface)e.nextElement ();
                
                final Enumeration ee = n.getInetAddresses ();
                
                while (ee.hasMoreElements ())
                {
                    // An interface with several addresses gets one jf per address, and an
                    // interface with no addresses gets none.
                    final InetAddress i = (InetAddress)ee.nextElement ();
                    
                    ((LinkedList)senders).add (new jf ("225.225.0.2", 4884, n, i));
                }
            }
        }
        catch (final SocketException e)
        {
            throw new RuntimeException ("Network Error: Can not add LAN support: " + e.getMessage (), e);
        }
        
        sender = new kf ("225.225.0.2", 4884);
    }
    
    /**
     * Resets the receiver and senders.
     */
    public void reset ()
    {
        sender.do__2 ();
        
        for (final Object s : senders)
        {
            ((jf)s).do__3 ();
        }
    }
    
    /**
     * Send a messages to all remote peers.
     * @param o The messages to send
     */
    public void do__2 (ce o)
    {
        for (final Object s : senders)
        {
            ((jf)s).do__4 (o);
        }
    }
    
    /**
     * Returns whatever sender.if__2 yields, without checking it.
     */
    public ce getMessage ()
    {
        return sender.if__2 ();
    }
    
    /**
     * Displays available multicast groups.
     */
    public void logInfo ()
    {
        for (final Object o : senders)
        {
            final jf s = (jf)o;
            s.do__2 ("Multicast sender: " + s.do__2.getDisplayName ());
        }
        
        sender.do__3 ("Multicast receiver");
    }
    
    public LinkedList<jf> senders = new LinkedList<jf> ();
    public kf sender;
}
