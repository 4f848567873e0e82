package genesis;

import com.shavenpuppy.jglib.Resource.Loader;
import com.shavenpuppy.jglib.Resources;
import com.shavenpuppy.jglib.interpolators.LinearInterpolator;
import com.shavenpuppy.jglib.openal.ALBuffer;
import com.shavenpuppy.jglib.opengl.ColorUtil;
import com.shavenpuppy.jglib.opengl.GLFont;
import com.shavenpuppy.jglib.opengl.GLTexture;
import com.shavenpuppy.jglib.resources.Feature;
import com.shavenpuppy.jglib.sprites.Animation;
import com.shavenpuppy.jglib.util.FPMath;
import com.shavenpuppy.jglib.util.Util;
import com.shavenpuppy.jglib.util.XMLUtil;
import com.shavenpuppy.jglib.vector.Vector3i;

import java.io.Serializable;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.lwjgl.BufferUtils;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL13;
import org.lwjgl.opengl.GLContext;
import org.lwjgl.util.Color;
import org.w3c.dom.Element;

public class Room extends Feature {

	// Fires a room event when a variable matches a comparison
	private class Trigger implements Serializable {

		static final long serialVersionUID = 1L;
		
		private static final int OP_EQUALS = 0;
		private static final int OP_LESSTHAN = 1;
		private static final int OP_GREATERTHAN = 2;
		private static final int OP_LESSTHANOREQUALS = 3;
		private static final int OP_GREATERTHANOREQUALS = 4;
		private static final int OP_NOTEQUALS = 5;
		private static final int OP_SET = 6;
		private static final int OP_UNSET = 7;
		
		private String variable;
		private int op;
		private int value;
		private String event;
		
		/**
		 * @param element
		 */
		public Trigger(Element element) throws Exception {
			variable = XMLUtil.getString(element, "variable");
			String sop = XMLUtil.getString(element, "compare");
			// Longer prefixes are tested before their one-character forms ("<=" and "<>" before
			// "<", ">=" before ">"), or "<=5" would parse as "<" with "=5" and throw. For example,
			// "<=5" gives OP_LESSTHANOREQUALS with value 5.
			if (sop.startsWith("=")) {
				op = OP_EQUALS;
				value = Integer.parseInt(sop.substring(1));
			} else if (sop.startsWith("<=")) {
				op = OP_LESSTHANOREQUALS;
				value = Integer.parseInt(sop.substring(2));
			} else if (sop.startsWith(">=")) {
				op = OP_GREATERTHANOREQUALS;
				value = Integer.parseInt(sop.substring(2));
			} else if (sop.startsWith("<>")) {
				op = OP_NOTEQUALS;
				value = Integer.parseInt(sop.substring(2));
			} else if (sop.startsWith("!=")) {
				op = OP_NOTEQUALS;
				value = Integer.parseInt(sop.substring(2));
			} else if (sop.startsWith("!set")) {
				op = OP_UNSET;
				value = Integer.parseInt(sop.substring(4));
			} else if (sop.startsWith("<")) {
				op = OP_LESSTHAN;
				value = Integer.parseInt(sop.substring(1));
			} else if (sop.startsWith(">")) {
				op = OP_GREATERTHAN;
				value = Integer.parseInt(sop.substring(1));
			} else if (sop.startsWith("set")) {
				op = OP_SET;
				value = Integer.parseInt(sop.substring(3));
			} else {
				// Default is ==
				op = OP_EQUALS;
				// A compare string with no operator means equality, so "7" behaves like "=7". Any
				// number that fails to parse throws NumberFormatException out of load.
				value = Integer.parseInt(sop);
			}
			event = XMLUtil.getString(element, "event");
		}
		
		void fire() {
			fireEvent(event);
		}

		/**
		 * @param varName
		 * @param current
		 */
		void check(String varName, int current) {
			// The trigger fires on every change that satisfies the comparison, not only on the
			// first change that crosses it.
			if (!varName.equals(variable)) {
				return;
			}
			
			switch (op) {
				case OP_EQUALS:
					if (current == value) {
						fire();
					}
					break;
				case OP_LESSTHAN:
					if (current < value) {
						fire();
					}
					break;
				case OP_GREATERTHAN:
					if (current > value) {
						fire();
					}
					break;
				case OP_LESSTHANOREQUALS:
					if (current <= value) {
						fire();
					}
					break;
				case OP_GREATERTHANOREQUALS:
					if (current >= value) {
						fire();
					}
					break;
				case OP_NOTEQUALS:
					if (current != value) {
						fire();
					}
					break;
				case OP_SET:
					// Fires only when every bit of value is set in current. For example, value 6
					// fires for 7 (7 & 6 = 6) but not for 5 (5 & 6 = 4).
					if ((current & value) == value) {
						fire();
					}
					break;
				case OP_UNSET:
					// Fires when none of the bits of value are set in current. With a value of 0
					// it fires on every change.
					if ((current & value) == 0) {
						fire();
					}
					break;
				default:
					assert false;
			}
		}
	}
	public static final long serialVersionUID = 1L;

	private static SpriteAllocator spriteAllocator;

	// GL stuff (used by all rooms so do it once up front)
	private static final FloatBuffer scratchColor = BufferUtils.createFloatBuffer(4);

