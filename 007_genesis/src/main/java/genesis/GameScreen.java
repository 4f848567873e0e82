/*
 * Runs one room of play on screen. doCreate loads the eight player rotation images, the title font
 * and two HUD areas. onOpen initialises the current room and places the collect and instructions
 * sprites, and doTick advances the room, HUD slide and fade, timer text, screen shake and
 * game-over bounce. preRender and postRender wrap the room render in a shake translation, then
 * draw HUD text, messages, effects and a strobe flash. The static entry points dereference the
 * single instance set in doRegister, so registration must happen before any of them is called.
 */
package genesis;

import com.shavenpuppy.jglib.Resources;
import com.shavenpuppy.jglib.interpolators.CosineInterpolator;
import com.shavenpuppy.jglib.interpolators.LinearInterpolator;
import com.shavenpuppy.jglib.opengl.ColorUtil;
import com.shavenpuppy.jglib.opengl.GLFont;
import com.shavenpuppy.jglib.opengl.GLString;
import com.shavenpuppy.jglib.sprites.Sprite;
import com.shavenpuppy.jglib.sprites.SpriteImage;
import com.shavenpuppy.jglib.util.FPMath;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.Color;
import org.lwjgl.util.Rectangle;

/**
 * GameScreen
 */
public class GameScreen extends Screen {

	public static final long serialVersionUID = 1L;

	// Our instance
	private static GameScreen instance;

	// Strobe timers
	private static final int STROBE_DURATION = 60;

	// Color for flash
	private static final Color color = new Color();

	// Ticks
	private static int tix;

	// Clear area at top / bottom / sides
	public final static int SAFETY_MARGIN = 128;

	// Position of collection corner appearance
	private final static int COLLECT_Y = 562;
	private final static int COLLECT_X = 48;

	// Position of room title
	private final static int TITLE_X = 312;
	private final static int TITLE_Y = 558;

	// Instructions X, Y
	private final static int INSTRUCTIONS_X = 403;
	private final static int INSTRUCTIONS_Y = 430;

	// Hud parameters
	private final static int HUD_OFFSET = 128;
	/**
	 * When the player's integer Y exceeds this, the HUD slides up by at most HUD_OFFSET and fades
	 * out; at or below it, the HUD slides back and fades in.
	 */
	private final static int HUD_THRESHOLD = 472;

	// Time display position
	private final static int TIME_X = 108;
	private final static int TIME_WIDTH = 150;
	/**
	 * The time text is right-aligned inside this width, then drawn relative to TIME_X.
	 */
	private final static int TIME_Y = 558;

	// Shaking
	private static int shakeDuration;
	private static int shakeMagnitude;
	private static int shakeTick;
	private static float shakeX;
	/**
	 * Shake state is static and shared. shakeX and shakeY keep the last random offset so odd ticks
	 * can reuse it.
	 */
	private static float shakeY;

	/*
	* Static scratch objects
	*/
	private static final StringBuffer scratch = new StringBuffer(10);
	/**
	 * Scratch objects are reused every tick so the timer text does not allocate; they are shared
	 * by all callers.
	 */
	private static final Rectangle tempSize = new Rectangle();

	// Static instructions sprite image id
	private String instructionsSpriteImage;

	// Game over
	private transient boolean gameOver;
	private transient int gameOverDelay;
	private transient Sprite gameOverSprite;
	private transient SpriteImage gameOverResource;

	// Collect appearance
	private transient Sprite collectSprite;

	// Instructions
	private transient Sprite instructionsSprite;
	private transient SpriteImage instructionsSpriteImageResource;

	// Sprite images for player
	private transient SpriteImage[] rotation;

	// Current strobe
	private transient int strobeTick;

	// Font
	private transient GLString title;
	private transient GLString completeMessage;
	private transient GLString finalScoreMessage;
	private transient GLFont titleFont;

	// HUD areas
	private transient Area hud1, hud2;

	// HUD offset / threshold
	private transient int hudOffset;
	/**
	 * hudOffset moves between 0 and 128 in steps of 8, and hudAlpha between 0 and 255 in steps of
	 * 32.
	 */
	private transient int hudAlpha;

	// Time display
	private transient GLString time;

