/*
 * Defines, from XML, how spawned aliens behave: where and how they appear, how they move, and what
 * they do when events reach them. load builds a Spawn from the spawn child and a list of Event
 * objects for each handler kind; each Event holds Action objects parsed from short text commands.
 * The spawner's tick creates an alien through spawn and init, and Spawn.spawn then places it and
 * sets its angle and speed. The room calls the handle methods, each of which runs the matching
 * events' actions on the alien. Action and the event classes are inner classes, so they read the
 * enclosing behaviour's energy and movement and call its handleEvent.
 */
package genesis;

import com.shavenpuppy.jglib.Resource.Loader;
import com.shavenpuppy.jglib.Resources;
import com.shavenpuppy.jglib.openal.ALBuffer;
import com.shavenpuppy.jglib.resources.Feature;
import com.shavenpuppy.jglib.resources.PointParser;
import com.shavenpuppy.jglib.sound.SoundEffect;
import com.shavenpuppy.jglib.util.FPMath;
import com.shavenpuppy.jglib.util.Parseable;
import com.shavenpuppy.jglib.util.Util;
import com.shavenpuppy.jglib.util.XMLUtil;
import com.shavenpuppy.jglib.vector.Vector3i;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import org.lwjgl.util.Point;
import org.w3c.dom.Element;

/**
 * Behaviour is the property of item spawners that describes how the
 * spawned item behaves.  This must be serialized.  Note that various
 * things will be spawned, and they will all look, be and act different.
 * <p>
 * Behaviour handles movement and handling of events
 */
public class Behaviour extends Feature {

	/** Internal serialization version */
	public static final long serialVersionUID = 1L;

	/** Scratch vector */
	private static final Vector3i scratch = new Vector3i();

	// ----------------------------------------

	/** Spawn details */
	public static class Spawn implements Serializable {

		/** Internal serialization version */
		static final long serialVersionUID = 1L;

		/**
		 * Edge codes: 0 means no edge, 1 to 4 are single edges kept contiguous so
		 * Util.random(NORTH, WEST) can pick among them, and ANY_EDGE sits outside that range to
		 * mean a random choice.
		 */
		private static final int ANY_EDGE = 5;
		private static final int NORTH = 1;
		private static final int SOUTH = 2;
		private static final int EAST = 3;
		private static final int WEST = 4;

		/** Spawn source, or null if spawned at behaviour owner position */
		private String source;

		/** Spawn fixed location, or null */
		private Point location;

		/** Spawn edge, 0 if not using the edge, 5 if random edge */
		private int edge;

		/** Random distance from the spawn point */
		private Range range;

		/** Inherits spawn source velocity? */
		private boolean inheritVelocity;

		/** Inherits spawn source angle? */
		private boolean inheritAngle;

		/** Target */
		private String target;

		/** Spawned angle */
		private DieRoll angle;

		/** Spawned velocity */
		private DieRoll velocity;

		/** Do safety check? */
		private boolean safe;

		/** Safety range */
		private int safeRange;

		/** Edge angle -- spawn at the edge's inward angle, randomly offset by up to the spawned angle */
		private boolean edgeAngle;

		// ---------------------------------------------------------------

		/** Default constructor */
		private Spawn() {
		}

		/** Main constructor */
		public Spawn(Element element) throws Exception {

			// Every attribute is optional; any that is absent leaves its field null, false or 0,
			// and spawn then falls back to its default for that step.
			if (XMLUtil.hasAttribute(element, "source")) {
				this.source = XMLUtil.getString(element, "source");
			}

			if (XMLUtil.hasAttribute(element, "target")) {
				this.target = XMLUtil.getString(element, "target");
			}

			if (XMLUtil.hasAttribute(element, "range")) {
				this.range = new Range();
				this.range.fromString(XMLUtil.getString(element, "range"));
			}

			if (XMLUtil.hasAttribute(element, "angle")) {
				this.angle = new DieRoll();
				this.angle.fromString(XMLUtil.getString(element, "angle"));
			}

			if (XMLUtil.hasAttribute(element, "inheritvelocity")) {
				this.inheritVelocity = XMLUtil.getBoolean(element, "inheritvelocity");
			}

			if (XMLUtil.hasAttribute(element, "inheritangle")) {
				this.inheritAngle = XMLUtil.getBoolean(element, "inheritangle");
			}

			if (XMLUtil.hasAttribute(element, "edgeangle")) {
				this.edgeAngle = XMLUtil.getBoolean(element, "edgeangle");
			}

			// The location attribute sets either edge mode or a fixed point, never both, so spawn
			// checks edge first and location second.
			if (XMLUtil.hasAttribute(element, "location")) {
				String data = XMLUtil.getString(element, "location");
				if (data.equals("edge")) {
					this.edge = ANY_EDGE;
				} else if (data.equals("north")) {
					this.edge = NORTH;
				} else if (data.equals("south")) {
					this.edge = SOUTH;
				} else if (data.equals("east")) {
					this.edge = EAST;
				} else if (data.equals("west")) {
					this.edge = WEST;
				} else {
					// Any text other than the five edge keywords is handed to PointParser as a
					// fixed spawn point.
					this.location = PointParser.parse(data);
				}
			}

			if (XMLUtil.hasAttribute(element, "velocity")) {
				this.velocity = new DieRoll();
				this.velocity.fromString(XMLUtil.getString(element, "velocity"));
			}

			// safe and saferange have defaults (false and 40), unlike the other attributes, so
			// they are always set.
			this.safe = XMLUtil.getBoolean(element, "safe", false);
			this.safeRange = XMLUtil.getInt(element, "saferange", 40);
		}

