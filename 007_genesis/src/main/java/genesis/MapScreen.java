/*
 * Shows the 9 by 9 room map between rooms, or a celebration screen once the whole game is
 * complete. Opening the screen builds one sprite per room, a clock sprite for each extra-time
 * room, start and end flags and the text strings; each tick then recolours every room sprite from
 * its status and, on the normal map, turns the mouse position into a grid cell to show a title, a
 * bonus label and to pick the next room. On completion, ticks instead spawn random effects, drop a
 * banner sprite and wait for a click to go to the hiscore or title screen. Cleanup frees what
 * opening allocated.
 */
package genesis;

import com.shavenpuppy.jglib.Resources;
import com.shavenpuppy.jglib.interpolators.LinearInterpolator;
import com.shavenpuppy.jglib.openal.ALBuffer;
import com.shavenpuppy.jglib.opengl.GLFont;
import com.shavenpuppy.jglib.opengl.GLString;
import com.shavenpuppy.jglib.sprites.Animation;
import com.shavenpuppy.jglib.sprites.Sprite;
import com.shavenpuppy.jglib.sprites.SpriteImage;
import com.shavenpuppy.jglib.util.FPMath;
import com.shavenpuppy.jglib.util.Util;
import com.shavenpuppy.jglib.vector.Vector3i;

import java.util.ArrayList;
import java.util.Iterator;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.util.ReadableColor;
import org.lwjgl.util.Rectangle;

import static org.lwjgl.opengl.GL11.*;

/**
 * MapScreen
 */
public class MapScreen extends Screen {
	
	public static final long serialVersionUID = 1L;

	// Temporary rectangle
	private static final Rectangle tempRect = new Rectangle();

	// Instance
	private static MapScreen instance;
	
	// Constants
	private static final int MAP_X_OFFSET = 80+51;
	private static final int MAP_Y_OFFSET = 57;
	/**
	 * Size in pixels of one map cell, so the 9 by 9 map spans 522 pixels each way from the
	 * offsets.
	 */
	private static final int GRID_SIZE = 58;
	/**
	 * The banner starts at this z and falls to 0 over GAME_COMPLETED_DURATION_1 ticks.
	 */
	private static final int MAX_GAME_COMPLETED_HEIGHT = 600;
	private static final int GAME_COMPLETED_DURATION_1 = 300;
	private static final int PHASE_COMPLETING = 0;
	private static final int PHASE_WAITING = 1;
	
	// Instance data
	private transient Animation incompleteImage;
	private transient Animation completeImage;
	private transient Animation availableImage;
	private transient Animation completedImage;
	private transient Animation happyFlowerImage;
	private transient Animation starsAnimation;
	private transient Animation [] icon;
	private transient SpriteImage gameCompleteImage;
	private transient SpriteImage startFlagImage, endFlagImage;
	private transient SpriteImage extraTimeImage;
	private transient GLString titleString;
	private transient GLString bonusString;
	private transient GLString timeString;
	private transient GLFont font;
	private transient GLFont smallFont;
	private transient Sprite [] sprite;
	private transient ArrayList extraTimeSprite;
	private transient Sprite gameCompletedSprite;
	private transient Sprite startSprite, endSprite;
	private transient boolean showTitle;
	private transient boolean showBonus;
	private transient boolean completedGame;
	private transient int tick;
	private transient int tock;
	private transient int phase;

	protected void doCreate() throws Exception {
		super.doCreate();
		incompleteImage = (Animation) Resources.get("room_incomplete.animation");
		completeImage = (Animation) Resources.get("room_complete.animation");
		availableImage = (Animation) Resources.get("room_available.animation");
		happyFlowerImage = (Animation) Resources.get("flower1.animation");
		gameCompleteImage = (SpriteImage) Resources.get("spriteimage.gamecomplete");
		starsAnimation = (Animation) Resources.get("particle_star10.animation");
		// Indexed by the room status value, so statuses 0 and 1 both show the incomplete image, 2
		// the available one and 3 the complete one.
		icon = new Animation [] { incompleteImage, incompleteImage, availableImage, completeImage };
		font = (GLFont) Resources.get("impact-plain-32.glfont");
		smallFont = (GLFont) Resources.get("impact-plain-24.glfont");
		startFlagImage = (SpriteImage) Resources.get("spriteimage.flag_start");
		endFlagImage = (SpriteImage) Resources.get("spriteimage.flag_end");
		extraTimeImage = (SpriteImage) Resources.get("spriteimage.clock");
	}
	
