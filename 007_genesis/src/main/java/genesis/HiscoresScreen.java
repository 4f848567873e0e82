/*
 * Shows the hiscore table and, after a new hiscore, lets the player type a name into that row. The
 * table is loaded in onOpen, animated in doTick and drawn in postRender. The edit state (editing,
 * isEditing, cursorPos, buffer) is set by enterHiscore only after show() has opened the screen,
 * then read by the keyboard and draw code. Accepting the name saves the hiscores and starts a
 * 180-tick countdown that returns to the title screen.
 */
package genesis;

import com.shavenpuppy.jglib.Resources;
import com.shavenpuppy.jglib.opengl.ColorUtil;
import com.shavenpuppy.jglib.opengl.GLFont;
import com.shavenpuppy.jglib.opengl.GLString;

import java.util.Iterator;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.Color;
import org.lwjgl.util.Point;
import org.lwjgl.util.Rectangle;

/**
 * Hiscores screen
 */
public class HiscoresScreen extends Screen {

	/** Serial version uid */
	public static final long serialVersionUID = 1L;

	/** Instance */
	private static HiscoresScreen instance;

	/* GUI area names */
	private static final String PLAY = "play";
	private static final String CLOSE = "close";
	private static final String EXIT = "exit";
	private static final String BUY = "buy";

	/** Text positions */
	private static final int NAME_X = 68;
	private static final int NAME_Y = 465;
	private static final int SCORE_X = 580;
	private static final int GAP = 6;

	/** Scratch colour for the pulsing score text */
	private static final Color tempColor = new Color();

	private transient GLString[] name;
	private transient GLString[] score;
	private transient float[] pulse;
	private transient int numScores;

	private transient int editing = 0;
	private transient boolean isEditing;
	private transient int cursorPos = 0;
	private transient int flashTick = 0;
	private transient boolean cursorVisible = false;
	private transient GLString congratulationsString;

	/** String builder */
	private transient StringBuffer buffer;

	/** Timer for advancing out when editing is done */
	private transient int backTimer;

	/**
	 * Builds ten rows. Each row's y steps down by GAP plus that row's own font height, so row 0
	 * uses the larger font and row i sits at 465 - i*(6 + height).
	 */
	@Override
	protected void doCreate() throws Exception {
		super.doCreate();

		// Build score displays
		GLFont bigFont = (GLFont) Resources.get("impact-plain-32.glfont");
		GLFont smallFont = (GLFont) Resources.get("impact-plain-24.glfont");

		name = new GLString[10];
		score = new GLString[10];
		pulse = new float[10];

		for (int i=0; i<10; i++) {
			name[i] = new GLString(24);
			GLFont font = i == 0 ? bigFont : smallFont;
			name[i].setFont(font);
			name[i].setLocation(NAME_X, NAME_Y-(i*(GAP+font.getHeight())));
			score[i] = new GLString(20);
			score[i].setFont(font);
			score[i].setLocation(SCORE_X, NAME_Y-(i*(GAP+font.getHeight())));
			// Row i starts its hue cycle at i/10, so the rows show different colours at the same
			// moment.
			pulse[i] = i / 10.0f;
		}
	}

	/**
	 * Sets the static instance that show() and enterHiscore use, so this must run before either is
	 * called.
	 */
	@Override
	protected void doRegister() {
		instance = this;
	}

	/**
	 * Show the screen
	 */
	public static void show() {
		if (!instance.isCreated()) {
			try {
				instance.create();
			} catch (Exception e)  {
				e.printStackTrace(System.err);
			}
		}
		instance.open();
	}

	@Override
	protected void onClicked(String id) {
		// Every button that leaves the screen calls acceptEdits first, so a name that is still
		// being typed is saved.
		if (id.equals(CLOSE)) {
			acceptEdits();
			TitleScreen.show();
		} else if (id.equals(EXIT)) {
			acceptEdits();
			if (Game.isRegistered()) {
				Game.exit();
			} else {
				NagScreen.show("Nag! Nag! Nag! Buy! Buy! Buy!", true);
			}
		} else if (id.equals(BUY)) {
			Game.buy();
		} else if (id.equals(PLAY)) {
			acceptEdits();
			Game.beginNewGame();
		}
	}

