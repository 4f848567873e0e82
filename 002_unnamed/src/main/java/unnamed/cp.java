/*
 * Holds one player's round state: the playfield int_, the game, layout, options, input bindings,
 * score listeners and recent results. Setup wires listeners into the playfield (for__3), the
 * layout (if__3) and the game (do__14). do__5 or do__7 gives the playfield its piece source;
 * without one, the playfield only follows pieces it is given. A round runs as do__3 (reset to a
 * grid, PRE_COUNTDOWN), then byte_ (deal, enable inputs, PLAYING), then do__11 (disable inputs,
 * record the win or loss).
 */
package unnamed;


import java.util.LinkedList;

public final class cp {
	
	public String try_;
	
	private long timestamp;
	
	public dp
			int_;

	/** Players event records. */
	private zo scores
		= new zo(10L);

	/** Counts of the round, shown in the results (lg). */
	public Statistics case_ = new Statistics();
	
	public LinkedList<jb> byte_
		= new LinkedList<jb>();
	
	private jp game;
	
	public ap inputHandler;
	
	public yo enum_;
	
	public pg.PlayerState else_
		= pg.PlayerState.PRE_COUNTDOWN;
	
	
	public nd if__2
			= nd.try_();
	
	public boolean
			long_;
	public vm
			config;
	
	public LinkedList<Boolean> results
		= new LinkedList<Boolean>();
	
	public int do__2;
	
	public void do__2(jp game) {
		this.game = game;
	}
	
	public void byte_() {
		this.int_.goto_();
		
		for (jb input : this.byte_) {
			((jb) input).char__2();
		}
		
		for (fb listener : this.int_.int_) {
			listener.if__7();
		}
		
		this.else_
			= pg.PlayerState.PLAYING; 
	}
	
	/**
	 * Resets player for a new game.
	 * @param playfield will be loaded on reset
	 */
	public void do__3(int[][] int_, long timestamp) {
		// Switches inputs off and tells the listeners first; dp.do__2 then stops the playfield and
		// takes a copy of the grid.
		this.try_();
		
		this.game.goto_();
		this.int_.do__2(int_);
		this.int_.byte__3();
		
		for (fb listener : this.int_.int_) {
			listener.do__5(
					this.int_.for_);
		}
		
		this.else_ = pg.PlayerState.PRE_COUNTDOWN;
		
		this.do__8(timestamp);
	}
	
	public void do__4(kk event) {
		this.scores.do__2(event);
	}
	
	public void try_() {
		for (jb input : this.byte_) {
			((jb) input).enum_();
		}
		for (fb listener : this.int_.int_) {
			listener.try__2();
		}
	}

	public void setHandler(hb handler) {
		this.int_.case_
			= handler;
	}

	public cp(
			dp source,
			jp game,
			int do__2,
			String try_,
			yo enum_,
			nd if__2,
			boolean long_,
			byte playerType) {
		this.int_ = source;
		this.game = game;
		this.do__2 = do__2;
		this.try_ = try_;
		this.enum_ = enum_;
		// Registers the layout as a playfield listener, replacing any layout set before.
		source.do__3(enum_);
		this.for__3(this.scores);
		this.for__3(this.case_);
		this.if__2 = if__2;
		
		this.long_ = long_;
		this.else_ = cd.do__3(
				playerType);
		
		// Applies the options to the pieces the source already holds: the falling piece and the
		// next piece.
		if (source.byte_ != null) {
			source.byte_.do__5(
					this.if__2);
		}
		if (source.do__2 != null) {
			source.do__2.do__5(
					this.if__2);
		}
	}

	public dp new_() {
		return this.int_;
	}

	/**
	 * Each call adds newConfig to the layout, game, playfield and score listeners without removing
	 * an earlier config, so both stay registered.
	 */
	public void if__2(vm newConfig) {
		this.config = newConfig;
		newConfig.stats = this.case_;
		this.enum_.stats = this.case_;
		
		this.if__3(this.config);
		this.do__14(this.config);
		this.for__3(this.config);
		this.addToStats(this.config);
	}