	// Game over bounce
	private static final int GAMEOVER_BOUNCE_DURATION = 60;
	private transient int gameOverBounceTick;
	/**
	 * Gives three full cosine cycles across GAMEOVER_BOUNCE_DURATION ticks.
	 */
	private static final double GAMEOVER_BOUNCE_RATE = 3.0 * 2.0 * Math.PI;
	/**
	 * This is the hue for the time bonus
	 */
	private transient float bonusHue;

	/**
	 * @see genesis.Screen#doCreate()
	 */
	protected void doCreate() throws Exception {
		super.doCreate();
		gameOverResource = (SpriteImage) Resources.get("spriteimage.gameover");
		rotation = new SpriteImage[8];
		for (int i = 0; i < 8; i ++) {
			// Loads names ending in 0 to 7; getPlayerSpriteImage indexes this array.
			rotation[i] = (SpriteImage) Resources.get("spriteimage.player000" + i);
		}
		titleFont = (GLFont) Resources.get("impact-plain-24.glfont");
		title = new GLString(64);
		title.setFont(titleFont);
		time = new GLString(10);
		time.setFont(titleFont);

		// The sprites of these areas are shifted and faded together with collectSprite in doTick.
		hud1 = getArea("hud1");
		hud2 = getArea("hud2");
	}

	/**
	 * @see genesis.Screen#doDestroy()
	 */
	protected void doDestroy() {
		super.doDestroy();
		gameOverResource = null;
	}

	/**
	 * Makes this screen current
	 */
	public static void show() {
		// Creates the screen on first use; a creation failure is only printed, and the screen
		// still opens.
		if (!instance.isCreated()) {
			try {
				instance.create();
			} catch (Exception e) {
				e.printStackTrace(System.err);
			}
		}
		// The allocator is set before open, so sprites the room allocates come from this screen.
		Room.setSpriteAllocator(instance);
		instance.open();
	}

	/**
	 * @see genesis.Screen#doRegister()
	 */
	protected void doRegister() {
		instance = this;
	}

	/**
	 * Game Over
	 */
	public static void gameOver() {
		instance.doGameOver();
	}

	/**
	 * Do it!
	 */
	private void doGameOver() {
		gameOver = true;
		// For 30 ticks the mouse and Escape are ignored before they can return to the title
		// screen.
		gameOverDelay = 30;
		gameOverBounceTick = 0;

		gameOverSprite = allocateSprite(this);
		gameOverSprite.setImage(gameOverResource);
		gameOverSprite.setLocation(400, 300, 0);
		gameOverSprite.setLayer(2);

		// Show final score
		finalScoreMessage = new GLString(64);
		finalScoreMessage.setFont(titleFont);
		// getTime also adds elapsed timer time into the running total before formatting.
		TimeFormat.format(Game.getGameState().getTime(), scratch);
		finalScoreMessage.setText("Total time " + scratch);
		Rectangle size = new Rectangle();
		finalScoreMessage.getBounds(size);
		// Centres the text on an 800-wide screen; for example, a width of 300 gives x = 250.
		finalScoreMessage.setLocation(
			(800 - size.getWidth()) / 2,
			230
		);

		// SFX
		SFX.gameOver();

		Game.playMusic(null, 180);
	}

	/**
	 * @see genesis.Screen#onOpen()
	 */
	protected void onOpen() {
		gameOver = false;

		try {
			// Init room
			Game.getGameState().initCurrentRoom();
		} catch (Exception e) {
			e.printStackTrace(System.err);
			close();
			return;
		}

		// Set the background for the collect appearance
		collectSprite = allocateSprite(this);
		collectSprite.setLayer(1);
		collectSprite.setLocation(COLLECT_X, COLLECT_Y, 0);
		Appearance app = Game.getGameState().getCurrentRoom().getCollectAppearance();
		// The appearance supplies either a still image or, when that is null, an animation.
		if (app.getImage() != null) {
			collectSprite.setImage(app.getImage());
		} else {
			collectSprite.setAnimation(app.getAnimation());
		}

		// Instructions
		if (Game.getGameState().getCurrentRoom().isStartRoom()) {
			instructionsSprite = allocateSprite(this);
			instructionsSprite.setImage(instructionsSpriteImageResource);
			instructionsSprite.setLocation(INSTRUCTIONS_X, INSTRUCTIONS_Y, 0);
			instructionsSprite.setLayer(10);
		}

		// Set title
		title.setText(Game.getGameState().getCurrentRoom().getTitle());

		// The HUD starts fully shown and unshifted each time a room opens.
		hudOffset = 0;
		hudAlpha = 255;
	}

