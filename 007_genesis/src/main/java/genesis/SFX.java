/*
 * Holds the game's sound effects as a resource feature and plays them through static methods. Each
 * String field names a buffer resource and pairs by name with a transient ALBuffer field. The
 * ALBuffer fields are excluded from serialization and are not assigned anywhere in this class.
 * Each static play method passes its buffer to Game.allocateSound through the static instance set
 * by doRegister. Any call made while no SFX is registered dereferences a null instance and throws
 * NullPointerException.
 */
package genesis;

import com.shavenpuppy.jglib.openal.ALBuffer;
import com.shavenpuppy.jglib.resources.Feature;

/**
 * Sound resource
 */
public class SFX extends Feature {

	// Statics
	
	/** Serialization UID */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Set by doRegister and cleared by doDeregister; every static method here goes through it.
	 */
	private static SFX instance;
	
	// Members
	private String buttonHover = "buttonhover.buffer";
	/**
	 * Resource names are not transient, so they are serialized with the feature, unlike the
	 * buffers below.
	 */
	private String buttonClick = "buttonclick.buffer";
	private String newGame = "newGame.buffer";
	private String enterRoom = "enterRoom.buffer";
	private String collect = "collect.buffer";
	private String uncollect = "uncollect.buffer";
	private String spuriousParticles = "spuriousParticles.buffer";
	private String alienExplode = "alienExplode.buffer";
	private String shoot = "shoot.buffer";
	private String alienBounce = "alienBounce.buffer";
	private String alienSpawn = "alienSpawn.buffer";
	private String alienMutate = "alienMutate.buffer";
	private String alienMorph = "alienMorph.buffer";
	private String playerExplode = "playerExplode.buffer";
	private String completeRoom = "completeRoom.buffer";
	private String playerDamaged = "playerDamaged.buffer";
	private String gameOver = "gameOver.buffer";
	private String completeGame = "completeGame.buffer";
	private String extraLife = "extraLife.buffer";
	private String alienDamaged = "alienDamaged.buffer";
	
	/**
	 * Transient, so these are not serialized; the play methods pass whatever these fields hold at
	 * the time of the call.
	 */
	private transient ALBuffer buttonHoverBuffer;
	private transient ALBuffer buttonClickBuffer;
	private transient ALBuffer newGameBuffer;
	private transient ALBuffer enterRoomBuffer;
	private transient ALBuffer collectBuffer;
	private transient ALBuffer uncollectBuffer;
	private transient ALBuffer spuriousParticlesBuffer;
	private transient ALBuffer alienExplodeBuffer;
	private transient ALBuffer shootBuffer;
	private transient ALBuffer alienBounceBuffer;
	private transient ALBuffer alienSpawnBuffer;
	private transient ALBuffer alienMutateBuffer;
	private transient ALBuffer alienMorphBuffer;
	private transient ALBuffer playerExplodeBuffer;
	private transient ALBuffer completeRoomBuffer;
	private transient ALBuffer playerDamagedBuffer;
	private transient ALBuffer gameOverBuffer;
	private transient ALBuffer completeGameBuffer;
	private transient ALBuffer alienDamagedBuffer;
	private transient ALBuffer extraLifeBuffer;
	
	/**
	 * Registering makes this object the target of every static call; registering another SFX
	 * replaces it.
	 */
	protected void doRegister() {
		instance = this;
	}
	
	protected void doDeregister() {
		instance = null;
	}
	
	// Public API
	public static void buttonHover() {
		// Every play method hands its one buffer to Game.allocateSound and returns nothing.
		Game.allocateSound(instance.buttonHoverBuffer);
	}
	public static void buttonClick() {
		Game.allocateSound(instance.buttonClickBuffer);
	}
	public static void extraLife() {
		Game.allocateSound(instance.extraLifeBuffer);
	}
	public static void newGame() {
		Game.allocateSound(instance.newGameBuffer);
	}
	public static void enterRoom() {
		Game.allocateSound(instance.enterRoomBuffer);
	}
	public static void collect() {
		Game.allocateSound(instance.collectBuffer);
	}
	public static void uncollect() {
		Game.allocateSound(instance.uncollectBuffer);
	}
	public static void spuriousParticles() {
		Game.allocateSound(instance.spuriousParticlesBuffer);
	}
	public static void alienExplode() {
		Game.allocateSound(instance.alienExplodeBuffer);
	}
	public static void shoot() {
		Game.allocateSound(instance.shootBuffer);
	}
	public static void alienBounce() {
		Game.allocateSound(instance.alienBounceBuffer);
	}
	public static void alienSpawn() {
		Game.allocateSound(instance.alienSpawnBuffer);
	}
	public static void alienMutate() {
		Game.allocateSound(instance.alienMutateBuffer);
	}
	public static void alienMorph() {
		Game.allocateSound(instance.alienMorphBuffer);
	}
	public static void playerExplode() {
		Game.allocateSound(instance.playerExplodeBuffer);
	}
	public static void completeRoom() {
		Game.allocateSound(instance.completeRoomBuffer);
	}
	public static void playerDamaged() {
		Game.allocateSound(instance.playerDamagedBuffer);
	}
	public static void alienDamaged() {
		Game.allocateSound(instance.alienDamagedBuffer);
	}
	public static void gameOver() {
		Game.allocateSound(instance.gameOverBuffer);
	}
	public static void completeGame() {
		Game.allocateSound(instance.completeGameBuffer);
	}
	/**
	 * Creates the registered instance; exceptions from create propagate to the caller, and with no
	 * SFX registered it throws NullPointerException.
	 */
	public static void createSFX() throws Exception {
		instance.create();
	}
}
