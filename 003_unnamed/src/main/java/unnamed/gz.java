/*
 * Runs the window and a stack of vk screens that fade in and out. The constructor sets up the
 * display through init and passes itself to rc.int_; each frame short_ polls window, mouse and
 * keys, this__2 advances key repeat and updates the background and items, and this__3 draws.
 * Drawing renders the scene into a small texture, then at full size, and adds a blurred copy of
 * that texture on top. Mouse and key input go from the top item down, stopping at one whose
 * public_() is true, and press counts in three maps let each key receiver get a matching release.
 */
package unnamed;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.PrintWriter;
import java.nio.ByteBuffer;
import java.nio.DoubleBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.ConcurrentModificationException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.lwjgl.BufferUtils;
import org.lwjgl.LWJGLException;
import org.lwjgl.Sys;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.ARBMultitexture;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.EXTFramebufferObject;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GLContext;
import org.lwjgl.opengl.PixelFormat;
import org.lwjgl.opengl.ARBFramebufferObject;

public final class gz implements n {

	// press counts per receiver, so each one gets the matching releases
	private static LinkedHashMap<vk, Integer> menuCounts = new LinkedHashMap<vk, Integer>();
	/**
	 * Components of a focused chain that were asked this__21 for a press; each gets if__5 on
	 * release.
	 */
	private static LinkedHashMap<al, Integer> componentCounts = new LinkedHashMap<al, Integer>();
	/**
	 * Items asked this__21 after their focused chain; these get if__5 on release, while items in
	 * menuCounts, which were asked int__8, get if__6.
	 */
	private static LinkedHashMap<vk, Integer> rootCounts = new LinkedHashMap<vk, Integer>();
	private int height;
	/**
	 * Frame time from xc.this__8(), stored at the start of each drawing pass in this__3 and
	 * returned by void_().
	 */
	private static double time;
	private char lastChar;
	private static DisplayMode displayModes[] = null;

	private static boolean arbFbo;
	private int fboId;
	/**
	 * Screen height over width in the logical 16-wide space; init switches it to 0.625 on desktops
	 * narrower than 1.65:1.
	 */
	public static float aspect = 0.5625f;
	public float mouseX;
	private static org.lwjgl.input.Cursor cursor;
	private boolean closeRequested;
	private int sceneTexture;
	public static final float UNIT = 16;
	private static final float SHADOW_ALPHA = 0.25f;
	private static boolean hasAdvancedGl = false;
	private int repeatKey;
	public boolean resized;
	public float mouseY;
	/**
	 * Logical screen height, UNIT * aspect: 9 by default, 10 once init picks 0.625; it has to be
	 * recomputed whenever aspect changes.
	 */
	public static float long_ = UNIT * aspect;
	/**
	 * Mirrors whether capability 2848 is on; it starts true because init enables it, and super_
	 * and case_ keep the two in step.
	 */
	private static boolean lineSmooth = true;
	/**
	 * True during the offscreen pass of this__3, when super_ leaves capability 2848 alone.
	 */
	private static boolean rendering;
	private static boolean extFbo;
	public boolean cursorEnabled;
	/**
	 * Set whenever the item stack changes; updateMouse clears it only while button 0 is up, and as
	 * long as it stays set, presses and drag releases are ignored, so a button held across a
	 * screen change does nothing on the new screen.
	 */
	private static boolean dirty;
	private static final int TEXTURE_SIZE = 256;
	/**
	 * Time since the last repeat of repeatKey; a press sets it to -0.18, so the first repeat comes
	 * once rc.false_ has summed past 0.25, then one every STEP (0.07).
	 */
	private double repeatTimer;
	/**
	 * Component under the cursor when button 0 went down; kept until the button is released or the
	 * stack changes.
	 */
	private al dragged;
	public static int glowTexture;
	private int width;
	private static boolean copyTexOk;
	/**
	 * Item stack: index 0 is drawn first and lies at the bottom, the last item is on top and gets
	 * input first.
	 */
	private List<vk> items;
	private static final float STEP = 0.07f;
	private zn background;
	/**
	 * Time of the first drawn frame, -1 until then; the glow image fades out during the second
	 * after it.
	 */
	private double fadeStart = -1;
	public boolean mouseDown;
	private static final float GLOW_ALPHA = 0.25f;
	private static final int TEXTURE_PAGE = TEXTURE_SIZE;
	/**
	 * Texture unit count queried when the multitexture extension is present, otherwise 0.
	 */
	private static int textureUnits;
	/**
	 * Keys currently down; a press of a key already in here is ignored, and releaseAllKeys empties
	 * it.
	 */
	private Set<Integer> heldKeys = new HashSet<Integer>(255);

	/**
	 * Draws the full-screen quad at z 20 (x from -8 to 8, y from 4.5 to -4.5 at the default
	 * aspect) with coordinates on unit 0 and three more units, unit k shifted by offX[k], offY[k].
	 * xSize/256 maps buffer pixels into the 256-texel texture: the 256 by 144 buffer of this__3
	 * spans 1.0 by 0.5625.
	 */
	private void drawMultiTexQuad(float offX[], float offY[], int xSize, int ySize) {
		GL11.glBegin(7);
		GL11.glTexCoord2f(0 + offX[0], 0 + offY[0]);
		ARBMultitexture.glMultiTexCoord2fARB(33985, 0 + offX[1], 0 + offY[1]);
		ARBMultitexture.glMultiTexCoord2fARB(33986, 0 + offX[2], 0 + offY[2]);
		ARBMultitexture.glMultiTexCoord2fARB(33987, 0 + offX[3], 0 + offY[3]);
		GL11.glVertex3f(-UNIT / 2, UNIT / 2 * aspect, 20.0f);

		GL11.glTexCoord2f(xSize / 256f + offX[0], 0 + offY[0]);
		ARBMultitexture.glMultiTexCoord2fARB(33985, xSize / 256f + offX[1], 0 + offY[1]);
		ARBMultitexture.glMultiTexCoord2fARB(33986, xSize / 256f + offX[2], 0 + offY[2]);
		ARBMultitexture.glMultiTexCoord2fARB(33987, xSize / 256f + offX[3], 0 + offY[3]);
		GL11.glVertex3f(UNIT / 2, UNIT / 2 * aspect, 20.0f);

		GL11.glTexCoord2f(xSize / 256f + offX[0], ySize / 256f + offY[0]);
		ARBMultitexture.glMultiTexCoord2fARB(33985, xSize / 256f + offX[1], ySize / 256f
				+ offY[1]);
		ARBMultitexture.glMultiTexCoord2fARB(33986, xSize / 256f + offX[2], ySize / 256f
				+ offY[2]);
		ARBMultitexture.glMultiTexCoord2fARB(33987, xSize / 256f + offX[3], ySize / 256f
				+ offY[3]);
		GL11.glVertex3f(UNIT / 2, -UNIT / 2 * aspect, 20.0f);

		GL11.glTexCoord2f(0 + offX[0], ySize / 256f + offY[0]);
		ARBMultitexture.glMultiTexCoord2fARB(33985, 0 + offX[1], ySize / 256f + offY[1]);
		ARBMultitexture.glMultiTexCoord2fARB(33986, 0 + offX[2], ySize / 256f + offY[2]);
		ARBMultitexture.glMultiTexCoord2fARB(33987, 0 + offX[3], ySize / 256f + offY[3]);
		GL11.glVertex3f(-UNIT / 2, -UNIT / 2 * aspect, 20.0f);
		GL11.glEnd();
	}