	/**
	 * @see genesis.Screen#doCleanup()
	 */
	protected void doCleanup() {
		Game.getGameState().getCurrentRoom().cleanup();
		GL11.glClearColor(0f, 0f, 0f, 1f);

		// These sprites exist only after game over or in the start room, so each is checked;
		// nulling them stops a second cleanup from deallocating twice.
		if (gameOverSprite != null) {
			gameOverSprite.deallocate();
			gameOverSprite = null;
		}
		if (collectSprite != null) {
			collectSprite.deallocate();
			collectSprite = null;
		}
		if (instructionsSprite != null) {
			instructionsSprite.deallocate();
			instructionsSprite = null;
		}
		if (completeMessage != null) {
			completeMessage = null;
		}
		if (finalScoreMessage != null) {
			finalScoreMessage = null;
		}

		// Shake state is static, so it is cleared here to keep it from carrying into the next
		// screen.
		stopShake();

		Effect.removeAllEffects();
	}

	/**
	 * @see genesis.Screen#doTick()
	 */
	protected void doTick() {
		// The gameOver flag keeps a held Escape from triggering game over again.
		if (!gameOver && Keyboard.isKeyDown(Keyboard.KEY_ESCAPE)) {
			Game.gameOver();
		}

		// Check for game over
		if (gameOver) {
			if (gameOverDelay > 0) {
				gameOverDelay --;
			} else if (Mouse.isButtonDown(0) || Keyboard.isKeyDown(Keyboard.KEY_ESCAPE)) {
				TitleScreen.show();
				return;
			}

			// The bounce height is cos(tick × rate / duration) × 100, interpolated toward 0 by
			// tick / duration. At tick 30 this is cos(3π) × 100 = -100, interpolated halfway to
			// -50. At tick 60 it reaches 0.
			if (gameOverBounceTick < GAMEOVER_BOUNCE_DURATION) {
				gameOverBounceTick ++;
				gameOverSprite.setZ(
					(int) LinearInterpolator.instance.interpolate(
						(float) Math.cos(gameOverBounceTick * GAMEOVER_BOUNCE_RATE / GAMEOVER_BOUNCE_DURATION) * 100f,
						0f,
						(float) gameOverBounceTick / GAMEOVER_BOUNCE_DURATION
					)
				);
			}
		} else if (!Game.isPaused()) {		// Count update ticks if not game over or paused
			// Counts only live, unpaused ticks; getTix reads and resets this count.
			tix ++;
		}

		// Shaking
		if (shakeDuration != 0) {
			// Once shakeTick passes shakeDuration the shake ends, and preRender stops translating.
			shakeTick ++;
			if (shakeTick > shakeDuration) {
				shakeDuration = 0;
			}
		}

		Game.getGameState().getCurrentRoom().tick();

		// Check for HUD offset/threshold
		Player player = Game.getGameState().getCurrentRoom().getPlayer();
		// FPMath.intValue turns the fixed-point Y into whole pixels before comparing.
		if (FPMath.intValue(player.getPosition().getY()) > HUD_THRESHOLD) {
			if (hudOffset < HUD_OFFSET) {
				// Starting from 0, the offset reaches 128 after 16 ticks. Alpha falls from 255 to
				// 0 in 8 ticks (255 - 7 × 32 = 31, then clamped to 0).
				hudOffset = Math.min(HUD_OFFSET, hudOffset + 8);
			}
			if (hudAlpha > 0) {
				hudAlpha = Math.max(0, hudAlpha - 32);
			}
		} else {
			if (hudOffset > 0) {
				hudOffset = Math.max(0, hudOffset - 8);
			}
			if (hudAlpha < 255) {
				hudAlpha = Math.min(255, hudAlpha + 32);
			}
		}
		collectSprite.setOffset(0, hudOffset, 0);
		collectSprite.setAlpha(hudAlpha);
		hud1.getSprite().setOffset(0, hudOffset, 0);
		hud2.getSprite().setOffset(0, hudOffset, 0);
		hud1.getSprite().setAlpha(hudAlpha);
		hud2.getSprite().setAlpha(hudAlpha);

		// Timer
		float totalTime = Game.getGameState().getTime();
		TimeFormat.format(totalTime, scratch);
		time.setText(scratch.toString());
		time.getBounds(tempSize);
		// For a text width of 60, x = 90; with the TIME_X translation the right edge sits at 108 +
		// 150 = 258.
		time.setLocation(TIME_WIDTH - tempSize.getWidth(), 0);

		Effect.tickAllEffects();
	}

