package unnamed;

import java.util.Iterator;

/**
 * Periodically sends an it packet for each zr in state xy.for_; the interval shrinks as time passes since the start.
 */
public final class uw extends ng {
	
	private float elapsed;
	
	public void this__2(to arena, float tick) {
		elapsed = elapsed + tick;
		float next = Math.max(0.2f, 700 / ((200.0f - 50.0f) + (float)Math.pow((float)(xc.this__8()-arena.class_)/1.5, 1.25)));
		while(elapsed > next) {
			for(Iterator iter = arena.const_.values().iterator(); iter.hasNext();) {
				zr node = (zr) iter.next();
				if (node.char_ == xy.for_) {
					arena.this__9(new it(node.true_, node.true_, 1, new int[]{27}));
				}
			}
			elapsed -= next;
		}
	}
	
	public float int__3() {
		return void_.int__3();
	}

	@Override
	public int this__6(zr current, int[] penalties) {
		return 0;
	}
}
