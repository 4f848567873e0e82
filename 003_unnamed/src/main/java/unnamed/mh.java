package unnamed;

import java.io.IOException;

public final class mh
  implements z
{
  /**
   * Der übertragene Wert.
   */
  public int for_;
  
  public boolean float_;
  
  public boolean void_;
  
  /**
   * Erzeugt ein neues mh-Objekt aus dem Stream.
   *
   * @param input Der Eingabeobjekt.
   * @throws IOException Wenn das Lesen fehlschlägt.
   */
  public mh(ed input) throws IOException
  {
    for_ = input.super_();
    float_ = false;
    void_ = false;
  }
  
  /**
   * Erzeugt ein neues mh-Objekt.
   */
  public mh(int value, boolean first, boolean second)
  {
    for_ = value;
    float_ = first;
    void_ = second;
  }
  
  /**
   * Kodiert den Wert; nur for_ wird geschrieben.
   *
   * @param out Der Ausgabeobjekt.
   * @throws IOException Wenn das Schreiben fehlschlägt.
   */
  @Override
  public void this_(id out) throws IOException
  {
    out.this__11(for_);
  }
}
