/*
 * Owns the LWJGL window, the OpenGL state and a stack of menus, and drives each frame. if__5
 * drains mouse and keyboard events into hit-testing, focus, click and key dispatch from the top of
 * the stack down; do__14 advances key repeat and ticks the background and menus. do__15 draws the
 * scene twice, first into a low-resolution viewport that is copied into a texture, then
 * letterboxed on screen, and adds nine offset samples of that texture as a blur. The
 * stack-changing methods also drop any grabbed component. new_ must run before any frame, and
 * do__4 must supply the background before do__14 or do__15.
 */
package unnamed;


import java.nio.IntBuffer;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import org.lwjgl.BufferUtils;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.ARBImaging;
import org.lwjgl.opengl.ARBMultitexture;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.EXTBlendMinmax;
import org.lwjgl.opengl.GL11;
import org.lwjgl.LWJGLException;

/**
 * Central display and menu manager.
 * Handles the LWJGL display, menu stack, rendering, input dispatch,
 * and menu transitions. Initializes OpenGL and maintains the texture
 * used for background blur compositing.
 */
public final class dm implements k {
    /**
     * Viewport aspect ratio scale factor (9:16 by default).
     */
    public static float else_ = 0.5625f;
    /** Key down/up state tracking */
    private Set<Integer> pressedKeys      = new HashSet<Integer>(255);
    /**
     * Last newly pressed key, repeated by do__14 while non-zero; any key release resets it to 0,
     * even if another key is still down.
     */
    private int         heldKey = 0;
    /**
     * Character that came with heldKey, resent with each repeat.
     */
    private char        heldChar;
    /**
     * Starts negative on a press, so the first repeat waits longer than the repeat interval
     * between later ones.
     */
    private double      repeatTimer;
    private static final float REPEAT_INTERVAL = 0.07f;
    
    /**
     * Component that took the last button-0 press; it keeps getting moves while the pointer is
     * elsewhere, and is released when the button goes up or the menu stack changes.
     */
    private xf grabbed;
    
    /**
     * Set by char_ and checked at the start of do__15, which then reports that the application
     * should exit.
     */
    private boolean     closing = false;
    
    // Background blur texture
    public static final float short_ = 16.0f;
    /**
     * Height of the visible area in the same units as short_: 16 × 0.5625 = 9 by default, or 16 ×
     * 0.625 = 10 when new_ switches to the taller ratio.
     */
    public static float const_ = short_ * else_;
    private static final int TEXTURE_SIZE          = 256;
    /**
     * Set only by the display-mode methods, then used for the on-screen viewport and for mapping
     * mouse coordinates.
     */
    private int displayHeight;
    private int displayWidth;
    
    /**
     * Index 0 is the bottom menu and the last entry the top one; rendering walks forward so later
     * menus draw over earlier ones, and input walks backward so the top menu sees events first.
     */
    private LinkedList<zf> menuStack;
    /**
     * Must be set through do__4 before do__14 or do__15 runs, since both call it without a null
     * check.
     */
    private wf background;
    
    /**
     * Enables line smoothing only if the cached flag says it is off, which avoids a redundant GL
     * call; the flag starts true because new_ turns smoothing on.
     */
    public static void enum_() {
        if (lineSmoothEnabled) return;
        
        lineSmoothEnabled = true;
        GL11.glEnable(2848); // line smooth
    }
    
    /**
     * Mirror of enum_: disables line smoothing only when the cached flag says it is on.
     */
    public static void else_() {
        if (!lineSmoothEnabled) return;
        
        lineSmoothEnabled = false;
        GL11.glDisable(2848); // line smooth
    }
    
    /**
     * Applies the stored settings to the display mode if possible.
     */
    public void for__2() {
        // Feeds the values that dd.if__3 returns for keys l, m, n, o, p and k into do__8 as
        // fullscreen flag (any non-zero value means fullscreen), width, height, bits per pixel,
        // frequency and windowed width.
        do__8(
            dd.if__3("l") != 0, 
            dd.if__3("m"), 
            dd.if__3("n"), 
            dd.if__3("o"),
            dd.if__3("p"),
            dd.if__3("k"));
    }
    /**
     * In windowed mode the height comes from the aspect factor, so only the width setting matters:
     * 1280 × 0.5625 gives 1280×720.
     */
    public boolean do__8(boolean fullscreen, int width, int height, int bpp, int freq, int windowWidth) {
        if (fullscreen) {
            return setFullscreenMode(width, height, bpp, freq);
        } else {
            return setWindowedMode(windowWidth, (int)(windowWidth * else_));
        }
    }
    /**
     * Picks the available mode closest to the request and returns true only when it had to switch;
     * a failure inside the LWJGL calls returns whatever changed was at that point.
     */
    private boolean setFullscreenMode(int width, int height, int bpp, int freq) {
        boolean changed = false;
        
        try {
            int bestScore = Integer.MAX_VALUE;
            DisplayMode dm = null;
            for (DisplayMode mode : Display.getAvailableDisplayModes()) {
                // Size and depth differences weigh 100 times more than refresh-rate differences:
                // for a 1920×1080×32 at 60 request, 1920×1080×32 at 59 scores 1, while 1600×900×32
                // at 60 scores 32000 + 18000 = 50000.
                int score = 
                    100 * Math.abs(mode.getWidth() - width) +
                    100 * Math.abs(mode.getHeight() - height) +
                    100 * Math.abs(mode.getBitsPerPixel() - bpp) +
                          Math.abs(mode.getFrequency() - freq);
                
                // Strict comparison keeps the first of several equally scored modes.
                if (score < bestScore) {
                    bestScore = score;
                    dm = mode;
                }
            }
            
            // Reached when LWJGL reports no modes at all.
            if (dm == null) {
                return false;
            }
            
            // Switches only if the mode differs or the display is not yet fullscreen, so calling
            // this again with the same settings returns false and leaves the display alone.
            if (!Display.getDisplayMode().equals(dm) || !Display.isFullscreen()) {
                Display.setDisplayModeAndFullscreen(dm);
                changed = true;
            }
            // The chosen mode's size is recorded even when no switch was needed, because the
            // viewport and mouse mapping depend on it.
            displayWidth = dm.getWidth();
            displayHeight = dm.getHeight();
            
            return changed;
        } catch (LWJGLException e) {
            return changed;
        }
    }
    private boolean setWindowedMode(int width, int height) {
        boolean ok = false;
        try {
            ok = true;
            // A DisplayMode built by its constructor is not one of the fullscreen-capable modes
            // LWJGL lists, so this call takes the display out of fullscreen.
            Display.setDisplayModeAndFullscreen(new DisplayMode(width, height));
            displayWidth = width;
            displayHeight = height;
        } catch (LWJGLException e) {
        }
        return ok;
    }
    /**
     * Captured from cd.if__2() at the start of each do__15 and read back through int_.
     */
    private static double frameTime;
    /**
     * Will close the window the next time it renders.
     */
    public void char_() {
        closing = true;
    }
    public static double int_() {
        return frameTime;
    }
    