	/**
	 * Minimum number of ticks between player shots.
	 */
	private static final int SHOOTDELAY = 6;
	public static final int PLAYER_MAGIC = 4;

	// Static data

	// Particles emitted by stuff
	private static final String[] PARTICLE_ANIMATIONS = {
		"particle_smoke.animation",
		"particle_star5.animation",
		"particle_star10.animation",
		"particle_spot.animation",
		"particle_point.animation",
	};
	
	private static final String[] MUSIC = {
		"music01.buffer",
		"music02.buffer",
		"music03.buffer",
		"music04.buffer",
		"music05.buffer",
		"music06.buffer",
		"music07.buffer",
		"music08.buffer",
		"music09.buffer",
	};

	// Strobe colors
	private static final Color[] BACKGROUND_COLORS = new Color[] {
		new Color(),
		new Color(),
		new Color(),
		new Color(),
		new Color(),
		new Color(),
		new Color(),
		new Color(),
		new Color(),
	};
	
	static {
		// Hues i/8 for i = 0..8, so entries 0 and 8 both have hue 0 (hue 1 wraps to 0).
		for (int i = 0; i < 9; i ++) {
			BACKGROUND_COLORS[i].fromHSB(i / 8.0f, 0.5f, 0.5f);
		}
	}

	// Background textures
	private static final String[] TILES = {
		"tile04.texture",
		"tile02.texture",
		"tile03.texture",
		"tile01.texture",
		"tile05.texture",
		"tile06.texture",
		"tile07.texture",
		"tile08.texture",
		"tile09.texture",
	};
	
	/**
	 * Shared by all rooms and reset by init. findAlien uses it as the index at which to resume
	 * searching.
	 */
	private static int findAlienStart;	// Nearest alien find kinda optimisation
	
	// Room grid stuff
	public static final int NUM_ROOMS = 81;

	/**
	 * One array per distance ring, created lazily in doRegister.
	 */
	private static final Room[][] room = new Room[9][];
	private static final int[] roomCount = new int[9];
	
	// Scratch
	private static final Vector3i scratch = new Vector3i();

	// Background rendering offsets
	private static float tx, ty;
	
	// Instance executable data
	private String title;	// Room name
	private String help;	// Help line

	private int distance;

	private Map behaviours;				// Behaviours belonging to this room
	private List bullets;					// Bullets routines
	private List spawns;					// Spawn node routines
	private List create;					// Creation routines, for alien clusters normally
	private List countdowns;				// Countdown routines
	private String collect;

	private int maxEntities = Entity.MAX_ENTITIES;		// Max aliens allowed in room
	private boolean template;
	
	private List triggers;					// Triggers to check when a variable changes

	// Instance transient data
	private transient Animation[] particleAnimationResource;
	
	private transient ColorPulse backgroundColor;
	private transient ColorPulse strobeColor;
	private transient Map variables;		// Our local variables

	private transient List entities;		// Entities currently in the room
	private transient List bulletFeatures;
	private transient List spawnFeatures;
	private transient List createFeatures;
	
	private transient int currentSpawnFeature;

	private transient Player player;
	private transient int shootDelay;
	private transient Emitter deathEmitter;
	private transient Emitter explosionEmitter;
	private transient Emitter collectEmitter;
	private transient Emitter spuriousEmitter;
	private transient Appearance collectResource;

	private transient boolean completed;
	private transient GLTexture backgroundTexture;
	private transient ALBuffer music;

	private transient boolean autogenerated;
	
	/* (non-Javadoc)
	 * @see com.shavenpuppy.jglib.resources.Feature#load(org.w3c.dom.Element, com.shavenpuppy.jglib.Resource.Loader)
	 */
	public void load(Element element, Loader loader) throws Exception {
		super.load(element, loader);
		
		// Load the behaviours
		List behaviourList = XMLUtil.getChildren(element, "behaviour");
		behaviours = new HashMap();
		Iterator i = behaviourList.iterator();
		while (i.hasNext()) {
			Behaviour behaviour = new Behaviour();
			behaviour.load((Element) i.next(), loader);
			behaviours.put(behaviour.getID(), behaviour);
		}
		
		// Load triggers
		List triggerList = XMLUtil.getChildren(element, "trigger");
		triggers = new ArrayList();
		Iterator triggerIterator = triggerList.iterator();
		while (triggerIterator.hasNext()) {
			// Trigger is an inner class, so each trigger keeps a reference to this room. fire()
			// calls this room's fireEvent, and serializing a Trigger also serializes the Room.
			Trigger trigger = new Trigger((Element)triggerIterator.next());
			triggers.add(trigger);
		}

		// Read the bullets list and tokenize
		bullets = new ArrayList();
		if (XMLUtil.hasAttribute(element, "bullets")) {
			StringTokenizer tokens = new StringTokenizer(XMLUtil.getString(element, "bullets", ""), ",", false);
			while (tokens.hasMoreTokens()) {
				bullets.add(tokens.nextToken());
			}
		}

		// Read the spawn nodes list and tokenize
		spawns = new ArrayList();
		if (XMLUtil.hasAttribute(element, "spawn")) {
			StringTokenizer tokens = new StringTokenizer(XMLUtil.getString(element, "spawn"), ",", false);
			while (tokens.hasMoreTokens()) {
				spawns.add(tokens.nextToken());
			}
		}

		// Read the create nodes list and tokenize
		create = new ArrayList();
		if (XMLUtil.hasAttribute(element, "create")) {
			StringTokenizer tokens = new StringTokenizer(XMLUtil.getString(element, "create"), ",", false);
			while (tokens.hasMoreTokens()) {
				create.add(tokens.nextToken());
			}
		}
		
		// Read the countdown variables list and tokenize
		countdowns = new ArrayList();
		if (XMLUtil.hasAttribute(element, "countdown")) {
			StringTokenizer tokens = new StringTokenizer(XMLUtil.getString(element, "countdown"), ",", false);
			while (tokens.hasMoreTokens()) {
				countdowns.add(tokens.nextToken());
			}
		}
	}

