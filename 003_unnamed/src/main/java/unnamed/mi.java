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
    
    GL11.do__14(4);
      GL11.int__45(for__2 * 0.2f, false_ * 0.8f);
      GL11.int__45(for__2 * 0.8f, false_ * 0.8f);
      GL11.int__45(for__2 / 2.0F, false_ * 0.2f);
    GL11.int__51();
    
    GL11.do__14(2);
      GL11.int__45(for__2 / 2.0F, false_ * 0.2f);
      GL11.int__45(for__2 * 0.8f, false_ * 0.8f);
      GL11.int__45(for__2 * 0.2f, false_ * 0.8f);
    GL11.int__51();
  }
}
