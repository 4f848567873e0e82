package genesis;

import com.shavenpuppy.jglib.resources.Feature;
import com.shavenpuppy.jglib.sprites.Sprite;
import com.shavenpuppy.jglib.sprites.SpriteImage;

import org.lwjgl.input.Mouse;
import org.lwjgl.util.Dimension;
import org.lwjgl.util.Point;
import org.lwjgl.util.Rectangle;

/**
 * A clickable Area, for use with the UI.
 */
public class Area extends Feature {

    public static final long serialVersionUID = 1L;
    
    /**
     * The ID of the area
     */
    private String id;
    
    /**
     * Optional mouseoff image
     */
    private String mouseOff;
    
    /**
     * Optional mouseon image
     */
    private String mouseOn;
    
    /**
     * Optional disabled image
     */
    private String disabled;
    
    /**
     * Location on the screen
     */
    private Point position;
    
    /**
     * Area size. Ignored if a mouseoff SpriteImage is specified.
     */
    private Dimension size;
    
    /**
     * Whether the area is a clickable area or not
     */
    private boolean noClick;

    /**
     * Sprite layer
     */
    private int layer;
    
    /**
     * The state of being visible
     */
    private boolean visible = true;
    
    // At runtime
    
    private transient SpriteImage mouseOnResource;
    
    private transient SpriteImage mouseOffResource;
    
    private transient SpriteImage disabledResource;
    
    private transient Sprite sprite;
    
    /**
     * Actual bounds
     */
    private transient Rectangle bounds;
    
    /**
     * The screen I'm on
     */
    private transient Screen screen;
    
    private transient boolean ignoreMouse;
    
    private transient boolean enabled;
    
	/* (non-Javadoc)
	 * @see com.shavenpuppy.jglib.resources.Feature#doCreate()
	 */
	protected void doCreate() throws Exception {
		super.doCreate();
		if (mouseOffResource != null) {
			// The bounds follow the mouse-off image and its hotspot, and size is ignored. For
			// example, position (100,50), hotspot (8,4) and a 16x16 image give a rectangle at
			// (92,46), 16x16.
			bounds = new Rectangle(position.getX() - mouseOffResource.getHotspotX(), position.getY() - mouseOffResource.getHotspotY(), mouseOffResource.getWidth(), mouseOffResource.getHeight());
		} else {
			bounds = new Rectangle(position, size);
		}
		// Transient fields come back false, so every new creation starts enabled.
		enabled = true;
	}

	/**
	 * Initialise this Area if required
	 */
	public void init(Screen screen) {
		this.screen = screen;
		if (this.mouseOffResource != null) {
			// Without a mouse-off image there is no sprite, only an invisible clickable region.
			sprite = screen.allocateSprite(this);
			sprite.setLayer(layer);
			sprite.setLocation(position.getX(), position.getY(), 0);
		}
	}
	
	/**
	 * Clean up!
	 */
	public void cleanup() {
		if (sprite != null) {
			sprite.deallocate();
			sprite = null;
		}
	}
	
	/**
	 * Tick
	 */
	public void tick() {
		boolean mouseOver = bounds.contains(screen.getMouseX(),  screen.getMouseY());
		if (sprite != null) {
			if (mouseOnResource != null && visible && mouseOver && enabled) {
				// The image is swapped only on change, so the hover sound plays once per entry.
				if (sprite.getImage() != mouseOnResource) {
					if (!noClick) {
						SFX.buttonHover();
					}
					sprite.setImage(mouseOnResource);
				}
			} else if (enabled && mouseOffResource != null) {
				sprite.setImage(mouseOffResource);
			} else if (disabledResource != null) {
				sprite.setImage(disabledResource);
			}
		}
		// ignoreMouse stops a held button from clicking again. It clears only on release, and
		// setVisible(true) sets it, so a press already held when the area appears is ignored.
		if (Mouse.isButtonDown(0) && visible && mouseOver && !noClick && !ignoreMouse && enabled) {
			SFX.buttonClick();
			ignoreMouse = true;
			screen.onClicked(id);
		} else if (!Mouse.isButtonDown(0)) {
			ignoreMouse = false;
		}
	}

	/**
	 * @return the ID
	 */
	public String getID() {
		return id;
	}
	
	/**
	 * @return the sprite
	 */
	public Sprite getSprite() {
		return sprite;
	}
	
	/**
	 * Show/hide
	 * @param visible the new visibility
	 */
	public void setVisible(boolean visible) {
		this.visible = visible;
		if (visible) {
			ignoreMouse = true;
		}
		if (sprite != null) {
			sprite.setVisible(visible);
		}
	}
	
	/**
	 * Enable/disable
	 * @param enabled the new enabled state
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		if (sprite != null) {
			if (enabled) {
				// Whichever resource is null here leaves the sprite with a null image.
				sprite.setImage(mouseOffResource);
			} else {
				sprite.setImage(disabledResource);
			}
		}
	}
}
