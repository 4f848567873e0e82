/*
 * Host-side round logic that registers players, forwards every game event first to the superclass
 * and then to the listener in case_, and runs the round cycle through the state held in byte_.
 * Each joining player gets a checker object, stored in two maps so that a player id and its
 * checker can each be looked up from the other. A second active player starts a countdown, the
 * countdown's expiry switches to running, and goto_ ends the round once no counted player is still
 * active. A further countdown is then scheduled after a delay of 8.
 */
package unnamed;


import java.util.HashMap;
import java.util.LinkedList;

/**
 * Event methods that are empty here leave those events unhandled on the host side.
 */
public class jo extends io implements mb {

    public ob case_;
    /**
     * Maps a player id to its checker; new__2 holds the reverse, and both are filled together in
     * do__4 and cleared together in do__11.
     */
    public HashMap<Integer, wm> for__2;
    public HashMap<wm, Integer> new__2;
    public LinkedList<Object> games;
    /**
     * Timestamp set at construction and again at every round end; it is passed as the time of each
     * empty-map reset and is returned by try__2.
     */
    public long do__3;
    public jd.CountdownEntry countdown;
    
    /**
     * Round state: created, countdown running, game running or between rounds; it gates stone
     * moves, countdown starts and round ending.
     */
    public no byte_ = no.HOST_GAME_CREATED;

    /**
     * Network variant, whose listener is built from the given n.
     */
    public jo(n s) {
        this.new__2 = new HashMap<wm, Integer>();
        this.for__2 = new HashMap<Integer, wm>();
        this.games = new LinkedList<Object>();
        this.do__3 = System.currentTimeMillis();
        this.do__2 = new bn();
        this.case_ = new ro(this,s);
        this.new_ = "HostLogic_" + System.currentTimeMillis();
    }

    /**
     * Local variant, with a listener that takes only this host.
     */
    public jo() {
        this.new__2 = new HashMap<wm, Integer>();
        this.for__2 = new HashMap<Integer, wm>();
        this.games = new LinkedList<Object>();
        this.do__3 = System.currentTimeMillis();
        this.new_ = "LocalHostLogic_" + System.currentTimeMillis();
        this.do__2 = new bn();
        this.case_ = new uo(this);
    }

    // lowest id not used by any player yet
    public int long_() {

        // Ids are tested upward from 1 against every player; for ids {1, 2, 4} it tests 1 and 2
        // (taken), then returns 3, so the loop ends for any finite player set.
        int testId = 1;
        while (true) {

            boolean taken = false;
            for (cp p : this.int_.values()) {
                if (p.do__2 == testId) {
                    taken = true;
                }
            }

            if (!taken) {
                return testId;
            }
            testId++;
        }


    }

    @Override
    public cp do__4(cp p) {

        // A player whose id is already registered is returned as stored, without a new checker or
        // a second notification.
        cp added = null;
        if (!this.int_.containsKey(p.do__2)) {
            added = super.do__4(p);
            // The new player's checker is built from values of the player's new_() result, gets
            // this host as its callback, and is stored in both lookup maps.
            added.if__3(new un(added.do__2, this));
            wm checker = new xm(added.new_().for_, added.new_().do__2);
            checker.if__2(this);

            added.for__3(checker);
            this.for__2.put(added.do__2, checker);
            this.new__2.put(checker, added.do__2);

            // Every player, including the one just added, is sent again to the listener so that
            // each side sees the full player list.
            for (cp p2 : this.int_.values()) {
                this.case_.do__9(p2);
            }


            // The new player starts with an empty 10 by 32 map stamped with the current round
            // time.
            this.do__9(added.do__2, new int[10][32], do__3);

            // Counted after the add, so the second non-long_ player joining reaches 2 and starts a
            // countdown, unless the host is between rounds.
            if (this.case_() <= 2 && byte_ != no.HOST_BETWEEN_ROUNDS) {
                this.char_();
            }
        } else {
            added = this.int_.get(p.do__2);
        }


        return added;
    }

    @Override
    public void new__2(int pid) {
    }

    

    public bn byte__3() {
    	return this.do__2;
    }
    @Override
    public void byte_(int pid) {
        // The count is taken before super.byte_ runs, and no restart happens while a countdown is
        // already running.
        if (this.case_() < 2 && byte_ != no.HOST_BETWEEN_ROUNDS && byte_ != no.HOST_COUNTDOWN_RUNNING) {
            this.char_();
        }

        super.byte_(pid);
        this.case_.do__8(pid);
    }

    /**
     * Every player is reset to default parameters and an empty map before the 3.5 countdown
     * starts.
     */
    public void char_() {
        this.else_();
        this.startCountdown(3.5);
    }

