package org.lwjgl.opengl;

/**
 * No field is assigned here; the native GL.createCapabilities fills them in.
 */
public class GLCapabilities {
  public boolean OpenGL33;
  public boolean OpenGL45;
  public boolean GL_EXT_texture_filter_anisotropic;

  public long glDebugMessageControl;
  public long glTexStorage3D;

}