	protected void doCreate() throws Exception {
		super.doCreate();
		
		// Picks the four particle animations from parameters PLAYER_MAGIC+0 to +3. Each is
		// truncated to an index into PARTICLE_ANIMATIONS.
		particleAnimationResource = new Animation[] {
			(Animation)Resources.get(PARTICLE_ANIMATIONS[(int)getParameter(PLAYER_MAGIC + 0, 0.0f, PARTICLE_ANIMATIONS.length - 1.0f)]),
			(Animation)Resources.get(PARTICLE_ANIMATIONS[(int)getParameter(PLAYER_MAGIC + 1, 0.0f, PARTICLE_ANIMATIONS.length - 1.0f)]),
			(Animation)Resources.get(PARTICLE_ANIMATIONS[(int)getParameter(PLAYER_MAGIC + 2, 0.0f, PARTICLE_ANIMATIONS.length - 1.0f)]),
			(Animation)Resources.get(PARTICLE_ANIMATIONS[(int)getParameter(PLAYER_MAGIC + 3, 0.0f, PARTICLE_ANIMATIONS.length - 1.0f)]),
		};
		
		// Create all the behaviours
		if (behaviours != null) {
			Iterator i = behaviours.values().iterator();
			while (i.hasNext()) {
				Behaviour behaviour = (Behaviour)i.next();
				behaviour.create();
			}
		}
		
		// Gather the bullets into a list of features
		if (bullets != null) {
			bulletFeatures = new ArrayList(bullets.size());
			Iterator i = bullets.iterator();
			while (i.hasNext()) {
				// Ids that are not in behaviours give null entries. These are kept in the list and
				// skipped when ticked.
				Behaviour behaviour = (Behaviour)behaviours.get(i.next());
				bulletFeatures.add(behaviour);
			}
		}

		// Gather the spawn nodes into a list of features
		if (spawns != null) {
			spawnFeatures = new ArrayList(spawns.size());
			Iterator i = spawns.iterator();
			while (i.hasNext()) {
				Behaviour behaviour = (Behaviour)behaviours.get(i.next());
				spawnFeatures.add(behaviour);
			}
		}
		
		// Gather the create nodes into a list of features
		if (create != null) {
			createFeatures = new ArrayList(create.size());
			Iterator i = create.iterator();
			while (i.hasNext()) {
				Behaviour behaviour = (Behaviour)behaviours.get(i.next());
				createFeatures.add(behaviour);
			}
		}

		// Create the emitters
		deathEmitter = new Emitter(this, PLAYER_MAGIC + 0, particleAnimationResource[0]);
		explosionEmitter = new Emitter(this, PLAYER_MAGIC + 4, particleAnimationResource[1]);
		collectEmitter = new Emitter(this, PLAYER_MAGIC + 8, particleAnimationResource[2]);
		spuriousEmitter = new Emitter(this, PLAYER_MAGIC + 12, particleAnimationResource[3]);
		
		// Select the background texture
		int backgroundIdx = (int)getParameter(PLAYER_MAGIC + 4, 0.0f, TILES.length - 1.0f);
		backgroundTexture = (GLTexture)Resources.get(TILES[backgroundIdx]);

		// Select music
		this.music = (ALBuffer)Resources.get(MUSIC[distance % MUSIC.length]);

		// Tick to get a random palette and strobe
		strobeColor.tick();
		// strobeColor and backgroundColor are only built in doRegister, so registration must have
		// run before creation.
		backgroundColor.tick();
	}

