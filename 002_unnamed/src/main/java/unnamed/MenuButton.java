/*
 * A radio-style button: buttons that share one group list keep at most one selected, and selecting
 * one notifies listeners on both the button losing the selection and the one gaining it. Mouse
 * clicks, the return key and a space-key release all go through if__12 into select(). new__2 eases
 * anim up or down each call, and if__9 uses it to shade a filled disc, an inner dot for the
 * selected state and an outline. The label is laid out to the right of the disc.
 */
package unnamed;


import java.util.LinkedList;
import java.util.List;

import org.lwjgl.opengl.GL11;

public final class MenuButton extends xf {
	private bm label;
	private List<MenuButton> group;
	private boolean selected;
	/**
	 * Animation level that new__2 moves up and down; it sets the brightness of the disc and of the
	 * selected dot.
	 */
	private double anim;
	private boolean pressed;

	private static final int SEGMENTS = 24;
	
	/**
	 * Values are shifted into 0..1, so scaling by a size s gives a circle of diameter s with its
	 * centre at s/2.
	 */
	private static final float[] SIN_TABLE = new float[SEGMENTS];
	private static final float[] COS_TABLE = new float[SEGMENTS];
	static {
		for (int i = 0; i < SEGMENTS; i++) {
			SIN_TABLE[i] = (0.5f + 0.5f*(float)Math.sin(Math.PI*2*i/SEGMENTS));
			COS_TABLE[i] = (0.5f + 0.5f*(float)Math.cos(Math.PI*2*i/SEGMENTS));
		}
	}
	
	private final float spacing = 0.1f;
	private List<w> listeners = new LinkedList<w>();
	
	@Override
	public void if__12(float x, float y) {
		select();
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
			// Only marks the button as held down; the action fires on release in do__23.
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
		// Rises fast (0.125 per call) while try_ is set and falls slowly (0.025), then is passed
		// to cd.do__10 with bounds 0.6 and 1.
		if(try_) anim += 0.125f;
		else anim -= 0.025f;
		anim = cd.do__10(anim, 0.6f, 1);
	}

	public MenuButton(String text) {
		this(text, new LinkedList<MenuButton>(), new hk());
		
		// A button built with a new group selects itself, so a fresh group starts with one
		// selection.
		select();
	}
	
	public MenuButton(String text, MenuButton group) {
		// Shares the other button's list object, so both buttons see the same group members.
		this(text, group.group, new hk());
	}
	
	public MenuButton(String text, List<MenuButton> group, eb factory) {
		this.group = group;
		this.group.add(this);
		
		label = new bm(text, factory.do__2(), factory.try_(), factory.if__2(), factory.new_(), factory.for_());
		
		void_ = label.case_() + label.do__5() + spacing;
		enum_ = label.case_();
	}
	
	@Override
	public boolean byte__2() {
		return true;
	}
	
	@Override
	public void if__9(boolean usedTexture, float alpha) {
		dm.enum_();
		
		float k;
		
		// Example: anim 0.8 while pressed gives k = 0.25 + 0.4 = 0.65.
		GL11.glColor4f(k = ((long_ || pressed) ? 0.25f : 0) + 0.5f*(float)anim, k, k, 0.6f*alpha);
		GL11.glBegin(GL11.GL_TRIANGLE_FAN);
		{
			GL11.glVertex2f(int_/2f, int_/2f);
			for (int i = 0; i < SEGMENTS; i++) {
				GL11.glVertex2f(SIN_TABLE[i]*int_, COS_TABLE[i]*int_);
			}
			// Repeats the first rim vertex so the fan closes the last wedge.
			GL11.glVertex2f(SIN_TABLE[0]*int_, COS_TABLE[0]*int_);
		}
		GL11.glEnd();
		
		if(selected) {
			GL11.glColor4f((float)anim, (float)anim, (float)anim, alpha);
			// Rim points land between int_/4 and 3*int_/4, giving a dot of radius int_/4 centred
			// inside the outer disc.
			final float offset = int_/4f, radius = int_/2f;
			GL11.glBegin(GL11.GL_TRIANGLE_FAN);
			{
				GL11.glVertex2f(radius, radius);
				for (int i = 0; i < SEGMENTS; i++) {
					GL11.glVertex2f(SIN_TABLE[i]*radius + offset, COS_TABLE[i]*radius + offset);
				}
				GL11.glVertex2f(SIN_TABLE[0]*radius + offset, COS_TABLE[0]*radius + offset);
			}
			GL11.glEnd();
		}
		
		GL11.glColor4f(1, 1, 1, 0.5f*alpha);
		GL11.glBegin(GL11.GL_LINE_LOOP);
		{
			for (int i = 0; i < SEGMENTS; i++) {
				GL11.glVertex2f(SIN_TABLE[i]*int_, COS_TABLE[i]*int_);
			}
		}
		GL11.glEnd();
		
		label.do__13(usedTexture, alpha);
	}
	
	public void addListener(w l) {
		listeners.add(l);
	}
	
	public void removeListener(w l) {
		listeners.remove(l);
	}
	
	public void select() {
		if (selected) return;
		
		selected = true;
		
		// Stops at the first other selected button, relying on a group never holding more than
		// one; that button's listeners get the newly selected button as their argument.
		for (MenuButton b : group) {
			if (b.selected && b != this) {
				b.selected = false;
				for (w l : b.listeners) l.do__2(this);
				break;
			}
		}
		
		for (w l : listeners) l.do__2(this);
	}

	@Override
	public void int__3(float w, float h) {
		// Re-lays out the label only when the size really changes.
		if (w != byte_ || h != int_) {
			super.int__3(w, h);
			
			label.int_();
			label.do__14(int_ + spacing, int_/2f + label.case_()/2f, 0);
		}
	}
	
	public boolean isSelected() {
		return selected;
	}
}
