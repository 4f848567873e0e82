package org.lwjgl.opengl;

/**
 * The OpenGL 3.3 core calls; they are GLALL's natives.
 */
public class GL33C extends GLALL
{
}