	@Override
	protected void doTick() {
		for (int i=0; i<numScores; i++) {
			// At 0.002 per tick, a full hue cycle takes 500 ticks before it wraps to 0.
			pulse[i] = pulse[i] + 0.002f;
			if (pulse[i] > 1.0f) {
				pulse[i] = 0.0f;
			}
		}

		if (isEditing) {
			flashCursor();
			processKeyboard();
		}

		if (backTimer > 0) {
			backTimer--;
			if (backTimer == 0) {
				TitleScreen.show();
			}
		}
	}

	private void flashCursor() {
		flashTick++;
		// The cursor toggles on every seventh tick.
		if (flashTick > 6) {
			flashTick = 0;
			cursorVisible = !cursorVisible;
		}
	}

	private void processKeyboard() {
		int oldCursorPos = cursorPos;
		keys: while (Keyboard.next()) {
			// Only key-down events are handled. Key releases are skipped.
			if (!Keyboard.getEventKeyState()) {
				continue;
			}

			int key = Keyboard.getEventKey();
			switch (key) {
			case Keyboard.KEY_RETURN:
				// Stop reading keys once the name is accepted
				acceptEdits();
				// Events left in the queue are not read afterwards, because acceptEdits clears
				// isEditing and doTick stops calling this method.
				break keys;
			case Keyboard.KEY_LEFT:
				if (Keyboard.isKeyDown(Keyboard.KEY_LSHIFT)) {
					cursorPos = 0;
					break;
				}
				if (cursorPos > 0) {
					cursorPos--;
				}
				break;
			case Keyboard.KEY_HOME:
			case Keyboard.KEY_UP:
				cursorPos = 0;
				break;
			case Keyboard.KEY_RIGHT:
				if (Keyboard.isKeyDown(Keyboard.KEY_LSHIFT)) {
					cursorPos = name[editing].length();
					break;
				}
				if (cursorPos < name[editing].length()) {
					cursorPos++;
				}
				break;
			case Keyboard.KEY_END:
			case Keyboard.KEY_DOWN:
				cursorPos = name[editing].length();
				break;
			case Keyboard.KEY_DELETE:
				if (Keyboard.isKeyDown(Keyboard.KEY_LSHIFT)) {
					buffer.setLength(0);
					cursorPos = 0;
					name[editing].setText("");
					break;
				}
				if (cursorPos < name[editing].length()) {
					buffer.deleteCharAt(cursorPos);
					name[editing].setText(buffer.toString());
				}
				break;
			case Keyboard.KEY_BACK:
				if (Keyboard.isKeyDown(Keyboard.KEY_LSHIFT)) {
					buffer.setLength(0);
					cursorPos = 0;
					name[editing].setText("");
					break;
				}
				if (cursorPos > 0) {
					buffer.deleteCharAt(--cursorPos);
					name[editing].setText(buffer.toString());
				}
				break;
			default:
				// A new character is refused once the name has 24 characters, which is the
				// capacity of the row's GLString. It is also refused once the cursor reaches x
				// 548, which keeps the name clear of the score column at 580.
				if (buffer.length() == 24 || getCursorXPos() >= 548) {
					break;
				}
				char c = Keyboard.getEventCharacter();
				// ISO control characters are ignored, so a key with no printable character adds
				// nothing.
				if (!Character.isISOControl(c)) {
					SFX.shoot();
					buffer.insert(cursorPos++, c);
					name[editing].setText(buffer.toString());
				}
			}
		}

		// After the cursor moves, it is shown at once and its flash timer restarts.
		if (oldCursorPos != cursorPos) {
			cursorVisible = true;
			flashTick = 0;
		}
	}

	/**
	 * Accept changes to the score
	 */
	private void acceptEdits() {
		if (!isEditing) {
			return;
		}

		String newName = buffer.toString().trim();

		// A blank or all-space name is saved as "Elvis".
		if ("".equals(newName)) {
			newName = "Elvis";
		}
		SFX.collect();

		Game.getHiscores().updateName(editing, newName);
		Game.writeHiscores();
		// The scores are written in every case, but they are submitted only when the game is
		// registered.
		if (Game.isRegistered()) {
			Game.getHiscores().submit();
		}

		editing = -1;
		isEditing = false;
		// doTick counts this down and opens the title screen when it reaches zero.
		backTimer = 180;
	}

