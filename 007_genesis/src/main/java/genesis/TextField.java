package genesis;

import com.shavenpuppy.jglib.opengl.GLFont;
import com.shavenpuppy.jglib.opengl.GLString;

import org.lwjgl.input.Keyboard;
import org.lwjgl.util.Rectangle;

/**
 * A line of editable text. While editing it reads the keyboard: accepted characters are added up
 * to the maximum length, Backspace deletes, and Tab or Return end the edit and move the focus on.
 */
public class TextField {

	/** Cursor blink period in ticks */
	private static final int BLINK = 30;

	private final int maxLength;
	private final StringBuffer text = new StringBuffer();
	private final GLString string;
	private final GLString cursor = new GLString(1);
	private final Rectangle glyph = new Rectangle();
	private boolean editing;
	private int tick;

	/**
	 * @param maxLength the most characters the field holds
	 */
	public TextField(int maxLength) {
		this.maxLength = maxLength;
		string = new GLString(maxLength);
		cursor.setText("_");
	}

	/**
	 * @return true if the character may be typed into the field
	 */
	public boolean acceptChar(char c) {
		return c >= 32 && c < 127;
	}

	/**
	 * Called when Tab or Return end the edit
	 */
	protected void onChangeFocus() {
	}

	/**
	 * Called after each change of the text
	 */
	protected void onEdited() {
	}

	public void setFont(GLFont font) {
		string.setFont(font);
		cursor.setFont(font);
	}

	public void setLocation(int x, int y) {
		string.setLocation(x, y);
	}

	public void setEditing(boolean editing) {
		this.editing = editing;
		tick = 0;
		// Keys pressed before editing began are not typed
		while (editing && Keyboard.isCreated() && Keyboard.next()) {
		}
	}

	public String getText() {
		return text.toString();
	}

	/**
	 * Read the keyboard, if editing
	 */
	public void tick() {
		if (!editing) {
			return;
		}
		tick ++;
		while (editing && Keyboard.next()) {
			if (!Keyboard.getEventKeyState()) {
				continue;
			}
			int key = Keyboard.getEventKey();
			char c = Keyboard.getEventCharacter();
			if (key == Keyboard.KEY_TAB || key == Keyboard.KEY_RETURN || key == Keyboard.KEY_NUMPADENTER) {
				setEditing(false);
				onChangeFocus();
			} else if (key == Keyboard.KEY_BACK) {
				if (text.length() > 0) {
					text.setLength(text.length() - 1);
					string.setText(text.toString());
					onEdited();
				}
			} else if (c != Keyboard.CHAR_NONE && text.length() < maxLength && acceptChar(c)) {
				text.append(c);
				string.setText(text.toString());
				onEdited();
			}
		}
	}

	/**
	 * Draw the text, and the cursor while editing, in the current colour
	 */
	public void render() {
		string.render();
		if (editing && (tick % BLINK) < BLINK / 2) {
			string.getGlyphBounds(text.length(), glyph);
			cursor.setLocation(glyph.getX(), glyph.getY());
			cursor.render();
		}
	}
}