	public void int_() {
		this.int_.try__4();
	}

	public void do__6(ap inputHandler) {
		this.inputHandler = inputHandler;
	}

	public void do__5(kn centralDisplay) {
		centralDisplay.do__4(this.if__2);
		centralDisplay.do__3(this.timestamp);
		
		this.int_.try_
			= centralDisplay;
	}
	
	/**
	 * The display gets the time only if one is already set; do__5 passes the time when a display
	 * is set later.
	 */
	public void do__8(long timestamp) {
		this.timestamp = timestamp;
		
		if (this.int_.try_ != null) {
			this.int_.try_.do__3(
					this.timestamp);
		}
	}
	
	public void for_(jb input) {
		input.do__2(
				this.enum_);
	}

	/**
	 * @return number of recent wins, limit by {@code max}
	 */
	public int do__9(int max) {
		int counter = 0;
		int wins = 0;
		for (boolean won : this.results) {
			// results is newest first (addFirst), so only the latest max rounds count: with [true,
			// false, true, true] and max 3 the result is 2; with max 0 it is 0.
			if (++counter > max) {
				break;
			}
			if (won) {
				wins++;
			}
		}
		return wins;
	}

	public jp for__2() {
		return this.game;
	}

	public void do__11(ip result) {
		// Only a finished result changes the state; dp reports its own game over as new ip(true,
		// false), a loss.
		if (result.if__2) {
			this.try_();
			
			if (result.do__2) {
				this.else_ = pg.PlayerState.GAME_OVER_WINNER;
			} else {
				this.else_ = pg.PlayerState.GAME_OVER;
			}
			this.results.addFirst(
					this.else_ == pg.PlayerState.GAME_OVER_WINNER);
		}
	}

	public void if__5(jb input) {
		input.do__2(
				this.int_);
		
		this.byte_.add(
				(jb) input);
	}

	public void do__12(jb input) {
		input.do__2(
				this.for__2());
	}

	/** The player's piece queue: it deals the player's pieces from now on. */
	public void do__7(kn queue) {
		this.do__5(queue);
	}

	public void setListener(ib listener) {
		this.game.do__2(
				listener);
	}

	public void if__3(fb listener) {
		this.enum_.int_.add(
				listener);
	}
	
	public void for__3(fb listener) {
		this.int_.int_.add(
				listener);
	}
	
	public void do__14(fb listener) {
		this.game.if__2.add(
				listener);
	}
	
	public void addToStats(vm report) {
		this.scores.do__3(
				report);
	}

	public ap if__4() {
		return this.inputHandler;
	}

	@Override
	public cp clone() {
		// The clone gets what char_, long_ and if__2 return, the same options, and a state mapped
		// through cd.do__4 and back by the constructor; its scores, statistics, inputs and results
		// start fresh.
		final cp clone
			= new cp(
					this.int_.char_(),
					this.game.long_(),
					this.do__2,
					this.try_,
					this.enum_.if__2(),
					this.if__2,
					this.long_,
					cd.do__4(this.else_));
		
		/* the inputHandler is shared, but neither it nor the input listener's else_ is reset */
		clone.inputHandler = this.inputHandler;
		
		return clone;
	}

	/**
	 * Constructor.
	 * @param timestamp to put fields in sync
	 * @param playerNumber to be assigned to the new player
	 * @param name to be descriptive
	 * @param options to determine graphics and sound
	 */
	public cp(
			long timestamp,
			int do__2,
			String try_,
			nd if__2) {
		// This form builds an empty playfield and leaves the game and layout unset; do__2 sets the
		// game.
		this.timestamp = timestamp;
		this.do__2 = do__2;
		this.try_ = try_;
		this.if__2 = if__2;
		
		this.int_
			= new dp();
		this.for__3(
				this.scores);
		this.for__3(this.case_);
	}
}
