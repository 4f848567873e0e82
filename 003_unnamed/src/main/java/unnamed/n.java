package unnamed;

public interface n
{
  /**
   * Aktualisiert die Logik.
   *
   * @return Das Ergebnis der Aktualisierung.
   */
  public boolean this__2() throws Exception;

  /**
   * Aktualisiert mit dem gegebenen Wert.
   *
   * @param value Der Wert.
   * @return Das Ergebnis der Aktualisierung.
   */
  public boolean this__3(float value) throws Exception;
}
