package org.lwjgl.opengl;

import org.lwjgl.glfw.GLFW;

/** {@code Display} substituto: só a janela GLFW cujo contexto GL é o corrente nesta thread. */
public final class Display {
    private Display() {
    }

    public static long getHandle() {
        return GLFW.glfwGetCurrentContext();
    }
}