	protected void doRegister() {
		// Register in the room[distance]
		if (room[distance] == null) {
			// Ring d holds 2d+1 rooms. For d = 0..8 that is 1+3+...+17 = 81 = NUM_ROOMS. A further
			// registration at the same distance throws ArrayIndexOutOfBoundsException, so distance
			// must lie in 0..8.
			room[distance] = new Room[(distance * 2) + 1];
		}

		int x = distance;
		// Slots fill in registration order. After this, roomCount[distance] is the number of rooms
		// registered at this distance, not this room's slot.
		int y = roomCount[distance]++;
		room[distance][y] = this;
		
		float[] temp1 = BACKGROUND_COLORS[x].toHSB(null);
		// Adding 1 and taking the result modulo 9 keeps the index inside the nine strobe colours.
		// For example, x=8, y=16 gives 25 % 9 = 7.
		float[] temp2 = BACKGROUND_COLORS[(x + y + 1) % 9].toHSB(null);
		// Distance from grid point (4,4). The largest value, sqrt(16+16), is about 5.66, so dist /
		// 5.7 stays below 1.
		float dist = (float)Math.sqrt(((x - 4) * (x - 4)) + ((y - 4) * (y - 4)));
		backgroundColor = new ColorPulse(temp1[0],
				temp2[0],
				LinearInterpolator.instance.interpolate(0.5f, 1.0f, dist / 5.7f),
				0.5f,
				LinearInterpolator.instance.interpolate(0.04f, 0.15f, ((x * y) % 5) / 4.0f));
		
		// Generate the strobe palette
		float[] temp3 = BACKGROUND_COLORS[(int)(getColorParameter(0) * 8.0f)].toHSB(null);
		BACKGROUND_COLORS[(int)(getColorParameter(1) * 8.0f)].toHSB(null);
		
		strobeColor = new ColorPulse(temp2[0],
				temp3[0],
				LinearInterpolator.instance.interpolate(0.5f, 1.0f, distance / 5.7f),
				0.5f,
				LinearInterpolator.instance.interpolate(0.04f, 0.15f, (distance % 5) / 4.0f));
	}

	protected void doDestroy() {
		super.doDestroy();
		
		// Destroy the behaviours
		Iterator i = behaviours.values().iterator();
		while (i.hasNext()) {
			Behaviour behaviour = (Behaviour)i.next();
			behaviour.destroy();
		}
		behaviours = null;
		spawnFeatures = null;
		bulletFeatures = null;
		particleAnimationResource = null;
	}
	
	/**
	 * Think
	 */
	public void tick() {

		// Use the player's offset from the centre to wiggle the background
		float px = FPMath.floatValue(getPlayer().getPosition().getX()) - 400.0f;
		float py = FPMath.floatValue(getPlayer().getPosition().getY()) - 300.0f;
		// With strobes disabled, both the scroll and the colour pulses freeze.
		if (Options.getStrobesEnabled()) {
			// The background scrolls opposite to the player's offset from the 800x600 screen
			// centre. A player 400 units right of centre moves tx by -0.01 per tick.
			tx -= (px) / 40000.0f;
			ty -= (py) / 30000.0f;
			strobeColor.tick();
			backgroundColor.tick();
		}
			
		// Select projectile
		if (shootDelay > 0) {
			shootDelay --;
		}
		
		// Left mouse button or left Ctrl fires. After a shot, the next one can only happen
		// SHOOTDELAY ticks later.
		if (!completed && (((Mouse.isButtonDown(0) || Keyboard.isKeyDown(Keyboard.KEY_LCONTROL)) && player.canShoot()) && (shootDelay == 0) && (bulletFeatures.size() > 0))) {
			int choice = Util.random(0, bulletFeatures.size() - 1);
			Behaviour bullet = (Behaviour)bulletFeatures.get(choice);
			if (bullet != null) {
				bullet.tick(true);
			}
			// The delay is reset even when the chosen slot was null and nothing fired.
			shootDelay = SHOOTDELAY;
		}
		
		// Tick the spawn nodes
		if (!completed && spawnFeatures.size() > 0) {
			// Only one spawn node runs per tick, taken round-robin.
			Behaviour behaviour = (Behaviour)spawnFeatures.get(currentSpawnFeature ++);
			if (behaviour != null) {
				behaviour.tick(false);
			}
			if (currentSpawnFeature >= spawnFeatures.size()) {
				currentSpawnFeature = 0;
			}
		}
		
		// Check countdowns
		if (countdowns != null) {
			for (int i = 0, n = countdowns.size(); i < n; i ++) {
				String variable = (String)countdowns.get(i);
				Integer value = (Integer)variables.get(variable);
				if (value != null) {
					int oldValue = value.intValue();
					// A countdown loses 1 per tick and stays at 0 afterwards. Variables that were
					// never set are not counted down.
					if (oldValue > 0) {
						int newValue = oldValue - 1;
						variables.put(variable, new Integer(newValue));
						// The value is written directly rather than through setVariable, so
						// triggers see only the final 0 and not each step.
						if (newValue == 0) {
							// Trigger the countdown
							checkTriggers(variable, 0);
						}
					}
				}
			}
		}
		
		// Tick all entities
		tickAllEntities();
	}

	public void init(boolean doExtraTime) throws Exception {
		if (!isCreated()) {
			create();
		}
		
		variables = new HashMap();
		
		// Allocate storage for all entities
		entities = new ArrayList(32);

		// Add the player!
		player = new Player();
		// The player is always entities[0]. Everything that treats entries as Alien starts from
		// index 1 and relies on this.
		entities.add(player);
		player.spawn(spriteAllocator);
		
		// Index 1 skips the player.
		findAlienStart = 1;
		currentSpawnFeature = 0;
		completed = false;
		
		// Create all the aliens and other create behaviours
		if (createFeatures != null) {
			Iterator i = createFeatures.iterator();
			while (i.hasNext()) {
				Behaviour b = (Behaviour)i.next();
				b.tick(false);
			}
		}

		// Start the music
		Game.playMusic(music, 180);
		
		// Display the help line
		if (help != null) {
			try {
				LabelEffect label = new LabelEffect((GLFont)Resources.get("impact-plain-24.glfont"), help, 600);
				label.setLocation(400, 300);
				label.setVisible(true);
				Effect.addEffect(label);
			} catch (Exception e) {
				// A failed help label is only printed and does not stop the room from starting.
				System.err.print(e);
			}
		}
		
		// Give some extra time if asked
		if (doExtraTime) {
			Behaviour b = (Behaviour)Resources.get("extratime.behaviour");
			b.tick(false);
		}
	}
	
