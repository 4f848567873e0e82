/*
 * Key listener called with a container and a KeyEvent, which carries a key code, a character and
 * an active flag that starts true.
 */
package unnamed;

public interface sb {

  public void this_(al container, KeyEvent event);

  public final class KeyEvent {

    public int keyCode;
    public boolean active = true;
    public char character;

    public KeyEvent(int keyCode, char character) {
      super();

      this.keyCode = keyCode;
      this.character = character;
    }
  }

}
