/*
 * Wraps OpenGL entry points so the default framebuffer's alpha stays at 1 while the application's
 * own view of alpha behaves normally. The requested color mask, clear color and framebuffer
 * bindings are mirrored in static fields. Whenever the default framebuffer is the draw target, the
 * alpha write bit sent to GL is dropped, and GL_COLOR_WRITEMASK queries are patched to report the
 * requested alpha bit. Clears of the default framebuffer are rerun with alpha 1, and present fills
 * alpha unless such an unscissored clear happened since the last present. Tracking happens only
 * while the context given to start is current, and display list compilation and the attribute
 * stack are followed so the mask is resent after glEndList or glPopAttrib when the draw target
 * changed.
 */
package org.lwjgl.opengl;

import static org.lwjgl.opengl.GL11.GL_COMPILE;
import static org.lwjgl.opengl.GL11.GL_MAX_ATTRIB_STACK_DEPTH;
import static org.lwjgl.opengl.GL11.GL_SCISSOR_BIT;
import static org.lwjgl.opengl.GL11C.GL_COLOR_BUFFER_BIT;
import static org.lwjgl.opengl.GL11C.GL_COLOR_WRITEMASK;
import static org.lwjgl.opengl.GL11C.GL_SCISSOR_TEST;
import static org.lwjgl.opengl.GL11C.glGetInteger;
import static org.lwjgl.opengl.GL11C.glIsEnabled;
import static org.lwjgl.opengl.GL30C.GL_DRAW_FRAMEBUFFER;
import static org.lwjgl.opengl.GL30C.GL_FRAMEBUFFER;
import static org.lwjgl.opengl.GL30C.GL_READ_FRAMEBUFFER;
import static org.lwjgl.system.Checks.CHECKS;
import static org.lwjgl.system.Checks.check;
import static org.lwjgl.system.JNI.callPV;
import static org.lwjgl.system.JNI.callV;
import static org.lwjgl.system.MemoryUtil.NULL;
import static org.lwjgl.system.MemoryUtil.memPutByte;
import static org.lwjgl.system.MemoryUtil.memPutDouble;
import static org.lwjgl.system.MemoryUtil.memPutFloat;
import static org.lwjgl.system.MemoryUtil.memPutInt;

/**
 * Keeps the alpha channel of the default framebuffer opaque: alpha writes to it are masked off,
 * and its alpha is filled with 1 before presenting unless a clear already did so.
 */
public final class WindowAlpha {

    /**
     * RED through ALPHA form the RGBA write mask used by mask and colorMask; DEFAULT and
     * SAVED_COLOR appear only in entries of the saved array.
     */
    private static final int RED = 0x1;

    private static final int GREEN = 0x2;

    private static final int BLUE = 0x4;

    private static final int ALPHA = 0x8;

    /**
     * Set in a saved entry when the default framebuffer was the draw target at push time.
     */
    private static final int DEFAULT = 0x10;

    /**
     * Set in a saved entry whose push included GL_COLOR_BUFFER_BIT; entries without it hold 0 and
     * restore nothing on pop.
     */
    private static final int SAVED_COLOR = 0x20;

    /**
     * Capabilities of the tracked context; null after stop, which makes current() false, so every
     * wrapper only forwards to GL.
     */
    private static GLCapabilities window;

    /**
     * True when glColorMaski is used, in which case colorMask sets only draw buffer 0.
     */
    private static boolean indexed;
    /**
     * The write mask the application asked for, in RED..ALPHA bits, before the alpha bit is
     * dropped for the default framebuffer.
     */
    private static int mask;
    /**
     * The application's clear color, kept so clears can run with alpha 1 and the color then be
     * restored.
     */
    private static float clearRed;
    private static float clearGreen;
    private static float clearBlue;
    private static float clearAlpha;