    /**
     * Renders a frame.
     * @return true if the application should exit.
     */
    @Override
    public boolean do__15(float dt) throws Exception {
        // A window-close request ends the loop before anything is drawn.
        if (Display.isCloseRequested()) {
            return true;
        }
        
        if (closing) {
            return true;
        }
        
        // Remove closed menus from stack (do not transition out)
        for (Iterator it = menuStack.iterator(); it.hasNext(); ) {
            zf menu = (zf) it.next();
            // An entry is dropped at the start of the frame once both values are exactly zero, and
            // break_ is called on it after its removal from the stack.
            if (menu.do__5 == 0.0f &&
                menu.new__2 == 0.0f)
            {
                it.remove();
                menu.break_();
            }
        }
        
        // The blur source is drawn at texture width with height scaled by the aspect factor: 256 ×
        // 0.5625 = 144 (160 with 0.625), capped at 256 so it fits the texture.
        int glWidth = 256;
        int glHeight = 256;
        int newDisplayHeight = (int)(glWidth * else_);
        glHeight = Math.min(newDisplayHeight, glHeight);
        
        frameTime = cd.if__2();
        
        // Render background and menus into the low-resolution blur source
        GL11.glBlendFunc(770, 771); // src alpha, one minus src alpha
        GL11.glViewport(0, 0, glWidth, glHeight);
        GL11.glClear(16384);
        // The first argument is true for this low-resolution pass and false for the screen pass
        // below, so the background and menus can draw differently for each.
        background.do__13(true, 1.0f);
        
        for (Iterator it = menuStack.iterator(); it.hasNext(); ) {
            zf menu = (zf) it.next();
            GL11.glPushMatrix();
            // A negative new__2, set by do__10 when a menu leaves, sends it away from z 20 toward
            // 24 as do__5 falls from 1 to 0; other menus move from z 16 to 20 as do__5 rises, with
            // do__5 0.5 giving 20 − 0.25 × 4 = 19.
            if (menu.new__2 < 0.0f) {
                GL11.glTranslatef(0, 0, 24 - menu.do__5*menu.do__5*4);
            } else {
                float x = 1.0f-menu.do__5;
                GL11.glTranslatef(0, 0, 20 - x*x*4);
            }
            // The alpha passed on is do__5 squared times try_(), so do__5 0.5 gives a quarter of
            // try_().
            menu.do__13(true, menu.do__5*menu.do__5 * menu.try_());
            GL11.glPopMatrix();
        }
        
        // With one-to-one blending and the reverse-subtract equation, the quad below takes 0.25
        // off every colour channel of the blur source; without either imaging extension this step
        // is skipped.
        float shadowAlpha = SHADOW_ALPHA;
        
        if (imagingSupported || supportsBlendMinmax) {
            GL11.glBlendFunc(1, 1);
            if (imagingSupported) {
                ARBImaging.glBlendEquation(32779); // reverse subtract
            }
            if (supportsBlendMinmax) {
                EXTBlendMinmax.glBlendEquationEXT(32779);
            }
            GL11.glColor4f(shadowAlpha, shadowAlpha, shadowAlpha, 0.0f);
            GL11.glBegin(7);
                // The quad spans ±8 by ±8 × aspect factor at z 19, just in front of the z 20 plane
                // the frustum maps to the full viewport, so it covers the whole blur source.
                GL11.glVertex3f(-8, 8*else_,  19);
                GL11.glVertex3f( 8, 8*else_,  19);
                GL11.glVertex3f( 8, -8*else_, 19);
                GL11.glVertex3f(-8, -8*else_, 19);
            GL11.glEnd();
            // Restores the add equation so later blending in this frame works normally.
            if (imagingSupported) {
                ARBImaging.glBlendEquation(32774); // add
            }
            if (supportsBlendMinmax) {
                EXTBlendMinmax.glBlendEquationEXT(32774);
            }
            GL11.glBlendFunc(770, 771);
        }

        // Draw darkened rectangle over the blur source
        GL11.glColor4f(0, 0, 0, 0.75f);
        // Same full-screen quad at z 19 as the shadow quad, drawn after it.
        GL11.glBegin(7);
            GL11.glVertex3f(-8, 8*else_,  19);
            GL11.glVertex3f( 8, 8*else_,  19);
            GL11.glVertex3f( 8, -8*else_, 19);
            GL11.glVertex3f(-8, -8*else_, 19);
        GL11.glEnd();
        
        // Copy it into the blur texture
        GL11.glCopyTexSubImage2D(3553, 0,
            0, 0,
            0, 0,
            glWidth, glHeight);
        
        // Render background and menus to screen
        int yOffset = (int)(displayHeight*0.5 - displayWidth*else_*0.5);
        // Letterboxes the scene: the viewport keeps the aspect factor and is centred vertically,
        // so 1280×1024 with factor 0.625 gives height 800 and offset 512 − 400 = 112.
        GL11.glViewport(0, yOffset, displayWidth, (int)(displayWidth*else_));
        
        GL11.glClear(16384);
        
        // Redraws the background and menus at full resolution; the blur samples are then blended
        // on top of this.
        background.do__13(false, 1.0f);
        
        for (Iterator it = menuStack.iterator(); it.hasNext(); ) {
            zf menu = (zf) it.next();
            GL11.glPushMatrix();
            if (menu.new__2 < 0.0f) {
                GL11.glTranslatef(0, 0, 24 - menu.do__5*menu.do__5*4);
            } else {
                float x = 1.0f-menu.do__5;
                GL11.glTranslatef(0, 0, 20 - x*x*4);
            }
            menu.do__13(false, menu.do__5*menu.do__5 * menu.try_());
            GL11.glPopMatrix();
        }
        
        // Blur
        GL11.glBlendFunc(770, 1); // src alpha, one
        
        
        // Half a texel of the 256-wide texture (0.5 / 256 ≈ 0.00195), so each sample reads from a
        // slightly shifted spot in the blur source.
        float x = 0.5f / glWidth;
        float y = 0.5f / glHeight;
        // The additive blur is weaker when the source could not be darkened by the subtract pass,
        // since it is brighter then.
        float gain = !imagingSupported && !supportsBlendMinmax ? 0.4f : 0.8f;
        
        // Nine samples in all: four diagonal ones at a third of the gain, four axial ones at two
        // thirds and the centre at full gain.
        if (maxTextureUnits < 4) {
            // Fewer than four texture units: one pass per sample
            GL11.glEnable(3553);
                
            GL11.glColor4f(1, 1, 1, 0.333f * gain);
            // Each tile is a full-viewport quad at z 20 whose texture coordinates are shifted by
            // the given offsets.
            drawTile(-x, -y, glWidth, glHeight);
            drawTile( x, -y, glWidth, glHeight);
            drawTile(-x,  y, glWidth, glHeight);
            drawTile( x,  y, glWidth, glHeight);
            
            GL11.glColor4f(1, 1, 1, 0.666f * gain);
            drawTile(-x, 0, glWidth, glHeight);
            drawTile( x, 0, glWidth, glHeight);
            drawTile(0, -y, glWidth, glHeight);
            drawTile(0,  y, glWidth, glHeight);
            
            GL11.glColor4f(1, 1, 1, 1.0f * gain);
            drawTile(0, 0, glWidth, glHeight);
            
            GL11.glDisable(3553);
        } else {
            // Four texture units: four samples per pass
            ARBMultitexture.glActiveTextureARB(33984);
                GL11.glEnable(3553);
            ARBMultitexture.glActiveTextureARB(33985);
                GL11.glEnable(3553);
            ARBMultitexture.glActiveTextureARB(33986);
                GL11.glEnable(3553);
            ARBMultitexture.glActiveTextureARB(33987);
                GL11.glEnable(3553);
            
            GL11.glColor4f(1, 1, 1, 0.333f * gain);
            // Units 1 to 3 add their texel to the previous unit, so one quad sums four diagonal
            // samples with a single alpha; with src-alpha, one blending this matches four
            // single-unit passes at that alpha.
            drawTiles(
                new float[] { -x,  x, -x, x },
                new float[] { -y, -y,  y, y },
                glWidth, glHeight);
            
            GL11.glColor4f(1, 1, 1, 0.666f * gain);
            drawTiles(
                new float[] {-x, x, 0, 0 },
                new float[] {0, 0, -y, y },
                glWidth, glHeight);
            
            // Units 1 to 3 are switched off before the centre sample so that only unit 0
            // contributes to it.
            ARBMultitexture.glActiveTextureARB(33985);
                GL11.glDisable(3553);
            ARBMultitexture.glActiveTextureARB(33986);
                GL11.glDisable(3553);
            ARBMultitexture.glActiveTextureARB(33987);
                GL11.glDisable(3553);
            
            GL11.glColor4f(1, 1, 1, 1.0f * gain);
            drawTile(0, 0, glWidth, glHeight);
            
            // Leaves unit 0 active with texturing off, the state new_ sets up and the other
            // drawing code relies on.
            ARBMultitexture.glActiveTextureARB(33984);
                GL11.glDisable(3553);
        }
        
        // Sync to the display refresh rate, 60 if unknown
        int maxFPS = Display.getDisplayMode().getFrequency();
        // A frequency of 0 means the mode does not report one, so 60 is used.
        if (maxFPS == 0) {
            maxFPS = 60;
        }
        Display.sync(maxFPS);
        Display.update();
        return false;
    }

