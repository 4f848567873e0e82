/*
 * Checks WindowAlpha against a real GL context: each test gets a fresh hidden 16x16 SDL window
 * with 8 alpha bits requested and its GL capabilities, and teardown stops WindowAlpha, then
 * releases capabilities, context, window and SDL in reverse order of creation. One test compares
 * the driver's write mask with what WindowAlpha reports; the other checks that present fills alpha
 * that a scissored clear left out.
 */
package org.lwjgl.opengl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.lwjgl.opengl.GL11.GL_COLOR_BUFFER_BIT;
import static org.lwjgl.opengl.GL11.GL_COLOR_WRITEMASK;
import static org.lwjgl.opengl.GL11.GL_FLOAT;
import static org.lwjgl.opengl.GL11.GL_RGBA;
import static org.lwjgl.opengl.GL11.GL_SCISSOR_TEST;
import static org.lwjgl.sdl.SDLInit.SDL_INIT_VIDEO;
import static org.lwjgl.sdl.SDLInit.SDL_Init;
import static org.lwjgl.sdl.SDLInit.SDL_Quit;
import static org.lwjgl.sdl.SDLVideo.SDL_CreateWindow;
import static org.lwjgl.sdl.SDLVideo.SDL_DestroyWindow;
import static org.lwjgl.sdl.SDLVideo.SDL_GL_ALPHA_SIZE;
import static org.lwjgl.sdl.SDLVideo.SDL_GL_CreateContext;
import static org.lwjgl.sdl.SDLVideo.SDL_GL_DestroyContext;
import static org.lwjgl.sdl.SDLVideo.SDL_GL_SetAttribute;
import static org.lwjgl.sdl.SDLVideo.SDL_WINDOW_HIDDEN;
import static org.lwjgl.sdl.SDLVideo.SDL_WINDOW_OPENGL;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Needs a display (CI runs under Xvfb). */
class WindowAlphaTest {
    private long window;
    private long context;
    private GLCapabilities caps;

    @BeforeEach
    void openWindow() {
        SDL_Init(SDL_INIT_VIDEO);
        // Set before the window and context are created, since SDL applies GL attributes to
        // contexts created afterwards.
        SDL_GL_SetAttribute(SDL_GL_ALPHA_SIZE, 8);
        window = SDL_CreateWindow("WindowAlphaTest", 16, 16, SDL_WINDOW_OPENGL | SDL_WINDOW_HIDDEN);
        context = SDL_GL_CreateContext(window);
        caps = GL.createCapabilities();
    }

    @AfterEach
    void closeWindow() {
        WindowAlpha.stop();
        // Unbinds the capabilities from this thread before the context they describe is destroyed.
        GL.setCapabilities(null);
        SDL_GL_DestroyContext(context);
        SDL_DestroyWindow(window);
        SDL_Quit();
    }

    @Test
    void writeMaskQueryReportsTheRequestedAlphaWhileTheDriverMasksIt() {
        WindowAlpha.start(caps);
        WindowAlpha.glColorMask(true, true, true, true);
        // After start, asking for alpha writes reaches the driver with alpha off (last entry 0),
        // while WindowAlpha's own query returns the requested 1.
        assertArrayEquals(new int[]{1, 1, 1, 0}, driverMask());
        assertArrayEquals(new int[]{1, 1, 1, 1}, reportedMask());

        WindowAlpha.glColorMask(true, false, true, false);
        assertArrayEquals(new int[]{1, 0, 1, 0}, reportedMask());
    }

    @Test
    void presentFillsTheAlphaThatAScissoredClearLeftOut() {
        // Cleared through GL11 before start, so the whole window holds alpha 0.25 before
        // WindowAlpha acts.
        GL11.glClearColor(0, 0, 0, 0.25f);
        GL11.glClear(GL_COLOR_BUFFER_BIT);
        WindowAlpha.start(caps);
        GL11.glEnable(GL_SCISSOR_TEST);
        // The scissored clear covers only pixel 0,0; pixel 8,8, the window's center, keeps 0.25
        // unless present fills it.
        GL11.glScissor(0, 0, 1, 1);
        WindowAlpha.glClear(GL_COLOR_BUFFER_BIT);
        GL11.glDisable(GL_SCISSOR_TEST);
        WindowAlpha.present();
        float[] pixel = new float[4];
        GL11.glReadPixels(8, 8, 1, 1, GL_RGBA, GL_FLOAT, pixel);
        // Alpha 1 at 8,8 shows present wrote full alpha outside the scissor box.
        assertEquals(1.0f, pixel[3], 0.01f);
    }

    private static int[] driverMask() {
        int[] mask = new int[4];
        GL11.glGetIntegerv(GL_COLOR_WRITEMASK, mask);
        return mask;
    }

    private static int[] reportedMask() {
        int[] mask = new int[4];
        WindowAlpha.glGetIntegerv(GL_COLOR_WRITEMASK, mask);
        return mask;
    }
}
