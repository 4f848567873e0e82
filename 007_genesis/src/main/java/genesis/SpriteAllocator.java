package genesis;

import com.shavenpuppy.jglib.sprites.Sprite;

/**
 * Hands out sprites to draw with
 */
public interface SpriteAllocator {

	/**
	 * @param owner the thing the sprite is for
	 * @return a Sprite, or null if there are none left
	 */
	Sprite allocateSprite(Object owner);
}