    private static final float SHADOW_ALPHA = 0.25f;
    
    /**
     * Same quad as drawTile, but each vertex carries four sets of texture coordinates, one per
     * unit, offset by the matching entries of x and y; both arrays need at least four entries.
     */
    private void drawTiles(float[] x, float[] y, int w, int h) {
        GL11.glBegin(7);
            GL11.glTexCoord2f(0    + x[0], 0    + y[0]);
            ARBMultitexture.glMultiTexCoord2fARB(33985, 0 + x[1], 0 + y[1]);
            ARBMultitexture.glMultiTexCoord2fARB(33986, 0 + x[2], 0 + y[2]);
            ARBMultitexture.glMultiTexCoord2fARB(33987, 0 + x[3], 0 + y[3]);
            GL11.glVertex3f(-8, 8*else_,  20);
            // The texture coordinate span is the used region over the full 256 size: 256/256 = 1
            // across and 144/256 = 0.5625 down, so only the copied part of the texture is sampled.
            GL11.glTexCoord2f(w / 256.0f + x[0],   0 + y[0]);
            ARBMultitexture.glMultiTexCoord2fARB(33985, w / 256.0f + x[1],   0 + y[1]);
            ARBMultitexture.glMultiTexCoord2fARB(33986, w / 256.0f + x[2],   0 + y[2]);
            ARBMultitexture.glMultiTexCoord2fARB(33987, w / 256.0f + x[3], 0 + y[3]);
            GL11.glVertex3f( 8, 8*else_,  20);
            GL11.glTexCoord2f(w / 256.0f + x[0],   h / 256.0f + y[0]);
            ARBMultitexture.glMultiTexCoord2fARB(33985, w / 256.0f + x[1],   h / 256.0f + y[1]);
            ARBMultitexture.glMultiTexCoord2fARB(33986, w / 256.0f + x[2],   h / 256.0f + y[2]);
            ARBMultitexture.glMultiTexCoord2fARB(33987, w / 256.0f + x[3], h / 256.0f + y[3]);
            GL11.glVertex3f( 8, -8*else_, 20);
            GL11.glTexCoord2f(0 + x[0],   h / 256.0f + y[0]);
            ARBMultitexture.glMultiTexCoord2fARB(33985, 0 + x[1],   h / 256.0f + y[1]);
            ARBMultitexture.glMultiTexCoord2fARB(33986, 0 + x[2],   h / 256.0f + y[2]);
            ARBMultitexture.glMultiTexCoord2fARB(33987, 0 + x[3], h / 256.0f + y[3]);
            GL11.glVertex3f(-8, -8*else_, 20);
        GL11.glEnd();
    }
    /**
     * Draws the blur source once over the z 20 quad with one pair of offsets; the frustum makes
     * that quad fill the viewport.
     */
    private void drawTile(float x, float y, int w, int h) {
        GL11.glBegin(7);
            GL11.glTexCoord2f(0    + x,              0    + y);
            GL11.glVertex3f(-8, 8*else_,  20);
            GL11.glTexCoord2f(w / 256.0f + x,            0    + y);
            GL11.glVertex3f( 8, 8*else_,  20);
            GL11.glTexCoord2f(w / 256.0f + x,            h / 256.0f + y);
            GL11.glVertex3f( 8, -8*else_, 20);
            GL11.glTexCoord2f(0    + x,              h / 256.0f + y);
            GL11.glVertex3f(-8, -8*else_, 20);
        GL11.glEnd();
    }
    