	/**
	 * Turns off all four clip planes that this__4 may enable.
	 */
	public void disableClipPlanes() {
		GL11.glDisable(12288);
		GL11.glDisable(12289);
		GL11.glDisable(12290);
		GL11.glDisable(12291);
	}

	private static final DoubleBuffer clipBuffer = BufferUtils
			.createDoubleBuffer(4);

	/**
	 * Clips drawing to sx..ex by sy..ey with one clip plane per side, and an infinite bound turns
	 * that side's plane off. A plane (a, b, c, d) keeps points where a*x + b*y + c*z + d >= 0, so
	 * (1, 0, 0, -sx) keeps x >= sx and (-1, 0, 0, ex) keeps x <= ex.
	 */
	public static void this__4(float sx, float sy, float ex, float ey) {

		if (sx == Float.NEGATIVE_INFINITY) {
			GL11.glDisable(12288);
		} else {
			// rewind and then flip leave the shared buffer at position 0 with limit 4, so each
			// call passes exactly the four values just written.
			clipBuffer.rewind();
			clipBuffer.put(1.0D);
			clipBuffer.put(0.0D);
			clipBuffer.put(0.0D);
			clipBuffer.put(-sx);
			clipBuffer.flip();
			GL11.glClipPlane(12288, clipBuffer);
			GL11.glEnable(12288);
		}

		if (ex == Float.POSITIVE_INFINITY) {
			GL11.glDisable(12289);
		} else {
			clipBuffer.rewind();
			clipBuffer.put(-1.0D);
			clipBuffer.put(0.0D);
			clipBuffer.put(0.0D);
			clipBuffer.put(ex);
			clipBuffer.flip();
			GL11.glClipPlane(12289, clipBuffer);
			GL11.glEnable(12289);
		}

		if (sy == Float.NEGATIVE_INFINITY) {
			GL11.glDisable(12290);
		} else {
			clipBuffer.rewind();
			clipBuffer.put(0.0D);
			clipBuffer.put(1.0D);
			clipBuffer.put(0.0D);
			clipBuffer.put(-sy);
			clipBuffer.flip();
			GL11.glClipPlane(12290, clipBuffer);
			GL11.glEnable(12290);
		}
		if (ey == Float.POSITIVE_INFINITY) {
			GL11.glDisable(12291);
		} else {
			clipBuffer.rewind();
			clipBuffer.put(0.0D);
			clipBuffer.put(-1.0D);
			clipBuffer.put(0.0D);
			clipBuffer.put(ey);
			clipBuffer.flip();
			GL11.glClipPlane(12291, clipBuffer);
			GL11.glEnable(12291);

		}

	}

	/**
	 * Frame time stored by the latest this__3.
	 */
	public static double void_() {
		return time;
	}

	/**
	 * Replaces x by y with the default fade speed 4.0.
	 */
	public void this__5(vk x, vk y) {
		this__7(x, y, 4.0f);
	}

	/**
	 * Calls byte_ on every item, then rc.this__2 with this gz, then destroys the display and the
	 * mouse.
	 */
	public void catch_() {
		for (Iterator<vk> i = items.iterator(); i.hasNext();) {
			vk x = i.next();
			x.byte_();
		}
		rc.this__2(this);
		Display.destroy();
		org.lwjgl.input.Mouse.destroy();
	}

	/**
	 * Starts fading x out at speed 4.0 through this__16.
	 */
	public void int_(vk x) {
		this__16(x, 4.0f);
	}

	/**
	 * width and height, which setViewport and updateMouse read, change only when the mode call
	 * does not throw.
	 */
	private boolean setDisplayMode(int width, int height) {
		boolean changed = false;
		try {
			changed = true;
			Display.setDisplayModeAndFullscreen(new DisplayMode(width, height));
			this.width = width;
			this.height = height;
		} catch (LWJGLException ex) {
		}

		return changed;
	}

	/**
	 * Puts y where x sits in the stack, fading x out while y fades in at speed duration. Replacing
	 * an item with itself throws. If x is not in the stack a message is printed and y goes on top.
	 * With duration 0, x is removed with byte_ at once and y shows fully from the start.
	 */
	public void this__7(vk x, vk y, float duration) {
		if (x == y)
			throw new RuntimeException(qv.this_(""));
		y.extends_();
		background.this__2();
		dirty = true;

		// A drag in progress is ended at local point (0, 0), so no component stays marked dragged
		// across the change.
		if (dragged != null) {
			dragged.final_ = false;
			dragged.const__3(0, 0);
			dragged = null;
		}

		// x's focused component gets try_ and is cleared before x leaves.
		if (x.focused != null) {
			x.focused.try_();
			x.focused = null;
		}

		int index;
		if ((index = items.indexOf(x)) == -1) {
			System.out.println(x
					+ qv.this_(""));
			x = null;
			index = items.size();
		}
		if (x != null) {
			if (duration == 0) {
				items.remove(x);
				x.byte_();
			} else {
				// A negative animationSpeed marks x as fading out; this__16 throws for items
				// already in that state.
				x.animationSpeed = -duration;
				x.const_ = false;
			}
		}
		// animation 1 shows y fully; 0 starts it invisible and the positive speed fades it in.
		if (duration == 0)
			y.animation = 1;
		else
			y.animation = 0;

		y.animationSpeed = duration;
		y.this__17(this);

		items.add(index, y);
		y.static_();
		// goto_ and the mouse update run only if y is still in items after static_.
		if (items.contains(y)) {
			y.goto_();
			updateMouse();
		}

		// Held keys are released to their receivers, and queued mouse events run through
		// updateMouse against the new stack.
		releaseAllKeys();
		while (org.lwjgl.input.Mouse.next()) {
			updateMouse();
		}
		// Every kf item is then faded out through int_.
		updateIcons();
	}

	public yl this__8(dl.Icon icon, String text, String[] tooltip) {
		return this__13(icon, text, tooltip, null);
	}

	public yl addItem(dl.Icon icon, String text, float duration) {
		return this__11(icon, text, yl.byte__2, null, duration);
	}

