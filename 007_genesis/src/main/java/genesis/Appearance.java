package genesis;

import com.shavenpuppy.jglib.resources.Feature;
import com.shavenpuppy.jglib.sprites.Animation;
import com.shavenpuppy.jglib.sprites.SpriteImage;

/**
 * Alien appearance
 */
public class Appearance extends Feature {

    public static final long serialVersionUID = 1L;
	
    /**
     * Alien.getRadius multiplies this by the sprite's fixed-point scale.
     */
    private int radius;
    
    private String animation;
    
    private String image;
    
    private boolean colored;
    
    /**
     * Alien adds this shifted left 8 to the sprite angle on every tick.
     */
    private int rotation;
    
    /**
     * Whether the alien faces the direction it's heading
     */
    private boolean facesHeading;
    
    /**
     * Whether the alien wobbles
     */
    private int waggle;
    /**
     * Rate of the waggle: waggleTick * wiggle / 60 is fed to the sine.
     */
    private int wiggle;
    
    // Computed at runtime
    
    private transient Animation animationResource;
    
    /**
     * Both resources are transient and stay null until resolved. Alien prefers the animation.
     */
    private transient SpriteImage imageResource;
        
    /**
     * Constructor.
     */
    public Appearance(String name) {
        super(name);
    }

    /**
	 * @return the animation
	 */
	public Animation getAnimation() {
		return animationResource;
	}

    /**
	 * @return the colored flag
	 */
	public boolean isColored() {
		return colored;
	}

    /**
	 * @return the facesHeading
	 */
	public boolean getFacesHeading() {
		return facesHeading;
	}
	
    /**
	 * @return the image
	 */
	public SpriteImage getImage() {
		return imageResource;
	}

	/**
	 * @return the radius
	 */
	public int getRadius() {
		return radius;
	}
	
	/**
	 * @return the rotation
	 */
	public int getRotation() {
		return rotation;
	}
	
	/**
	 * @return the waggle
	 */
	public int getWaggle() {
		return waggle;
	}
	
	/**
	 * @return the wiggle
	 */
	public int getWiggle() {
		return wiggle;
	}
	
}
