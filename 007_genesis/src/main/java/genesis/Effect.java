package genesis;

import com.shavenpuppy.jglib.resources.Feature;

import java.util.ArrayList;
import java.util.List;

/**
 * An effect
 */
public abstract class Effect extends Feature {

	/** Version ID */
	public static final long serialVersionUID = 1L;

	/**
	 * One global list shared by all effects; it holds raw Effect objects.
	 */
	private static final List EFFECTS = new ArrayList();
	
	/**
	 * Tick all currently registered effects
	 */
	public static void tickAllEffects() {
		int n = EFFECTS.size();
		int i = 0;
		// A removed entry shifts the next one into slot i, so i stays put and n shrinks. Effects
		// added during this pass are not ticked until the next one.
		while (i < n) {
			final Effect effect = (Effect) EFFECTS.get(i);
			effect.tick();
			if (!effect.isActive()) {
				EFFECTS.remove(i);
				n --;
			} else {
				i ++;
			}
		}		
	}
	
	/**
	 * Remove all currently active effects
	 */
	public static void removeAllEffects() {
		EFFECTS.clear();
	}
	
	/**
	 * Render all currently active effects
	 */
	public static void renderAllEffects() {
		int n = EFFECTS.size();
		for (int i = 0; i < n; i ++) {
			final Effect effect = (Effect) EFFECTS.get(i);
			effect.render();
		}		
	}
	
	/**
	 * Helper to add an effect
	 * @param effect
	 */
	public static void addEffect(Effect effect) {
		EFFECTS.add(effect);
	}
	
	/**
	 * Helper to remove an effect
	 * @param effect
	 */
	public static void removeEffect(Effect effect) {
		// Removes the first matching entry only.
		EFFECTS.remove(effect);
	}

	/**
	 * @return true if I should be still rendering
	 */
	protected abstract boolean isActive();
	
	/**
	 * Tick me
	 */
	protected abstract void tick();
	
	/**
	 * Render me
	 */
	protected abstract void render();
	
}
