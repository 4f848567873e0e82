package genesis;

import com.shavenpuppy.jglib.resources.Feature;
import com.shavenpuppy.jglib.sprites.Sprite;
import com.shavenpuppy.jglib.util.XMLUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;
import org.w3c.dom.Element;

/**
 * A screen: a set of clickable Areas and a pool of sprites. One screen is open at a time.
 * Opening a screen makes it current at once; the previous one is closed after the current tick,
 * so code running in its tick can still use its state.
 */
public abstract class Screen extends Feature implements SpriteAllocator {

	public static final long serialVersionUID = 1L;

	/** Sprites in each screen's pool */
	private static final int MAX_SPRITES = 2048;

	/** Ticks a screen spends opening */
	private static final int OPENING_DURATION = 8;

	/** Draw order: lower layers first */
	private static final Comparator LAYER_ORDER = new Comparator() {
		public int compare(Object a, Object b) {
			return ((Sprite) a).getLayer() - ((Sprite) b).getLayer();
		}
	};

	/** The open screen */
	private static Screen current;

	/** Screens waiting to be closed at the end of the tick */
	private static final List closing = new ArrayList();

	/** Whether the mouse pointer is drawn over this screen */
	private boolean mouseVisible = true;

	/** The areas, from the &lt;area&gt; children */
	private List areas;

	private transient Sprite[] sprites;
	private transient Sprite[] sorted;
	private transient boolean enabled;
	private transient int openingTick;

	/**
	 * @see com.shavenpuppy.jglib.Resource#load(org.w3c.dom.Element, com.shavenpuppy.jglib.Resource.Loader)
	 */
	public void load(Element element, Loader loader) throws Exception {
		super.load(element, loader);
		areas = new ArrayList();
		for (Iterator i = XMLUtil.getChildren(element, "area").iterator(); i.hasNext(); ) {
			Area area = new Area();
			area.load((Element) i.next(), loader);
			areas.add(area);
		}
	}

	protected void doCreate() throws Exception {
		super.doCreate();
		for (Iterator i = areas.iterator(); i.hasNext(); ) {
			((Area) i.next()).create();
		}
		sprites = new Sprite[MAX_SPRITES];
		sorted = new Sprite[MAX_SPRITES];
	}

	protected void doDestroy() {
		super.doDestroy();
		for (Iterator i = areas.iterator(); i.hasNext(); ) {
			((Area) i.next()).destroy();
		}
		sprites = null;
		sorted = null;
	}

	/**
	 * @see genesis.SpriteAllocator#allocateSprite(java.lang.Object)
	 */
	public Sprite allocateSprite(Object owner) {
		// A fresh Sprite each time: whoever still holds a freed one can no longer touch its slot
		for (int i = 0; i < sprites.length; i ++) {
			if (sprites[i] == null || !sprites[i].isAllocated()) {
				sprites[i] = new Sprite();
				sprites[i].allocate(owner);
				return sprites[i];
			}
		}
		return null;
	}

	/**
	 * Make this the current screen, with input enabled. The previous screen closes after the
	 * current tick.
	 */
	public final void open() {
		if (current == this) {
			return;
		}
		if (closing.remove(this)) {
			cleanup();
		}
		if (current != null) {
			closing.add(current);
		}
		current = this;
		enabled = true;
		openingTick = 0;
		for (Iterator i = areas.iterator(); i.hasNext(); ) {
			((Area) i.next()).init(this);
		}
		onOpen();
	}

	/**
	 * Close this screen, after the current tick
	 */
	public final void close() {
		if (current == this) {
			current = null;
			closing.add(this);
		}
	}

	/**
	 * Close down: hooks, areas, sprites
	 */
	private void cleanup() {
		onClose();
		for (Iterator i = areas.iterator(); i.hasNext(); ) {
			((Area) i.next()).cleanup();
		}
		if (sprites != null) {
			for (int i = 0; i < sprites.length; i ++) {
				if (sprites[i] != null) {
					sprites[i].deallocate();
					sprites[i] = null;
				}
			}
		}
		doCleanup();
	}

	/**
	 * @return true during the first few ticks after opening
	 */
	public final boolean isOpening() {
		return openingTick < OPENING_DURATION;
	}

	/**
	 * @return the area with the id, or null
	 */
	public final Area getArea(String id) {
		for (Iterator i = areas.iterator(); i.hasNext(); ) {
			Area area = (Area) i.next();
			if (id.equals(area.getID())) {
				return area;
			}
		}
		return null;
	}

	/**
	 * Enable or disable input to the areas
	 */
	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * @return the mouse x in the 800x600 logical screen
	 */
	public final int getMouseX() {
		return (int) (Game.WIDTH * Mouse.getX() / (float) Display.getDisplayMode().getWidth());
	}

	/**
	 * @return the mouse y in the 800x600 logical screen
	 */
	public final int getMouseY() {
		return (int) (Game.HEIGHT * Mouse.getY() / (float) Display.getDisplayMode().getHeight());
	}

	/**
	 * Tick the current screen, then close the screens it left
	 */
	public static void tickAllScreens() {
		Screen screen = current;
		if (screen != null) {
			if (screen.enabled) {
				for (Iterator i = screen.areas.iterator(); i.hasNext() && current == screen; ) {
					((Area) i.next()).tick();
				}
			}
			if (current == screen) {
				if (screen.openingTick < OPENING_DURATION) {
					screen.openingTick ++;
				}
				for (int i = 0; i < screen.sprites.length; i ++) {
					if (screen.sprites[i] != null) {
						screen.sprites[i].tick();
					}
				}
				screen.doTick();
			}
		}
		while (!closing.isEmpty()) {
			((Screen) closing.remove(0)).cleanup();
		}
	}

	/**
	 * Draw the current screen: background, sprites by layer, then its own drawing
	 */
	public static void renderAllScreens() {
		Screen screen = current;
		if (screen == null) {
			return;
		}
		screen.preRender();
		screen.renderBackground();
		int n = 0;
		for (int i = 0; i < screen.sprites.length; i ++) {
			if (screen.sprites[i] != null && screen.sprites[i].isAllocated()) {
				screen.sorted[n ++] = screen.sprites[i];
			}
		}
		Arrays.sort(screen.sorted, 0, n, LAYER_ORDER);
		for (int i = 0; i < n; i ++) {
			screen.sorted[i].render();
			screen.sorted[i] = null;
		}
		screen.postRender();
	}

	/**
	 * @return true if the mouse pointer should be drawn
	 */
	public static boolean isMouseVisible() {
		return current != null && current.mouseVisible;
	}

	/**
	 * An area was clicked
	 * @param id the area's id
	 */
	protected void onClicked(String id) {
	}

	protected void onOpen() {
	}

	protected void onClose() {
	}

	protected void doCleanup() {
	}

	protected void doTick() {
	}

	protected void preRender() {
		GL11.glClearColor(0f, 0f, 0f, 1f);
	}

	protected void renderBackground() {
	}

	protected void postRender() {
	}
}