	/**
	 * @see genesis.Screen#preRender()
	 */
	protected void preRender() {
		if (shakeDuration > 0) {
			float translateX;
			float translateY;
			// A new random offset is chosen on even ticks and held on odd ones. Its size is eased
			// from shakeMagnitude to 0 by cosine over the duration, giving offsets of up to plus
			// or minus half the magnitude.
			if ((shakeTick & 1) == 0) {
				float magnitude = CosineInterpolator.instance.interpolate(shakeMagnitude, 0f, (float) shakeTick / shakeDuration);
				shakeX = (float) (magnitude * (Math.random() - 0.5));
				shakeY = (float) (magnitude * (Math.random() - 0.5));
				translateX = shakeX;
				translateY = shakeY;
			} else {
				translateX = shakeX;
				translateY = shakeY;
			}

			// This push is matched by the pop in postRender under the same shakeDuration test, so
			// the two conditions must stay identical.
			GL11.glPushMatrix();
			GL11.glTranslatef(translateX, translateY, 0f);
		}
	}

	/**
	 * @see genesis.Screen#renderBackground()
	 */
	protected void renderBackground() {
		Game.getGameState().getCurrentRoom().render();
	}

	protected void postRender() {
		if (shakeDuration > 0) {
			GL11.glPopMatrix();
		}
		GL11.glEnable(GL11.GL_TEXTURE_2D);

		// Draw HUD stuff: shadow first, then text
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		GL11.glTexEnvi(GL11.GL_TEXTURE_ENV, GL11.GL_TEXTURE_ENV_MODE, GL11.GL_MODULATE);

		// The shadow is drawn first, offset by 2 right and 2 down, at 70% of the HUD alpha; the
		// white text is drawn over it.
		GL11.glColor4f(0f, 0f, 0f, 0.7f * hudAlpha / 255f);
		GL11.glPushMatrix();
			GL11.glTranslatef(TITLE_X + 2, TITLE_Y - 2 + hudOffset, 0);
			title.render();
		GL11.glPopMatrix();
		GL11.glPushMatrix();
			GL11.glTranslatef(TIME_X + 2, TIME_Y - 2 + hudOffset, 0);
			time.render();
		GL11.glPopMatrix();

		GL11.glColor4f(1f, 1f, 1f, hudAlpha / 255f);
		GL11.glPushMatrix();
			GL11.glTranslatef(TITLE_X, TITLE_Y + hudOffset, 0);
			title.render();
		GL11.glPopMatrix();
		GL11.glPushMatrix();
			GL11.glTranslatef(TIME_X, TIME_Y + hudOffset, 0);
			time.render();
		GL11.glPopMatrix();

		if (completeMessage != null) {
			GL11.glColor4f(0f, 0f, 0f, 0.7f);
			GL11.glPushMatrix();
			GL11.glTranslatef(2, -2, 0f);
			completeMessage.render();
			GL11.glPopMatrix();

			GL11.glColor4f(1f, 1f, 1f, 1f);
			completeMessage.render();
		}

		if (finalScoreMessage != null) {
			// The hue advances by 0.01 every rendered frame, so fromHSB cycles the colour of the
			// final score text.
			bonusHue += 0.01;
			GL11.glColor4f(0f, 0f, 0f, 0.7f);
			GL11.glPushMatrix();
			GL11.glTranslatef(2, -2, 0f);
			finalScoreMessage.render();
			GL11.glPopMatrix();

			Color bonusColor = new Color();
			bonusColor.fromHSB(bonusHue, 1f, 1f);
			ColorUtil.setGLColor(bonusColor);
			finalScoreMessage.render();
		}
		GL11.glDisable(GL11.GL_TEXTURE_2D);

		Effect.renderAllEffects();

		// strobeTick counts down once per frame, and the flash is drawn only when bit 2 is clear,
		// on two frames of every four. Alpha is interpolate(255, 0, strobeTick / 60): at
		// strobeTick 45 it is 63, rising toward 255 near zero. GL_ONE blending adds the colour
		// onto the screen.
		if (strobeTick > 0) {
			strobeTick --;
			if ((strobeTick & 2) == 0) {
				color.setColor(Game.getGameState().getCurrentRoom().getStrobeColor().getColor());
				color.setAlpha((int) LinearInterpolator.instance.interpolate(255, 0, (float) strobeTick / STROBE_DURATION));
				GL11.glEnable(GL11.GL_BLEND);
				GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);

				GL11.glColor4ub(color.getRedByte(), color.getGreenByte(), color.getBlueByte(), color.getAlphaByte());
				GL11.glBegin(GL11.GL_QUADS);
					GL11.glVertex2i(0, 0);
					GL11.glVertex2i(800, 0);
					GL11.glVertex2i(800, 600);
					GL11.glVertex2i(0, 600);
				GL11.glEnd();

				GL11.glDisable(GL11.GL_BLEND);
			}
		}
	}

	/**
	 * Do it
	 * @param angle
	 * @return
	 */
	public static SpriteImage getPlayerSpriteImage(int angle) {
		// Scales a fixed-point fraction of a turn to one of eight sectors. For angle = FPMath.ONE
		// / 4 the sector is 2; adding 2 gives image 4. The modulo wraps sums of 8 or more back to
		// the start of the array.
		int sprite = (instance.rotation.length * angle) / FPMath.ONE;
		sprite += 2;			// Take into account that the sprites aren't all facing in one direction (!)
		sprite %= 8;
		return instance.rotation[sprite];
	}

	/**
	 * @return Returns the instance.
	 */
	public static GameScreen getInstance() {
		return instance;
	}

	/**
	 * Strobe it!
	 */
	public static void strobe(int time) {
		if (Options.getStrobesEnabled()) {
			// When strobes are enabled, a new call replaces the remaining strobe time rather than
			// adding to it.
			instance.strobeTick = time;
		}
	}

	/**
	 * Grab current tick count and reset
	 * @return
	 */
	public static int getTix() {
		int oldTix = tix;
		tix = 0;
		return oldTix;
	}

	/**
	 * Shake the screen
	 * @param duration
	 * @param magnitude
	 */
	public static void shake(int duration, int magnitude) {
		// During an active shake, the duration is extended and the larger magnitude is kept. With
		// duration 20 and magnitude 8, shake(10, 5) gives duration 30 and magnitude 8. Otherwise
		// the shake restarts from tick 0.
		if (shakeDuration > 0) {
			shakeDuration += duration;
			if (magnitude > shakeMagnitude) {
				shakeMagnitude = magnitude;
			}
		} else {
			shakeTick = 0;
			shakeDuration = duration;
			shakeMagnitude = magnitude;
		}
	}

	/**
	 * Shake no more
	 */
	public static void stopShake() {
		shakeDuration = 0;
		shakeMagnitude = 0;
		shakeTick = 0;
	}

	/**
	 * Show completed
	 */
	public static void showCompleted() {
		instance.doShowCompleted();
	}

	private void doShowCompleted() {
		// The completion message is centred at y 268, and any penalty line is centred below it at
		// y 236.
		completeMessage = new GLString(32);
		completeMessage.setFont(titleFont);
		completeMessage.setText("--- Room Complete ---");
		Rectangle size = new Rectangle();
		completeMessage.getBounds(size);
		completeMessage.setLocation(
			(800 - size.getWidth()) / 2,
			268
		);

		// Show penalties
		int penalty = Game.getGameState().getCurrentRoom().getPlayer().getPenalty();
		// A positive penalty adds seconds and a negative one subtracts them; penalize keeps the
		// total time at 0 or above.
		if (penalty != 0) {
			finalScoreMessage = new GLString(40);
			finalScoreMessage.setFont(titleFont);
			if (penalty > 0) {
				finalScoreMessage.setText("Bad Trip Penalty " + penalty + " seconds");
			} else if (penalty < 0) {
				finalScoreMessage.setText("Bonus " + (-penalty) + " seconds!");
			}
			finalScoreMessage.getBounds(size);
			finalScoreMessage.setLocation(
				(800 - size.getWidth()) / 2,
				236
			);

			// Apply penalty
			Game.getGameState().penalize(penalty);
		}
	}

	/**
	 * @return Returns the titleFont.
	 */
	public GLFont getTitleFont() {
		return titleFont;
	}
}