	/**
	 * End a room immediately
	 */
	public void cleanup() {
		// Remove all entities in the room
		for (int i = 0; i < entities.size(); i ++) {
			Entity e = (Entity)entities.get(i);
			e.remove();
		}
		// After cleanup, tick and the variable methods need init to run again before use.
		entities = null;
		variables = null;
	}
	
	/**
	 * Get a parameter with a particular magic range value
	 * @param magic the parameter id
	 * @param minValue
	 * @param maxValue
	 * @return float
	 */
	public float getParameter(int magic, float minValue, float maxValue) {
		// noise depends only on distance, this room's slot at that distance and magic. Example:
		// quantum 3 over the range 0..4 gives 3/6 * 4 = 2.0.
		int quantum = (int)(7.0f * Math.abs(noise(distance, getSlot(), magic)));
		return LinearInterpolator.instance.interpolate(minValue, maxValue, quantum / 6.0f);
	}

	/**
	 * @return this room's slot in room[distance], or roomCount[distance] if not registered
	 */
	private int getSlot() {
		Room[] ring = room[distance];
		for (int i = 0; i < roomCount[distance]; i ++) {
			if (ring[i] == this) {
				return i;
			}
		}
		return roomCount[distance];
	}

	/**
	 * Get a color parameter with a particular magic value
	 * @param magic the parameter id
	 * @return float
	 */
	public float getColorParameter(int magic) {
		// |noise| is at most 1, so hue is 0..5 and the result is 0..5/6. Multiplied by 8 in
		// doRegister this gives an index of 0..6.
		int hue = (int)(5.0f * Math.abs(noise(distance, roomCount[distance], magic)));
		return hue / 6.0f;
	}
	
	/**
	 * An ordered Noise generator.
	 * @param x
	 * @param y
	 * @param seed
	 * @return float
	 */
	private static float noise (int x, int y, int seed) {
		// A deterministic integer hash: the same x, y and seed always give the same value.
		// Intermediate int overflow simply wraps.
		int n = x + (y * (57 + seed)) + seed;
		n = (n << 13) ^ n;
		// The masked value is 0..2^31-1, and dividing by 2^30 gives 0..just under 2, so the result
		// lies in (-1, 1].
		return (1.0f - ((n * (n * n * 15731 + 789221) + 1376312589) & 0x7fffffff) / 1073741824.0f) * 1.0f;
	}

	/**
	 * Add an integer to a variable, and trigger any events associated with it
	 * @param variable
	 * @param value
	 */
	public void addVariable(String variable, int value) {
		// A missing variable counts as 0. This and the methods below store a value and check
		// triggers only when the value actually changes. Adding 0, or AND on a missing variable,
		// therefore never creates an entry.
		Integer oldValue = (Integer)variables.get(variable);
		if (oldValue == null) {
			oldValue = new Integer(0);
		}
		int old = oldValue.intValue();
		int sum = old + value;
		if (sum == old) {
			return;	 // Don't bother
		}
		
		// Store new value
		Integer newValue = new Integer(sum);
		variables.put(variable, newValue);
		checkTriggers(variable, sum);
	}
	
	/**
	 * @param variable
	 * @param newValue
	 */
	private void checkTriggers(String variable, int newValue) {
		// Trigger events
		for (int i = 0, n = triggers.size(); i < n; i ++) {
			((Trigger)triggers.get(i)).check(variable, newValue);
		}
	}

	/**
	 * Xor an integer to a variable, and trigger any events associated with it
	 * @param variable
	 * @param value
	 */
	public void xorVariable(String variable, int value) {
		Integer oldValue = (Integer)variables.get(variable);
		if (oldValue == null) {
			oldValue = new Integer(0);
		}
		int old = oldValue.intValue();
		int sum = old ^ value;
		if (sum == old) {
			return;	 // Don't bother
		}
		
		// Store new value
		Integer newValue = new Integer(sum);
		variables.put(variable, newValue);
		checkTriggers(variable, sum);
	}
	
	/**
	 * Or an integer to a variable, and trigger any events associated with it
	 * @param variable
	 * @param value
	 */
	public void orVariable(String variable, int value) {
		Integer oldValue = (Integer)variables.get(variable);
		if (oldValue == null) {
			oldValue = new Integer(0);
		}
		int old = oldValue.intValue();
		int sum = old | value;
		if (old == sum) {
			return;	 // Don't bother
		}
		
		// Store new value
		Integer newValue = new Integer(sum);
		variables.put(variable, newValue);
		checkTriggers(variable, sum);
	}
	
	/**
	 * And an integer to a variable, and trigger any events associated with it
	 * @param variable
	 * @param value
	 */
	public void andVariable(String variable, int value) {
		Integer oldValue = (Integer)variables.get(variable);
		if (oldValue == null) {
			oldValue = new Integer(0);
		}
		int old = oldValue.intValue();
		int sum = old & value;
		if (sum == old) {
			return;	 // Don't bother
		}
		
		// Store new value
		Integer newValue = new Integer(sum);
		variables.put(variable, newValue);
		checkTriggers(variable, sum);
	}
	