    private static boolean drawDefault;
    private static boolean readDefault;
    /**
     * The draw binding and whether the EXT entry point made it, so fill can rebind it afterwards.
     */
    private static int drawFramebuffer;
    private static boolean drawExt;
    /**
     * True after an unscissored clear of the default framebuffer, whose alpha is then 1
     * everywhere; blits and invalidations reset it, while ordinary draws cannot change that alpha
     * because its write bit is off.
     */
    private static boolean fresh;
    /**
     * True between glNewList(GL_COMPILE) and glEndList; listDefault holds drawDefault as it was at
     * glNewList.
     */
    private static boolean compiling;
    private static boolean listDefault;

    /**
     * Mirror of GL's attribute stack: one int per level in saved and four clear color floats per
     * level in savedClear, both indexed by depth.
     */
    private static int depth;
    private static int[] saved;
    private static float[] savedClear;

    private WindowAlpha() {
    }

    /**
     * Needs the context current, since it queries GL. Tracked values are set to GL's initial state
     * (full mask, zero clear color, framebuffer 0) rather than queried, so they match only if the
     * context still holds that state.
     */
    public static void start(GLCapabilities capabilities) {
        // Without glPushAttrib the mirror has zero levels, so push and pop record nothing and fill
        // never pushes.
        int levels = capabilities.glPushAttrib == NULL ? 0 : glGetInteger(GL_MAX_ATTRIB_STACK_DEPTH);
        saved = new int[levels];
        savedClear = new float[levels * 4];

        indexed = capabilities.OpenGL30;
        mask = 0xF;
        clearAlpha = 0.0f;
        clearBlue = 0.0f;
        clearGreen = 0.0f;
        clearRed = 0.0f;

        readDefault = true;
        drawDefault = true;
        drawFramebuffer = 0;
        drawExt = false;

        compiling = false;
        fresh = false;
        depth = 0;

        window = capabilities;
        // Here effectiveMask is 0xF & ~ALPHA = 0x7: RGB writes on, alpha off.
        colorMask(capabilities, effectiveMask());
    }

    /**
     * Only tracking stops; GL's color mask is left as last set.
     */
    public static void stop() {
        window = null;
        compiling = false;
        depth = 0;
    }

    /**
     * Fresh is cleared afterwards, so the next call fills again unless another unscissored clear
     * of the default framebuffer comes first.
     */
    public static void present() {
        if (!current()) {
            return;
        }

        if (!fresh) {
            fill(window);
        }
        fresh = false;
    }

    public static void glColorMask(boolean r, boolean g, boolean b, boolean a) {
        GLCapabilities caps = GL.getICD();
        // While compiling or not current the call goes straight to GL and mask keeps its old
        // value.
        if (!executing()) {
            callV(r, g, b, a, caps.glColorMask);
            return;
        }

        mask = bits(r, g, b, a);
        // Example, indexed and on the default framebuffer with (1,1,1,1): every buffer gets alpha
        // on, then buffer 0 is set back to alpha off. Otherwise the alpha bit is dropped exactly
        // when drawing to the default framebuffer.
        if (drawDefault && a && indexed) {
            callV(r, g, b, true, caps.glColorMask);
            callV(0, r, g, b, false, caps.glColorMaski);
        } else {
            callV(r, g, b, a && !drawDefault, caps.glColorMask);
        }
    }

    public static void glColorMaski(int buf, boolean r, boolean g, boolean b, boolean a) {
        long func = GL.getICD().glColorMaski;
        if (CHECKS) {
            check(func);
        }
        // Only buffer 0 is mirrored, matching colorMask, which sets only index 0; other buffers
        // pass through unchanged.
        if (buf == 0 && executing()) {
            mask = bits(r, g, b, a);
            a &= !drawDefault;
        }
        callV(buf, r, g, b, a, func);
    }

    public static void glClearColor(float red, float green, float blue, float alpha) {
        if (executing()) {
            clearRed = red;
            clearGreen = green;
            clearBlue = blue;
            clearAlpha = alpha;
        }
        callV(red, green, blue, alpha, GL.getICD().glClearColor);
    }

