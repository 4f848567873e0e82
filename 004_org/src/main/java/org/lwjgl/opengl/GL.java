package org.lwjgl.opengl;

/**
 * Capabilities of the GL context current on the calling thread, filled in by the native bridge.
 */
public final class GL
{
	private GL() {}

	public native static GLCapabilities createCapabilities();
}
