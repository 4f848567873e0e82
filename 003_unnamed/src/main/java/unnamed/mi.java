package unnamed;

import org.lwjgl.opengl.GL11;

/**
 * Ein Dreieck mit Umriss.
 */
public final class mi extends sg
{
  /**
   * Erzeugt ein neues mi-Objekt.
   *
   * @param width Die Breite.
   * @param height Die Höhe.
   */
  public mi(float width, float height)
  {
    super(width, height);
  }

  /**
   * Zeichnet das Dreieck.
   */
  @Override
  public void this__15(boolean flag, float value)
  {
    gz.super_();
    
    GL11.glBegin(4);
      GL11.glVertex2f(for__2 * 0.2f, false_ * 0.8f);
      GL11.glVertex2f(for__2 * 0.8f, false_ * 0.8f);
      GL11.glVertex2f(for__2 / 2.0F, false_ * 0.2f);
    GL11.glEnd();
    
    GL11.glBegin(2);
      GL11.glVertex2f(for__2 / 2.0F, false_ * 0.2f);
      GL11.glVertex2f(for__2 * 0.8f, false_ * 0.8f);
      GL11.glVertex2f(for__2 * 0.2f, false_ * 0.8f);
    GL11.glEnd();
  }
}