		/** Execute the spawn on the alien */
		void spawn(Alien alien, Entity spawner) {

			// A source of "player" spawns from the player; any other name looks up an alien by
			// that name, and if none exists the new alien is removed and nothing else is set.
			if (this.source != null) {
				if (this.source.equals("player")) {
					spawner = Game.getGameState().getCurrentRoom().getPlayer();
				} else {
					spawner = Game.getGameState().getCurrentRoom().findAlien(this.source);
					if (spawner == null) {
						alien.remove();
						return;
					}
				}
			}

			// newAngle starts at 0 so the edge branch can store its base angle here; edge, target
			// and random choices below may replace it.
			int x, y, newAngle = 0;
			if (this.edge != 0) {
				int choice = this.edge;
				// With ANY_EDGE a random one of the four edges is picked for each spawn, so
				// repeated spawns can come from different sides.
				if (this.edge == ANY_EDGE) {
					choice = Util.random(NORTH, WEST);
				}
				switch (choice) {
				case NORTH:
					// North and south edges take a random x across 0 to 800, east and west a
					// random y across 0 to 472, each converted to fixed point. Each edge also sets
					// a base angle that the edgeAngle option later offsets.
					x = FPMath.fpValue(Util.random(0, 800));
					y = FPMath.fpValue(600);
					newAngle = FPMath.HALF + FPMath.QUARTER;
					break;
				case SOUTH:
					x = FPMath.fpValue(Util.random(0, 800));
					y = 0;
					newAngle = FPMath.QUARTER;
					break;
				case EAST:
					x = FPMath.fpValue(800);
					y = FPMath.fpValue(Util.random(0, 472));
					newAngle = FPMath.HALF;
					break;
				case WEST:
					x = 0;
					y = FPMath.fpValue(Util.random(0, 472));
					newAngle = 0;
					break;
				default:
					assert false;
					x = 0;
					y = 0;
				}
			} else if (this.location != null) {
				// Fixed locations are stored in plain units and converted to fixed point here,
				// while spawner positions below are already fixed point.
				x = FPMath.fpValue(this.location.getX());
				y = FPMath.fpValue(this.location.getY());
			} else if (spawner != null) {
				x = spawner.getPosition().getX();
				y = spawner.getPosition().getY();
			} else {
				x = FPMath.fpValue(400);
				y = FPMath.fpValue(400);
			}

			// Moves the point by a random distance from the range, in a random direction. For
			// example, a distance of 10 at pi/2 radians adds 0 to x and 10, in fixed point, to y.
			if (this.range != null) {
				float dist = this.range.getValue();
				double radians = Math.random() * 2.0f * Math.PI;

				x += FPMath.fpValue(Math.cos(radians) * dist);
				y += FPMath.fpValue(Math.sin(radians) * dist);
			}

			// Clamps the point into 0 to 800 on x and 0 to 600 on y in fixed point, so a range
			// offset near an edge cannot push the alien off the field.
			if (x < 0) {
				x = 0;
			} else if (x >= FPMath.fpValue(800)) {
				x = FPMath.fpValue(800);
			}

			if (y < 0) {
				y = 0;
			} else if (y >= FPMath.fpValue(600)) {
				y = FPMath.fpValue(600);
			}

			// Angle precedence: an inherited angle (only with a spawner), then a target, then an
			// offset edge angle, then a fixed angle roll, and finally a random angle.
			if (this.inheritAngle && spawner != null) {
				int offset;
				if (this.angle != null) {
					// Angle rolls are shifted left 8 bits, multiplied by 256, into the units
					// setAngle takes. A roll of 10 becomes 2560, added to the spawner's own angle.
					offset = this.angle.getValue() << 8;
				} else {
					offset = 0;
				}
				newAngle = spawner.getAngle() + offset;
			} else if (this.target != null) {
				Vector3i targetPosition;
				if (this.target.equals("player")) {
					targetPosition = Game.getGameState().getCurrentRoom().getPlayer().getPosition();
				} else {
					Alien targetAlien = Game.getGameState().getCurrentRoom().findAlien(this.target);
					if (targetAlien != null) {
						targetPosition = targetAlien.getPosition();
					} else {
						targetPosition = null;
					}
				}
				// A target that names an alien not in the room gives a random angle instead of
				// failing.
				if (targetPosition == null) {
					newAngle = Util.random(0, FPMath.ONE);
				} else {
					// The static scratch vector holds target minus spawn point, and atan2 of that
					// difference aims the alien at the target. It is shared by every call, so the
					// value is only valid inside this step.
					scratch.set(x, y, 0);
					Vector3i.sub(targetPosition, scratch, scratch);
					newAngle = FPMath.fpYaklyDegrees(Math.atan2(scratch.getY(), scratch.getX()));
				}
			} else if (this.edge != 0 && edgeAngle) {
				int offset;
				if (this.angle != null) {
					offset = this.angle.getValue() << 8;
				} else {
					offset = 0;
				}
				newAngle += Util.random(-offset, offset);
			} else if (this.angle != null) {
				newAngle = this.angle.getValue() << 8;
			} else {
				// An edge spawn without edgeAngle and without an angle roll lands here, so its
				// edge base angle is replaced by a random one.
				newAngle = Util.random(0, FPMath.ONE);
			}

			alien.setAngle(newAngle);
			// The velocity roll is an integer speed; 0 is used when no roll is set.
			int newVelocity = this.velocity != null ? this.velocity.getValue() : 0;
			// Inheriting keeps the spawner's direction and adds the rolled speed to its speed. A
			// spawner speed of 3 plus a roll of 2 gives speed 5 along the spawner's heading.
			if (this.inheritVelocity && spawner != null) {
				alien.getVelocity().set(spawner.getVelocity());
				int originalVelocity = alien.getVelocity().length();
				alien.getVelocity().normalize();
				alien.getVelocity().scale(originalVelocity + FPMath.fpValue(newVelocity));
			} else if (this.velocity != null) {
				alien.getVelocity().set(FPMath.cos(newAngle) * newVelocity, FPMath.sin(newAngle) * newVelocity, 0);
			} else {
				alien.getVelocity().set(0, 0, 0);
			}

			// If the safety check fails, the alien is queued with its spawner and its position is
			// not set here; only the else branch dequeues it and moves it to the computed point.
			if (this.safe && !Game.getGameState().getCurrentRoom().checkSafe(alien, spawner, x, y, FPMath.fpValue(this.safeRange))) {
				alien.setQueued(spawner);
			} else {
				alien.dequeue();
				alien.getPosition().set(x, y, 0);
			}
		}
	}

