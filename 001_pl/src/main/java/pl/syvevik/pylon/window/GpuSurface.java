/*
 * Operations on a window's rendering surface: creation, making current, buffer swaps, vsync and
 * teardown.
 */
package pl.syvevik.pylon.window;

public interface GpuSurface {
	long createWindow(String title, int width, int height, boolean fullscreen);

	void makeCurrent();

	void releaseCurrent();

	void swapBuffers();

	void setVSyncEnabled(boolean vsync);

	void destroy();
}
