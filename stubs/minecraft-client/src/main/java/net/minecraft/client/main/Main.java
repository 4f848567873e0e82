// Stand-in for the game that Pylon is loaded into. It prints what the loaders did to it, opens a GL
// window through SDL, clears it with alpha 0.25 and prints the alpha read back. Where Pylon's runtime
// is on the class path it also makes the calls of Pylon's display, which is not in the project:
// WindowAlpha's start, present and stop.
package net.minecraft.client.main;

import static org.lwjgl.opengl.GL11.GL_COLOR_BUFFER_BIT;
import static org.lwjgl.opengl.GL11.GL_FLOAT;
import static org.lwjgl.opengl.GL11.GL_RGBA;
import static org.lwjgl.opengl.GL11.glClear;
import static org.lwjgl.opengl.GL11.glClearColor;
import static org.lwjgl.opengl.GL11.glReadPixels;
import static org.lwjgl.sdl.SDLError.SDL_GetError;
import static org.lwjgl.sdl.SDLInit.SDL_INIT_VIDEO;
import static org.lwjgl.sdl.SDLInit.SDL_Init;
import static org.lwjgl.sdl.SDLInit.SDL_Quit;
import static org.lwjgl.sdl.SDLVideo.SDL_CreateWindow;
import static org.lwjgl.sdl.SDLVideo.SDL_DestroyWindow;
import static org.lwjgl.sdl.SDLVideo.SDL_GL_ALPHA_SIZE;
import static org.lwjgl.sdl.SDLVideo.SDL_GL_CreateContext;
import static org.lwjgl.sdl.SDLVideo.SDL_GL_DestroyContext;
import static org.lwjgl.sdl.SDLVideo.SDL_GL_SetAttribute;
import static org.lwjgl.sdl.SDLVideo.SDL_GL_SwapWindow;
import static org.lwjgl.sdl.SDLVideo.SDL_WINDOW_OPENGL;

import org.lwjgl.opengl.GL;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GLCapabilities;

public class Main {
    public static void main(String[] args) throws Exception {
        System.out.println("java.awt.headless=" + System.getProperty("java.awt.headless"));
        System.out.println("game loader=" + Main.class.getClassLoader().getClass().getName());
        System.out.println("GL11 loader=" + GL11.class.getClassLoader().getClass().getName());

        if (!SDL_Init(SDL_INIT_VIDEO)) {
            throw new IllegalStateException("SDL: " + SDL_GetError());
        }
        SDL_GL_SetAttribute(SDL_GL_ALPHA_SIZE, 8);
        long window = SDL_CreateWindow("Minecraft", 320, 240, SDL_WINDOW_OPENGL);
        long context = SDL_GL_CreateContext(window);
        if (window == 0 || context == 0) {
            throw new IllegalStateException("SDL: " + SDL_GetError());
        }
        GLCapabilities capabilities = GL.createCapabilities();
        Class<?> windowAlpha = windowAlpha();
        if (windowAlpha != null) {
            windowAlpha.getMethod("start", GLCapabilities.class).invoke(null, capabilities);
        }

        glClearColor(0.5f, 0.5f, 0.5f, 0.25f);
        glClear(GL_COLOR_BUFFER_BIT);
        float[] pixel = new float[4];
        glReadPixels(0, 0, 1, 1, GL_RGBA, GL_FLOAT, pixel);
        System.out.println("alpha after clear=" + pixel[3]);

        if (windowAlpha != null) {
            windowAlpha.getMethod("present").invoke(null);
        }
        SDL_GL_SwapWindow(window);
        if (windowAlpha != null) {
            windowAlpha.getMethod("stop").invoke(null);
        }
        SDL_GL_DestroyContext(context);
        SDL_DestroyWindow(window);
        SDL_Quit();
    }

    private static Class<?> windowAlpha() {
        try {
            return Class.forName("org.lwjgl.opengl.WindowAlpha");
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