	/**
	 * Action
	 */
	public class Action implements Parseable, Serializable {

		/** Internal serialization version */
		static final long serialVersionUID = 1L;

		/**
		 * Action type codes; fromString maps each command keyword to one of them and doAction
		 * switches on it.
		 */
		private static final int NOTHING = 0;
		private static final int DRAIN = 1;
		private static final int EXPLODE = 2;
		private static final int REMOVE = 3;
		private static final int COLLECT = 4;
		private static final int UNCOLLECT = 5;
		private static final int BEHAVIOUR = 6;
		private static final int SPAWN = 7;
		private static final int SLOW = 8;
		private static final int ADD = 9;
		private static final int APPEARANCE = 10;
		private static final int SEQUENCE = 11;
		private static final int ANGLE = 12;
		private static final int VELOCITY = 13;
		private static final int PARTICLES = 14;
		private static final int DAMAGE = 15;
		private static final int SET = 16;
		private static final int XOR = 17;
		private static final int AND = 18;
		private static final int OR = 19;
		private static final int EVENT = 20;
		private static final int CRAZY = 21;
		private static final int SANE = 22;
		private static final int SOUND = 23;
		private static final int ROTATE = 24;
		private static final int RETARGET = 25;
		private static final int MOVEMENT = 26;
		private static final int SAY = 27;
		private static final int DURATION = 28;
		private static final int BEHAVIOUR_QUIET = 29;
		private static final int REPLENISH = 31;
		private static final int EXTRATIME = 32;

		/** The action type */
		private int type;

		/** May mutate into these alien appearances / behaviours / events */
		private List mutateInto;

		/** Variable, if any */
		private String var;

		/** Amount, count, or sound pitch adjustment */
		private DieRoll amount;

		/** Constructor */
		Action() {
		}