    public static void glClear(int mask) {
        GLCapabilities caps = GL.getICD();
        // Example: mask 0x7 and clear color (0.2,0.2,0.2,0) clear with mask 0xF and
        // (0.2,0.2,0.2,1), then return to 0x7 and alpha 0. Red, green and blue keep the requested
        // mask bits.
        if ((mask & GL_COLOR_BUFFER_BIT) != 0 && executing() && drawDefault) {
            colorMask(caps, WindowAlpha.mask | ALPHA);
            callV(clearRed, clearGreen, clearBlue, 1.0f, caps.glClearColor);
            callV(mask, caps.glClear);
            callV(clearRed, clearGreen, clearBlue, clearAlpha, caps.glClearColor);
            colorMask(caps, WindowAlpha.mask & ~ALPHA);
            // A clear without the scissor test already made alpha 1 everywhere, so present can skip
            // its own fill until something else writes the window.
            if (!glIsEnabled(GL_SCISSOR_TEST)) {
                fresh = true;
            }
            return;
        }
        // Clears without the color bit, of other framebuffers, or while compiling or not current
        // go through unchanged.
        callV(mask, caps.glClear);
    }

    public static void glBindFramebuffer(int target, int framebuffer) {
        long func = GL.getICD().glBindFramebuffer;
        if (CHECKS) {
            check(func);
        }
        callV(target, framebuffer, func);
        // Tracking runs even while compiling, so drawDefault follows the binding; bound defers the
        // mask change until glEndList.
        if (current()) {
            bound(target, framebuffer, false);
        }
    }

    public static void glBindFramebufferEXT(int target, int framebuffer) {
        long func = GL.getICD().glBindFramebufferEXT;
        if (CHECKS) {
            check(func);
        }
        callV(target, framebuffer, func);
        if (current()) {
            bound(target, framebuffer, true);
        }
    }

    public static void glBlitFramebuffer(int srcX0, int srcY0, int srcX1, int srcY1,
                                         int dstX0, int dstY0, int dstX1, int dstY1,
                                         int mask, int filter) {
        long func = GL.getICD().glBlitFramebuffer;
        if (CHECKS) {
            check(func);
        }
        callV(srcX0, srcY0, srcX1, srcY1, dstX0, dstY0, dstX1, dstY1, mask, filter, func);
        // A blit into the default framebuffer may write its alpha, so the next present must fill
        // again.
        if (drawDefault && current()) {
            fresh = false;
        }
    }

    public static void glBlitFramebufferEXT(int srcX0, int srcY0, int srcX1, int srcY1,
                                            int dstX0, int dstY0, int dstX1, int dstY1,
                                            int mask, int filter) {
        long func = GL.getICD().glBlitFramebufferEXT;
        if (CHECKS) {
            check(func);
        }
        callV(srcX0, srcY0, srcX1, srcY1, dstX0, dstY0, dstX1, dstY1, mask, filter, func);
        if (drawDefault && current()) {
            fresh = false;
        }
    }

    public static void glBlitNamedFramebuffer(int readFramebuffer, int drawFramebuffer,
                                              int srcX0, int srcY0, int srcX1, int srcY1,
                                              int dstX0, int dstY0, int dstX1, int dstY1,
                                              int mask, int filter) {
        long func = GL.getICD().glBlitNamedFramebuffer;
        if (CHECKS) {
            check(func);
        }
        callV(readFramebuffer, drawFramebuffer, srcX0, srcY0, srcX1, srcY1, dstX0, dstY0, dstX1, dstY1, mask, filter, func);
        // drawFramebuffer here is the parameter, which shadows the static field; zero names the
        // default framebuffer.
        if (drawFramebuffer == 0 && current()) {
            fresh = false;
        }
    }

