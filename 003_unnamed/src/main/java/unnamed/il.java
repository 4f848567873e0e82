/*
 * Draws a selectable item around a contained wm and calls every registered p listener when it is
 * activated. The wm is either supplied directly or built as a zf from text and scale. this_ and
 * setText compute the outer size (new_, void__2) as the item size plus INSET on each side when
 * framed, then centre the child in it. Activation goes through new__3: this__13 calls it on key
 * 28, and if__5 calls it when key 57 is released after this__21 set pressed. short_ moves
 * hoverAmount each frame, and this__15 combines it with final_ and pressed to pick the brightness
 * and the press offset.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;


import org.lwjgl.opengl.GL11;

public class il extends al {
	
	// width of the rim around the containing element
	public static final float INSET = .15f;
	/**
	 * Tint multipliers applied to the background, frame and text colours; the wm constructor sets
	 * them to 1 and int_ changes them.
	 */
	public float red, green, blue;
	// whether to draw a small frame around the item
	public boolean framed;
	// the contained element to display for this item
	public wm child;
	// the width and height of the contained element
	public float itemWidth;
	public float itemHeight;
	// highlight amount, raised by short_() while char_ and true_() hold, lowered otherwise
	public float hoverAmount;
	// whether it is held down with the space key
	public boolean pressed;

	/**
	 * Called in insertion order by new__3; super_ replaces the whole list with a single listener.
	 */
	private List<p> listeners = new LinkedList<p>();
		
	public il(String text, float scale) {
		// Item size is the zf.this_ text width and the zf.do__2 height, each multiplied by scale,
		// e.g. width 10 at scale .3 gives itemWidth 3.
		this(new zf(text, scale), zf.this_(text) * scale, zf.do__2() * scale, true);
	}
	
	public il(wm child, float itemWidth, float itemHeight, boolean framed) {
		this_(child, itemWidth, itemHeight, framed);
		// Colours are set after this_, so they take effect only in later drawing and setText
		// calls.
		this.red=1.f;
		this.green=1.f;
		this.blue=1.f;
	}

	public il(wm child, float itemWidth, float itemHeight, boolean framed, p listener) {
		this(child, itemWidth, itemHeight, framed);
		new_(listener);
	}

	@Override
	public void this__15(boolean click, float parentAlpha) {
		gz.case_();
		// Background brightness is up to .4 from hover plus .25 while final_ or pressed holds,
		// e.g. hoverAmount .5 while pressed gives .2 + .25 = .45.
		float f = hoverAmount * .4f + (final_ || pressed ? .25f : 0);
		if(framed) {
			// draw first background quad
			GL11.glColor4f(f * red, f * green, f * blue, parentAlpha * .75f);
			// Mode 7 is GL_QUADS, filling the rectangle from (0,0) to (break_, case_) at three
			// quarters of parentAlpha.
			GL11.glBegin(7);
			GL11.glVertex2f(0, case_);
			GL11.glVertex2f(break_, case_);
			GL11.glVertex2f(break_, 0);
			GL11.glVertex2f(0, 0);
			GL11.glEnd();
			// draw frame
			float g = hoverAmount * .6f + .4f;
			GL11.glColor4f(g * red, g * green, g * blue, parentAlpha);
			// Mode 2 is GL_LINE_LOOP, outlining the same rectangle.
			GL11.glBegin(2);
			GL11.glVertex2f(0, 0);
			GL11.glVertex2f(break_, 0);
			GL11.glVertex2f(break_, case_);
			GL11.glVertex2f(0, case_);
			GL11.glEnd();
		} else {
			// Without a frame only the GL colour is set, in the same .4 to 1.0 range.
			float g = hoverAmount * .6f + .4f;
			GL11.glColor4f(g * red, g * green, g * blue, parentAlpha);
		}
		// press down
		if(final_ || pressed) {
			// The .02 shift must be undone by the matching translate after the child draws, or all
			// later drawing in this matrix stays offset.
			GL11.glTranslatef(.02f, .02f, 0);
		}
		// draw the contained element
		child.int__4(click, parentAlpha);
		// move back to previous position
		if(final_ || pressed) {
			GL11.glTranslatef(-.02f, -.02f, 0);
		}
	}
	
	@Override
	public boolean void_() {
		return const_;
	}

	public void this_(wm child, float itemWidth, float itemHeight, boolean framed) {
		this.child = child;
		this.framed = framed;
		this.itemWidth = itemWidth;
		this.itemHeight = itemHeight;
		
		// Outer size, e.g. itemWidth 3 framed gives 3 + 2*.15 = 3.3; unframed it stays 3.
		this.new_ = this.itemWidth + (framed ? 2*INSET : 0);
		this.void__2 = this.itemHeight + (framed ? 2*INSET : 0);
		this.child.class_();
		// Centres the child: with break_ 3.3 and itemWidth 3 the x offset is .15, the same as
		// INSET.
		this.child.this__10(this.break_/2 - this.itemWidth/2, this.case_/2 - this.itemHeight/2, 0);
	}

	@Override
	public void this__19(float width, float height) {
		// An unchanged size returns early and leaves the child where it is.
		if(break_ == width && case_ == height) {
			return;
		}
		super.this__19(width, height);
		child.class_();
		if(child instanceof zf) {
			// zf children get an extra vertical shift of zf.if_ times their scale, the same offset
			// setText applies.
			child.this__10(break_/2 - itemWidth/2, case_/2 - itemHeight/2 + zf.if_*((zf)child).if_(), 0);
		} else {
			child.this__10(break_/2 - itemWidth/2, case_/2 - itemHeight/2, 0);
		}
	}
	
	public void super_(p l) {
		listeners.clear();
		new_(l);
	}
	
	public void removeListener(p l) {
		listeners.remove(l);
	}
	
	/**
	 * No duplicate check, so a listener added twice runs twice per activation.
	 */
	public void new_(p l) {
		((List) listeners).add(l);
	}
	
	/**
	 * The coordinates are ignored, which is why the key handlers pass 0, 0.
	 */
	@Override
	public void new__3(float xScreen, float yScreen) {
		for(Object l : listeners) {
			((p) l).this_(this);
		}
	}

	@Override
	public boolean this__13(al source, int key, char character) {
		// 28 = return key
		if(key == 28) {
			new__3(0, 0);
			return true;
		}
		return super.this__13(source, key, character);
	}

	/**
	 * Only marks the item as pressed; activation waits for the release in if__5, so holding the
	 * key fires nothing.
	 */
	@Override
	public boolean this__21(al source, int key) {
		// 57 = space key
		if(key == 57) {
			pressed = true;
			return true;
		}
		return super.this__21(source, key);
	}

	@Override
	public void if__5(int key) {
		// Requires pressed, so a release with no matching press on this item does nothing.
		if(key == 57 && pressed) {
			pressed = false;
			new__3(0, 0);
		}
	}

	/**
	 * Clearing pressed here makes a later key release do nothing.
	 */
	@Override
	public void try_() {
		super.try_();
		pressed = false;
	}

	/**
	 * zf text becomes white at full alpha when const_ holds, otherwise at .2 alpha.
	 */
	@Override
	public void this__18(boolean value) {
		super.this__18(value);
		if(child instanceof zf) {
			((zf)child).this__3(1, 1, 1, const_ ? 1 : .2f);
		}
	}
	
	public void this__3(String text) {
		// Keeps the current zf scale, and falls back to .3 when the child is not a zf.
		float scale = .3f;
		if(child != null && child instanceof zf) {
			scale = ((zf)child).if_();
		}
		this.setText(text, scale);
	}
	
	public void setText(String text, float scale) {
		// Rebuilds only when the child is not a zf or its text (int__6) or its scale differs;
		// otherwise nothing changes.
		if(child == null || !(child instanceof zf) || !((zf)child).int__6().equals(text) || ((zf)child).if_() != scale) {
			// Text items are always framed, so the outer size below always adds 2*INSET.
			framed=true;
			child = new zf(text, red, green, blue, 1, scale);
			this.itemWidth = zf.this_(text) * scale;
			this.itemHeight = zf.do__2() * scale;
			this.new_ = this.itemWidth + 2*INSET;
			this.void__2 = this.itemHeight + 2*INSET;
			this.child.class_();
			this.child.this__10(this.break_/2 - this.itemWidth/2, this.case_/2 - this.itemHeight/2 + zf.if_*((zf)this.child).if_(), 0);
			// float__2, when set, is told through implements_ because the item size may have
			// changed.
			if(float__2 != null) {
				float__2.implements_();
			}
		}
	}
	
	public il(String text, float scale, p listener) {
		this(text, scale);
		new_(listener);
	}
	
	public il(String text, vk action, float scale) {
		this(text, scale);
		((List) listeners).add(new p() {
			public void this_(al item) {
				il.this.enum_.this__5(il.this.false_(), action);
			}
		});
	}
	
	public il(String text, p listener) {
		this(text, .3f, listener);
	}
	public il(String text, vk action) {
		this(text, action, .3f);
	}
	public il(String text) {
		this(text, .3f);
	}
	
	/** set the colors of the text */
	public void int_(float r, float g, float b) {
		if(child instanceof zf) {
			((zf)child).this__3(r, g, b, 1);
		}
		red=r;
		green=g;
		blue=b;
	}

	@Override
	public void short_() {
		if(char_ && true_()) {
			// With rc.false_ at .02, hovering adds .2 per call and leaving subtracts .04, a
			// five-to-one ratio; the result then goes through xc.this_ with bounds 0 and 1.
			hoverAmount += rc.false_ * 10f;		
		} else {
			hoverAmount -= rc.false_ * 2;
		}
		hoverAmount = xc.this_(hoverAmount, 0, 1);
	}
	
}