    /**
     * Counts the players whose long_ flag is false.
     */
    public int case_() {
        int active = 0;
        for (cp p : this.int_.values()) {
            {
                if (!p.long_) {
                    active++;
                }
            }
        }
        return active;
    }

    @Override
    public void try_(int playerId) {
    }

    @Override
    public void byte__2(int playerId, int lines) {
        this.case_.do__13(playerId, lines);
    }

    @Override
    public void do__13(int playerId, ib.StoneMovement movementType, byte stone) {
        // Stone moves are dropped unless a game is running.
        if (byte_ == no.HOST_GAME_RUNNING) {
            super.do__13(playerId, movementType, stone);
            this.case_.do__16(playerId, movementType, stone);
        }
    }

    @Override
    public void int__3(int pid, int lines, int[] spots) {
    }

    @Override
    public void do__3(int playerId, int lines, int[] spots) {
        super.do__3(playerId, lines, spots);
        this.case_.do__14(playerId, lines, spots);
    }

    @Override
    public void if__6(int pid, int lines, double ownAttackRateWeight) {
    }

    @Override
    public void for__5(int pid, int lines, double ownAttackRateWeight) {
    }

    @Override
    public void do__5(int pid, int lines, double ownAttackRateWeight) {
        super.do__5(pid, lines, ownAttackRateWeight);
        this.case_.do__6(pid, lines, ownAttackRateWeight);
    }

    @Override
    public void for__4(int playerId, int attackRate) {
        super.for__4(playerId, attackRate);
        this.case_.if__4(playerId, attackRate);
    }

    @Override
    public void if__8(int playerId, en build) {
        super.if__8(playerId, build.do__4());
        this.case_.do__12(playerId, build);
    }

    @Override
    public void do__9(int playerId, int[][] mapUpdates, long time) {


        ((gb) this.for__2.get(playerId)).do__2();
        // clone copies only the outer array, so the superclass and the listener still share the
        // same row arrays.
        super.do__9(playerId, mapUpdates.clone(), time);


        this.case_.do__2(playerId, mapUpdates, time);



    }

    @Override
    public void do__12(int playerId, int x, int[] y, double z, int pid, int[] reason) {
        super.do__12(playerId, x, y, z, pid, reason);
        this.case_.do__4(playerId, x, y, z, pid, reason);
    }

    @Override
    public void do__11(int playerId) {
        super.do__11(playerId);
        this.case_.for_(playerId);
        // The checker removed under the player id is used as the key to clear the reverse map as
        // well.
        this.new__2.remove(this.for__2.remove(playerId));
        // Losing a player may leave one or no active player, so the round end is checked again.
        this.goto_();

    }

    @Override
    public void do__14(int pid, ip gameParams) {
        super.do__14(pid, gameParams);
        this.case_.do__7(pid, gameParams);
    }

    @Override
    public void do__2(ip gameParams, gb checker) {

        System.out.println("gamoverParamschanged: Player: " + this.new__2.get(checker) + " Params:" +gameParams.if__2+","+gameParams.do__2);
        
        // Parameters from a checker are applied only when their if__2 flag is set; the round-end
        // check runs either way.
        if (gameParams.if__2) {
            this.do__14(this.new__2.get(checker), gameParams);
        }

        this.goto_();
    }

    
    
    public void startCountdown(double delay) {
        this.byte_ = no.HOST_COUNTDOWN_RUNNING;
        
        
        // Every checker first receives null, then for__3 runs and the listener is notified before
        // per-player countdowns go out.
        for (wm checker : this.for__2.values()) {
            ((gb) checker).if__3(null);
        }
        
        for__3();
        
        this.case_.if__3();
        
        // Spectators get no countdown.
        for (int playerId : this.int_.keySet()) {
            if(this.int_.get(playerId).if__4() != ap.SPECTATOR){
                this.do__7(playerId, delay);
                this.case_.do__5(playerId, delay);
            }
        }
        
        // A countdown still pending is cancelled, so only the newest countdown ever fires.
        if (this.countdown != null) {
            this.countdown.if__2();
        }
        
        // On expiry the state becomes running; non-spectators flagged long_ get parameters with
        // true and false, the rest are started and reported to the listener.
        this.countdown = jd.do__2(delay, new lb() {
            public void do__2() {
            	byte_ = no.HOST_GAME_RUNNING;
                for (int playerId : jo.this.int_.keySet()) {
                	if(jo.this.int_.get(playerId).if__4() != ap.SPECTATOR){
                        if (jo.this.int_.get(playerId).long_) {
                            do__14(playerId, new ip(true, false));
                        } else {
                            for__2(playerId);
                            case_.if__2(playerId);
                        }
                	}
                }
            }
        });
        
    }