    /**
     * Set from the extension string in new_; either one enables the subtract pass in do__15 and
     * the higher blur gain.
     */
    private static boolean imagingSupported;
    private static boolean supportsBlendMinmax;
    private int textureId;
    /**
     * Zero when multitexturing is not listed; at least four selects the single-quad blur path.
     */
    private static int     maxTextureUnits;
    /**
     * Set when the menu stack changes and cleared by updateMouse once button 0 is up, so a press
     * that changed the stack does not also click the new top menu.
     */
    private static boolean transitioning;
    private static final int   BACKGROUND_SIZE        = 256;
    
    /**
     * Invokes a popup dialog.
     * @param icon         Which icon to display
     * @param title        The title to display
     * @param duration     The duration of the transition animation
     */
    public void do__2(jl.Icon icon, String title, float duration) {
        // Uses the default button labels in ag.case__2 and no listener.
        do__17(
            icon,
            title,
            ag.case__2,
            null,
            duration);
    }
    
    /**
     * Invokes a popup menu with a transition animation.
     * @param icon         Which icon to display
     * @param title        The title to display
     * @param buttonNames  Labels for buttons
     * @param listener     Listener for button press
     * @param duration     The duration of the transition animation
     * @return A reference to the new menu.
     */
    public bg do__17(jl.Icon    icon,
                                           String                 title,
                                           String[]               buttonNames,
                                           w  listener,
                                           float                     duration)
    {
        // The menu is built with the given transition duration and then pushed through if__4 like
        // any other.
        bg popup = new bg(
            icon,
            title,
            buttonNames,
            listener,
            duration
        );
        
        // Returned after pushing so the caller can keep a handle on the new menu.
        if__4(popup);
        
        return popup;
    }
    /**
     * Invokes a popup menu.
     * @param icon         Which icon to display
     * @param title        The title to display
     * @param buttonNames  Labels for buttons
     * @param listener     Listener for button press
     * @return A reference to the new menu.
     */
    public ag do__9(jl.Icon icon,
                                     String                 title,
                                     String[]               buttonNames,
                                     w listener)
    {
        // Built without a transition duration, then pushed through if__4.
        ag menu = new ag(
            icon,
            title,
            buttonNames,
            listener
        );
        
        if__4(menu);
        
        return menu;
    }
    /**
     * Invokes a menu with default dialog buttons.
     * @param icon      Which icon to display
     * @param title     The title to display
     */
    public void do__16(jl.Icon icon, String title) {
        // Opens a menu with the ag.case__2 labels and no listener, and discards the returned
        // reference.
        do__9(
            icon,
            title,
            ag.case__2,
            null
        );
    }
    
