/*
 * Holds one static grabbed flag and reports it through isGrabbed.
 */
package org.lwjgl.input;

/** Pylon's LWJGL 2 mouse. */
public final class Mouse {
    private static boolean grabbed;

    private Mouse() {}

    public static boolean isGrabbed() {
        return grabbed;
    }
}
