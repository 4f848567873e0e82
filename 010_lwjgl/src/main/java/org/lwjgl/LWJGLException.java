package org.lwjgl;

/** Exceção da API LWJGL 2, lançada pelos substitutos quando um recurso nativo não pode ser criado. */
public class LWJGLException extends Exception {
    public LWJGLException(String message) {
        super(message);
    }
}
