/*
 * A checkbox with a label: clicks, the return key and a space-key release flip the checked state,
 * and listeners are told only when it really changes. new__2 eases anim between bounds 0 and 1,
 * and if__9 uses it to shade a square box and its border. A cross is drawn inside the box when
 * checked.
 */
package unnamed;


import java.util.LinkedList;
import java.util.List;

import org.lwjgl.opengl.GL11;

public final class ToggleButton extends xf {
	private bm label;
	private boolean pressed;
	private List<w> listeners = new LinkedList<w>();
	private final float offset = 0.25f;
	private float anim;
	private boolean checked;
	
	@Override
	public void int__3(float width, float height) {
		// Re-positions the label only on a real size change, placing it 0.25 to the right of the
		// box.
		if (width != byte_ || height != int_) {
			super.int__3(width, height);
			label.int_();
			label.do__14(int_ + offset, int_/2f + label.case_()/2f, 0);
		}
	}
	
	@Override
	public void if__12(float x, float y) {
		setChecked(!checked);
	}

	@Override
	public boolean do__21(xf source, int keyCode, char keyChar) {
		// return key
		if (keyCode == 28) {
			if__12(0, 0);
			return true;
		}
		return false;
	}

	@Override
	public boolean do__18(xf source, int keyCode) {
		// space key
		if (keyCode == 57) {
			// Only marks the key as held; the toggle happens on release in do__23.
			pressed = true;
			return true;
		}
		return false;
	}

	@Override
	public void do__23(int keyCode) {
		// space key
		if (keyCode == 57) {
			pressed = false;
			if__12(0, 0);
		}
	}

	@Override
	public void case__2() {
		pressed = false;
	}

	@Override
	public void new__2() {
		// Rises by 0.125 while try_ is set, falls by 0.025 otherwise, then goes through cd.do__9
		// with bounds 0 and 1.
		if(try_) anim += 0.125f;
		else anim -= 0.025f;
		anim = cd.do__9(anim, 0, 1);
	}

	public ToggleButton(String text) {
		this(text, false);
	}
	
	public ToggleButton(String text, boolean checked) {
		label = new bm(text, 0.3f);
		
		// Width adds label.case_(), label.do__5() and 0.5; height is label.case_() plus 0.5.
		void_ = label.case_() + label.do__5() + 0.5f;
		enum_ = label.case_() + 0.5f;
		
		// Setting the start state here sends no listener notice.
		this.checked = checked;
	}
	
	@Override
	public boolean byte__2() {
		return do__3;
	}
	
	@Override
	public void if__9(boolean enabled, float alpha) {
		dm.else_();
		
		// Example: anim 1 while hovered or pressed gives 0.5 + 0.25 = 0.75.
		float shade = anim*0.5f + ((long_ || pressed) ? 0.25f : 0);
		
		GL11.glColor4f(shade, shade, shade, 0.6f*alpha);
		GL11.glBegin(GL11.GL_QUADS);
		{
			GL11.glVertex2f(0, int_);
			GL11.glVertex2f(int_, int_);
			GL11.glVertex2f(int_, 0);
			GL11.glVertex2f(0, 0);
		}
		GL11.glEnd();
		
		GL11.glColor4f(anim*0.6f + 0.4f, anim*0.6f + 0.4f, anim*0.6f + 0.4f, alpha);
		GL11.glBegin(GL11.GL_LINE_LOOP);
		{
			GL11.glVertex2f(0, 0);
			GL11.glVertex2f(int_, 0);
			GL11.glVertex2f(int_, int_);
			GL11.glVertex2f(0, int_);
		}
		GL11.glEnd();
		
		if(checked) {
			GL11.glColor4f(1, 1, 1, alpha);
			GL11.glBegin(GL11.GL_LINES);
			{
				// Two diagonals from 20% to 80% of the box size form the cross.
				GL11.glVertex2f(int_*0.2f, int_*0.2f);
				GL11.glVertex2f(int_*0.8f, int_*0.8f);
				GL11.glVertex2f(int_*0.8f, int_*0.2f);
				GL11.glVertex2f(int_*0.2f, int_*0.8f);
			}
			GL11.glEnd();
		}
		
		label.do__13(enabled, alpha);
	}
	
	public void setChecked(boolean checked) {
		// Setting the same value again returns early, so listeners never see repeated notices.
		if (this.checked == checked) return;
		
		this.checked = checked;
		
		for (w listener : listeners) listener.do__2(this);
	}
	
	public void addListener(w l) {
		listeners.add(l);
	}
	
	public void removeListener(w l) {
		listeners.remove(l);
	}
}