    public static void nglInvalidateFramebuffer(int target, int numAttachments, long attachments) {
        long func = GL.getICD().glInvalidateFramebuffer;
        if (CHECKS) {
            check(func);
        }
        callPV(target, numAttachments, attachments, func);
        // Invalidated contents are undefined, so a hit on the default framebuffer clears fresh.
        invalidated(target);
    }

    public static void glInvalidateFramebuffer(int target, int[] attachments) {
        long func = GL.getICD().glInvalidateFramebuffer;
        if (CHECKS) {
            check(func);
        }
        callPV(target, attachments.length, attachments, func);
        invalidated(target);
    }

    public static void nglInvalidateSubFramebuffer(int target, int numAttachments, long attachments,
                                                   int x, int y, int width, int height) {
        long func = GL.getICD().glInvalidateSubFramebuffer;
        if (CHECKS) {
            check(func);
        }
        callPV(target, numAttachments, attachments, x, y, width, height, func);
        invalidated(target);
    }

    public static void glInvalidateSubFramebuffer(int target, int[] attachments,
                                                  int x, int y, int width, int height) {
        long func = GL.getICD().glInvalidateSubFramebuffer;
        if (CHECKS) {
            check(func);
        }
        callPV(target, attachments.length, attachments, x, y, width, height, func);
        invalidated(target);
    }

    public static void glPushAttrib(int mask) {
        callV(mask, GL.getICD().glPushAttrib);
        // When depth has reached saved.length the push is forwarded but not recorded.
        if (!executing() || depth == saved.length) {
            return;
        }

        // A push without GL_COLOR_BUFFER_BIT still takes a level holding 0, so mirrored pushes and
        // pops stay paired.
        int value = 0;
        if ((mask & GL_COLOR_BUFFER_BIT) != 0) {
            value = SAVED_COLOR | WindowAlpha.mask | (drawDefault ? DEFAULT : 0);
            int base = depth * 4;
            savedClear[base] = clearRed;
            savedClear[base + 1] = clearGreen;
            savedClear[base + 2] = clearBlue;
            savedClear[base + 3] = clearAlpha;
        }
        saved[depth++] = value;
    }

    public static void glPopAttrib() {
        callV(GL.getICD().glPopAttrib);
        if (!executing() || depth == 0) {
            return;
        }

        int value = saved[--depth];
        if ((value & SAVED_COLOR) != 0) {
            mask = value & 0xF;
            int base = depth * 4;
            clearRed = savedClear[base];
            clearGreen = savedClear[base + 1];
            clearBlue = savedClear[base + 2];
            clearAlpha = savedClear[base + 3];
            // GL restored the mask it held at push time, whose alpha bit was off only if the
            // default was then the draw target. Example: pushed on the default with mask 0xF (GL
            // kept 0x7), popped with an FBO bound, so 0xF is resent.
            if (((value & DEFAULT) != 0) != drawDefault && alpha()) {
                colorMask(window, effectiveMask());
            }
        }
    }

    public static void glNewList(int list, int mode) {
        callV(list, mode, GL.getICD().glNewList);
        // Only GL_COMPILE stops tracking; in compile-and-execute mode the wrappers keep tracking.
        // A second glNewList while compiling changes nothing.
        if (mode == GL_COMPILE && !compiling && current()) {
            compiling = true;
            listDefault = drawDefault;
        }
    }

    public static void glEndList() {
        callV(GL.getICD().glEndList);
        if (!compiling || !current()) {
            return;
        }

        compiling = false;
        // The mask is sent only when the draw target changed during the list and alpha is
        // requested.
        if (listDefault != drawDefault && alpha()) {
            colorMask(window, effectiveMask());
        }
    }

    public static void nglGetBooleanv(int pname, long data) {
        callPV(pname, data, GL.getICD().glGetBooleanv);
        if (pname == GL_COLOR_WRITEMASK && current()) {
            // GL reports the alpha it really has, so element 3 is replaced with the requested bit;
            // booleans are one byte each, so alpha sits at byte offset 3.
            memPutByte(data + 3, (byte)(alpha() ? 1 : 0));
        }
    }

