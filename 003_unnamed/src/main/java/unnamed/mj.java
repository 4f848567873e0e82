package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;


/**
 * Callbacks halten.
 */

public final class mj<T>
{
  /**
   * Die Callbacks, die hier sind.
   */
  private LinkedHashMap<Integer, g<T>> callbacks = new LinkedHashMap<Integer, g<T>>();
  
  /**
   * Der zuletzt vergebene Index.
   */
  private int nextId = Byte.MIN_VALUE + 1;
  
  /**
   * Weist die nächste freie ID in der Reihe zu.
   *
   * @return Die ID.
   */
  private int allocateId()
  {
    for(int i = 0; i < 256; i++)
    {
      /* Weiter zählen. */
      if(++nextId == Byte.MAX_VALUE)
        nextId = Byte.MIN_VALUE+1;
      
      if(!callbacks.containsKey(nextId))
        return nextId;
    }
    
    throw new RuntimeException(qv.this_(""));
  }
  
  /**
   * Ruft alle Callbacks ab und löscht sie.
   *
   * @return Die Callbacks.
   */
  public Collection<g<T>> this_()
  {
    Collection<g<T>> k = new ArrayList(callbacks.values());
    callbacks.clear();
    return k;
  }
  
  /**
   * Löscht den Callback, wenn es so einen gibt.
   *
   * @param callback Der zu löschende Callback.
   * @return Ob es so einen gab.
   */
  public boolean if_(g<T> callback)
  {
    return callbacks.values().remove(callback);
  }

  /**
   * Fügt einen neuen Callback hinzu.
   *
   * @param callback Der Callback.
   * @return Die ID des Callbacks.
   */
  public int int__2(final g<T> callback)
  {
    int k = allocateId();
    ((LinkedHashMap) callbacks).put(k, callback);
    return k;
  }

  /**
   * Ob der Callback existiert.
   *
   * @param callback Der geprüfte Callback.
   * @return Ob es ihn gibt.
   */
  public boolean this__2(g<T> callback)
  {
    return callbacks.containsValue(callback);
  }

  /**
   * Löscht einen Callback nach seiner ID.
   *
   * @param id Die ID.
   * @return Der Wert oder null.
   */
  public g<T> this__3(int id)
  {
    return (g) callbacks.remove(id);
  }
}
