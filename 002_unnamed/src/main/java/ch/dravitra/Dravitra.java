/*
 * Starts the program: main stamps the start time into cd.if__2, initializes LWJGL and the static
 * subsystems, builds the game object, picks a screen by today's date and wraps it with a local
 * instance, registers both with the game, then loops until bd.if__3() returns false. Teardown sits
 * in a finally block, so it runs even if the loop throws.
 */
package ch.dravitra;

import java.awt.Toolkit;
import java.util.Calendar;

import org.lwjgl.Sys;

import unnamed.bd;
import unnamed.cd;
import unnamed.cm;
import unnamed.dd;
import unnamed.dj;
import unnamed.dm;
import unnamed.fj;
import unnamed.fm;
import unnamed.gh;
import unnamed.hd;
import unnamed.hj;
import unnamed.jd;
import unnamed.qm;
import unnamed.um;
import unnamed.wf;
import unnamed.zf;

public final class Dravitra
{
    public static void main( String[] args ) throws Exception
    {
        // Initialize subsystems
        cd.if__2 = System.currentTimeMillis();
        Sys.initialize();
        hd.do__2();
        dd.try_();
        um.for_();
        jd.for_();
        
        // August 1st gets a different variant
        dm game = new dm();
        wf screen;
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from zero, so 7 matches August, and DATE is the day of the month.
        if ( calendar.get( Calendar.DATE ) == 1 && calendar.get( Calendar.MONTH ) == 7 )
            screen = new qm();
        else
            screen = new fm();
        
        zf local = new gh();
        zf rl = new dj( local, screen );
        game.do__4( new cm( game, rl, local, screen ) );
        
        game.do__20( rl );
        game.do__20( fj.do__3() );
        hj.for__2();
        um.if__2();
        
        // Enter game loop
        try
        {
            // bd.for_() must run before polling; the loop body is empty, so all work happens
            // inside bd.if__3(), and the loop stops at its first false result.
            bd.for_();
            while ( bd.if__3() ) ;
        }
        finally
        {
            // Clean up resources
            game.try_();
            um.byte_();
            dd.byte_();
        }
        // Reached only when the loop ends without an exception, after the finally cleanup has run.
        bd.do__3();
    }
    
    
    public static boolean if__2 = true;
    public static String do__2 = "beta1.5";
    
    
    // Initializes the AWT toolkit when the class is loaded
    static
    {
        Toolkit.getDefaultToolkit();
    }
}
