/*
 * Runs a game over yn players: setup creates the lp manager, shuffles the names and adds one yn
 * per player, each with a name in turn. goto_ counts alive non-spectator players; with exactly one
 * it sends that player an ip message. With none, or when the current player is in GAME_OVER, and
 * only in state HOST_GAME_RUNNING, it ends the round, messages the players still PLAYING, may
 * adapt the speed, and schedules char_() after 4.0 through jd.do__2.
 */
package unnamed;


import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;

public final class mo extends jo {

	private String[] names = new String[] {
		"Chuck Norris", 
		"Kesuke Miyagi", 
		"Jean-Luc Piccard", 
		"Mr. T", 
		"Bruce Schneier", 
		"Mj. Dutch Schaefer", 
		"John McLane", 
		"Leonidas",
		"Gny. Sgt. Hartman",
		"Steven Segal",
		"Bruce Lee",
		"Dexter Morgan",
		"Rocky Balboa",
		"Carlo Pedersoli",
		"Mario Girotti",
		"Terminator",
		"Jackie Chan",
		"T.Fernwood"
	};

	/**
	 * Id looked up in int_; currentPlayer returns null when no entry has it.
	 */
	private int currentId;

	private LinkedList<yn> players = new LinkedList<yn>();
	
	private lp manager;
	
	private int playerCount;

	/**
	 * Verhindert rekursive Aufrufe von goto_()
	 */
	private boolean updating = false;

	public mo(final int playerCount, final float speed, final boolean adaptive) {
		super();
		this.playerCount = playerCount;
		this.speed = speed;
		this.adaptiveSpeed = adaptive;
	}

	private cp currentPlayer() {
		if(int_.containsKey(currentId)) {
			return (cp) int_.get(currentId);
		}
		return null;
	}
	
	public void setCurrentId(final int id) {
		this.currentId = id;
	}

	public void setup() {
		manager = new lp(this);
		((vo)manager.byte__3()).try__2();

		// Arrays.asList is backed by the array, so shuffling it reorders names itself.
		Collections.shuffle(Arrays.asList(names));
		
		for(int i = 0; i < playerCount; i++) {
			// Names repeat beyond the array: with 18 names, player 18 gets the same name as player
			// 0.
			String name = names[i % names.length];
			((LinkedList) players).addLast(new yn(speed, new ao()));
			manager.if__3(bp.do__2((yn) players.getLast(), long_(), name));
		}
	}

	private boolean adaptiveSpeed;
	private float speed;
	
	private void adjustSpeed(float change) {
		// Without players the speed stays unchanged.
		if(players.size()==0)
			return;

		// Speed is clamped to 0..1 and stored as an int: 0.5 becomes 49, 1.0 becomes 99.
		speed = cd.do__9(speed+change, 0f, 1f);

		dd.do__2("u", (int)(speed * 99.9999));
		dd.byte_();
		System.out.println("New KI speed: " + speed);

		for(Object player : players) {
			((yn) player).if__10(speed);
		}
	}

	@Override
	public void goto_() {
		if(updating)
			return;

		updating = true;

		int aliveCount = 0;
		int lastAliveID = 0;
        for (Object entry : int_.values()) {
            cp player = (cp) entry;
            // lastAliveID keeps the last counted id in int_ iteration order.
            if (player.if__4() != ap.SPECTATOR) {
                if (player.else_ == pg.PlayerState.PLAYING || player.else_ == pg.PlayerState.COUNTDOWN) {
                    aliveCount++;
                    lastAliveID = player.do__2;
                }
            }
        }

		if(aliveCount == 1) {
			if((currentPlayer() == null || currentPlayer().else_ != pg.PlayerState.GAME_OVER))
				((gb) for__2.get(lastAliveID)).if__3(new ip(true, true));
		}
		// Both this and the branch above can run in one call when one player is alive and the
		// current player is in GAME_OVER.
		if(aliveCount == 0 || (currentPlayer() != null && currentPlayer().else_ == pg.PlayerState.GAME_OVER)) {
			// Runde beenden:
			if(byte_ == no.HOST_GAME_RUNNING) {
				boolean first = true;
				for(Object entry : int_.values()) {
					cp p = (cp) entry;
					if(p.else_ == pg.PlayerState.PLAYING) {
						// Among players still PLAYING, only the first in iteration order gets
						// ip(true,true); the rest get ip(true,false).
						if(first) {
							((gb) for__2.get(p.do__2)).if__3(new ip(true, true));
							first = false;
						} else
							((gb) for__2.get(p.do__2)).if__3(new ip(true, false));
					}
				}

				byte_ = no.HOST_BETWEEN_ROUNDS;
				if__2();

				// Adapts only when the current player exists and its long_ is false: +0.01 after
				// GAME_OVER_WINNER, -0.01 otherwise.
				if(adaptiveSpeed && currentPlayer()!=null && !currentPlayer().long_) {
					if(currentPlayer().else_ == pg.PlayerState.GAME_OVER_WINNER)
						adjustSpeed(0.01f);
					else
						adjustSpeed(-0.01f);
				}

				case_.do__10();
				do__3 = System.currentTimeMillis();
				jd.do__2(4.0, new lb() {

					@Override
					public void do__2() {
						char_();
					}
				});
			}
		}

		// If any step above throws, this is not reached and updating stays true, so later calls
		// return at once.
		updating = false;
	}

	
}