    public static void nglGetIntegerv(int pname, long data) {
        callPV(pname, data, GL.getICD().glGetIntegerv);
        if (pname == GL_COLOR_WRITEMASK && current()) {
            // Four 4-byte ints, so alpha sits at byte offset 12.
            memPutInt(data + 12, alpha() ? 1 : 0);
        }
    }

    public static void nglGetFloatv(int pname, long data) {
        callPV(pname, data, GL.getICD().glGetFloatv);
        if (pname == GL_COLOR_WRITEMASK && current()) {
            memPutFloat(data + 12, alpha() ? 1.0f : 0.0f);
        }
    }

    public static void nglGetDoublev(int pname, long data) {
        callPV(pname, data, GL.getICD().glGetDoublev);
        if (pname == GL_COLOR_WRITEMASK && current()) {
            // Doubles take 8 bytes, so alpha sits at byte offset 24.
            memPutDouble(data + 24, alpha() ? 1.0 : 0.0);
        }
    }

    public static void glGetIntegerv(int pname, int[] data) {
        long func = GL.getICD().glGetIntegerv;
        if (CHECKS) {
            check(func);
            check(data, 1);
        }
        callPV(pname, data, func);
        // The check only demands one element, so the length is tested before writing element 3.
        if (pname == GL_COLOR_WRITEMASK && data.length > 3 && current()) {
            data[3] = alpha() ? 1 : 0;
        }
    }

    public static void glGetFloatv(int pname, float[] data) {
        long func = GL.getICD().glGetFloatv;
        if (CHECKS) {
            check(func);
            check(data, 1);
        }
        callPV(pname, data, func);
        if (pname == GL_COLOR_WRITEMASK && data.length > 3 && current()) {
            data[3] = alpha() ? 1.0f : 0.0f;
        }
    }

    public static void glGetDoublev(int pname, double[] data) {
        long func = GL.getICD().glGetDoublev;
        if (CHECKS) {
            check(func);
            check(data, 1);
        }
        callPV(pname, data, func);
        if (pname == GL_COLOR_WRITEMASK && data.length > 3 && current()) {
            data[3] = alpha() ? 1.0 : 0.0;
        }
    }

    public static void nglGetBooleani_v(int target, int index, long data) {
        long func = GL.getICD().glGetBooleani_v;
        if (CHECKS) {
            check(func);
        }
        callPV(target, index, data, func);
        // Only index 0 is patched, since only buffer 0's mask is mirrored.
        if (target == GL_COLOR_WRITEMASK && index == 0 && current()) {
            memPutByte(data + 3, (byte)(alpha() ? 1 : 0));
        }
    }

    public static void nglGetIntegeri_v(int target, int index, long data) {
        long func = GL.getICD().glGetIntegeri_v;
        if (CHECKS) {
            check(func);
        }
        callPV(target, index, data, func);
        if (target == GL_COLOR_WRITEMASK && index == 0 && current()) {
            memPutInt(data + 12, alpha() ? 1 : 0);
        }
    }

    public static void glGetIntegeri_v(int target, int index, int[] data) {
        long func = GL.getICD().glGetIntegeri_v;
        if (CHECKS) {
            check(func);
            check(data, 1);
        }
        callPV(target, index, data, func);
        if (target == GL_COLOR_WRITEMASK && index == 0 && data.length > 3 && current()) {
            data[3] = alpha() ? 1 : 0;
        }
    }

    private static void bound(int target, int framebuffer, boolean ext) {
        // GL_FRAMEBUFFER sets both bindings; GL_READ_FRAMEBUFFER only the read one and
        // GL_DRAW_FRAMEBUFFER only the draw one.
        if (target == GL_FRAMEBUFFER || target == GL_READ_FRAMEBUFFER) {
            readDefault = framebuffer == 0;
        }
        if (target != GL_FRAMEBUFFER && target != GL_DRAW_FRAMEBUFFER) {
            return;
        }

        boolean wasDefault = drawDefault;
        drawFramebuffer = framebuffer;
        drawExt = ext;
        drawDefault = framebuffer == 0;
        // effectiveMask differs between targets only in the alpha bit, and only when alpha is
        // requested: mask 0xF gives 0x7 on the default and 0xF on an FBO.
        if (drawDefault != wasDefault && alpha() && !compiling) {
            colorMask(window, effectiveMask());
        }
    }

