package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Diese Klasse stellt eine serialisierte Nachricht dar.
 */

public final class mg
{
  /**
   * Der Nachrichtentyp.
   */
  private int type;
  
  /**
   * Die Daten der Nachricht.
   */
  private byte[] data;
  
  public static final int float_ = 2;
  
  /**
   * Ein Konstruktor für eine fremde byte-Sequenz.
   *
   * @param messageType Der Typ.
   * @param bytes Die byte-Sequenz.
   */
  public mg(int messageType, byte[] bytes)
  {
    bytes[0] = (byte)(bytes[0] ^ 0xB5);
    jd.this__5(bytes[0]).decode(bytes);
    type = messageType;
    data = bytes;
  }
  
  /**
   * Diese Methode ermittelt den Typ der Nachricht.
   * 
   * @return Der Typ.
   */
  
  public int if_()
  {
    return type;
  }
   
  /**
   * Diese Methode dekodiert diese Nachricht.
   *
   * @return Das z das erzeugt wird.
   * @throws IOException wenn die Ursprungsdaten defekt sind.
   */
  public z int_() throws IOException
  {
    return jd.this_(data);
  }
  
  /**
   * Erzeugt ein neues mg-Objekt.
   *
   * @param messageType der Nachrichtentyp.
   * @param content das z der Nachricht.
   * @throws IOException wenn das Schreiben fehlschlägt.
   */
  public mg(int messageType, z content) throws IOException
  {
    type = messageType;
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    id out = new id(stream);
    
    byte[] bytes;
    bytes = jd.this__4(content);
    jd.this__2(content.getClass()).encode(bytes);
    
    bytes[0] = (byte)(bytes[0] ^ 0xB5);
    out.this__11(bytes.length);
    out.this__9(bytes);
    out.this__5();
    
    data = stream.toByteArray();
  }
      
  /**
   * Liefert die kodierten Daten.
   * @return byte-code der Daten.
   */
  public byte[] this_()
  {
    return data;
  }
}
