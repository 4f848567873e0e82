/*
 * Keeps a list of pf particles: do__2 adds a trail of segment particles, and each draw advances
 * them by the time since the previous draw. Expired particles are removed and replaced by any
 * particles they return. All particles are then drawn inside one GL lines batch.
 */
package unnamed;


import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.lwjgl.opengl.GL11;

/**
 * Partikelsystem
 */
public final class ng extends xf {

	/**
	 * Zero until the first draw, so that draw skips updating.
	 */
	private double lastTime;

	private List<pf> particles = new LinkedList<pf>();

	public void do__2(final float x, final float y, final float x2, final float y2) {
		float length = (float)Math.sqrt((x-x2)*(x-x2) + (y-y2)*(y-y2));
		// A zero-length segment returns early so the division below never divides by zero.
		if(length<0.000001)
			return;
		float dx = (x2-x)/length;
		float dy = (y2-y)/length;
		// One particle per tenth of length plus one: length 0.25 gives 3.
		int count = (int)(length*10f) + 1;
		float currentX = x2;
		float currentY = y2;
		float lastX, lastY;
		// Jitter runs along the normal (dy, -dx) and grows with length; Math.min(cf, 0.5) keeps
		// points near x2 tight.
		float randX = length*1f*0.1f*dy;
		float randY = length*1f*0.1f*-dx;
		for(int i = 0; i<count; i++) {
			float cf = (i+1f)/count;
			lastX = currentX;
			lastY = currentY;
			currentX = cf*x + (1f-cf)*x2 + (float)(Math.random()-0.5)*randX*Math.min(cf, 0.5f);
			currentY = cf*y + (1f-cf)*y2 + (float)(Math.random()-0.5)*randY*Math.min(cf, 0.5f);
			((List) particles).add(new qf(lastX, lastY, currentX, currentY, dx, dy, 0.001f*(count-i), 0.01f*(count-i)));
		}

		// The check runs after adding, so the list already holds the new particles when it throws.
		if(particles.size()>50000)
			throw new RuntimeException("Uiuiui, zuviele Partikel...");
	}

	@Override
	public boolean byte__2() {
		return false;
	}

	/**
	 * Aktualisiert die Partikel und entfernt abgelaufene
	 */
	public void updateParticles(final float delta) {
		LinkedList<pf> addAfter = null;
		for(Iterator iterator = particles.iterator(); iterator.hasNext(); ) {
			pf particle = (pf)iterator.next();
			// Replacements are collected and added after the loop, since adding while iterating
			// would break the iterator.
			if(!particle.do__4(delta)) {
				iterator.remove();
				List add = particle.do__3();
				if(add!=null) {
					if(addAfter==null)
						addAfter = new LinkedList<pf>();
					addAfter.addAll(add);
				}
			}
		}
		if(addAfter!=null)
			particles.addAll(addAfter);
	}

	@Override
	public void if__9(boolean total, float opacity) {
		double newTime = cd.if__2();
		if(lastTime!=0.0)
			updateParticles((float)(newTime-lastTime));
		lastTime = newTime;

		dm.enum_();
		GL11.glBegin(1); // lines
		for(Iterator iterator = particles.iterator(); iterator.hasNext(); ) {
			((pf)iterator.next()).do__2(total, opacity);
		}
		GL11.glEnd();
	}
}
