package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Moves the children of a container smoothly to a new layout: int__3 takes the current bounds as
 * settled, int__2 records where one child starts from, and int_ slides every child from where it
 * was last shown to where the layout has just put it.
 */
public final class ag implements n {

	private final eo container;
	/** x, y, width, height and alpha of each child as last shown */
	private final Map<al, float[]> shown = new HashMap<al, float[]>();
	private final Map<al, float[]> start = new HashMap<al, float[]>();
	private final Map<al, float[]> target = new HashMap<al, float[]>();
	private float duration;
	private float elapsed;
	private boolean running;

	public ag(eo container) {
		this.container = container;
	}

	private static float[] bounds(al child) {
		return new float[] { child.true_, child.try_, child.break_, child.case_, child.break_() };
	}

	private static void apply(al child, float[] bounds) {
		child.this__19(bounds[2], bounds[3]);
		child.do__4(bounds[0], bounds[1]);
		child.this__9(bounds[4]);
	}

	/** Stops any movement and takes the children's bounds as they are now. */
	public void int__3() {
		if (running) {
			for (Map.Entry<al, float[]> entry : target.entrySet()) {
				apply(entry.getKey(), entry.getValue());
			}
			stop();
		}
		shown.clear();
		for (al child : container.void__3) {
			shown.put(child, bounds(child));
		}
	}

	/** Takes the child's bounds as they are now as the place it moves from. */
	public void int__2(al child) {
		shown.put(child, bounds(child));
	}

	/** Moves all children from where they were shown to their present bounds in the given time. */
	public void int_(float seconds) {
		start.clear();
		target.clear();
		shown.keySet().retainAll(container.void__3);
		for (al child : new ArrayList<al>(container.void__3)) {
			float[] to = bounds(child);
			float[] from = shown.get(child);
			target.put(child, to);
			start.put(child, from == null ? to : from);
			apply(child, start.get(child));
		}
		duration = seconds;
		elapsed = 0.0f;
		if (!running) {
			running = true;
			rc.int_(this);
		}
	}

	/** Whether the child is still on its way. */
	public boolean this__4(al child) {
		return running && target.containsKey(child);
	}

	private void stop() {
		running = false;
		rc.this__2(this);
	}

	@Override
	public boolean this__2() {
		if (!running) {
			return false;
		}
		elapsed += rc.false_;
		float t = duration <= 0.0f ? 1.0f : Math.min(elapsed / duration, 1.0f);
		float eased = t * t * (3.0f - 2.0f * t);
		for (Map.Entry<al, float[]> entry : target.entrySet()) {
			float[] from = start.get(entry.getKey());
			float[] to = entry.getValue();
			float[] now = new float[to.length];
			for (int i = 0; i < now.length; i++) {
				now[i] = from[i] + (to[i] - from[i]) * eased;
			}
			apply(entry.getKey(), now);
			shown.put(entry.getKey(), now);
		}
		if (t >= 1.0f) {
			stop();
		}
		return false;
	}

	@Override
	public boolean this__3(float delta) {
		return false;
	}
}