	protected void doRegister() {
		// show() relies on this reference, so registration must happen before show() is first
		// called.
		instance = this;
	}
	
	public static void show() {
		// The screen is created lazily on first show; if creation throws, the trace is printed and
		// the screen is still opened.
		if (!instance.isCreated()) {
			try {
				instance.create();
			} catch (Exception e) {
				e.printStackTrace(System.err);
			}
		}

		instance.open();
	}
	
	protected void onOpen() {
		Effect.removeAllEffects();
		
		completedGame = Game.getGameState().isComplete();
		tick = 0;
		
		// Sprites are stored row-major: cell (x, y) is at index x + y * 9, so cell (8, 8) is index
		// 80.
		sprite = new Sprite [81];
		extraTimeSprite = new ArrayList (8);
		for (int y = 0; y < 9; y++) {
			for (int x = 0; x < 9; x++) {
				Sprite s;
				sprite [x + y * 9]  = s = allocateSprite(this);
				if (completedGame) {
					s.setAnimation(happyFlowerImage);
					// On the completed screen each cell gets a flower drawn 32 pixels further
					// right and up than a normal room icon.
					s.setLocation(x * GRID_SIZE + MAP_X_OFFSET + 32, y * GRID_SIZE + MAP_Y_OFFSET + 32, 0);
				} else {
					s.setAnimation(icon[Game.getGameState().getRoomStatus(x, y)]);
					s.setLocation(x * GRID_SIZE + MAP_X_OFFSET, y * GRID_SIZE + MAP_Y_OFFSET, 0);
				}

				// Extra-time clocks go on layer 1, above the room icons, and are added whether or
				// not the game is complete.
				if (Game.getGameState().isExtraTimeRoom(x, y)) {
					Sprite es = allocateSprite(this);
					es.setLayer(1);
					es.setImage(extraTimeImage);
					es.setLocation(x * GRID_SIZE + MAP_X_OFFSET + 19, y * GRID_SIZE + MAP_Y_OFFSET + 24, 0);
					extraTimeSprite.add(es);
				}
			}
		}

		startSprite = allocateSprite(this);
		startSprite.setImage(startFlagImage);
		startSprite.setLocation(163, 89, 0);
		startSprite.setLayer(2);

		endSprite = allocateSprite(this);
		endSprite.setImage(endFlagImage);
		endSprite.setLocation(627, 553, 0);
		endSprite.setLayer(2);
		
		timeString = new GLString(12);
		timeString.setFont(font);
		timeString.setLocation(685, 167);
		StringBuffer sb = new StringBuffer(12);
		TimeFormat.format(Game.getGameState().getTime(), sb);
		timeString.setText(sb.toString());
		titleString = new GLString(80);
		titleString.setFont(smallFont);
		bonusString = new GLString(80);
		bonusString.setFont(smallFont);
		
		try {
			if (completedGame) {
				Game.playMusic((ALBuffer) Resources.get("completeGame.buffer"), 60);
			} else {
				Game.playMusic((ALBuffer) Resources.get("wind.buffer"), 120);
			}
		} catch (Exception e) {
			e.printStackTrace(System.err);
		}
		// The banner sprite only exists on the completed screen, which is why cleanup frees it
		// only in that case.
		if (completedGame) {
			gameCompletedSprite = allocateSprite(this);
			gameCompletedSprite.setLayer(10);
			gameCompletedSprite.setImage(gameCompleteImage);
			gameCompletedSprite.setLocation(400, 300, MAX_GAME_COMPLETED_HEIGHT);
			tick = 0;
			phase = PHASE_COMPLETING;
		}
	}
	
	protected void doCleanup() {
		// Frees exactly what onOpen allocated, so it assumes onOpen has run since the last
		// cleanup.
		for (int y = 0; y < 9; y++) {
			for (int x = 0; x < 9; x++) {
				sprite[x + y * 9].deallocate();
			}
		}
		Iterator i = extraTimeSprite.iterator();
		while (i.hasNext()) {
			Sprite s = (Sprite) i.next();
			s.deallocate();
		}
		sprite = null;
		extraTimeSprite = null;
		startSprite.deallocate();
		endSprite.deallocate();
		startSprite = null;
		endSprite = null;
		titleString = null;
		timeString = null;
		bonusString = null;
		if (completedGame) {
			gameCompletedSprite.deallocate();
			gameCompletedSprite = null;
		}
	}

