package genesis;

import com.shavenpuppy.jglib.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.lwjgl.util.Timer;

/**
 * Manages game state.  ;)
 */
public class GameState {

	// Room status values
	public static final int ROOM_UNAVAILABLE = 0;
	public static final int ROOM_INCOMPLETE = 1;
	public static final int ROOM_AVAILABLE = 2;
	public static final int ROOM_COMPLETE = 3;

	/**
	 * Room
	 */
	private final int[] roomState = new int[9 * 9];
	private final Room[] room = new Room[9 * 9];

	/**
	 * Extra time effect
	 */
	private final boolean[] extraTime = new boolean[9 * 9];

	/**
	 * Current room
	 */
	private Room currentRoom;

	/**
	 * Current room x, y
	 */
	private int currentRoomX, currentRoomY;

	/**
	 * Timer
	 */
	private final Timer timer = new Timer();
	private float time;
	private boolean paused;

	/**
	 * Complete?
	 */
	private boolean complete;

	/**
	 * Constructor
	 */
	public GameState() {
		// Set room status
		if (Game.isRegistered() || !Game.getConfiguration().isCrippled()) {

			Arrays.fill(roomState, ROOM_INCOMPLETE);
			for (int i = 0; i < 9; i ++) {
				randomize(i);
			}
		} else {

			Arrays.fill(roomState, ROOM_UNAVAILABLE);
			// Opens a staircase along the diagonal: (i,i), (i,i+1) and (i+1,i). Cell 80, i.e.
			// (8,8), is set separately because the loop stops at i = 7.
			for (int i = 0; i < 8; i ++) {
				roomState[i * 9 + i] = ROOM_INCOMPLETE;
				roomState[i * 9 + i + 9] = ROOM_INCOMPLETE;
				roomState[i * 9 + i + 1] = ROOM_INCOMPLETE;
			}
			for (int i = 0; i < 9; i ++) {
				fixed(i);
			}
			roomState[80] = ROOM_INCOMPLETE;
		}

		// Always make starting room available
		roomState[0] = ROOM_AVAILABLE;

		// Also make up to 9 "extra time" effect rooms
		for (int i = 0; i < 9; i ++) {
			// At most 9 tries. Draws in the top-left 3×3, the final room or an already-marked cell
			// are skipped, not retried, so there may be fewer than 9.
			int x = Util.random(0, 8);
			int y = Util.random(0, 8);
			if (x < 3 && y < 3 || x == 8 && y == 8 || extraTime[y * 9 + x]) {
				continue;
			}
			extraTime[y * 9 + x] = true;			// Not near the start, not the final room
		}
	}

	/**
	 * Fills ring dist: row dist at x = 0..dist, then column dist at y = 0..dist-1. That is
	 * 2·dist+1 rooms (e.g. 5 for dist 2), so Room.getRooms(dist) must supply at least that many.
	 * Rings 0..8 together cover all 81 cells.
	 */
	private void randomize(int dist) {
		List available = new ArrayList(Arrays.asList(Room.getRooms(dist)));
		for (int x = 0; x < dist + 1; x ++) {
			Room r = (Room) available.remove(Util.random(0, available.size() - 1));
			room[x + (dist * 9)] = r;
		}
		for (int y = 0; y < dist; y ++) {
			Room r = (Room) available.remove(Util.random(0, available.size() - 1));
			room[dist + (y * 9)] = r;
		}
	}

	/**
	 * Takes rooms from the end of the list in order, then may swap the three rooms at
	 * (dist-1,dist), (dist,dist) and (dist,dist-1).
	 */
	private void fixed(int dist) {
		List available = new ArrayList(Arrays.asList(Room.getRooms(dist)));
		for (int x = 0; x < dist + 1; x ++) {
			Room r = (Room) available.remove(available.size() - 1);
			room[x + (dist * 9)] = r;
		}
		for (int y = 0; y < dist; y ++) {
			Room r = (Room) available.remove(available.size() - 1);
			room[dist + (y * 9)] = r;
		}

		if (dist == 0) {
			return;
		}
		Room left = room[dist * 9 + dist - 1];
		Room center = room[dist * 9 + dist];
		Room top = room[dist * 9 + dist - 9];

		if (Math.random() < 0.5) {
			Room temp = left;
			left = top;
			top = temp;
		}

		if (Math.random() < 0.5) {
			Room temp = left;
			left = center;
			center = temp;
		}

		room[dist * 9 + dist - 1] = left;
		room[dist * 9 + dist] = center;
		room[dist * 9 + dist - 9] = top;
	}

