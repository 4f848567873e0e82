package unnamed;

import java.util.LinkedList;
import java.util.List;

import org.lwjgl.opengl.GL11;

public final class qj extends al
{
	/**
	 * Creates a selectable button with the given label and style.
	 * @param label
	 */
	public qj(final String label, boolean selected, final pr pr) 
	{
		renderer = new zf(label, pr.if_, pr.long_, pr.do__2, pr.int_, pr.else_);
		new_ = zf.do__2() * renderer.if_() + renderer.this__4() + 0.1f;
		void__2 = zf.do__2() * renderer.if_();		
		this.selected = selected;
	}
	
    /**
     * Conveniency method to create a button and set the receiver at once.
     * @param label
     * @param selected
     * @param style
     * @param receiver
     */
	public qj(final String label, boolean selected, final pr style, final p receiver) 
	{
		this(label, selected, style);
		new_(receiver);
	}
	
	private float hover;
	private boolean selected;
	private boolean spaceHeld;
	
	/**
	 * A <code>List</code> that holds all the listeners which are notified when the selection changes.
	 */
	private List<p> listeners = new LinkedList<p>();
	
	private zf renderer;
	
	/**
	 * The method that is called each frame to render the button.
	 * @param front passed on to the label renderer
	 * @param alpha the opacity of the button
	 */
	public void this__15(final boolean front, final float alpha)
	{
		gz.case_();
		
		// Calculate the size of the box
		final float size = zf.do__2() * renderer.if_() * 0.7f;
		// Center the box vertically.
		final float center = (case_ - size) / 2;
				
		// Paint background
		final float shade = hover * 0.5f + (!final_ && !spaceHeld ? 0f : 0.25f);
		GL11.glColor4f(shade, shade, shade, 0.6f * alpha);
		GL11.glBegin(7); // GL_QUADS
		GL11.glVertex2f(0, center + size);
		GL11.glVertex2f(size, center + size);
		GL11.glVertex2f(size, center);
		GL11.glVertex2f(0, center);
		GL11.glEnd();
		
		// Paint border
		GL11.glColor4f(0.4f + 0.6f * hover, 0.4f + 0.6f * hover, 0.4f + 0.6f * hover, alpha);
		GL11.glBegin(2); // GL_LINE_LOOP
		GL11.glVertex2f(0, center);
		GL11.glVertex2f(size, center);
		GL11.glVertex2f(size, center + size);
		GL11.glVertex2f(0, center + size);
		GL11.glEnd();
		
		// Paint the X
		if (selected)
		{
			GL11.glBegin(1); // GL_LINES
			GL11.glVertex2f(size * 0.2f, center + size * 0.2f);
			GL11.glVertex2f(size * 0.8f, center + size * 0.8f);
			GL11.glVertex2f(size * 0.8f, center + size * 0.2f);
			GL11.glVertex2f(size * 0.2f, center + size * 0.8f);
			GL11.glEnd();
		}
		
		// Paint label
		renderer.int__4(front, alpha);
	}
	public void try_()
	{
		super.try_();
		spaceHeld = false;
	}
	public void short_()
	{
		if (char_)
		{
			hover += rc.false_ * 10f;
		}
		else
		{
			hover -= rc.false_ * 2f;
		}
		hover = xc.this_(hover, 0f, 1f);
	}
	
	private static final float STEP = 0.05f;

	public boolean void_()
	{
		return const_;
	}
	
	public void removeListener(final p executee)
	{
		listeners.remove(executee);
	}

	public void this__19(final float x, final float y) 
	{
		if (x == break_ && y == case_)
		{
			return;
		}
		
		super.this__19(x, y);

		renderer.class_();
		renderer.this__10(zf.do__2() * renderer.if_() + STEP, (case_ + zf.do__2() * 0.65f * renderer.if_()) / 2f, 0f);
	}

	public void new_(final p listener)
	{
		listeners.add(listener);
	}
	
	public void new__3(float x, float y)
	{
		setSelected(!selected);
	}
	
	public boolean this__21(al source, int keyCode) 
	{
		if (keyCode == 57)
		{
			spaceHeld = true;
			return true;
		}
		
		return super.this__21(source, keyCode);
	}
	
	public void if__5(int keyCode) 
	{
		if (keyCode == 57)
		{
			spaceHeld = false;
			new__3(0, 0);
		}
	}
	
	public boolean this__13(final al sender, final int keyCode, final char keyChar) 
	{
		if (keyCode == 28)
		{
			new__3(0, 0);
			return true;
		}
		return false;
	}

	/**
	 * Set the button on or off without notifying the listeners.
	 */
	public void if_(final boolean on)
	{
		selected = on;
	}
	
	public void setSelected(final boolean on)
	{
		if (selected == on)
		{
			return;
		}
		
		if_(on);			
		
		for (final p listener : listeners)  
		{
			listener.this_(this);            
		}
	}
	
	public boolean this_()
	{
		return selected;
	}
}