	private void doCompletedGameTick() {
		tick++;
		tock++;
		// A burst fires either by chance or once tock passes 10, so at most 11 ticks pass between
		// bursts.
		if (Util.random(0,20) == 0 || tock > 10) {
			tock = 0;
			// r of 0 to 3 spawns a star emitter with a sound, 4 a ray, 5 a rainbow burst and 6 a
			// ripple with a sound.
			int r = Util.random(0, 6);
			if (r <= 3) {
				Emitter em = new Emitter(starsAnimation);
				// Emitter positions are fixed-point, so the random pixel coordinates are converted
				// with fpValue.
				em.emit(new Vector3i(FPMath.fpValue(Util.random(0, 800)), FPMath.fpValue(Util.random(0, 600)), 0), this);
				SFX.alienExplode();
			}
			if (r == 4) { 
				RayEffect re = new RayEffect();
				re.setLocation(Util.random(0, 800), Util.random(0, 600));
				Effect.addEffect(re);
			}
			if (r == 5) { 
				RainbowBurstEffect re = new RainbowBurstEffect(8);
				re.setLocation(Util.random(0, 800), Util.random(0, 600));
				Effect.addEffect(re);
			}
			if (r == 6) { 
				RippleEffect re = new RippleEffect();
				re.setLocation(Util.random(0, 800), Util.random(0, 600));
				Effect.addEffect(re);
				SFX.extraLife();
			}
		}
		
		Effect.tickAllEffects();
		Particle.tickAllParticles();
		
		switch (phase) {
		case PHASE_COMPLETING:
			// Linear drop of the banner: at tick 150 the fraction is 150 / 300 = 0.5, giving z =
			// 300.
			gameCompletedSprite.setZ((int) LinearInterpolator.instance.interpolate(MAX_GAME_COMPLETED_HEIGHT, 0, (float) tick / GAME_COMPLETED_DURATION_1));
			if (tick < GAME_COMPLETED_DURATION_1) {
				break;
			}
			tick = 0;
			phase = PHASE_WAITING;
			// Fall through: start waiting for a click straight away
			
		case PHASE_WAITING:		
			if (Mouse.isButtonDown(0)) {
				// checkHiscore returns -1 when the final time does not make the table; otherwise
				// the index is where it gets entered.
				Score newScore = new Score(null, Game.getInstallation(), Game.getGameState().getTime());
				int index;
				if ((index = Game.getHiscores().checkHiscore(newScore)) != -1) {
					HiscoresScreen.enterHiscore(index);
				} else {
					TitleScreen.show();
				}
			}
			break;

		default:
			break;
		}
	}
	
