/*
 * Keeps one shared display whose window handle starts at zero; initializeVideo starts SDL's video
 * subsystem and throws with SDL's error text on failure, and isCreated treats any nonzero handle
 * as created.
 */
package pl.syvevik.pylon.window;

import static org.lwjgl.sdl.SDLError.SDL_GetError;
import static org.lwjgl.sdl.SDLInit.SDL_INIT_VIDEO;
import static org.lwjgl.sdl.SDLInit.SDL_InitSubSystem;

/** Pylon's display on SDL. */
public final class DisplaySdl {
    private static final DisplaySdl INSTANCE = new DisplaySdl();

    private long window;

    private DisplaySdl() {}

    public static DisplaySdl instance() {
        return INSTANCE;
    }

    public void initializeVideo() {
        if (!SDL_InitSubSystem(SDL_INIT_VIDEO))
            throw new IllegalStateException("Unable to initialize SDL video: " + SDL_GetError());
    }

    public boolean isCreated() {
        return window != 0;
    }
}
