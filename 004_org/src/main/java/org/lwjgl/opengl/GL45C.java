package org.lwjgl.opengl;

/**
 * The OpenGL 4.5 core calls (glClipControl among them); they are GLALL's natives.
 */
public class GL45C extends GL33C
{
}