	@Override
	protected void postRender() {
		// Draw scores

		GL11.glEnable(GL11.GL_TEXTURE_2D);
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		GL11.glTexEnvi(GL11.GL_TEXTURE_ENV, GL11.GL_TEXTURE_ENV_MODE, GL11.GL_MODULATE);
		// First pass: every row is drawn in half-transparent black, moved 2 right and 2 down, as a
		// drop shadow.
		GL11.glPushMatrix();
		GL11.glTranslatef(2,-2, 0f);
		GL11.glColor4f(0f,0f,0f,0.5f);
		for (int i=0;i<numScores; i++) {
			name[i].render();
			score[i].render();
		}
		GL11.glPopMatrix();
		for (int i=0;i<numScores; i++) {
			tempColor.fromHSB(pulse[i], 0.8f, 1.0f);

			if (isEditing && editing == i) {
				GL11.glDisable(GL11.GL_TEXTURE_2D);
				// Additive blending with alpha 64 gives a faint tint in the row's hue. It spans
				// from the name to x 733, with a one-pixel margin around the font's height.
				GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);

				GL11.glColor4ub(tempColor.getRedByte(), tempColor.getGreenByte(), tempColor.getBlueByte(), (byte) 64);
				Point loc = name[i].getLocation(null);
				GL11.glRecti(loc.getX()-1, loc.getY()-name[editing].getFont().getDescent()-1, 733, loc.getY()+name[editing].getFont().getHeight()-name[editing].getFont().getDescent()+1);

				GL11.glEnable(GL11.GL_TEXTURE_2D);

				ColorUtil.setGLColor(tempColor);
				name[i].render();
				score[i].render();

				if (cursorVisible) {
					GL11.glDisable(GL11.GL_TEXTURE_2D);
					int cursorX = getCursorXPos();
					// The cursor is a bar 4 pixels wide. It starts at the right edge of the glyph
					// before the cursor and is as tall as the font.
					GL11.glRecti(cursorX, loc.getY() - name[editing].getFont().getDescent(), cursorX + 4, loc.getY()+name[editing].getFont().getHeight() - name[editing].getFont().getDescent());
					GL11.glEnable(GL11.GL_TEXTURE_2D);
				}
				GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

			} else {
				ColorUtil.setGLColor(tempColor);
				name[i].render();
				score[i].render();
			}
		}
	}

	/**
	 * Returns the right edge of the glyph at cursorPos-1, which is the x position where the next
	 * character will go.
	 */
	private int getCursorXPos() {
		Rectangle tempBounds = name[editing].getGlyphBounds(cursorPos-1, null);
		return tempBounds.getX() + tempBounds.getWidth();
	}

	@Override
	protected void onOpen() {
		getArea(BUY).setVisible(!Game.isRegistered());

		// Give score data
		int count = 0;
		StringBuffer scratch = new StringBuffer(16);
		// numScores ends up as the number of scores the iterator gives, and the tick and render
		// loops only use that many rows.
		for (Iterator i=Game.getHiscores().getScores(); i.hasNext(); ) {
		    Score s = (Score) i.next();
		    name[count].setText(s.getName());
		    TimeFormat.format(s.getTime(), scratch);
		    score[count].setText(scratch.toString());
		    count++;
		}

		numScores = count;
		// Clears any countdown left from an earlier edit, so reopening the screen does not jump
		// back to the title.
		backTimer = 0;
	}

	@Override
	protected void onClose() {
		isEditing = false;
		Game.setPauseEnabled(true);
	}

	/**
	 * Enter a new high score
	 * @param newScoreIndex
	 */
	public static void enterHiscore(int newScoreIndex) {
		// Clear keybuffer
		while (Keyboard.next()) ;

		// Pause is turned off while a name is typed, and onClose turns it back on.
		Game.setPauseEnabled(false);
		show();
		// These are set after show(), because show() opens the screen and onOpen reloads the row
		// text.
		instance.editing = newScoreIndex;
		instance.isEditing = true;
		instance.cursorPos = 0;
		instance.buffer = new StringBuffer(24);
	}
}