    private static void invalidated(int target) {
        // GL_FRAMEBUFFER and GL_DRAW_FRAMEBUFFER both test the draw binding.
        boolean cleared = target == GL_READ_FRAMEBUFFER ? readDefault : drawDefault;
        if (cleared && current()) {
            fresh = false;
        }
    }

    // Sets the default framebuffer's alpha to 1, leaving color untouched.
    private static void fill(GLCapabilities caps) {
        // The scissor push takes a level of GL's attribute stack, so it runs only while the mirror
        // shows one free; otherwise the clear follows the current scissor state.
        boolean push = depth < saved.length;
        if (!drawDefault) {
            // bindDraw calls GL directly, not the wrappers, so drawFramebuffer and drawDefault
            // stay unchanged during the fill.
            bindDraw(caps, 0);
        }

        if (push) {
            callV(GL_SCISSOR_BIT, caps.glPushAttrib);
            callV(GL_SCISSOR_TEST, caps.glDisable);
        }

        // Only alpha is written, with clear alpha 1, so RGB contents are kept.
        colorMask(caps, ALPHA);
        callV(clearRed, clearGreen, clearBlue, 1.0f, caps.glClearColor);
        callV(GL_COLOR_BUFFER_BIT, caps.glClear);
        callV(clearRed, clearGreen, clearBlue, clearAlpha, caps.glClearColor);
        // effectiveMask uses the application's binding, so for an FBO the mask with alpha on is
        // set before that FBO is rebound.
        colorMask(caps, effectiveMask());

        if (push) {
            callV(caps.glPopAttrib);
        }
        if (!drawDefault) {
            bindDraw(caps, drawFramebuffer);
        }
    }

    private static void bindDraw(GLCapabilities caps, int framebuffer) {
        if (drawExt) {
            // Without EXT_framebuffer_blit there is no separate draw target, so GL_FRAMEBUFFER is
            // bound.
            callV(caps.GL_EXT_framebuffer_blit ? GL_DRAW_FRAMEBUFFER : GL_FRAMEBUFFER, framebuffer, caps.glBindFramebufferEXT);
        } else {
            callV(GL_DRAW_FRAMEBUFFER, framebuffer, caps.glBindFramebuffer);
        }
    }

    private static void colorMask(GLCapabilities caps, int flags) {
        boolean r = (flags & RED) != 0;
        boolean g = (flags & GREEN) != 0;
        boolean b = (flags & BLUE) != 0;
        boolean a = (flags & ALPHA) != 0;

        if (indexed) {
            callV(0, r, g, b, a, caps.glColorMaski);
        } else {
            callV(r, g, b, a, caps.glColorMask);
        }
    }

    private static int effectiveMask() {
        // Example: mask 0xB (red, green, alpha) gives 0x3 on the default framebuffer and 0xB
        // elsewhere.
        return drawDefault ? mask & ~ALPHA : mask;
    }

    private static boolean alpha() {
        return (mask & ALPHA) != 0;
    }

    private static int bits(boolean r, boolean g, boolean b, boolean a) {
        return (r ? RED : 0) | (g ? GREEN : 0) | (b ? BLUE : 0) | (a ? ALPHA : 0);
    }

    private static boolean current() {
        // Compares by identity with the capabilities of the calling thread's current context.
        return window != null && GL.getCapabilities() == window;
    }

    private static boolean executing() {
        // False while compiling a list, so commands recorded into a list leave the mirrored state
        // unchanged.
        return !compiling && current();
    }
}