	/**
	 * Writes one line per item, a prefix from qv followed by the item's string form.
	 */
	public void this__10(PrintWriter out) {
		for (Iterator<vk> i = items.iterator(); i.hasNext();) {
			vk x = i.next();
			out.println(qv.this_("") + x);
		}
	}

	/**
	 * Pushes x on top of the stack, fading in at speed duration or shown at once for 0. An x
	 * already in the stack throws, but only after extends_, background.this__2 and this__17 have
	 * run.
	 */
	public void int__2(vk x, float duration) {
		dirty = true;
		x.extends_();
		if (x.private_()) {
			background.this__2();
		}
		x.this__17(this);
		for (vk y : items) {
			if (y == x)
				throw new RuntimeException(qv.this_(""));
		}
		if (duration == 0)
			x.animation = 1;
		else
			x.animation = 0;
		x.animationSpeed = duration;
		items.add(x);

		x.static_();
		if (items.contains(x)) {
			x.goto_();
		}

		releaseAllKeys();
		while (org.lwjgl.input.Mouse.next()) {
			updateMouse();
		}
	}

	/**
	 * Lists the fullscreen-capable modes once and caches them, one per resolution, sorted by pixel
	 * count; applyMode indexes into this array.
	 */
	public static DisplayMode[] float_() {
		if (displayModes == null) {
			try {
				final Map<Long, DisplayMode> modes = new LinkedHashMap<Long, DisplayMode>();
				for (final DisplayMode mode : Display.getAvailableDisplayModes()) {
					if (mode.isFullscreenCapable()) {
						// Resolution key: width in the high 32 bits and height in the low ones, so
						// 1920x1080 and 1080x1920 keep separate entries.
						final Long key = (((long) mode.getWidth()) << 32)
								+ mode.getHeight();
						final DisplayMode old = modes.get(key);
						// A later mode of the same resolution replaces the kept one when it is 60
						// Hz at 32 bits, when it is 60 Hz and the kept one is not, or when it has
						// 32 bits and the kept one does not.
						if (old == null
								|| (mode.getFrequency() == 60 && mode.getBitsPerPixel() == 32)
								|| (old.getFrequency() != 60 && mode.getFrequency() == 60)
								|| (old.getBitsPerPixel() != 32 && mode.getBitsPerPixel() == 32))
							modes.put(key, mode);
					}
				}
				displayModes = new DisplayMode[modes.size()];
				int i = 0;
				for (final DisplayMode mode : modes.values()) {
					displayModes[i++] = mode;
				}
				// Orders by width*height, e.g. 1280x720 (921600) before 1920x1080 (2073600); equal
				// areas keep map order since sorting objects is stable.
				Arrays.sort(displayModes, new Comparator<DisplayMode>() {
					public int compare(DisplayMode o1, DisplayMode o2) {
						return o1.getWidth() * o1.getHeight() - o2.getWidth()
								* o2.getHeight();
					}
				});
			} catch (LWJGLException ex) {
				// LWJGL failures become unchecked; displayModes stays null, so the next call tries
				// again.
				throw new RuntimeException(ex);
			}
		}
		return displayModes;
	}

	/**
	 * Builds a ql and pushes it with this__20, which fades it in at speed 4.0; duration only goes
	 * to the ql constructor.
	 */
	public ql this__11(dl.Icon icon, String text, String[] tooltip, p action,
			float duration) {
		ql box = new ql(icon, text, tooltip, action, duration);
		this__20(box);
		return box;
	}

	/**
	 * Collects every yl item first, then closes each through int__3.
	 */
	public void class_() {
		List<yl> list = new LinkedList<yl>();
		for (vk x : items) {
			if (x instanceof yl)
				list.add((yl) x);
		}
		for (Iterator<yl> i = list.iterator(); i.hasNext();) {
			int__3(i.next());
		}
	}

