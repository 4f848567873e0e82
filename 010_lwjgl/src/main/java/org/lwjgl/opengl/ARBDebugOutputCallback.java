package org.lwjgl.opengl;

/** Tipo da API LWJGL 2 aceito por {@code Legacy.ARBDebugOutput_glDebugMessageCallbackARB}, que o ignora. */
public final class ARBDebugOutputCallback {
    public ARBDebugOutputCallback() {
    }
}
