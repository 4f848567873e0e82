/*
 * Declares the native calls that create, configure and tear down a GL context; the constructor
 * ignores its Canvas, and every other member is native.
 */
package net.runelite.rlawt;

import java.awt.Canvas;

public class AWTContext
{
	public AWTContext(Canvas canvas) {}

	public static native void loadNatives();

	public native void configurePixelFormat(int alpha, int depth, int samples);

	public native void createGLContext();

	public native void destroy();

	public native int setSwapInterval(int interval);

	public native int getFramebuffer(boolean multisampled);

	public native int getBufferMode();

	public native void swapBuffers();
}
