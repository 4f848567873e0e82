package unnamed;

import java.io.IOException;

/**
 * Eine Referenz auf einen bg, entweder vollständig oder über seine Nummer übertragen.
 */

public final class mo
  implements z
{
  /**
   * Der referenzierte bg.
   */
  public bg for_;
  
  /**
   * Ob der bg vollständig übertragen wird.
   */
  public boolean void_;
  
  /**
   * Erzeugt eine neue Referenz.
   *
   * @param target Der bg.
   * @param full Ob er vollständig übertragen wird.
   */
  public mo(bg target, boolean full)
  {
    for_ = target;
    void_ = full;
  }
  
  /**
   * Kodiert das Objekt.
   *
   * @throws IOException Wenn das Schreiben fehlschlägt.
   */
  @Override
  public void this_(id out) throws IOException
  {
    out.this__4(void_);
    if(void_)
      for_.this_(out);
    else
      out.this__11(for_.void_);
  }
  
  /**
   * Liest eine Referenz aus dem Stream.
   * 
   * @param input Der Stream.
   * @throws IOException Wenn dieser ein Problem macht.
   */
  public mo(ed input) throws IOException
  {
    if(input.new_())
      for_ = new bg(input);
    
    else
      for_ = eg.for_.this__2(input.super_());
  }
}