    /**
     * Creates the display and initializes the OpenGL state.
     */
    public void new_() throws Exception {
        // Desktops narrower than about 1.65:1 get the taller factor: 1920/1200 = 1.6 switches to
        // 0.625, while 1920/1080 ≈ 1.78 keeps 0.5625.
        if (((float)Display.getDesktopDisplayMode().getWidth()) /
            Display.getDesktopDisplayMode().getHeight() < 1.65)
        {
            else_ = 0.625f;
            const_ = short_ * else_;
        }
        // Applied after the aspect factor is chosen, because windowed height depends on it.
        for__2();
        
        Display.setTitle("Dravitra II");
        
        // Create display and basic GL options
        try {
            Display.create();
        } catch (LWJGLException e) {
            org.lwjgl.Sys.alert("Dravitra", "There is a problem with the graphics driver.\nPlease install the most recent driver from the website of the computer manufacturer.");
            // The exception is thrown after the alert, so the constructor fails and no GL call
            // below is made without a display.
            throw new Exception("OpenGL");
        }
        
        transitioning = false;
        
        // Holds the full extension list, not a version, and is searched for substrings.
        String version = GL11.glGetString(7939); // extensions
        imagingSupported = version.contains("GL_ARB_imaging");
        
        // The EXT pair is checked only when ARB imaging is missing, and both blend-minmax and
        // blend-subtract must be present for the reverse-subtract path.
        if (!imagingSupported) {
            supportsBlendMinmax = 
                version.contains("GL_EXT_blend_minmax") &&
                version.contains("GL_EXT_blend_subtract");
        }
        
        if (version.contains("GL_ARB_multitexture")) {
            // A 16-int buffer is passed to the integer query, and only the first value is read.
            IntBuffer buf = BufferUtils.createIntBuffer(16);
            GL11.glGetInteger(34018, buf); // max texture units
            maxTextureUnits = buf.get(0);
        } else {
            maxTextureUnits = 0;
        }
        
        GL11.glEnable(3042);   // blend
        GL11.glDisable(2929);  // depth test
        // With depth testing off this comparison has no effect; draw order alone decides what ends
        // up on top.
        GL11.glDepthFunc(519);   // depth func: always
        GL11.glDisable(2912);  // fog
        GL11.glDisable(2832);  // point smooth
        GL11.glDisable(2881);  // polygon smooth
        GL11.glEnable(2848);   // line smooth
        GL11.glEnable(32823);  // polygon offset fill
        GL11.glPolygonOffset(1.0f, 1.0f);
        GL11.glLineWidth(1.0f);
        GL11.glShadeModel(7425);   // smooth shading
        
        GL11.glMatrixMode(5889);  // projection
        GL11.glLoadIdentity();
        // With near plane 1 the frustum at z 20 spans ±0.4 × 20 = ±8 across and ±(9/40) × 20 =
        // ±4.5 down, exactly the quads drawn in do__15; the top and bottom are swapped so y grows
        // downward, matching updateMouse.
        GL11.glFrustum(
            -0.4f, 0.4f,
             const_ / 40.0f, -const_ / 40.0f,
            1.0, 256.0);

        GL11.glMatrixMode(5888);  // modelview
        GL11.glLoadIdentity();
        // Negating z lets scene code use positive depths, such as the 16 to 24 range of the menu
        // offsets.
        GL11.glScaled(1.0, 1.0, -1.0);
        
        IntBuffer buf = BufferUtils.createIntBuffer(1);
        GL11.glGenTextures(buf);
        textureId = buf.get();
        
        // Linear filtering on the blur texture smooths the half-texel offsets used by the blur
        // samples.
        GL11.glBindTexture(3553, textureId);
        GL11.glTexParameteri(3553, 10241, 9729);  // min filter: linear
        GL11.glTexParameteri(3553, 10240, 9729);  // mag filter: linear
        GL11.glTexParameteri(3553, 10242, 10496); // wrap s: clamp
        GL11.glTexParameteri(3553, 10243, 10496); // wrap t: clamp
        
        GL11.glDisable(3553);
        
        // All four units get the same texture bound, so each samples the blur source with its own
        // coordinates.
        if (maxTextureUnits >= 4) {
            // unit 0: texture replaces the color
            texEnvi(8704, 34160);  // env mode: combine
            texEnvi(34161, 7681);  // combine rgb: replace
            // units 1 to 3: add their texture to the previous unit
            ARBMultitexture.glActiveTextureARB(33985);
                GL11.glBindTexture(3553, textureId);
                GL11.glTexParameteri(3553, 10241, 9729);
                GL11.glTexParameteri(3553, 10240, 9729);
                GL11.glTexParameteri(3553, 10242, 10496);
                GL11.glTexParameteri(3553, 10243, 10496);
                GL11.glDisable(3553);
            texEnvi(8704, 34160);  // env mode: combine
            texEnvi(34161, 260);   // combine rgb: add
            texEnvi(34176, 34168); // source 0 rgb: previous
            texEnvi(34177, 5890);  // source 1 rgb: texture
            ARBMultitexture.glActiveTextureARB(33986);
                GL11.glBindTexture(3553, textureId);
                GL11.glTexParameteri(3553, 10241, 9729);
                GL11.glTexParameteri(3553, 10240, 9729);
                GL11.glTexParameteri(3553, 10242, 10496);
                GL11.glTexParameteri(3553, 10243, 10496);
                GL11.glDisable(3553);
            texEnvi(8704, 34160);
            texEnvi(34161, 260);
            texEnvi(34176, 34168);
            texEnvi(34177, 5890);
            ARBMultitexture.glActiveTextureARB(33987);
                GL11.glBindTexture(3553, textureId);
                GL11.glTexParameteri(3553, 10241, 9729);
                GL11.glTexParameteri(3553, 10240, 9729);
                GL11.glTexParameteri(3553, 10242, 10496);
                GL11.glTexParameteri(3553, 10243, 10496);
                GL11.glDisable(3553);
            texEnvi(8704, 34160);
            texEnvi(34161, 260);
            texEnvi(34176, 34168);
            texEnvi(34177, 5890);
            
            // final alpha comes from the primary color
            texEnvi(34162, 7681);  // combine alpha: replace
            texEnvi(34184, 34167); // source 0 alpha: primary color
            // Unit 0 is made active again so later single-texture calls affect it.
            ARBMultitexture.glActiveTextureARB(33984);
        }
        
        GL11.glClear(16384);
        // Allocates the full 256×256 texture image from the freshly cleared framebuffer, so the
        // per-frame sub-image copy in do__15 has storage to write into.
        GL11.glCopyTexImage2D(
            3553, 0, 32856, 0, 0,
            256, 256, 0);

        Mouse.create();
        // The mouse stays visible and free; updateMouse maps its position into scene coordinates
        // itself.
        Mouse.setGrabbed(false);
    }
    private void texEnvi(int target, int value) {
        // Only the first value of the buffer is set; rewinding makes the GL call read from
        // position 0.
        IntBuffer buf = BufferUtils.createIntBuffer(4);
        buf.put(value);
        buf.rewind();
        GL11.glTexEnv(8960, target, buf); // texture environment
    }
    
