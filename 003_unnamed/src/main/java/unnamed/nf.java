package unnamed;

import java.io.IOException;

/**
 * Eine Attacke im Spiel.
 */

public final class nf
  implements z
{
  /**
   * Das Ziel.
   */
  public bg float_;
  
  /**
   * Der Grund.
   */
  public g.Reason void_;
  
  /**
   * Wieviel.
   */
  public int for_;
  
  /**
   * Erzeugt eine neue Attacke.
   *
   * @param target Das Ziel.
   * @param reason Der Grund.
   * @param amount Wieviel.
   */
  public nf(bg target, g.Reason reason, int amount)
  {
    float_ = target;
    void_ = reason;
    for_ = amount;
  }
  
  /**
   * Kodiert die Attacke.
   *
   * @param out Der Ausgabestream.
   * @throws IOException Wenn das Schreiben fehlschlägt.
   */
  @Override
  public void this_(id out) throws IOException
  {
    out.this__11(float_.void_);
    out.this__11(void_.ordinal());
    out.this__11(for_);
  }
  
  /**
   * Erzeugt ein neues nf-Objekt.
   *
   * @param input Der Eingabestream.
   * @throws IOException Wenn das Lesen fehlschlägt.
   */
  public nf(ed input) throws IOException
  {
    float_ = eg.for_.this__2(input.super_());
    void_ = g.Reason.values()[input.super_()];
    for_ = input.super_();
  }
}