		/**
		 * Set from a string
		 * @param src
		 * @throws Exception
		 */
		public void fromString(String src) throws Exception {
			// Parses one command. Keyword-only commands set just the type; the others read a list
			// into mutateInto, or a variable name into var, or a DieRoll into amount. Unknown text
			// throws, so a bad command fails loading of the whole behaviour.
			if (src.equals("nothing")) {
				this.type = NOTHING;
			} else if (src.equals("drain")) {
				this.type = DRAIN;
			} else if (src.equals("retarget")) {
				this.type = RETARGET;
			} else if (src.equals("explode")) {
				this.type = EXPLODE;
			} else if (src.equals("particles")) {
				this.type = PARTICLES;
			} else if (src.equals("remove")) {
				this.type = REMOVE;
			} else if (src.equals("collect")) {
				this.type = COLLECT;
			} else if (src.equals("uncollect")) {
				this.type = UNCOLLECT;
			} else if (src.equals("crazy")) {
				this.type = CRAZY;
			} else if (src.equals("sane")) {
				this.type = SANE;
			} else if (src.startsWith("behaviour ")) {
				this.type = BEHAVIOUR;
				StringTokenizer st = new StringTokenizer(src.substring(10), ",", false);
				this.mutateInto = new ArrayList(1);
				while (st.hasMoreElements()) {
					this.mutateInto.add(st.nextToken());
				}
				return;
			} else if (src.startsWith("behaviour_quiet ")) {
				this.type = BEHAVIOUR_QUIET;
				StringTokenizer st = new StringTokenizer(src.substring(16), ",", false);
				this.mutateInto = new ArrayList(1);
				while (st.hasMoreElements()) {
					this.mutateInto.add(st.nextToken());
				}
				return;
			} else if (src.startsWith("event ")) {
				this.type = EVENT;
				StringTokenizer st = new StringTokenizer(src.substring(6), ",", false);
				this.mutateInto = new ArrayList(1);
				while (st.hasMoreElements()) {
					this.mutateInto.add(st.nextToken());
				}
				return;
			} else if (src.startsWith("sequence ")) {
				this.type = SEQUENCE;
				int idx = src.indexOf(' ', 10);
				StringTokenizer st;
				if (idx == -1) {
					st = new StringTokenizer(src.substring(9), ",", false);
				} else {
					st = new StringTokenizer(src.substring(9, idx), ",", false);
				}
				this.mutateInto = new ArrayList(1);
				while (st.hasMoreElements()) {
					this.mutateInto.add(st.nextToken());
				}
				if (idx != -1) {
					this.var = src.substring(idx + 1);
				}
				return;
			} else if (src.startsWith("appearance ")) {
				this.type = APPEARANCE;
				StringTokenizer st = new StringTokenizer(src.substring(11), ",", false);
				this.mutateInto = new ArrayList(1);
				while (st.hasMoreElements()) {
					this.mutateInto.add(st.nextToken());
				}
				return;
			} else if (src.startsWith("slow ")) {
				this.type = SLOW;
				this.amount = new DieRoll();
				this.amount.fromString(src.substring(5));
			} else if (src.startsWith("movement ")) {
				this.type = MOVEMENT;
				this.var = src.substring(9);
			} else if (src.startsWith("sound ")) {
				this.type = SOUND;
				int idx = src.indexOf(' ', 6);
				if (idx == -1) {
					this.var = src.substring(6);
				} else {
					this.var = src.substring(6, idx);
					this.amount = new DieRoll();
					this.amount.fromString(src.substring(idx + 1));
				}
			} else if (src.startsWith("damage ")) {
				this.type = DAMAGE;
				this.amount = new DieRoll();
				this.amount.fromString(src.substring(7));
			} else if (src.startsWith("add ")) {
				this.type = ADD;
				int idx = src.indexOf(' ', 5);
				this.var = src.substring(4, idx);
				this.amount = new DieRoll();
				this.amount.fromString(src.substring(idx + 1));
			} else if (src.startsWith("set ")) {
				this.type = SET;
				int idx = src.indexOf(' ', 5);
				this.var = src.substring(4, idx);
				this.amount = new DieRoll();
				this.amount.fromString(src.substring(idx + 1));
			} else if (src.startsWith("xor ")) {
				this.type = XOR;
				int idx = src.indexOf(' ', 5);
				this.var = src.substring(4, idx);
				this.amount = new DieRoll();
				this.amount.fromString(src.substring(idx + 1));
			} else if (src.startsWith("and ")) {
				this.type = AND;
				int idx = src.indexOf(' ', 5);
				this.var = src.substring(4, idx);
				this.amount = new DieRoll();
				this.amount.fromString(src.substring(idx + 1));
			} else if (src.startsWith("or ")) {
				this.type = OR;
				int idx = src.indexOf(' ', 4);
				this.var = src.substring(3, idx);
				this.amount = new DieRoll();
				this.amount.fromString(src.substring(idx + 1));
			} else if (src.startsWith("spawn ")) {
				this.type = SPAWN;
				int idx = src.indexOf(' ', 7);
				if (idx > 0) {
					this.var = src.substring(6, idx);
					this.amount = new DieRoll();
					this.amount.fromString(src.substring(idx + 1));
				} else {
					this.var = src.substring(6);
					this.amount = new DieRoll(0, 0, 1);
				}
			} else if (src.startsWith("angle ")) {
				this.type = ANGLE;
				this.amount = new DieRoll();
				this.amount.fromString(src.substring(6));
			} else if (src.startsWith("rotate ")) {
				this.type = ROTATE;
				this.amount = new DieRoll();
				this.amount.fromString(src.substring(7));
			} else if (src.startsWith("velocity ")) {
				this.type = VELOCITY;
				this.amount = new DieRoll();
				this.amount.fromString(src.substring(9));
			} else if (src.startsWith("say ")) {
				this.type = SAY;
				this.var = src.substring(4);
			} else if (src.startsWith("duration ")) {
				this.type = DURATION;
				this.amount = new DieRoll();
				this.amount.fromString(src.substring(9));
			} else if (src.equals("replenish")) {
				this.type = REPLENISH;
			} else if (src.equals("extratime")) {
				this.type = EXTRATIME;
			} else {
				throw new Exception("Unknown action " + src);
			}
		}

