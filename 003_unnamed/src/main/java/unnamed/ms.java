package unnamed;

public final class ms extends mw
{
  /**
   * Der Typ dieses Steins.
   */
  public static final int float__2 = 0x01;
  
  /**
   * Erzeugt einen neuen ms.
   */
  public ms()
  {
    float_ = new int[3][3];
    
    false_ = 3;
    for_ = Math.max(0, 9 - 1);
    
    float_[0][0] = 7;
    float_[0][1] = 7;
    float_[1][1] = 7;
    float_[2][1] = 7;
    vp.this__3(float_);
  }

  /**
   * Ermittelt den Typ des Steins.
   *
   * @return der Typ.
   */
  @Override
  public int int__3()
  {
    return float__2;
  }
}
