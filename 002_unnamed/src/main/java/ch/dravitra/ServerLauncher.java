/*
 * Runs two game rooms: after jd and bd initialize, it sets the globalserver system property, waits
 * three seconds, opens a standard and a swiss-cheese room through of.do__2, then polls bd.if__3()
 * every 5 ms until it returns false.
 */
package ch.dravitra;

import unnamed.bd;
import unnamed.jd;
import unnamed.of;

public final class ServerLauncher
{
    public static void main( String[] args ) throws Exception
    {
        // Initialize subsystems
        jd.for_();
        bd.for_();
        System.setProperty( "globalserver", "globalserver.example" );
        Thread.sleep( 3000 );
        
        // Start servers
        of.do__2( of.GameModes.STANDARD, "Official game room", "system_1", 13 );
        of.do__2( of.GameModes.SWISSCHEESE, "Swiss cheese room", "system_2", 13 );
        
        // Main loop
        for ( boolean more = bd.if__3(); more; more = bd.if__3() )
            Thread.sleep( 5 );
    }
}