		/**
		 * Do the action on the supplied alien
		 * @param alien
		 */
		private void doAction(Alien alien) {
			// Runs this command against the alien. Room variables, events, the player and sounds
			// are reached through Game.getGameState(), and the energy and movement fields come
			// from the enclosing Behaviour.
			switch (this.type) {
			case NOTHING:
				break;

			case SET:
				Game.getGameState().getCurrentRoom().setVariable(this.var, this.amount.getValue());
				break;

			case XOR:
				Game.getGameState().getCurrentRoom().xorVariable(this.var, this.amount.getValue());
				break;

			case AND:
				Game.getGameState().getCurrentRoom().andVariable(this.var, this.amount.getValue());
				break;

			case OR:
				Game.getGameState().getCurrentRoom().orVariable(this.var, this.amount.getValue());
				break;

			case DRAIN:
				alien.drain();
				break;

			// EVENT fires one randomly chosen name from the list as a room event.
			case EVENT:
				int n = Util.random(0, mutateInto.size() - 1);
				Game.getGameState().getCurrentRoom().fireEvent((String) mutateInto.get(n));
				break;

			// REPLENISH and RETARGET use the outer behaviour's energy and movement, which is why
			// Action is an inner class.
			case REPLENISH:
				alien.replenish(energy);
				break;

			case EXTRATIME:
				Game.getGameState().extraTime();
				break;

			case RETARGET:
				movement.retarget(alien);
				break;

			case EXPLODE:
				Game.getGameState().getCurrentRoom().alienExplosionEffect(alien);
				alien.remove();
				break;

			case PARTICLES:
				Game.getGameState().getCurrentRoom().spuriousParticleEffect(alien);
				break;
			case REMOVE:
				alien.remove();
				break;

			case COLLECT:
				Game.getGameState().getCurrentRoom().getPlayer().collect(alien);
				break;

			case UNCOLLECT:
				Game.getGameState().getCurrentRoom().getPlayer().uncollect(true);
				break;

			// BEHAVIOUR switches the alien to a randomly chosen behaviour through init, with no
			// source and bullet false, after playing the mutate sound. BEHAVIOUR_QUIET does the
			// same without the sound.
			case BEHAVIOUR:
				int i = Util.random(0, mutateInto.size() - 1);
				SFX.alienMutate();
				Game.getGameState().getCurrentRoom().getBehaviour((String) mutateInto.get(i)).init(alien, null, false);
				break;

			case BEHAVIOUR_QUIET:
				int j = Util.random(0, mutateInto.size() - 1);
				Game.getGameState().getCurrentRoom().getBehaviour((String) mutateInto.get(j)).init(alien, null, false);
				break;

			case SAY:
				alien.setLabel(this.var, 120);
				break;

			// Spawns count new aliens from the named behaviour, each with this alien as source.
			// The loop stops at the first null, which spawn returns once instance or room limits
			// are reached; an unknown name does nothing.
			case SPAWN:
				int count = this.amount.getValue();
				Behaviour behaviour = Game.getGameState().getCurrentRoom().getBehaviour(this.var);
				if (behaviour == null) {
					break;
				}
				for (int k = 0; k < count; k++) {
					if (behaviour.spawn(alien, false) == null) {
						break;
					}
				}
				break;

			// SLOW scales velocity by the fixed-point form of amount/100, so 50 gives 0.5 and
			// halves the speed.
			case SLOW:
				alien.getVelocity().scale(FPMath.fpValue(this.amount.getValue() / 100.0f));
				break;

			case ADD:
				Game.getGameState().getCurrentRoom().addVariable(this.var, this.amount.getValue());
				break;

			// SEQUENCE steps the alien's appearance along the list by name. With [a, b, c],
			// appearance b becomes c, and an appearance not in the list restarts at a. At c the
			// appearance stays and the optional event is sent to this behaviour's own handleEvent.
			case SEQUENCE:
				Appearance appearance = alien.getAppearance();
				String id = appearance.getName();
				int idx = mutateInto.indexOf(id);
				if (idx == -1) {
					idx = 0;
				} else if (idx == mutateInto.size() - 1) {
					// Do event if set
					if (this.var != null) {
						Behaviour.this.handleEvent(alien, this.var);
					}
					break;
				} else {
					idx++;
				}

				try {
					SFX.alienMorph();
					alien.setAppearance((Appearance) Resources.get((String) mutateInto.get(idx)));
				} catch (Exception e) {
					e.printStackTrace(System.err);
					assert false;
				}
				break;

			case APPEARANCE:
				int i1 = Util.random(0, mutateInto.size() - 1);
				SFX.alienMorph();
				try {
					alien.setAppearance((Appearance) Resources.get((String) mutateInto.get(i1)));
				} catch (Exception e) {
					System.out.println("Failed to set appearance: " + mutateInto.get(i1));
					e.printStackTrace(System.err);
					assert false;
				}
				break;

			// ANGLE sets an absolute angle and ROTATE adds to the current one, both shifting the
			// roll left 8 bits as in Spawn.
			case ANGLE:
				alien.setAngle(this.amount.getValue() << 8);
				break;

			case ROTATE:
				alien.adjustAngle(this.amount.getValue() << 8);
				break;

			// VELOCITY keeps the current heading: it builds a unit vector from the angle and
			// scales it to the fixed-point rolled speed.
			case VELOCITY:
				int angle = alien.getAngle();
				alien.getVelocity().set(FPMath.cos(angle), FPMath.sin(angle), 0);
				alien.getVelocity().scale(FPMath.fpValue(this.amount.getValue()));
				break;

			case DAMAGE:
				Game.getGameState().getCurrentRoom().getPlayer().damage(this.amount.getValue());
				break;

			// Loads the sound buffer by resource name and plays it. If a sound was allocated and
			// amount is set, the pitch is amount/100 + 1, so 20 gives 1.2 and -50 gives 0.5.
			case SOUND:
				try {
					ALBuffer sound = (ALBuffer) Resources.get(this.var);
					SoundEffect fx = Game.allocateSound(sound);
					if (fx != null && this.amount != null) {
						float f = this.amount.getValue() / 100.0f + 1.0f;
						fx.setPitch(f, SFX.class);
					}
				} catch (Exception e) {
					System.out.println("Failed to play sound " + this.var);
					e.printStackTrace(System.err);
					assert false;
				}
				break;

			case CRAZY:
				alien.setCrazyColours(true);
				break;

			case SANE:
				alien.setCrazyColours(false);
				break;

			// Each run parses var into a new Movement. If parsing fails, the error is printed and
			// the alien keeps its current movement.
			case MOVEMENT:
				Movement m = new Movement();
				try {
					m.fromString(this.var);
					alien.setMovement(m);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			// DURATION resets the alien's timeout to a new rolled value.
			case DURATION:
				alien.setTimeout(this.amount.getValue());
				break;

			default:
				assert false;
			}
		}
	}

	// ----------------------------------------

	/** Events */
	public class Event implements Serializable {

		/** Internal serialization version */
		static final long serialVersionUID = 1L;

		/** % chance of doing the action rather than the else action */
		private int chance;

		/** The action */
		private Action[] action;

		/** Else action */
		private Action[] elseAction;