    /**
     * Offers a key to each menu from the top down, in three stages: the menu's for__5, then the
     * component chain from its focused component, then the menu's do__18; the first handler that
     * returns true stops all further dispatch.
     */
    private void keyPressed(int key) {
        for (int i = menuStack.size() - 1; i >= 0; --i) {
            zf    menu = (zf) menuStack.get(i);
            xf comp = null;
            
            if (menu.this_()) {
                // The press is counted before the handler runs, so a menu that consumes the key
                // still gets a matching release in keyReleased.
                if (menuPressCounts.containsKey(menu)) {
                    ((LinkedHashMap) menuPressCounts).put(menu, 1 + menuPressCounts.get(menu));
                } else {
                    ((LinkedHashMap) menuPressCounts).put(menu, 1);
                }
                
                if (menu.for__5(menu.for__4, key)) {
                    return;
                }
            }
            
            // Follows char_ links from the menu's focused component, so only components on that
            // chain see the key, and only those whose this_() is true.
            comp = menu.for__4;
            while (comp != null) {
                if (comp.this_()) {
                    if (componentPressCounts.containsKey(comp)) {
                        ((LinkedHashMap) componentPressCounts).put(comp, 1 + componentPressCounts.get(comp));
                    } else {
                        ((LinkedHashMap) componentPressCounts).put(comp, 1);
                    }
                    
                    if (comp.do__18(menu.for__4, key)) {
                        return;
                    }
                }
                
                comp = comp.char_;
            }
            
            if (menu.this_()) {
                if (menuKeyCounts.containsKey(menu)) {
                    ((LinkedHashMap) menuKeyCounts).put(menu, 1 + menuKeyCounts.get(menu));
                } else {
                    ((LinkedHashMap) menuKeyCounts).put(menu, 1);
                }
                
                if (menu.do__18(menu.for__4, key)) {
                    return;
                }
            }
        }
    }
    
    /**
     * Mirrors the line-smooth state; starts true because new_ enables it.
     */
    private static boolean lineSmoothEnabled = true;

    /** Counts key presses sent to menus' first press handler, to dispatch releases */
    private static LinkedHashMap<zf, Integer> menuPressCounts = new LinkedHashMap<zf, Integer>();
    /** Counts key presses sent to menus' second press handler, to dispatch releases */
    private static LinkedHashMap<zf, Integer> menuKeyCounts = new LinkedHashMap<zf, Integer>();
    /** Counts key presses sent to components, to dispatch releases */
    private static LinkedHashMap<xf, Integer> componentPressCounts = new LinkedHashMap<xf, Integer>();

    /**
     * Pushes a menu onto the menu stack.
     * @param menu     The menu to push
     */
    public void if__4(ag menu) {
        // Any grabbed component is released with byte_(0, 0) and long_ false before the stack
        // changes, so it does not keep receiving drag moves.
        transitioning = true;
        
        if (grabbed != null) {
            grabbed.long_ = false;
            grabbed.byte_(0, 0);
            grabbed = null;
        }
        
        // do__17 is called with this manager before the menu joins the stack; catch_ follows once
        // it is on top.
        menu.do__17(this);
        
        ((LinkedList) menuStack).addLast(menu);
        menu.catch_();
        
        // void_ is called only if the menu is still on the stack after catch_ returns.
        boolean complete = menuStack.contains(menu);
        if (complete) {
            menu.void_();
        }
    }
    
    /**
     * Adds a menu to the menu stack without push animation.
     * @param menu     The menu to add
     */
    public void do__20(zf menu) {
        // Unlike if__4, this neither sets transitioning nor releases the grabbed component.
        menu.do__17(this);
        
        for (Iterator it = menuStack.iterator(); it.hasNext(); ) {
            zf previous = (zf) it.next();
            // Only one menu per class may be on the stack; a second one throws before anything is
            // added.
            if (previous.getClass() == menu.getClass()) {
                throw new RuntimeException("Duplicate menu");
            }
        }
        
        ((LinkedList) menuStack).addLast(menu);
        menu.catch_();
        
        boolean complete = menuStack.contains(menu);
        if (complete) {
            menu.void_();
        }
        // Process pending mouse events
        boolean went;
        // Draining queued mouse events right away updates focus and hover against the new stack.
        for (went = Mouse.next(); went; went = Mouse.next()) {
            updateMouse();
        }
    }
    
    /**
     * Transition with the default duration of 4.
     */
    public void do__5(zf from, zf to) {
        do__10(from, to, 4.0f);
    }
    