	/**
	 * Set an integer variable, and trigger any events associated with it
	 * @param variable
	 * @param value
	 */
	public void setVariable(String variable, int value) {
		Integer oldValue = (Integer)variables.get(variable);
		if (oldValue == null) {
			oldValue = new Integer(0);
		}
		int old = oldValue.intValue();
		if (old == value) {
			return;	 // Don't bother
		}
		
		// Store new value
		Integer newValue = new Integer(value);
		variables.put(variable, newValue);
		checkTriggers(variable, value);
	}

	/**
	 * Check to see if it's safe to put an alien into a particular spawn point
	 * @param spawning alien being spawned, may be null
	 * @param spawner spawning entity, not considered valid spawn points
	 * @param x
	 * @param y
	 * @param radius
	 * @return true if it's safe to spawn here
	 */
	public boolean checkSafe(Alien spawning, Entity spawner, int x, int y, int radius) {
		for (int i = 0; i < entities.size(); i ++) {
			Entity src = (Entity)entities.get(i);
			if (spawner == src || spawning == src) {
				continue;
			}
			if (!src.canCollide()) {
				continue;
			}
			
			scratch.set(x, y, 0);
			Vector3i.sub(src.getPosition(), scratch, scratch);
			// Unsafe only when a collidable entity lies wholly inside the circle. With radius 50,
			// an entity of radius 10 at distance 30 blocks (40 < 50); at distance 45 it does not
			// (55).
			if (scratch.length() + src.getRadius() < radius) {
				return false;
			}
		}
		
		return true;
	}

	/**
	 * Tick all active bullets and aliens
	 */
	private void tickAllEntities() {

		// Tick entities
		for (int i = 0; i < entities.size(); i ++) {
			// size() is re-read on each pass, so entities added during a tick are also ticked in
			// the same frame.
			Entity entity = (Entity)entities.get(i);
			entity.tick();
		}

		// Collide all the sprites, removing the dead ones
		int i = 0;
		// Each unordered pair is tested once. Dead entities are removed where they are found,
		// without advancing the index. The inner loop stops as soon as src dies.
		while (i < entities.size()) {
			Entity src = (Entity)entities.get(i);
			if (!src.isAlive()) {
				entities.remove(i);
			} else {
				int j = i + 1;
				while (j < entities.size() && src.isAlive()) {
					Entity dest = (Entity)entities.get(j);
					if (!dest.isAlive()) {
						entities.remove(j);
					} else {
						if (src.canCollide() && dest.canCollide()) {
							if (src.isTouching(dest)) {
								src.onCollision(dest);
								dest.onCollision(src);
							}
						}
						j ++;
					}
				}
				i ++;
			}
		}
	}

	/**
	 * Sets the sprite allocator
	 * @param spriteAllocator The sprite allocator to set
	 */
	public static void setSpriteAllocator(SpriteAllocator spriteAllocator) {
		Room.spriteAllocator = spriteAllocator;
	}
	
	/**
	 * Gets the sprite allocator
	 * @return SpriteAllocator
	 */
	public static SpriteAllocator getSpriteAllocator() {
		return spriteAllocator;
	}
	
	/**
	 * Count all spawned entities of a given behaviour
	 * @param behaviour The master behaviour's ID
	 * @return the number of current aliens spawned from the given behaviour
	 */
	public int getCount(Behaviour behaviour) {
		int n = entities.size();
		String masterID = behaviour.getMasterID();
		int count = 0;
		// Starts at 1 to skip the player. Every later entry is cast to Alien.
		for (int i = 1; i < n; i ++) {
			Alien alien = (Alien)entities.get(i);
			if (masterID.equals(alien.getBehaviour().getMasterID()) && !alien.isCollected()) {
				count ++;
			}
		}
		return count;
	}

	/**
	 * Add an alien
	 * @param alien
	 */
	public void addAlien(Alien alien) {
		alien.spawn(spriteAllocator);
		entities.add(alien);
	}
	
	/**
	 * Get a count of number of bullets and aliens spawned
	 */
	public int getNumEntities() {
		return entities.size();
	}
	
	/**
	 * Get max no. of spawned aliens allowed
	 * @return max no. of spawned aliens allowed
	 */
	public int getMaxEntities() {
		return maxEntities;
	}
	
	/**
	 * Get the player
	 */
	public Player getPlayer() {
		return player;
	}
	
	/**
	 * Starting at index 1 excludes the player.
	 */
	public Alien findNearestAlien(Alien src, String behaviour) {
		return (Alien)findNearestEntity(src, behaviour, 1);
	}
	