		/**
		 * Event constructor
		 * @param element
		 * @throws Exception
		 */
		protected Event(Element element) throws Exception {
			// The action attribute has the form "N% a;b/c;d": N is the percent chance, a and b the
			// main actions, and c and d the else actions. Without '%', the whole text is the main
			// action list and the chance is 100.
			String actionsString = XMLUtil.getString(element, "action");

			String elseActionsString = null;

			int chanceIndex = actionsString.indexOf('%');
			if (chanceIndex > -1) {
				this.chance = Integer.parseInt(actionsString.substring(0, chanceIndex));
				// The '/' split only happens after a '%' was found. For "30%
				// explode;remove/drain", chance is 30, the actions are "explode;remove" and the
				// else action is "drain".
				int elseIndex = actionsString.indexOf('/');
				if (elseIndex == -1) {
					actionsString = actionsString.substring(chanceIndex + 1).trim();
				} else {
					elseActionsString = actionsString.substring(elseIndex + 1);
					actionsString = actionsString.substring(chanceIndex + 1, elseIndex).trim();
				}
				assert (this.chance > 0 && this.chance <= 100);
			} else {
				this.chance = 100;
			}

			ArrayList actionsList = new ArrayList(1);
			// Actions are separated by ';' and each is trimmed before parsing, so spaces around
			// separators are allowed.
			StringTokenizer st = new StringTokenizer(actionsString, ";", false);
			while (st.hasMoreElements()) {
				Action a = new Action();
				a.fromString(st.nextToken().trim());
				actionsList.add(a);
			}

			this.action = new Action[actionsList.size()];
			actionsList.toArray(this.action);

			ArrayList elseActionsList = new ArrayList(1);
			// elseAction stays null when there is no '/' part, and doAction checks for that null.
			if (elseActionsString != null) {
				st = new StringTokenizer(elseActionsString, ";", false);
				while (st.hasMoreElements()) {
					Action a = new Action();
					a.fromString(st.nextToken().trim());
					elseActionsList.add(a);
				}
				this.elseAction = new Action[elseActionsList.size()];
				elseActionsList.toArray(this.elseAction);
			}
		}

		/**
		 * Do the action(s) on the supplied alien
		 * @param alien
		 */
		void doAction(Alien alien) {
			// A roll above chance selects the else actions. With chance 30, a roll of 45 runs the
			// else list and a roll of 30 runs the main list.
			if (Util.random(0, 100) > this.chance) {
				if (this.elseAction != null) {
					for (int i = 0; i < this.elseAction.length; i++) {
						elseAction[i].doAction(alien);
					}
				}
			} else {
				for (int i = 0; i < this.action.length; i++) {
					action[i].doAction(alien);
				}
			}
		}
	}

	// ----------------------------------------

	/** Events */
	public class CollisionEvent extends Event {

		/** Internal serialization version */
		static final long serialVersionUID = 1L;

		/** Must equal the behaviour ID for the collision to occur */
		private String with;

		/**
		 * Event constructor
		 * @param element
		 * @throws Exception
		 */
		private CollisionEvent(Element element) throws Exception {
			super(element);

			// with is matched in handleCollision: "*" matches any alien whose behaviour ID differs
			// from the source's, "player" is checked only in the player collision handler, and any
			// other value must equal the other alien's behaviour ID.
			this.with = XMLUtil.getString(element, "with");
		}
	}

	// ----------------------------------------

	/** Events */
	public class RoomEvent extends Event {

		/** Internal serialization version */
		static final long serialVersionUID = 1L;

		/** Name of the room event to respond to */
		private String event;

		/**
		 * Event constructor
		 * @param element
		 * @throws Exception
		 */
		private RoomEvent(Element element) throws Exception {
			super(element);

			// event is compared by handleEvent with the name of the room event being delivered.
			this.event = XMLUtil.getString(element, "event");
		}
	}

	// ----------------------------------------
	//
	// Non-static section
	//
	// ----------------------------------------

	/** Behaviour ID */
	private String id;

	/** If this behaviour morphs into another, it is recommended to give both behaviours the same Master ID */
	private String master;

	/** Appearance name */
	private String appearance;

	/** Bounce or not */
	private boolean bouncy;

	/** Bounce around in a room or not */
	private boolean edgeBouncy;

	/** Wrap or not */
	private boolean wrap;

	/** Ignore player bounce (e.g. bullets) */
	private boolean ignorePlayerBounce;

	/** Do damage only one time to player */
	private boolean oneHit;

	/** Amount of energy this sucker has */
	private int energy;

	/** If defined, duration sets the number of ticks before the thing fizzles */
	private DieRoll duration;

	/** If defined, the maximum number of these things that can exist simultaneously */
	private int maxInstances;

	/** If defined, the minimum number of these things that can exist simultaneously */
	private int minInstances;

	/** Die roll, delay before spawning */
	private DieRoll spawnDelay;

	/** Die roll, duration of spawning */
	private DieRoll spawnDuration;

	/** Whether the spawned thing is solid */
	private boolean spawnSolid;

	/** Message */
	private String message;

	/** Spawning */
	private Spawn spawn;

	/** Movement */
	private Movement movement;

	/** Event handlers */
	private List onCollide;
	/**
	 * Each handler list is filled by load, and each handler method runs the list in load order.
	 * onCollide holds CollisionEvent and onEvent holds RoomEvent, which their handlers cast back
	 * to reach with and event.
	 */
	private List onTimeout;
	private List onDrained;
	private List onReleased;
	private List onRemoved;
	private List onInit;
	private List onEvent;

	// ----------------------------------------

	/** Appearance feature */
	private transient Appearance appearanceFeature;

	/**
	 * Constructor
	 */
	public Behaviour() {
	}

	/**
	 * Constructor
	 */
	public Behaviour(String name) {
		super(name);
	}