    /**
     * Transitions out a menu and inserts another menu at its position.
     * @param from     The menu to remove
     * @param to       The menu to transition in
     * @param duration The duration of the transition
     */
    public void do__10(zf from, zf to, float duration) {
        // Throws before any state changes if both arguments are the same menu.
        if(from == to)
            throw new RuntimeException("Transitioning from the same menu to the same menu");
        transitioning = true;
        
        if (grabbed != null) {
            grabbed.long_ = false;
            grabbed.byte_(0, 0);
            grabbed = null;
        }
        
        // The outgoing menu's focused component gets case__2 and is cleared, so it loses focus
        // before the outgoing menu's transition starts.
        if (from.for__4 != null) {
            from.for__4.case__2();
            from.for__4 = null;
        }
        
        // A from menu that is not on the stack throws, after the grabbed component and focus have
        // already been released.
        int index = menuStack.indexOf(from);
        if (index == -1) {
            throw new RuntimeException(from + " menu not found for tranisition.");
        }
        if (from != null) {
            // A zero duration removes the outgoing menu at once; otherwise a negative new__2 marks
            // it as leaving, which do__15 draws receding until it is dropped.
            if (duration == 0) {
                menuStack.remove(from);
                from.break_();
            } else {
                from.new__2 = -duration;
                from.do__3 = false;
            }
        }
        // The incoming menu starts fully shown with no transition when duration is 0, or at do__5
        // 0 with new__2 equal to the duration otherwise.
        if (duration == 0) {
            to.do__5 = 1;
            to.new__2 = 0;
        } else {
            to.do__5 = 0;
            to.new__2 = duration;
        }
        to.do__17(this);
        ((LinkedList) menuStack).add(index, to);
        to.catch_();
        
        boolean complete = menuStack.contains(to);
        if (complete) {
            to.void_();
        }
        // Process pending mouse events
        boolean went;
        for (went = Mouse.next(); went; went = Mouse.next()) {
            updateMouse();
        }
    }
    
    /**
     * Removes a menu immediately without transition and does not reopen
     * it.
     * @param menu     The menu to remove
     */
    public void do__19(ag menu) {
        // Sets transitioning so the press that caused the removal cannot click the menu
        // underneath.
        transitioning = true;
        
        if (grabbed != null) {
            grabbed.long_ = false;
            grabbed.byte_(0, 0);
            grabbed = null;
        }
        
        menuStack.remove(menu);
        menu.break_();
        
        // Process pending mouse events
        boolean went;
        for (went = Mouse.next(); went; went = Mouse.next()) {
            updateMouse();
        }
        
    }
    
    /**
     * Removes a menu immediately without transition.
     * @param from     The menu to remove
     */
    public void if__2(zf from) {
        // Unlike do__19, this does not set transitioning, and break_ runs only after the remaining
        // mouse events are processed.
        if (grabbed != null) {
            grabbed.long_ = false;
            grabbed.byte_(0, 0);
            grabbed = null;
        }
        
        menuStack.remove(from);
        
        // Process pending mouse events
        boolean went;
        for (went = Mouse.next(); went; went = Mouse.next()) {
            updateMouse();
        }
        
        from.break_();
    }
    
    /**
     * Calls break_ on each menu, then bd.do__2, then deletes the blur texture before destroying
     * the display, since GL calls need a live context.
     */
    public void try_() {
        for (Iterator it = menuStack.iterator(); it.hasNext(); ) {
            zf menu = (zf) it.next();
            menu.break_();
        }
        
        bd.do__2(this);
        IntBuffer buf = BufferUtils.createIntBuffer(1);
        buf.put(textureId);
        buf.flip();
        if (buf != null) {
            GL11.glDeleteTextures(buf);
        }
        buf = null;
        Display.destroy();
        Mouse.destroy();
    }
    
    /**
     * Each release is passed to every recorded menu and component, whichever key they were pressed
     * with, and uses up one count; an entry is removed when its count reaches 0, and map order
     * keeps the order of first press.
     */
    private void keyReleased(int key) {
        for (Iterator it = menuPressCounts.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            
            ((zf) entry.getKey()).if__10(((zf) entry.getKey()).for__4, key);
            
            entry.setValue((Integer) entry.getValue() - 1);
            if ((Integer) entry.getValue() <= 0) {
                it.remove();
            }
        }
        
        for (Iterator it = componentPressCounts.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            
            ((xf) entry.getKey()).do__23(key);
            
            entry.setValue((Integer) entry.getValue() - 1);
            if ((Integer) entry.getValue() <= 0) {
                it.remove();
            }
        }
        
        for (Iterator it = menuKeyCounts.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            
            ((zf) entry.getKey()).do__23(key);
            
            entry.setValue((Integer) entry.getValue() - 1);
            if ((Integer) entry.getValue() <= 0) {
                it.remove();
            }
        }
    }
    
