/*
 * Button variant of mk whose constructors all pass straight through to mk; its drawing tints the
 * inner do__4 element with a grey level taken from case__2 and nudges it while long_ or if__4 is
 * set.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class fl extends mk {
	public fl(String label, zf parent) {
		super(label, parent);
	}
	
	public fl(String label, zf parent, float scale) {
		super(label, parent, scale);
	}
	
	public fl(String label) {
		super(label);
	}
	
	public fl(String label, float scale) {
		super(label, scale);
	}
	
	public fl(String label, w bloop) {
		super(label, bloop);
	}
	
	public fl(String label, w bloop, float scale) {
		super(label, bloop, scale);
	}
	
	@Override
	public boolean byte__2() {
		return do__3;
	}
	
	@Override
	public void if__9(boolean selected, float lag) {
		// For example, a case__2 of 0.5 with long_ set gives 0.4 + 0.2 + 0.2 = 0.8.
		float a = 0.4f + case__2 * 0.4f;
		a += (long_ || if__4 ? 0.2f : 0);
		((bm) do__4).do__4(a, a, a, 1);
		
		if (long_ || if__4) {
			GL11.glTranslatef(0.02f, 0.02f, 0);
		}
		do__4.do__13(selected, lag);
		// Undoes the earlier shift so the matrix is unchanged after drawing.
		if (long_ || if__4) {
			GL11.glTranslatef(-0.02f, -0.02f, 0);
		}
	}
}
