package org.lwjgl.mplcompat;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.Display;

/**
 * Área de transferência do sistema sobre a API GLFW, usando a janela
 * ({@code Display.getHandle()}).
 */
public final class Clipboard {

    private Clipboard() {}

    /**
     * Lê o texto da área de transferência do sistema.
     *
     * @return o conteúdo, ou {@code ""} se não houver
     */
    public static String get() {
        // Any Throwable, and a null from GLFW, both give "", so callers never see an exception or
        // null.
        try {
            String text = GLFW.glfwGetClipboardString(Display.getHandle());
            return text == null ? "" : text;
        } catch (Throwable ignored) {
            return "";
        }
    }

    /**
     * Escreve texto na área de transferência do sistema.
     *
     * @param text o texto (aceita {@code null}, tratado como {@code ""})
     */
    public static void set(String text) {
        // Failures are dropped, so the caller cannot tell whether the clipboard changed.
        try {
            GLFW.glfwSetClipboardString(Display.getHandle(), text == null ? "" : text);
        } catch (Throwable ignored) {
        }
    }
}