	/**
	 * Sleeps 50 ms while the window is not visible, processes window messages, then feeds mouse
	 * events to updateMouse and key events to handleKey.
	 */
	public void short_() {
		if (!Display.isVisible()) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException ex) {
			}
		}
		Display.processMessages();
		// With no queued mouse event, updateMouse still runs when the cursor crossed the window
		// edge, since mouseDown holds the last inside-window state.
		if (org.lwjgl.input.Mouse.next()) {
			do {
				updateMouse();
			} while (org.lwjgl.input.Mouse.next());
		} else if (mouseDown != org.lwjgl.input.Mouse.isInsideWindow()) {
			updateMouse();
		}
		while (Keyboard.next()) {
			// System repeat events are dropped; this__2 produces repeats itself from repeatTimer.
			if (Keyboard.isRepeatEvent()) {
				continue;
			}
			handleKey();
		}
	}

	/**
	 * A press of a key not already held starts repeat timing, counts its receivers in registerKey
	 * and then sends the character through dispatchKey. Any release, of whichever key, stops
	 * repeating and calls releaseKey.
	 */
	private void handleKey() {
		int key = Keyboard.getEventKey();
		char virtualKey = Keyboard.getEventCharacter();
		if (Keyboard.getEventKeyState()) {
			if (!heldKeys.contains(key)) {
				repeatKey = key;
				lastChar = virtualKey;
				repeatTimer = -0.18f;
				heldKeys.add(key);
				registerKey(key);
				dispatchKey(key, virtualKey);
			}
		} else {
			heldKeys.remove(key);
			repeatKey = 0;
			releaseKey(key);
		}
	}

	/**
	 * Draws the full-screen quad at z 20 on one texture unit, coordinates shifted by (offX, offY)
	 * and sizes mapped into the 256-texel texture as in drawMultiTexQuad.
	 */
	private void drawSprite(float offX, float offY, int xSize, int ySize) {
		GL11.glBegin(7);
		GL11.glTexCoord2f(0 + offX, 0 + offY);
		GL11.glVertex3f(-UNIT / 2, UNIT / 2 * aspect, 20.0f);
		GL11.glTexCoord2f(xSize / 256f + offX, 0 + offY);
		GL11.glVertex3f(+UNIT / 2, UNIT / 2 * aspect, 20.0f);
		GL11.glTexCoord2f(xSize / 256f + offX, ySize / 256f + offY);
		GL11.glVertex3f(+UNIT / 2, -UNIT / 2 * aspect, 20.0f);
		GL11.glTexCoord2f(0 + offX, ySize / 256f + offY);
		GL11.glVertex3f(-UNIT / 2, -UNIT / 2 * aspect, 20.0f);
		GL11.glEnd();
	}

	/**
	 * Advances key repeat, then updates the background and each item from the top down; it always
	 * returns false.
	 */
	public boolean this__2() {

		if (repeatKey != 0) {
			repeatTimer += rc.false_;
			// One repeat per STEP of elapsed time: a timer at 0 that gains 0.2 sends two repeats
			// and keeps 0.06.
			while (repeatTimer > STEP) {
				switch (repeatKey) {
				// escape, tab and return don't auto-repeat
				case 1:
				case 15:
				case 28:
					break;
				default:
					dispatchKey(repeatKey, lastChar);
				}
				repeatTimer -= STEP;
			}
		}
		background.short_();
		for (int i = items.size() - 1; i >= 0; --i) {
			vk x = items.get(i);
			x.short_();
		}
		return false;
	}

	/**
	 * Turns capability 2848 off unless it is already off or the offscreen pass is running; case_
	 * turns it back on.
	 */
	public static void super_() {
		if (lineSmooth && !rendering) {
			lineSmooth = false;
			GL11.glDisable(2848);
		}
	}

	/**
	 * Builds a yl with the given action and pushes it with this__20.
	 */
	public yl this__13(dl.Icon icon, String text, String[] tooltip, p action) {
		yl x = new yl(icon, text, tooltip, action);
		this__20(x);
		return x;
	}

	/**
	 * Applies display settings from three values read through rd: fullscreen when the first is
	 * nonzero, then the mode index and the window width, all passed to this__19.
	 */
	public void long_() {
		this__19(rd.this_(qv.this_("")) != 0,
				rd.this_(qv.this_("")),
				rd.this_(qv.this_("")));
	}

	/**
	 * this__2 and several add and remove methods call the background without a null check, so it
	 * has to be set before the first tick or stack change.
	 */
	public void this__14(zn i) {
		background = i;
	}

	/**
	 * Sends a character from the top item down. For an item with true_(), int__9 goes first, then
	 * this__13 along the chain from its focused component through float__2, then the item's own
	 * this__13; the first true return consumes the key. An item whose public_() is true shuts out
	 * the items below it.
	 */
	private void dispatchKey(int key, char c) {
		for (int i = items.size() - 1; i >= 0; --i) {
			vk x;
			if ((x = items.get(i)).true_()) {
				if (x.int__9(x.focused, key, c)) {
					return;
				}
				al child;

				for (child = x.focused; true; child = child.float__2) {
					if (child == null) {
						break;
					}
					if (child.true_()
							&& child.this__13(x.focused, key, c))
						return;
				}
				if (x.this__13(x.focused, key, c))
					return;

			}
			if (x.public_()) {
				break;
			}

		}
	}

	/**
	 * Collects every kf item, then fades each out through int_.
	 */
	public void updateIcons() {
		List<kf> list = new LinkedList<kf>();
		for (vk x : items) {
			if (x instanceof kf) {
				list.add((kf) x);
			}
		}
		for (Iterator<kf> i = list.iterator(); i.hasNext();) {
			int_(i.next());
		}
	}

	/**
	 * Loads an image resource into a 1024x512 BufferedImage, uploads it as glowTexture, then draws
	 * it centred and swaps buffers at once.
	 */
	private void loadBackgroundTexture() throws Exception {
		Image image = Toolkit.getDefaultToolkit().getImage(
				getClass().getResource(qv.this_("")));
		BufferedImage bufferedImage = new BufferedImage(1024, 512, 10);
		// wait until the image has finished loading
		while (!bufferedImage.createGraphics().drawImage(image, 0, 0, null)) {
			Thread.sleep(5);
		}
		int rgb[] = bufferedImage.getRaster().getPixels(0, 0, 1024, 512,
				(int[]) null);
		// One byte per pixel, 1024*512; each sample from getPixels is cast to a byte.
		ByteBuffer buffer = BufferUtils.createByteBuffer(1024 * 512);
		for (int tmp : rgb) {
			buffer.put((byte) tmp);
		}
		buffer.flip();

		setViewport();

		glowTexture = GL11.glGenTextures();
		GL11.glEnable(3553);
		GL11.glBindTexture(3553, glowTexture);
		GL11.glTexParameteri(3553, 10240, 9729);
		GL11.glTexParameteri(3553, 10241, 9987);
		GL11.glTexParameteri(3553, 10242, 10496);
		GL11.glTexParameteri(3553, 10243, 10496);
		GL11.glTexParameteri(3553, 33169, 1);
		GL11.glTexImage2D(3553, 0, 6409, 1024, 512, 0,
				6409, 5121, buffer);

		GL11.glDisable(2929);
		GL11.glClear(16384);
		GL11.glBlendFunc(770, 1);
		GL11.glColor4f(1, 1, 1, 1);
		GL11.glBegin(7);
		GL11.glTexCoord2f(0, 1);
		// The quad spans x -2..2 and y -1..1, matching the image's 2:1 ratio.
		GL11.glVertex3f(-UNIT / 8, 1, 20);
		GL11.glTexCoord2f(1, 1);
		GL11.glVertex3f(+UNIT / 8, 1, 20);
		GL11.glTexCoord2f(1, 0);
		GL11.glVertex3f(+UNIT / 8, -1, 20);
		GL11.glTexCoord2f(0, 0);
		GL11.glVertex3f(-UNIT / 8, -1, 20);
		GL11.glEnd();
		Display.update();
	}

	public static void case_() {
		if (lineSmooth)
			return;
		lineSmooth = true;
		GL11.glEnable(2848);
	}

	/**
	 * Letterboxes the logical screen into the window. When the window is narrower than the screen
	 * ratio with 5% slack, it uses the full width and a centred height of width*aspect; otherwise
	 * the full height and a centred width of height/aspect. E.g. 1280x800 at 0.5625: 1344 < 1422,
	 * so a 1280x720 viewport at y 40; 1920x1080 fills the window.
	 */
	private void setViewport() {
		if (width * 1.05 < height / aspect) {
			GL11.glViewport(0, (int) (height * 0.5 - width
					* aspect * 0.5), width,
					(int) (width * aspect));
		} else {
			GL11.glViewport((int) (width * 0.5 - height
					/ aspect * 0.5), 0,
					(int) (height / aspect), height);
		}
	}

	/**
	 * Starts removing x and throws if x is already fading out; duration 0 hides it at once with
	 * speed -1, otherwise the speed becomes -duration.
	 */
	public void this__16(vk x, float duration) {
		dirty = true;
		if (x.private_())
			background.this__2();
		if (x.animationSpeed < 0)
			throw new RuntimeException(qv.this_(""));

		if (dragged != null) {
			dragged.final_ = false;
			dragged.const__3(0, 0);
			dragged = null;
		}
		x.const_ = false;
		while (org.lwjgl.input.Mouse.next()) {
			updateMouse();
		}
		if (duration == 0) {
			x.animation = 0;
			x.animationSpeed = -1;
		} else {
			x.animationSpeed = -duration;
		}
	}

	/**
	 * Sends a release for every held key and empties heldKeys; stack changes call it so no
	 * receiver is left holding a pressed key.
	 */
	private void releaseAllKeys() {
		for (Iterator<Integer> i = heldKeys.iterator(); i.hasNext();) {
			releaseKey(i.next());
		}
		heldKeys.clear();
	}

	/**
	 * Maps the cursor into logical coordinates with the same letterbox test as setViewport, then
	 * finds the component under it, updates hover, and handles buttons, wheel and movement.
	 */
	private void updateMouse() {

		if (width * 1.05 < height / aspect) {
			mouseX = (float) org.lwjgl.input.Mouse.getX() / width;
			mouseY = (org.lwjgl.input.Mouse.getY() - 0.5f
					* (height - width * aspect))
					/ (width * aspect);
		} else {
			mouseX = (org.lwjgl.input.Mouse.getX() - 0.5f
					* (width - height / aspect)) / (height / aspect);
			mouseY = (float) org.lwjgl.input.Mouse.getY() / height;
		}
		// From 0..1 in the viewport to x -8..8 and y from long_/2 at the bottom to -long_/2 at the
		// top, pixel y counting from the bottom: at 1920x1080, pixel (960, 540) gives (0, 0) and
		// (1920, 1080) gives (8, -4.5).
		mouseX = (mouseX - 0.5f) * UNIT;
		mouseY = (0.5f - mouseY) * long_; // scale = UNIT * aspect

		mouseDown = org.lwjgl.input.Mouse.isInsideWindow();

		vk hitItem = null;
		al hit = null;

		// Hit test from the top item down; stops at the first component found or at an item whose
		// public_() is true.
		for (int i = items.size() - 1; i >= 0; --i) {
			al found;
			if ((found = items
					.get(i).for__2(
							mouseX, mouseY)) != null) {
				hit = found;
				hitItem = items.get(i);
				break;
			}
			if (items.get(i).public_())
				break;
		}

		al lastMoused = null;
		if (hitItem != null) {
			lastMoused = hitItem.focused;
		}

		al hovered = null;

		// Only a component with void_() and true_() becomes hovered; it is stored as the hit
		// item's focused component, which is also where the previous hover target is read.
		if (hit != null && hit.void_() && hit.true_()) {
			hitItem.focused = hit;
			hovered = hit;
		}

		if (lastMoused != hovered) {
			if (lastMoused != null) {
				lastMoused.char_ = false;
				lastMoused.try_();
			}
			if (hovered != null) {
				hovered.char_ = true;
				hovered.catch_();
			}
		}

		if (!org.lwjgl.input.Mouse.isButtonDown(0))
			dirty = false;

		if (!dirty) {
			if (org.lwjgl.input.Mouse.getEventButtonState()) {
				switch (org.lwjgl.input.Mouse
						.getEventButton()) {
				// A button 0 press starts a drag on the hit component and sends if__4 with the
				// point relative to its true_, try_ origin.
				case 0:
					dragged = hit;
					if (dragged != null && dragged.true_()) {
						dragged.final_ = true;
						dragged.if__4(mouseX
								- dragged.true_, mouseY
								- dragged.try_);
					}
					break;
				case 1:
					if (hit != null && hit.true_()) {
						hit.super__3(mouseX
								- hit.true_, mouseY
								- hit.try_);
					}
					break;

				}
			}

			// On release of button 0, new__3 fires only when the cursor is still over the dragged
			// component; const__3 always ends the drag.
			if (dragged != null
					&& !org.lwjgl.input.Mouse.isButtonDown(0)) {
				if (dragged == hit && dragged.true_()) {
					dragged.new__3(mouseX
							- dragged.true_,
							mouseY
									- dragged.try_);
				}
				if (dragged != null) {
					dragged.final_ = false;
					dragged.const__3(mouseX
							- dragged.true_, mouseY
							- dragged.try_);
				}
				dragged = null;
			}
		}

		if (org.lwjgl.input.Mouse.getEventDWheel() != 0 && hit != null) {
			hit.final__5(org.lwjgl.input.Mouse.getEventDWheel());
		}
		if (hit != null) {
			hit.final__4(
					mouseX - hit.true_,
					mouseY - hit.try_);
		}
		// The dragged component keeps getting final__4 moves while the cursor is outside it.
		if (dragged != null && hit != dragged) {
			dragged.final__4(mouseX - dragged.true_,
					mouseY - dragged.try_);
		}
	}

	/**
	 * Sets up the display, GL state, textures, framebuffer and cursor; the constructor calls it
	 * once.
	 */
	public void init() throws Exception {

		// Desktops narrower than 1.65:1 (16:10 is 1.6) get aspect 0.625; wider ones such as 16:9
		// (1.78) keep 0.5625.
		if ((float) Display.getDesktopDisplayMode().getWidth()
				/ Display.getDesktopDisplayMode().getHeight() < 1.65) {
			aspect = 0.625f;
			long_ = UNIT * aspect;
		}

		// Saved display settings are applied before Display.create.
		long_();

		Display.setTitle(qv.this_(""));
		try {
			// If the display cannot be created, an alert is shown and the program exits.
			Display.create(new PixelFormat(0, 0, 0));
		} catch (LWJGLException e) {
			Sys.alert(qv.this_(""),
					qv.this_(""));
			e.printStackTrace();
			System.exit(0);
		}

		dirty = false;

		org.lwjgl.opengl.ContextCapabilities pf1 = GLContext.getCapabilities();
		hasAdvancedGl = (pf1.OpenGL20);
		extFbo = pf1.GL_EXT_framebuffer_object;
		arbFbo = pf1.GL_ARB_framebuffer_object;
		// copyTexOk is computed only without OpenGL 2.0 and otherwise keeps false.
		if (!hasAdvancedGl)
			copyTexOk = pf1.OpenGL12 && pf1.OpenGL13;

		if (pf1.GL_ARB_multitexture) {
			textureUnits = GL11.glGetInteger(34018);
		} else {
			textureUnits = 0;
		}

		GL11.glEnable(3042);
		GL11.glDisable(2929);
		GL11.glDepthFunc(519);
		GL11.glDepthMask(false);
		GL11.glDisable(2912);
		GL11.glDisable(2832);

		GL11.glDisable(2881);

		GL11.glEnable(2848);

		GL11.glEnable(32823);
		GL11.glPolygonOffset(1, 1);

		GL11.glLineWidth(1);
		GL11.glShadeModel(7425);

		GL11.glMatrixMode(5889);
		GL11.glLoadIdentity();
		// Near plane 1: at z 20 the frustum spans 0.4*20 = 8 each way in x, which is UNIT/2, and
		// long_/2 in y, which is why screen quads are drawn at z 20. Top and bottom are swapped,
		// so y grows downwards.
		GL11.glFrustum(-0.4f, 0.4f, long_ / 40, -long_
				/ 40, 1, 256);

		GL11.glMatrixMode(5888);
		GL11.glLoadIdentity();
		// Flipping z puts positive z in front of the camera.
		GL11.glScaled(1, 1, -1);

		loadBackgroundTexture();

		sceneTexture = GL11.glGenTextures();

		GL11.glBindTexture(3553, sceneTexture);
		GL11.glTexParameteri(3553, 10241, 9729);
		GL11.glTexParameteri(3553, 10240, 9729);
		GL11.glTexParameteri(3553, 10242, 10496);
		GL11.glTexParameteri(3553, 10243, 10496);
		GL11.glDisable(3553);

		GL11.glClearColor(0, 0, 0, 1);
		GL11.glClear(16384);
		// Allocates the 256x256 scene texture without data; each frame fills its lower-left
		// 256x144, or 256x160 at aspect 0.625.
		GL11.glTexImage2D(3553, 0, 32856,
				TEXTURE_SIZE, TEXTURE_SIZE, 0, 6408, 5121,
				(ByteBuffer) null);

		// With at least four units, the scene texture is also bound on units 1 to 3, each with its
		// own texture environment, so drawMultiTexQuad samples it four times in one quad.
		if (textureUnits >= 4) {
			GL11.glTexEnvi(8960, 8704, 34160);
			GL11.glTexEnvi(8960, 34161, 7681);
			ARBMultitexture.glActiveTextureARB(33985);
			GL11.glBindTexture(3553, sceneTexture);
			GL11.glTexParameteri(3553, 10241, 9729);
			GL11.glTexParameteri(3553, 10240, 9729);
			GL11.glTexParameteri(3553, 10242, 10496);
			GL11.glTexParameteri(3553, 10243, 10496);
			GL11.glDisable(3553);

			GL11.glTexEnvi(8960, 8704, 34160);
			GL11.glTexEnvi(8960, 34161, 260);
			GL11.glTexEnvi(8960, 34176, 34168);
			GL11.glTexEnvi(8960, 34177, 5890);
			ARBMultitexture.glActiveTextureARB(33986);
			GL11.glBindTexture(3553, sceneTexture);
			GL11.glTexParameteri(3553, 10241, 9729);
			GL11.glTexParameteri(3553, 10240, 9729);
			GL11.glTexParameteri(3553, 10242, 10496);
			GL11.glTexParameteri(3553, 10243, 10496);
			GL11.glDisable(3553);

			GL11.glTexEnvi(8960, 8704, 34160);
			GL11.glTexEnvi(8960, 34161, 260);
			GL11.glTexEnvi(8960, 34176, 34168);
			GL11.glTexEnvi(8960, 34177, 5890);
			ARBMultitexture.glActiveTextureARB(33987);
			GL11.glBindTexture(3553, sceneTexture);
			GL11.glTexParameteri(3553, 10241, 9729);
			GL11.glTexParameteri(3553, 10240, 9729);
			GL11.glTexParameteri(3553, 10242, 10496);
			GL11.glTexParameteri(3553, 10243, 10496);
			GL11.glDisable(3553);

			GL11.glTexEnvi(8960, 8704, 34160);
			GL11.glTexEnvi(8960, 34161, 260);
			GL11.glTexEnvi(8960, 34176, 34168);
			GL11.glTexEnvi(8960, 34177, 5890);
			GL11.glTexEnvi(8960, 34162, 7681);
			GL11.glTexEnvi(8960, 34184, 34167);
			ARBMultitexture.glActiveTextureARB(33984);
		}

		// The ARB framebuffer is tried first; if its status check returns 36053 the EXT path is
		// switched off, otherwise the framebuffer is unbound. With neither, this__3 copies each
		// frame into the scene texture.
		if (arbFbo) {
			fboId = ARBFramebufferObject.glGenFramebuffers();
			ARBFramebufferObject.glBindFramebuffer(36160, fboId);
			ARBFramebufferObject.glFramebufferTexture2D(36160, 36064,
					3553,
					sceneTexture, 0);
			arbFbo = ARBFramebufferObject.glCheckFramebufferStatus(36160) == 36053;

			if (arbFbo)
				extFbo = false;
			else
				ARBFramebufferObject.glBindFramebuffer(36160, 0);
		}

		if (extFbo) {
			fboId = EXTFramebufferObject.glGenFramebuffersEXT();
			EXTFramebufferObject.glBindFramebufferEXT(36160, fboId);
			EXTFramebufferObject.glFramebufferTexture2DEXT(36160,
					36064,
					3553,
					sceneTexture, 0);
			extFbo = EXTFramebufferObject.glCheckFramebufferStatusEXT(36160) == 36053;
			if (!extFbo)
				EXTFramebufferObject.glBindFramebufferEXT(36160, 0);
		}

		org.lwjgl.input.Mouse.create();
		org.lwjgl.input.Mouse.setGrabbed(false);
		// 16x16 cursor with hotspot (2, 14) and one image from vd.final__3(); this__3 switches to
		// it when cursorEnabled changes.
		cursor = new org.lwjgl.input.Cursor(16, 16, 2, 14, 1, vd.final__3(), null);

	}

	/**
	 * Runs init before passing itself to rc.int_; catch_ later passes it to rc.this__2.
	 */
	public gz() throws Exception {
		repeatKey = 0;
		closeRequested = false;
		items = new ArrayList<vk>();
		init();
		rc.int_(this);
	}

	public yl this__17(dl.Icon icon, String text) {
		return this__13(icon, text, yl.byte__2,
				null);
	}

	public void this__18(vk x) {
		int__2(x, 4.0f);
	}

	/**
	 * Fades out a yl at speed 4.0; unlike this__16 it does not check whether the item is already
	 * fading out.
	 */
	public void int__3(yl x) {
		background.this__2();
		dirty = true;
		if (dragged != null) {
			dragged.final_ = false;
			dragged.const__3(0, 0);
			dragged = null;
		}
		x.const_ = false;
		while (org.lwjgl.input.Mouse.next()) {
			updateMouse();
		}
		x.animationSpeed = -4.0f;
	}

	/**
	 * Finds, from the top item down, who receives a press, and counts each in one of the three
	 * maps before asking it, so a receiver that takes the press is counted too and later gets the
	 * release.
	 */
	private void registerKey(int key) {
		for (int i = items.size() - 1; i >= 0; --i) {
			vk x;
			if ((x = items.get(i)).true_()) {

				if (menuCounts.containsKey(x)) {
					menuCounts.put(x,
							menuCounts.get(x).intValue() + 1);
				} else {
					menuCounts.put(x, 1);
				}
				if (x.int__8(x.focused, key)) {
					return;
				}
			}
			// The focused chain is walked even when the item's own true_() is false; only members
			// with true_() are counted and asked.
			if (x.focused != null) {
				al child;
				for (child = x.focused; true; child = child.float__2) {
					if (child == null) {
						break;
					}
					if (child.true_()) {
						if (componentCounts.containsKey(child)) {
							componentCounts.put(
									child,
									componentCounts.get(child).intValue() + 1);
						} else {
							componentCounts.put(
									child,
									1);
						}
						if (child.this__21(x.focused, key)) {
							return;
						}
					}
				}
			}

			if (x.true_()) {

				if (rootCounts.containsKey(x)) {
					rootCounts.put(x, rootCounts.get(x).intValue() + 1);
				} else {
					rootCounts.put(x, 1);
				}

				if (x.this__21(x.focused, key)) {
					return;
				}
			}
			// An item with public_() true stops the search.
			if (x.public_()) {
				break;
			}

		}
	}

	public zn if__2() {
		return background;
	}

	/**
	 * Fullscreen uses entry modeIndex of float_(); windowed uses windowWidth by
	 * windowWidth*aspect, e.g. 1280 gives 1280x720.
	 */
	public boolean this__19(boolean fullscreen, int modeIndex, int windowWidth) {
		if (fullscreen) {
			return applyMode(modeIndex);
		} else {
			return setDisplayMode(windowWidth, (int) (windowWidth * aspect));
		}
	}

	/**
	 * Sends a release for key to every counted receiver and lowers its count, dropping entries
	 * that reach 0; a receiver counted twice stays for a second release. If a release call changes
	 * a map while it is walked, the rest of that map is skipped this time.
	 */
	private void releaseKey(int key) {
		try {
			for (Iterator<Map.Entry<vk, Integer>> i = menuCounts
					.entrySet().iterator(); i.hasNext();) {
				Map.Entry<vk, Integer> e = i.next();
				e.getKey().if__6(e.getKey().focused, key);
				e.setValue(e.getValue().intValue() - 1);
				if (e.getValue().intValue() <= 0) {
					i.remove();
				}
			}
		} catch (ConcurrentModificationException ex) {
		}

		try {
			for (Iterator<Map.Entry<al, Integer>> i = componentCounts
					.entrySet().iterator(); i.hasNext();) {
				Map.Entry<al, Integer> e = i.next();
				e.getKey().if__5(key);
				e.setValue(e.getValue().intValue() - 1);
				if (e.getValue().intValue() <= 0) {
					i.remove();
				}
			}
		} catch (ConcurrentModificationException ex) {
		}

		try {
			for (Iterator<Map.Entry<vk, Integer>> i = rootCounts
					.entrySet().iterator(); i.hasNext();) {
				Map.Entry<vk, Integer> e = i.next();
				e.getKey().if__5(key);
				e.setValue(e.getValue().intValue() - 1);
				if (e.getValue().intValue() <= 0) {
					i.remove();
				}
			}
		} catch (ConcurrentModificationException ex) {
		}
	}

	/**
	 * Draws one frame; returns true, without drawing, when the window or int__5 asked to close.
	 */
	public boolean this__3(float dTime)
			throws Exception {
		if (Display.isCloseRequested())
			return true;
		if (closeRequested)
			return true;

		resized = false;
		boolean c = cursorEnabled;
		cursorEnabled = false;
		// Items whose animation and speed have both reached 0 are removed and get byte_.
		for (Iterator<vk> i = items.iterator(); i.hasNext();) {
			vk x = i.next();
			if (x.animation == 0 && x.animationSpeed == 0) {
				i.remove();
				x.byte_();
			}
		}

		int bufX = 384;
		int bufY = 256;

		// Offscreen size: 256 by 144 at aspect 0.5625, or 256 by 160 at 0.625.
		bufX = Math.min(bufX, bufY);
		bufY = Math.min((int) (bufX * aspect), bufY);

		time = xc.this__8();
		rendering = true;

		GL11.glBlendFunc(770, 771);

		// The first pass draws into the lower-left bufX by bufY of the scene texture, through a
		// framebuffer when one is bound.
		GL11.glViewport(0, 0, bufX, bufY);

		if (arbFbo)
			ARBFramebufferObject.glBindFramebuffer(36160, fboId);
		if (extFbo)
			EXTFramebufferObject.glBindFramebufferEXT(36160, fboId);

		GL11.glClear(16384);

		if (background != null) {
			background.int__4(true, 1);
		}

		for (int i = 0; i < items.size(); ++i) {
			vk x = items.get(i);
			// Squaring animation eases fades: at animation 0.5 an item gets a quarter of break_()
			// as alpha.
			float alpha = x.animation * x.animation * x.break_();

			// Before an item with nonzero finally_(), a black full-screen quad dims what lies
			// below it, with alpha 0.75 * finally_() * alpha.
			if (x.finally_() != 0) {
				GL11.glColor4f(0, 0, 0, SHADOW_ALPHA * 3 * x.finally_() * alpha);
				GL11.glBegin(7);
				GL11.glVertex3f(-UNIT / 2, UNIT / 2 * aspect, 20.0f);
				GL11.glVertex3f(UNIT / 2, UNIT / 2 * aspect, 20.0f);
				GL11.glVertex3f(UNIT / 2, -UNIT / 2 * aspect, 20.0f);
				GL11.glVertex3f(-UNIT / 2, -UNIT / 2 * aspect, 20.0f);
				GL11.glEnd();
			}
			GL11.glPushMatrix();
			x.switch_();
			x.int__4(true, alpha);
			GL11.glPopMatrix();
		}

		rendering = false;

		// without a framebuffer object, copy the scene into the texture
		if (!arbFbo && !extFbo) {
			GL11.glBindTexture(3553, sceneTexture);
			GL11.glCopyTexSubImage2D(3553, 0, 0, 0, 0, 0, bufX, bufY);
		}

		if (arbFbo)
			ARBFramebufferObject.glBindFramebuffer(36160, 0);
		if (extFbo)
			EXTFramebufferObject.glBindFramebufferEXT(36160, 0);

		setViewport();
		GL11.glClear(16384);

		if (background != null) {
			background.int__4(false, 1);
		}

		float brightness[] = new float[items.size()];
		float brightPart = 1.0f;
		// Brightness from the top down: each item gets the product of 1 -
		// transient_()*break_()*animation over the items above it. A top item with all three at 1
		// gives 0 to every item below, which is then skipped; at animation 0.5 they get 0.5.
		for (int i = items.size() - 1; i >= 0; --i) {
			brightness[i] = brightPart;
			vk x = items.get(i);
			brightPart *= 1
					- x.transient_()
							* x.break_()
							* x.animation;
		}

		for (int i = 0; i < items.size(); ++i) {
			if (brightness[i] > 0) {
				vk x = items.get(i);
				float alpha = brightness[i] * x.animation
						* x.animation * x.break_();
				if (x.finally_() != 0) {
					GL11.glColor4f(0, 0, 0, SHADOW_ALPHA * 3 * x.finally_()
							* alpha);
					GL11.glBegin(7);
					GL11.glVertex3f(-UNIT / 2, UNIT / 2 * aspect, 20.0f);
					GL11.glVertex3f(UNIT / 2, UNIT / 2 * aspect, 20.0f);
					GL11.glVertex3f(UNIT / 2, -UNIT / 2 * aspect, 20.0f);
					GL11.glVertex3f(-UNIT / 2, -UNIT / 2 * aspect, 20.0f);
					GL11.glEnd();
				}
				GL11.glPushMatrix();
				x.switch_();
				x.int__4(false, alpha);
				GL11.glPopMatrix();
			}
		}

		// Additive blending for the fade image and the glow.
		GL11.glBlendFunc(770, 1);
		if (fadeStart == -1) {
			fadeStart = time;
		}

		// For one second after the first frame the glow image is drawn with alpha 1 -
		// xc.this__2(sec).
		if (glowTexture != 0) {
			double sec;
			if ((sec = xc.this__8() - fadeStart) < 1) {
				GL11.glEnable(3553);
				GL11.glBindTexture(3553, glowTexture);
				GL11.glColor4f(1, 1, 1, 1 - (float) xc.this__2(sec));
				GL11.glBegin(7);
				GL11.glTexCoord2f(0, 1);
				GL11.glVertex3f(-UNIT / 8, 1, 20);
				GL11.glTexCoord2f(1, 1);
				GL11.glVertex3f(+UNIT / 8, 1, 20);
				GL11.glTexCoord2f(1, 0);
				GL11.glVertex3f(+UNIT / 8, -1, 20);
				GL11.glTexCoord2f(0, 0);
				GL11.glVertex3f(-UNIT / 8, -1, 20);
				GL11.glEnd();
			}
		}

		// Sample offsets of 0.5/bufX and 0.5/bufY in texture coordinates, half a texel across
		// since bufX is 256.
		float texelXSize = 0.5f / bufX;
		float texelYSize = 0.5f / bufY;
		float particleFade = 0.2f;

		GL11.glBindTexture(3553, sceneTexture);

		// The single-unit path runs unless textureUnits is at least 40. Its weights: four diagonal
		// samples at 0.05, four straight ones at 0.1 and the centre at 0.2, 0.8 in all, added over
		// the full-size frame.
		if (textureUnits < 40) {
			GL11.glEnable(3553);

			GL11.glColor4f(1, 1, 1, particleFade * GLOW_ALPHA);
			drawSprite(-texelXSize, -texelYSize, bufX, bufY);
			drawSprite(texelXSize, -texelYSize, bufX, bufY);
			drawSprite(-texelXSize, texelYSize, bufX, bufY);
			drawSprite(texelXSize, texelYSize, bufX, bufY);

			GL11.glColor4f(1, 1, 1, particleFade * GLOW_ALPHA * 2);
			drawSprite(-texelXSize, 0, bufX, bufY);
			drawSprite(texelXSize, 0, bufX, bufY);
			drawSprite(0, -texelYSize, bufX, bufY);
			drawSprite(0, texelYSize, bufX, bufY);

			GL11.glColor4f(1, 1, 1, particleFade);
			drawSprite(0, 0, bufX, bufY);

			GL11.glDisable(3553);
		} else {
			ARBMultitexture.glActiveTextureARB(33984);
			GL11.glEnable(3553);
			ARBMultitexture.glActiveTextureARB(33985);
			GL11.glEnable(3553);
			ARBMultitexture.glActiveTextureARB(33986);
			GL11.glEnable(3553);
			ARBMultitexture.glActiveTextureARB(33987);
			GL11.glEnable(3553);

			GL11.glColor4f(1, 1, 1, particleFade * GLOW_ALPHA);
			drawMultiTexQuad(new float[] { -texelXSize,
					texelXSize, -texelXSize, texelXSize }, new float[] {
					-texelYSize, -texelYSize, texelYSize, texelYSize }, bufX,
					bufY);
			GL11.glColor4f(1, 1, 1, particleFade * GLOW_ALPHA * 2);
			drawMultiTexQuad(new float[] { -texelXSize,
					texelXSize, 0, 0 }, new float[] { 0, 0, -texelYSize,
					texelYSize }, bufX, bufY);

			ARBMultitexture.glActiveTextureARB(33985);
			GL11.glDisable(3553);
			ARBMultitexture.glActiveTextureARB(33986);
			GL11.glDisable(3553);
			ARBMultitexture.glActiveTextureARB(33987);
			GL11.glDisable(3553);
			GL11.glColor4f(1, 1, 1, particleFade);
			drawSprite(0, 0, bufX, bufY);
			ARBMultitexture.glActiveTextureARB(33984);
			GL11.glDisable(3553);
		}

		// Paces frames at the display refresh rate, 60 when it reports 0, and twice that in a
		// frame with resized set.
		int refr;
		if ((refr = Display.getDisplayMode().getFrequency()) == 0)
			refr = 60;
		if (resized)
			Display.sync(refr * 2);
		else
			Display.sync(refr);

		try {
			// cursorEnabled is cleared before drawing and compared afterwards with the last
			// frame's value; the native cursor changes only when they differ.
			if (cursorEnabled != c) {
				org.lwjgl.input.Mouse.setNativeCursor(cursorEnabled ? cursor
						: null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		Display.update();
		return false;
	}

	/**
	 * Pushes a yl on top, fading in from 0 at speed 4.0; unlike int__2 it neither checks for
	 * duplicates nor runs queued mouse events.
	 */
	public void this__20(yl x) {
		dirty = true;
		x.extends_();
		background.this__2();
		if (dragged != null) {
			dragged.final_ = false;
			dragged.const__3(0, 0);
			dragged = null;
		}
		x.animation = 0;
		x.animationSpeed = 4.0f;
		x.this__17(this);
		items.add(x);

		x.static_();

		if (items.contains(x)) {
			x.goto_();
		}

		releaseAllKeys();
	}

	/**
	 * The next this__3 returns true.
	 */
	public void int__5() {
		closeRequested = true;
	}

	/**
	 * Switches to entry modeIndex of float_(), returning false past its end. The mode is set only
	 * when it differs or fullscreen is off, but width and height are updated either way; the
	 * result says whether the mode was set.
	 */
	private boolean applyMode(int modeIndex) {
		boolean changed = false;
		try {
			DisplayMode modes[] = float_();
			if (modeIndex >= modes.length)
				return false;
			DisplayMode mode = modes[modeIndex];
			if (!Display.getDisplayMode().equals(mode) || !Display.isFullscreen()) {
				Display.setDisplayModeAndFullscreen(mode);
				changed = true;
			}
			width = mode.getWidth();
			height = mode.getHeight();
		} catch (LWJGLException ex) {
		}

		return changed;
	}
}