	/**
	 * Get some status for a room
	 * @param x
	 * @param y
	 * @return One of the ROOM_* constants
	 */
	public int getRoomStatus(int x, int y) {
		return roomState[x + (y * 9)];
	}

	/**
	 * Get whether or not a room is an extra time room
	 * @param x
	 * @param y
	 * @return boolean
	 */
	public boolean isExtraTimeRoom(int x, int y) {
		return extraTime[x + (y * 9)];
	}

	/**
	 * Get room
	 * @param x
	 * @param y
	 * @return Room
	 */
	public Room getRoom(int x, int y) {
		return room[x + (y * 9)];
	}

	/**
	 * Failed to beat a room
	 */
	public void failRoom() {
		MapScreen.show();
	}

	/**
	 * Make the given room available
	 * @param x
	 * @param y
	 */
	private void setRoomAvailable(int x, int y) {
		// Cells off the grid are ignored. Only INCOMPLETE rooms become AVAILABLE, so UNAVAILABLE
		// and COMPLETE rooms keep their status.
		if (x < 0 || x > 8 || y < 0 || y > 8) {
			return;
		}

		int oldStatus = roomState[x + (y * 9)];
		if (oldStatus != ROOM_INCOMPLETE) {
			return;
		}

		roomState[x + (y * 9)] = ROOM_AVAILABLE;
	}

	/**
	 * Rewarded for completing a room
	 */
	public void completeRoom() {

		// Make current room complete...
		roomState[currentRoomX + (currentRoomY * 9)] = ROOM_COMPLETE;

		// Are we complete?
		if (currentRoomX == 8 && currentRoomY == 8) {
			complete = true;
		}

		// Unlocks the four orthogonal neighbours.
		setRoomAvailable(currentRoomX, currentRoomY - 1);
		setRoomAvailable(currentRoomX - 1, currentRoomY);
		setRoomAvailable(currentRoomX + 1, currentRoomY);
		setRoomAvailable(currentRoomX, currentRoomY + 1);

		MapScreen.show();
	}

	/**
	 * Get current room
	 * @return
	 */
	public Room getCurrentRoom() {
		return currentRoom;
	}

	/**
	 * Set current room
	 * @param x
	 * @param y
	 */
	public void setCurrentRoom(int x, int y) {
		this.currentRoomX = x;
		this.currentRoomY = y;
		currentRoom = room[x + (y * 9)];
		SFX.enterRoom();
		// Demo version
		if (!Game.isRegistered() && x == 8 && y == 8) {
			NagScreen.show("Only Paying Dudesters Can Escape!", false);
		} else {
			GameScreen.show();
		}
	}

	/**
	 * Resume timer
	 */
	public void resumeTimer() {
		paused = false;
	}

	/**
	 * Pause timer
	 */
	public void pauseTimer() {
		paused = true;
	}

	/**
	 * Get the time
	 * @return
	 */
	public float getTime() {
		// The timer is reset even while paused, so paused time is thrown away rather than counted
		// later.
		if (!paused) {
			time += timer.getTime();
		}

		timer.reset();
		return time;
	}

	/**
	 * @return Returns the complete.
	 */
	public boolean isComplete() {
		return complete;
	}

	/**
	 * @throws Exception
	 */
	public void initCurrentRoom() throws Exception {
		currentRoom.init(extraTime[currentRoomX + (currentRoomY * 9)]);
		// Cleared after init, so a room grants its extra time only on the first entry.
		extraTime[currentRoomX + (currentRoomY * 9)] = false;
	}

	/**
	 * Apply extra time
	 */
	public void extraTime() {
		// Takes 60 seconds off, never going below 0.
		time = Math.max(0f, time - 60f);
		currentRoom.extraTimeEffect(currentRoom.getPlayer());
	}

	/**
	 * Penalize time (can be negative)
	 * @param amount
	 */
	public void penalize(int amount) {
		time = Math.max(0f, time + amount);
	}

}