	protected void doTick() {
		// Escape quits only on the normal map; on the completed screen the player must click
		// instead.
		if (Keyboard.isKeyDown(Keyboard.KEY_ESCAPE) && !completedGame) {
			Game.endGame();
			return;
		}
				
		// The room recolouring below still runs after the celebration tick.
		if (completedGame) {
			doCompletedGameTick();
		}
		
		for (int y = 0; y < 9; y++) {
			for (int x = 0; x < 9; x++) {
				Room room = Game.getGameState().getRoom(x, y);
				// Each room's colour pulse is advanced every tick, whether or not that room
				// currently uses it.
				ColorPulse cp = room.getBackgroundColor();
				cp.tick();
				ReadableColor c = cp.getColor();
				switch (Game.getGameState().getRoomStatus(x, y)) {
				case GameState.ROOM_UNAVAILABLE:
					// Unavailable rooms get alpha 0, so their sprites are invisible; available
					// rooms take the pulsing background colour.
					sprite[x + y * 9].setColors(0, 0, 0, 0);
					break;
				case GameState.ROOM_INCOMPLETE:
					sprite[x + y * 9].setColors(255, 255, 255, 255);
					break;
				case GameState.ROOM_AVAILABLE:
					sprite[x + y * 9].setColors(c.getRed(), c.getGreen(), c.getBlue(), 255);
					break;
				case GameState.ROOM_COMPLETE:
					sprite[x + y * 9].setColors(128, 128, 128, 255);
					break;
				}
			}
		}

		if (!completedGame) {
			int x,y;
			
			x = getMouseX();
			y = getMouseY();
			// The map area runs from 131 to 652 across and 57 to 578 down; outside it both labels
			// are hidden.
			if (x < MAP_X_OFFSET || y < MAP_Y_OFFSET || x >= MAP_X_OFFSET + 9 * GRID_SIZE || y >= MAP_Y_OFFSET + 9 * GRID_SIZE) {
				showTitle = false;
				showBonus = false;
			} else {
				// Pixel to cell: a mouse x of 200 gives (200 - 131) / 58 = 1, a y of 100 gives 43
				// / 58 = 0, so cell (1, 0).
				int xx = (x - MAP_X_OFFSET) / GRID_SIZE;
				int yy = (y - MAP_Y_OFFSET) / GRID_SIZE;
				Room room = Game.getGameState().getRoom (xx, yy);
				if (Game.getGameState().getRoomStatus(xx, yy) == GameState.ROOM_AVAILABLE || Game.getGameState().getRoomStatus(xx, yy) == GameState.ROOM_INCOMPLETE) {
					titleString.setText(room.getTitle());
					titleString.getBounds(tempRect);
					// The label sits 24 pixels right of the pointer, but is pulled left so its
					// right edge never passes pixel 800.
					titleString.setLocation(Math.min(800 - tempRect.getWidth(), x + 24), y - 48);
					showTitle = true;
				} else if (xx == 8 && yy == 8) {
					titleString.setText("Get here to escape!");
					titleString.getBounds(tempRect);
					titleString.setLocation(Math.min(800 - tempRect.getWidth(), x + 24), y - 48);
					showTitle = true;
				} else if (Game.getGameState().getRoomStatus(xx, yy) == GameState.ROOM_UNAVAILABLE) {
					titleString.setText(room.getTitle() + " - Only available in the full version!");
					titleString.getBounds(tempRect);
					titleString.setLocation(Math.min(800 - tempRect.getWidth(), x + 24), y - 48);
					showTitle = true;
				} else {
					showTitle = false;
				}
				if (Game.getGameState().isExtraTimeRoom(xx, yy)) {
					bonusString.setText("1 MINUTE TIME BONUS!");
					bonusString.getBounds(tempRect);
					// When a title is also shown, the bonus label is raised 20 pixels so it sits
					// above the title.
					bonusString.setLocation(Math.min(800 - tempRect.getWidth(), x + 24), y - (showTitle ? 68 : 48));
					showBonus = true;
				} else {
					showBonus = false;
				}
				
				if (Mouse.isButtonDown(0)) {			
					switch (Game.getGameState().getRoomStatus(xx, yy)) {
					case GameState.ROOM_AVAILABLE:
						// Only available rooms can be entered by clicking; any other status leaves
						// the current room unchanged.
						Game.getGameState().setCurrentRoom(xx, yy);
						break;
					default:
						Keyboard.isKeyDown(Keyboard.KEY_LCONTROL);
						break;
					}
				}
			}
		}
	}

	protected void postRender() {
		glEnable(GL_TEXTURE_2D);
		glEnable(GL_BLEND);
	    glTexEnvi(GL_TEXTURE_ENV, GL_TEXTURE_ENV_MODE, GL_MODULATE);
	    // The time string is drawn in yellow without a shadow, before the shadow offset is
	    // applied.
	    glColor3f(1f, 0.9f, 0.1f);
	    timeString.render();
		glPushMatrix();
		// First pass draws a half-transparent black copy 2 pixels right and 2 down as a drop
		// shadow; the second pass draws solid white over it.
		glTranslatef(2, -2, 0);
		if (showTitle) {
		    glColor4f(0f,0f,0f,0.5f);
			titleString.render();
		}
		if (showBonus) {
		    glColor4f(0f,0f,0f,0.5f);
			bonusString.render();
		}
		glPopMatrix();
		
		if (showTitle) {
		    glColor4f(1f,1f,1f,1f);
			titleString.render();
		}
		if (showBonus) {
		    glColor4f(1f,1f,1f,1f);
			bonusString.render();
		}

		// Effects are only ticked on the completed screen, so they are only rendered there too.
		if (completedGame) {
			Effect.renderAllEffects();
		}
	}

	protected void preRender() {
		glClearColor(0.5f, 0.25f, 0.75f, 1f);
	}
	
	protected void onClicked(String id) {
		if (id.equals("exit")) {
			Game.endGame();
		}
	}
}