	/**
	 * Find nearest entity from a given point.
	 * @param src the source point
	 * @param behaviour Master ID of behaviour to seek, or "any" for anything
	 * @param start start index in entity array to search
	 * @return Entity the nearest entity
	 */
	public Entity findNearestEntity(Alien src, String behaviour, int start) {
		Entity shortest = null;
		int n = entities.size();
		// Squared lengths are compared, which avoids a square root. On a tie the earlier entity is
		// kept. The result is null when nothing qualifies.
		long dist = Long.MAX_VALUE;
		for (int i = start; i < n; i ++) {
			Entity entity = (Entity)entities.get(i);
			// Index 0 is the player; it is compared by distance only, without the Alien checks.
			if (i != 0) {
				Alien alien = (Alien)entity;
				if (alien == null) {
					continue;	// Dead alien
				}
				if (alien == src) {
					continue;
				}
				if (alien.getBehaviour() == null) {
					continue;	// Dead alien
				}
				if (!alien.canCollide()) {
					continue;	// Ignore non collideable aliens
				}
				if (!behaviour.equals("any") && !alien.getBehaviour().getMasterID().equals(behaviour)) {
					continue;	// Wrong type of alien
				}
			}
			
			// OK, potential target
			Vector3i.sub(src.getPosition(), entity.getPosition(), scratch);
			long newDist = scratch.lengthSquared();
			if (newDist < dist) {
				dist = newDist;
				shortest = entity;
			}
		}
		
		return shortest;
	}
	
	/**
	 * Find any instance of a particular alien
	 * @param behaviour
	 * @return Alien, or null
	 */
	public Alien findAlien(String behaviour) {
		assert behaviour != null;
		int n = entities.size();
		// The search resumes just after the previous hit, so repeated calls cycle through matching
		// aliens. For example, with matches at 2 and 5, calls return 2, 5, 2, and so on.
		for (int i = findAlienStart; i < n; i ++) {
			Alien alien = (Alien)entities.get(i);
			if (alien == null) {
				break;
			}
			if (alien.getBehaviour() == null) {
				continue;
			}
			if (!alien.canCollide()) {
				continue;	// Ignore non collideable aliens
			}
			if (behaviour.equals(alien.getBehaviour().getMasterID())) {
				findAlienStart = i + 1;
				return (Alien)entities.get(i);
			}
		}
		n = findAlienStart;
		// Covers indices 1 to findAlienStart-1, the part the first loop skipped.
		for (int i = 1; i < n; i ++) {
			Alien alien = (Alien)entities.get(i);
			if (alien == null) {
				break;
			}
			if (alien.getBehaviour() == null) {
				continue;
			}
			if (!alien.canCollide()) {
				continue;	// Ignore non collideable aliens
			}
			if (behaviour.equals(alien.getBehaviour().getMasterID())) {
				findAlienStart = i + 1;
				return (Alien)entities.get(i);
			}
		}
		// On a miss, the next search starts again at index 1.
		findAlienStart = 1;
		return null;
	}
	/**
	 * Gets the rooms at a given distance
	 * @param dist the distance
	 * @return Room[] all the rooms at a given distance
	 */
	public static Room[] getRooms(int dist) {
		// Null for a distance where no room has registered yet.
		return room[dist];
	}

	/**
	 * Gets the backgroundColor
	 * @return ColorPulse
	 */
	public ColorPulse getBackgroundColor() {
		return backgroundColor;
	}
	/**
	 * Gets the strobeColor
	 * @return ColorPulse
	 */
	public ColorPulse getStrobeColor() {
		return strobeColor;
	}

	/**
	 * Get a room behaviour
	 * @param id 
	 * @return the behaviour
	 */
	public Behaviour getBehaviour(String id) {
		return (Behaviour)behaviours.get(id);
	}
	
	/**
	 * Alien death effects
	 * @param alien
	 */
	public void alienExplosionEffect(Alien alien) {
		SFX.alienExplode();
		explosionEmitter.emit(alien.getPosition(), spriteAllocator);
	}
	
	/**
	 * Spurious particle effects
	 * @param alien
	 */
	public void spuriousParticleEffect(Alien alien) {
		SFX.spuriousParticles();
		spuriousEmitter.emit(alien.getPosition(), spriteAllocator);
	}
	
	/**
	 * Collection effects
	 * @param alien
	 */
	public void collectionEffect(Alien alien) {
		SFX.collect();
		collectEmitter.emit(alien.getPosition(), spriteAllocator);
		RainbowBurstEffect fx = new RainbowBurstEffect(7);
		fx.setLocation(FPMath.intValue(alien.getPosition().getX()), FPMath.intValue(alien.getPosition().getY()));
		Effect.addEffect(fx);
		GameScreen.strobe(30);
	}
	
	/**
	 * Collect what the room returns
	 * @return Appearance
	 */
	public Appearance getCollectAppearance() {
		return collectResource;
	}

	/**
	 * Gets the title
	 * @return Returns a String
	 */
	public String getTitle() {
		return title;
	}
	
	/**
	 * @return true if this is the "start" room
	 */
	public boolean isStartRoom() {
		// Distance 0 is the single room at the centre of the grid.
		return distance == 0 ? true : false;
	}

	/**
	 * Effects of completing room
	 */
	public void completedEffect(Player player) {
		GameScreen.showCompleted();
		SFX.completeRoom();
		
		// Kill all the nasties
		int n = entities.size();
		// Walks backwards and stops before index 0, so the player survives. Collected aliens are
		// left alone.
		for (int i = n; --i >= 1;) {
			Alien alien = (Alien)entities.get(i);
			if (!alien.isCollected()) {
				alienExplosionEffect(alien);
				alien.remove();
			}
		}
		
		RippleEffect fx = new RippleEffect();
		fx.setLocation(FPMath.intValue(player.getPosition().getX()), FPMath.intValue(player.getPosition().getY()));
		Effect.addEffect(fx);
		GameScreen.strobe(60);
		
		completed = true;
	}

