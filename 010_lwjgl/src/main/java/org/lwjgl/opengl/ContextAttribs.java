package org.lwjgl.opengl;

/** Atributos de criação de contexto. */
public final class ContextAttribs {

    private boolean debug;

    /** Retorna novos atributos com o bit de depuração dado. */
    public ContextAttribs withDebug(boolean debug) {
        // A new instance is returned; the receiver is never modified.
        ContextAttribs copy = new ContextAttribs();
        copy.debug = debug;
        return copy;
    }

    public boolean isDebug() {
        return debug;
    }
}
