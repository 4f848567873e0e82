/*
 * Starts the program: sets a system property, runs a fixed sequence of static setup calls, builds
 * the game objects, passes them to the container, then loops until rc.int__2 returns false. The
 * mode chosen by date is shared by the pk state, the dh screen and, when void_ is true, the hi
 * wrapper. Any Throwable destroys the display, prints its stack trace and is handed to ld.
 * Shutdown calls in finally are each guarded, so one failure does not skip the rest.
 */
package net.torviria.dravitra;

import java.awt.Toolkit;
import java.util.Calendar;

import org.lwjgl.Sys;
import org.lwjgl.opengl.Display;

import unnamed.bx;
import unnamed.dh;
import unnamed.eg;
import unnamed.gz;
import unnamed.hi;
import unnamed.ld;
import unnamed.n;
import unnamed.pk;
import unnamed.qv;
import unnamed.rc;
import unnamed.rd;
import unnamed.ui;
import unnamed.uq;
import unnamed.vd;
import unnamed.ve;
import unnamed.xc;
import unnamed.zf;
import unnamed.zn;

public final class Dravitra {
    static {
        // Runs at class load, before main, so the property is set ahead of every setup call below.
        System.setProperty(qv.this_(""),
            qv.this_(""));
        
        Toolkit.getDefaultToolkit();
    }
    
    public static boolean for_ = false;
    
    public static boolean void_ = true;
    
    public static void main(String[] args) throws Exception {
        // Declared outside the try so catch and finally can reach it; it stays null if something
        // throws before construction, hence the null check in finally.
        gz slickContainer = null;
        try {
            System.out.println(qv.this_(""));
            xc.short_ = System.currentTimeMillis();
            
            Sys.initialize();
            vd.new_();
            rd.const__2();
            
            slickContainer = new gz();
            
            uq.new_();
            
            zf.final_();
            
            zn gameMode = null;
            
            // August 1st gets the special game mode
            Calendar now = Calendar.getInstance();
            if (now.get(Calendar.DAY_OF_MONTH) == 1 && now.get(Calendar.MONTH) == Calendar.AUGUST) {
                gameMode = new bx();
            }
            else {
                gameMode = new ui();
            }
            
            eg.if__2();
            
            pk gameState = new pk();
            dh authScreen = new dh(gameState, gameMode);
            
            // void_ defaults to true, so hi wraps the other objects and dh goes in as well; with
            // false, mode and state are passed directly.
            if (void_) {
                slickContainer.this__14(new hi(slickContainer, authScreen,
                    gameState, gameMode));
                slickContainer.this__18(authScreen);
                
                ve.int_().this__4();
            }
            else {
                slickContainer.this__14(gameMode);
                slickContainer.this__18(gameState);    
            }
            
            slickContainer.this__18(ve.int_());
            
            uq.int_();
            
            if (args.length == 1) {
                if (qv.this_("").equals(args[0])) {
                    // stops the loop once more than 10 time units have passed
                    rc.int_(new n() {
                        double elapsed = 0.0;

                        public boolean this__3(float f) throws Exception {
                            return false;
                        }

                        public boolean this__2() throws Exception {
                            // rc.false_ is added on each call, so with steps of 0.5 the check
                            // first passes on the 21st call (10.5 > 10).
                            elapsed += (double) rc.false_;
                            return elapsed > 10.0;
                        }
                    });
                }
            }
            rc.this__4();
            while (true) {
                if (!rc.int__2()) {
                    break;
                }
            }
        }
        catch (Throwable ex) {
            try {
                Display.destroy();
            }
            catch (Throwable ex2) {}
            
            ex.printStackTrace();
            try {
                // If constructing ld fails, the static ld.this_ gets the same arguments instead.
                new ld(slickContainer, ex);
            }
            catch (Throwable ex2) {
                ld.this_(slickContainer, ex);
            }
        }
        finally {
            try {
                if (slickContainer != null) {
                    slickContainer.catch_();
                }
            }
            catch (Throwable ex) {}
            try {
                uq.if_();
            }
            catch (Throwable ex) {}
            try {
                rd.if__4();
            }
            catch (Throwable ex) {}
        }
        rc.if_();
    }
}