	/**
	 * Load from XML
	 * @param element
	 * @param loader
	 * @throws Exception
	 */
	public void load(Element element, Loader loader) throws Exception {
		super.load(element, loader);

		// Special stuff
		if (XMLUtil.hasChild(element, "spawn")) {
			// With no spawn child, a default Spawn with every option unset is used. Spawns then
			// start at the spawner or at (400, 400), with a random angle and zero velocity.
			this.spawn = new Spawn(XMLUtil.getChild(element, "spawn"));
		} else {
			this.spawn = new Spawn();
		}

		// oncollide event handlers
		List collisionList = XMLUtil.getChildren(element, "oncollision");
		this.onCollide = new ArrayList(collisionList.size());
		Iterator collisionIterator = collisionList.iterator();
		while (collisionIterator.hasNext()) {
			CollisionEvent event = new CollisionEvent((Element) collisionIterator.next());
			this.onCollide.add(event);
		}

		// ontimeout event handlers
		List timeoutList = XMLUtil.getChildren(element, "ontimeout");
		this.onTimeout = new ArrayList(timeoutList.size());
		Iterator timeoutIterator = timeoutList.iterator();
		while (timeoutIterator.hasNext()) {
			Event event = new Event((Element) timeoutIterator.next());
			this.onTimeout.add(event);
		}

		// ondrained event handlers
		List drainedList = XMLUtil.getChildren(element, "ondrained");
		this.onDrained = new ArrayList(drainedList.size());
		Iterator drainedIterator = drainedList.iterator();
		while (drainedIterator.hasNext()) {
			Event event = new Event((Element) drainedIterator.next());
			this.onDrained.add(event);
		}

		// onevent event handlers
		List eventList = XMLUtil.getChildren(element, "onevent");
		this.onEvent = new ArrayList(eventList.size());
		Iterator eventIterator = eventList.iterator();
		while (eventIterator.hasNext()) {
			RoomEvent event = new RoomEvent((Element) eventIterator.next());
			this.onEvent.add(event);
		}

		// onreleased event handlers
		List releasedList = XMLUtil.getChildren(element, "onreleased");
		this.onReleased = new ArrayList(releasedList.size());
		Iterator releasedIterator = releasedList.iterator();
		while (releasedIterator.hasNext()) {
			Event event = new Event((Element) releasedIterator.next());
			this.onReleased.add(event);
		}

		// onremoved event handlers
		List removedList = XMLUtil.getChildren(element, "onremoved");
		this.onRemoved = new ArrayList(removedList.size());
		Iterator removedIterator = removedList.iterator();
		while (removedIterator.hasNext()) {
			Event event = new Event((Element) removedIterator.next());
			this.onRemoved.add(event);
		}

		// oninit event handlers
		List initList = XMLUtil.getChildren(element, "oninit");
		this.onInit = new ArrayList(initList.size());
		Iterator initIterator = initList.iterator();
		while (initIterator.hasNext()) {
			Event event = new Event((Element) initIterator.next());
			this.onInit.add(event);
		}

		// When no master ID is given, the behaviour's own ID is used, so getMasterID is non-null
		// whenever the ID is.
		if (this.master == null) {
			this.master = this.id;
		}

		// Bouncing off edges and wrapping around them are checked here as exclusive options.
		assert(!edgeBouncy || !wrap) : "Alien cannot be both edgeBouncy and wrapped";
	}

	/**
	 * Tick the behaviour
	 * @param alien
	 */
	public void tick(Alien alien) {
		Movement m = alien.getMovement();
		if (m != null) {
			m.move(alien);
		}
	}

	/**
	 * Initialise a new alien
	 * @param alien
	 * @param source
	 * @param bullet
	 */
	private void init(Alien alien, Entity source, boolean bullet) {
		if (this.appearanceFeature != null) {
			alien.setAppearance(this.appearanceFeature);
		}
		if (this.energy > 0) {
			alien.setEnergy(this.energy);
		}
		if (this.duration != null) {
			alien.setTimeout(this.duration.getValue());
		}
		if (this.spawnDelay != null) {
			alien.setSpawnDelay(this.spawnDelay.getValue());
		} else {
			alien.setSpawnDelay(0);
		}
		if (this.spawnDuration != null) {
			alien.setSpawnDuration(this.spawnDuration.getValue());
		} else {
			alien.setSpawnDuration(0);
		}
		if (this.movement != null) {
			alien.setMovement(this.movement);
		}
		// The alien keeps a reference to this behaviour, which is how the room routes its later
		// events back to these handlers.
		alien.setBehaviour(this);
		alien.setSpawnSource(source);
		alien.setBullet(bullet);
	}

	/**
	 * @return the message, or null if none
	 */
	public String getMessage() {
		return this.message;
	}

	/**
	 * @return the ID
	 */
	public String getID() {
		return this.id;
	}

	/**
	 * @return the masterID
	 */
	public String getMasterID() {
		return this.master;
	}

	/**
	 * Handle collision with another alien
	 * @param src
	 * @param dest
	 */
	public void handleCollision(Alien src, Alien dest) {
		// Bounce swaps the two aliens' velocities, marks both so the pair does not bounce again
		// straight away, and points each alien along its new velocity with atan2.
		if (this.bouncy && !src.ignoreBounce()) {
			Vector3i bounceVector = new Vector3i(src.getVelocity());
			src.getVelocity().set(dest.getVelocity());
			dest.getVelocity().set(bounceVector);
			dest.setIgnoreBounce();
			src.setIgnoreBounce();
			double angle = Math.atan2(src.getVelocity().getY(), src.getVelocity().getX());
			src.setAngle(FPMath.fpYaklyDegrees(angle));
			angle = Math.atan2(dest.getVelocity().getY(), dest.getVelocity().getX());
			dest.setAngle(FPMath.fpYaklyDegrees(angle));
			SFX.alienBounce();
		}

		// Collision events run on src only, so dest's own reactions come from its own behaviour's
		// handler.
		for (int i = 0; i < this.onCollide.size(); i++) {
			CollisionEvent event = (CollisionEvent) this.onCollide.get(i);
			// The "*" wildcard skips aliens sharing src's behaviour ID, so a swarm of the same
			// behaviour does not trigger its own wildcard events.
			if (   (event.with.equals("*") && !src.getBehaviour().getID().equals(dest.getBehaviour().getID()))
				|| (event.with.equals(dest.getBehaviour().getID()))) {
				event.doAction(src);
			}
		}
	}