	/**
	 * Effects for extra time room
	 */
	public void extraTimeEffect(Player player) {
		SFX.extraLife();
		RayEffect fx1 = new RayEffect();
		RippleEffect fx2 = new RippleEffect();
		fx1.setLocation(FPMath.intValue(player.getPosition().getX()), FPMath.intValue(player.getPosition().getY()));
		fx2.setLocation(FPMath.intValue(player.getPosition().getX()), FPMath.intValue(player.getPosition().getY()));
		Effect.addEffect(fx1);
		Effect.addEffect(fx2);
		GameScreen.strobe(60);
	}

	/**
	 * Signal an event
	 * @param event
	 */
	public void fireEvent(String event) {
		// Starts at 1 so the player, which is not an Alien, does not receive events.
		for (int i = 1, n = entities.size(); i < n; i ++) {
			((Alien)entities.get(i)).onEvent(event);
		}
	}

	/**
	 * Render room backdrop
	 */
	public void render() {
		// Render the background
		GL11.glDisable(GL11.GL_BLEND);
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		if (GLContext.getCapabilities().GL_ARB_texture_env_combine || GLContext.getCapabilities().GL_EXT_texture_env_combine) {
			// GL_INTERPOLATE computes Arg0*Arg2 + Arg1*(1-Arg2). Arg0 is the primary colour
			// (backgroundColor), Arg1 is the constant colour (strobe) and Arg2 is the texture
			// alpha.
			GL11.glTexEnvi(GL11.GL_TEXTURE_ENV, GL11.GL_TEXTURE_ENV_MODE, GL13.GL_COMBINE);
			GL11.glTexEnvi(GL11.GL_TEXTURE_ENV, GL13.GL_COMBINE_RGB, GL13.GL_INTERPOLATE);
			GL11.glTexEnvi(GL11.GL_TEXTURE_ENV, GL13.GL_SOURCE0_RGB, GL13.GL_PRIMARY_COLOR);
			GL11.glTexEnvi(GL11.GL_TEXTURE_ENV, GL13.GL_SOURCE1_RGB, GL13.GL_CONSTANT);
			GL11.glTexEnvi(GL11.GL_TEXTURE_ENV, GL13.GL_SOURCE2_RGB, GL11.GL_TEXTURE);
			GL11.glTexEnvi(GL11.GL_TEXTURE_ENV, GL13.GL_OPERAND0_RGB, GL11.GL_SRC_COLOR);
			GL11.glTexEnvi(GL11.GL_TEXTURE_ENV, GL13.GL_OPERAND1_RGB, GL11.GL_SRC_COLOR);
			GL11.glTexEnvi(GL11.GL_TEXTURE_ENV, GL13.GL_OPERAND2_RGB, GL11.GL_SRC_ALPHA);
		} else {
			// Without texture combine, the GL_BLEND environment mode is used.
			GL11.glTexEnvi(GL11.GL_TEXTURE_ENV, GL11.GL_TEXTURE_ENV_MODE, GL11.GL_BLEND);
		}
		scratchColor.put(strobeColor.getColor().getRed() / 255.0f);
		scratchColor.put(strobeColor.getColor().getGreen() / 255.0f);
		scratchColor.put(strobeColor.getColor().getBlue() / 255.0f);
		scratchColor.put(1.0f);
		// flip resets position to 0 and the limit to 4, so GL reads the four values just written.
		// Without it, the buffer would be read from the end.
		scratchColor.flip();
		GL11.glTexEnv(GL11.GL_TEXTURE_ENV, GL11.GL_TEXTURE_ENV_COLOR, scratchColor);
		backgroundTexture.render();
		ColorUtil.setGLColor(backgroundColor.getColor());
		GL11.glMatrixMode(GL11.GL_TEXTURE);
		GL11.glPushMatrix();
		// The texture matrix carries the tx, ty scroll. The push/pop keeps it from affecting later
		// drawing.
		GL11.glTranslatef(tx, ty, 0);
		GL11.glBegin(GL11.GL_QUADS);
		GL11.glTexCoord2f(0.0f, 0.0f);
		GL11.glVertex2i(0, 0);
		// Texture coordinates above 1 repeat the tile across the screen. For example, a
		// 64-pixel-wide texture repeats 12.5 times over 800 pixels.
		GL11.glTexCoord2f(800.0f / backgroundTexture.getWidth(), 0.0f);
		GL11.glVertex2i(800, 0);
		GL11.glTexCoord2f(800.0f / backgroundTexture.getWidth(), 600.0f / backgroundTexture.getHeight());
		GL11.glVertex2i(800, 600);
		GL11.glTexCoord2f(0.0f, 600.0f / backgroundTexture.getHeight());
		GL11.glVertex2i(0, 600);
		GL11.glEnd();
		GL11.glPopMatrix();
		// Switches back to the modelview matrix, which later drawing expects.
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
	}

	/**
	 * @return true if this is an XML template
	 */
	public boolean isTemplate() {
		return template;
	}
}