    /**
     * Counts non-spectator, non-long_ players past PRE_COUNTDOWN; those PLAYING or in COUNTDOWN
     * are active. With three counted and one still PLAYING, that one's checker receives parameters
     * with true and true.
     */
    public void goto_() {
        int activePlayers = 0;
        int playerCount = 0;
        int lastActivePlayerId = 0;
        for (cp p : this.int_.values()) {
            if (p.if__4() != ap.SPECTATOR && !p.long_ && p.else_ != pg.PlayerState.PRE_COUNTDOWN) {
                playerCount++;
                if (p.else_ == pg.PlayerState.PLAYING || p.else_ == pg.PlayerState.COUNTDOWN) {
                    activePlayers++;
                    lastActivePlayerId = p.do__2;
                }
            }
        }

        if (activePlayers == 1 && playerCount > 1) {
            ((gb) this.for__2.get(lastActivePlayerId)).if__3(new ip(true, true));
        }

        // With no active player left during a running game, the round ends and a new countdown is
        // scheduled after a delay of 8.
        if (activePlayers == 0 && this.byte_ == no.HOST_GAME_RUNNING) {
            System.out.println("Host ending game");
            this.byte_ = no.HOST_BETWEEN_ROUNDS;
            this.if__2();
            this.case_.do__10();
            this.do__3 = System.currentTimeMillis();
            jd.do__2(8, new lb() {
                @Override
                public void do__2() {
                    char_();
                }
            });
        }
    }

    @Override
    public void if__7(int playerId, int spawns, int[] lines) {
        // The sender and every player not PLAYING are excluded as targets.
        LinkedList<Integer> blackList = new LinkedList<Integer>();
        blackList.add(playerId);

        for (cp p : this.int_.values()) {
            if (p.else_ != pg.PlayerState.PLAYING) {
                blackList.add(p.do__2);
            }
        }

        int[] instructions = fp.do__3();
        // When every player is excluded, the lines are dropped.
        int targetPlayerId = this.pickPlayerId(blackList);
        if (targetPlayerId == -1) {
            return;
        }
        
        if (targetPlayerId == playerId) {
            System.out.println("BEN DU HUPFDUMSEL!!!!!!!");
        }
        // Sends the lines to the chosen target with 2 as the weight and the sender's id as the
        // source.
        this.do__12(targetPlayerId, spawns, instructions, 2, playerId, lines);
    }

    // random player with the lowest attack rate that is not on the black list, or -1
    public int pickPlayerId(LinkedList<Integer> blackList) {
        // Starts at Integer.MAX_VALUE so the first eligible player always sets the minimum; rates
        // {A 3, B 1, C 1} leave B and C as candidates.
        int smallestAttackRate = 2147483647;
        LinkedList<cp> players = new LinkedList<cp>();
        for (cp p : this.int_.values()) {
            if (!blackList.contains(p.do__2)) {
                if (p.case_.enum_() < smallestAttackRate) {
                    smallestAttackRate = p.case_.enum_();
                    players.clear();
                }
                if (p.case_.enum_() == smallestAttackRate) {
                    players.add(p);
                }
            }
        }

        if (players.size() == 0) {
            return -1;
        }
        // Math.random returns a value in [0, 1), so the index always lies inside the candidate
        // list.
        return players.get((int) (Math.random() * players.size())).do__2;
    }

    @Override
    public void do__6(int pid, int readyState) {
        super.do__6(pid, readyState);
        // The ready state is forwarded to the listener through byte__2 in its lines slot.
        this.byte__2(pid, readyState);

    }

    @Override
    public long try__2() {
        return this.do__3;
    }

    @Override
    public void do__16(int id, String chat) {
    }
    
    @Override
    public void for__7(int id, en bld) {
    }

	public void else_(){
		// Applies default parameters, false and false, and an empty map to each player.
		ip gameParams = new ip(false, false);

		for (cp player : int_.values()) {
			this.do__14(player.do__2,gameParams);
			this.do__9(player.do__2, new int[10][32], this.do__3);
		}
	}
	
    public ob enum_(){
    	return case_;
    }
    
    @Override
    public void int_(int id, int level) {
    	
    }
    
	@Override
	public void for__6(int id, ib.StoneMovement movementType, byte stone) {
		
	}

    @Override
    public void new__3() {
		// Sends every player to the listener again.
		for (cp p2 : this.int_.values()) {
			this.case_.do__9(p2);
		}
    }

    @Override
    public void int__4(int id) {

    }

    @Override
    public void try__3(int id, int lines) {

    }


}
