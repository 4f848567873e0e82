package unnamed;

public final class nb
{
  /**
   * Die beiden Komponenten.
   */
  public float for_, void_;
  
  /**
   * Erzeugt ein nb-Objekt.
   *
   * @param x the x
   * @param y the y
   */
  public nb(float x, float y)
  {
    this.for_ = x;
    this.void_ = y;
  }
  
  /**
   * Sets the values.
   *
   * @param other the other
   */
  public final void int_(nb other)
  {
    for_ = other.for_;
    void_ = other.void_;
  }
  
  /**
   * Erzeugt ein nb-Objekt.
   */
  public nb()
  {
    for_ = 0;
    void_ = 0;
  }
  /**
   * Equals.
   * 
   * @param other the other
   * 
   * @return true, if successful
   */
  @Override
  public boolean equals(Object other)
  {
    try
    {
      return this_((nb) other);
    }
    catch (ClassCastException e) 
    {
      return false;
    }
  }
  
  /**
   * Same as.
   * 
   * @param other the other
   * 
   * @return true, if successful
   */
  public boolean this_(nb other) 
  {
    if (other == null)
    {
      return false;
    }
    else 
    {
      return (for_ == other.for_) && (void_ == other.void_);
    }
  }
}
