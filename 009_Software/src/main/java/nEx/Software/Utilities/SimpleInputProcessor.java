package nEx.Software.Utilities;

import com.badlogic.gdx.InputAdapter;

/***
 * An input processor that ignores every event (each handler returns false), so a subclass
 * overrides only the handlers it needs
 */
public class SimpleInputProcessor extends InputAdapter
{
}