    /**
     * Maps the event to scene units: x = (eventX / width − 0.5) × 16, and y subtracts the
     * letterbox offset, divides by viewport height and maps to (0.5 − y) × const_. On 1920×1080
     * with factor 0.5625, (960, 0) becomes (0, 4.5), the bottom middle.
     */
    private void updateMouse() {
        float x = ((float)Mouse.getEventX()) / displayWidth;
        float y = (Mouse.getEventY() - 0.5f*(displayHeight - displayWidth*else_)) / (displayWidth*else_);
            
        x = (x-0.5f) * short_;
        y = (0.5f-y) * const_;
        
        zf   menu  = null;
        xf comp  = null;
        
        // Hit-tests from the top menu down; the first menu whose try__2 returns a component wins.
        for (int i = menuStack.size() - 1; i >= 0; --i) {
            zf    menu0 = (zf) menuStack.get(i);
            xf comp0 = menu0.try__2(x, y);
            
            if (comp0 != null) {
                comp = comp0;
                menu = (zf) menuStack.get(i);
                break;
            }
        }
        
        xf prevComp = null;
        // Focus is compared only within the menu that was hit; when no menu is hit, focus stays
        // unchanged everywhere.
        if (menu != null) {
            prevComp = menu.for__4;
        }
        
        xf newComp = null;
        // A hit component becomes its menu's focus only if both byte__2() and this_() are true.
        if (comp != null && comp.byte__2() && comp.this_()) {
            menu.for__4 = comp;
            newComp = comp;
        }

        // On a focus change the old component gets try_ false and case__2, and the new one gets
        // try_ true and else_.
        if (prevComp != newComp) {
            if (prevComp != null) {
                prevComp.try_ = false;
                prevComp.case__2();
            }
            if (newComp != null) {
                newComp.try_ = true;
                newComp.else_();
            }
        }
        
        if (!Mouse.isButtonDown(0)) {
            transitioning = false;
        }
        
        if (!transitioning) {
            // A button-0 press grabs the component under the pointer, which may be null, and sends
            // do__22 with coordinates relative to that component.
            if (Mouse.getEventButton() == 0 && Mouse.getEventButtonState())
            {
                grabbed = comp;
                if (grabbed != null && grabbed.this_()) {
                    grabbed.long_ = true;
                    grabbed.do__22(x - grabbed.enum_(), y - grabbed.char_());
                }
            }
            // When the button is up while something is grabbed, if__12 fires only if the pointer
            // is still over that component; the grab is then released with byte_.
            if (grabbed != null && !Mouse.isButtonDown(0)) {
                if (grabbed == comp &&
                    grabbed.this_())
                {
                    grabbed.if__12(x - grabbed.enum_(), y - grabbed.char_());
                }
                
                if (grabbed != null) {
                    grabbed.long_ = false;
                    grabbed.byte_(x - grabbed.enum_(), y - grabbed.char_());
                }
                grabbed = null;
            }
        }
        
        // Move events go to the component under the pointer and also to a grabbed component
        // elsewhere, so drags keep tracking outside it.
        if (comp != null) {
            comp.new__3(x - comp.enum_(), y - comp.char_());
        }
        if (grabbed != null && comp != grabbed) {
            grabbed.new__3(x - grabbed.enum_(), y - grabbed.char_());
        }
    }
    
    /**
     * Keyboard auto-repeat events are ignored because the key is already in pressedKeys; repeats
     * come only from do__14.
     */
    private void handleKeyboard() {
        int    key = Keyboard.getEventKey();
        char ch  = Keyboard.getEventCharacter();
        
        if (Keyboard.getEventKeyState()) {
            if (!pressedKeys.contains(key)) {
                heldKey = key;
                heldChar = ch;
                // −0.18 plus 0.25 reaches the 0.07 threshold, so the first repeat comes after
                // about 20 to 21 calls of do__14.
                repeatTimer = -0.18f;
                pressedKeys.add(key);
                
                keyPressed(key);
                
                // keyPressed handles the key code first, then dispatchKey sends the character.
                dispatchKey(key, ch);
            }
        } else {
            pressedKeys.remove(key);
            heldKey = 0;
            keyReleased(key);
        }
    }
    
    /**
     * Same top-down walk and early stop as keyPressed, but it passes the character, records
     * nothing for release, and calls if__11 and do__21.
     */
    private void dispatchKey(int key, char ch) {
        for (int i = menuStack.size() - 1; i >= 0; --i) {
            zf    menu = (zf) menuStack.get(i);
            xf comp = null;
            
            if (menu.this_()) {
                if (menu.if__11(menu.for__4, key, ch)) {
                    return;
                }
            }

            comp = menu.for__4;
            while (comp != null) {
                if (comp.this_()) {
                    if (comp.do__21(menu.for__4, key, ch)) {
                        return;
                    }
                }
                
                comp = comp.char_;
            }

            if (menu.this_()) {
                if (menu.do__21(menu.for__4, key, ch)) {
                    return;
                }
            }
        }
    }
    
    public void if__5() throws Exception {
        // Sleeps briefly while the window is hidden, so a loop calling this does not spin at full
        // speed.
        if (!Display.isVisible()) {
            Thread.sleep(5);
        }
        Display.processMessages();
            
        // Handle mouse input
        boolean went;
        // Mouse events are handled before keyboard events within one call.
        for (went = Mouse.next(); went; went = Mouse.next()) {
            updateMouse();
        }
        
        // Handle keyboard input
        for (went = Keyboard.next(); went; went = Keyboard.next()) {
            handleKeyboard();
        }
    }
    
    public boolean do__22(int key) {
        // True while the key has been pressed and not yet released.
        return pressedKeys.contains(key);
    }
    
    public  void do__4(wf background) {
        this.background = background;
    }
    
    @Override
    public boolean do__14() {
        if (heldKey != 0) {
            // The timer advances a fixed 0.0125 per call, not by real time; after the first repeat
            // a 0.07 interval gives a repeat every 5 or 6 calls.
            repeatTimer += 0.0125f;
            while (repeatTimer > REPEAT_INTERVAL) {
                switch (heldKey) {
                    // escape, tab and return don't repeat
                    case 1:
                    case 15:
                    case 28:
                        // Escape, tab and return still use up the interval but are not resent.
                        break;
                        
                    default:
                        dispatchKey(heldKey, heldChar);
                        break;
                }
                
                repeatTimer -= REPEAT_INTERVAL;
            }
        }
        
        // The background is ticked first, then the menus from the top of the stack down.
        background.new__2();
        
        for (int i = menuStack.size() - 1; i >= 0; --i) {
            ((zf) menuStack.get(i)).new__2();
        }
        return false;
    }
    
    public dm() throws Exception {
        // The stack must exist before new_ and before bd.if__2 receives this manager.
        menuStack = new LinkedList<zf>();
        new_();
        bd.if__2(this);
    }
}