	/**
	 * Handle collision with player
	 * @param src
	 * @param dest
	 */
	public void handleCollision(Alien src, Player dest) {
		// With oneHit, once an alien has hit the player, later contacts skip both the bounce and
		// the events. The hit flag is set on every contact that gets past this check.
		if (this.oneHit && src.hasHitPlayer()) {
			return;
		}
		src.setHitPlayer();

		// A player bounce also swaps velocities, but only the alien's angle is updated and neither
		// side is marked to ignore bounce.
		if (!this.ignorePlayerBounce && this.bouncy && !src.ignoreBounce()) {
			Vector3i bounceVector = new Vector3i(src.getVelocity());
			src.getVelocity().set(dest.getVelocity());
			dest.getVelocity().set(bounceVector);
			double angle = Math.atan2(src.getVelocity().getY(), src.getVelocity().getX());
			src.setAngle(FPMath.fpYaklyDegrees(angle));
			SFX.alienBounce();
		}

		for (int i = 0; i < this.onCollide.size(); i++) {
			CollisionEvent event = (CollisionEvent) this.onCollide.get(i);
			if (event.with.equals("player")) {
				event.doAction(src);
			}
		}
	}

	/**
	 * Handle room event
	 * @param alien
	 */
	public void handleEvent(Alien alien, String eventName) {
		for (int i = 0; i < this.onEvent.size(); i++) {
			RoomEvent event = (RoomEvent) this.onEvent.get(i);
			if (event.event.equals(eventName)) {
				event.doAction(alien);
			}
		}
	}

	/**
	 * Handle timeout
	 * @param alien
	 */
	public void handleTimeout(Alien alien) {
		for (int i = 0; i < this.onTimeout.size(); i++) {
			Event event = (Event) this.onTimeout.get(i);
			event.doAction(alien);
		}
	}

	/**
	 * Handle drained
	 * @param alien
	 */
	public void handleDrained(Alien alien) {
		for (int i = 0; i < this.onDrained.size(); i++) {
			Event event = (Event) this.onDrained.get(i);
			event.doAction(alien);
		}
	}

	/**
	 * Handle removal
	 * @param alien
	 */
	public void handleRemoved(Alien alien) {
		for (int i = 0; i < this.onRemoved.size(); i++) {
			Event event = (Event) this.onRemoved.get(i);
			event.doAction(alien);
		}
	}

	/**
	 * Handle released from inventory
	 * @param alien
	 */
	public void handleReleased(Alien alien) {
		for (int i = 0; i < this.onReleased.size(); i++) {
			Event event = (Event) this.onReleased.get(i);
			event.doAction(alien);
		}
	}

	/**
	 * Handle Init
	 * @param alien
	 */
	public void handleInit(Alien alien) {
		for (int i = 0; i < this.onInit.size(); i++) {
			Event event = (Event) this.onInit.get(i);
			event.doAction(alien);
		}
	}

	/**
	 * Tick spawner
	 * @param bullet
	 */
	public void tick(boolean bullet) {
		spawn(null, bullet);
	}

	/**
	 * Spawn me an alien!
	 * @param source
	 * @param bullet
	 * @return the spawned alien, or null if it couldn't (too many entities)
	 */
	private Alien spawn(Alien source, boolean bullet) {
		Room room = Game.getGameState().getCurrentRoom();
		// Spawning is refused only when the count is already at least minInstances and either the
		// room is full or a non-zero maxInstances is reached. With min 2 and max 5, a count of 1
		// still spawns in a full room, and a count of 5 is refused. A maxInstances of 0 means no
		// per-behaviour cap.
		int currentInstances = room.getCount(this);
		if (currentInstances >= this.minInstances && (room.getNumEntities() >= room.getMaxEntities() || this.maxInstances != 0 && currentInstances >= this.maxInstances)) {
			return null;
		}

		// The alien is added to the room before init so the room counts it at once. Its placement
		// happens later, through doSpawn or spawnQueued.
		Alien alien = new Alien(room);
		room.addAlien(alien);
		init(alien, source, bullet);
		return alien;
	}

	/**
	 * Spawn a queued alien
	 * @param source
	 * @param queued
	 */
	public void spawnQueued(Entity source, Alien queued) {
		// Retries placement of a queued alien; Spawn.spawn runs the safety check again and either
		// places it or keeps it queued.
		this.spawn.spawn(queued, source);
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return this.id;
	}

	/**
	 * @return the spawnSolid
	 */
	public boolean isSpawnSolid() {
		return this.spawnSolid;
	}

	/**
	 * @return the bouncy
	 */
	public boolean isBouncy() {
		return this.bouncy;
	}

	/**
	 * @return the edgeBouncy
	 */
	public boolean isEdgeBouncy() {
		return this.edgeBouncy;
	}

	/**
	 * @return the wrap
	 */
	public boolean isWrapped() {
		return this.wrap;
	}

	/**
	 * @return the oneHit
	 */
	public boolean isOneHit() {
		return this.oneHit;
	}

	/**
	 * Activates a spawn
	 * @param alien
	 * @param spawner
	 */
	public void doSpawn(Alien alien, Entity spawner) {
		// Places the alien using this behaviour's Spawn settings, with spawner as the default
		// origin and angle and velocity source.
		this.spawn.spawn(alien, spawner);
	}
}
