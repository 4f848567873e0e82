package unnamed;


import java.util.LinkedList;

public final class cp {
	
	public String name;
	
	private long timestamp;
	
	public dp
			playfield;

	/** Players event records. */
	private zo scores
		= new zo(10L);
	
	/**
	 * start and stop cast every entry to jb, so add inputs through addInput.
	 */
	public LinkedList<jb> inputs
		= new LinkedList<jb>();
	
	private jp game;
	
	public ap inputHandler;
	
	public yo layout;
	
	public pg.PlayerState state
		= pg.PlayerState.PRE_COUNTDOWN;
	
	
	public nd options
			= nd.try_();
	
	public boolean
			ranked;
	public vm
			config;
	
	public LinkedList<Boolean> results
		= new LinkedList<Boolean>();
	
	public int playerNumber;
	
	public void setGame(jp game) {
		this.game = game;
	}
	
	/**
	 * Playfield first, then inputs and listeners, and PLAYING only after all have been notified.
	 */
	public void start() {
		this.playfield.goto_();
		
		for (jb input : this.inputs) {
			((jb) input).char__2();
		}
		
		for (fb listener : this.playfield.int_) {
			listener.if__7();
		}
		
		this.state
			= pg.PlayerState.PLAYING; 
	}
	
	/**
	 * Resets player for a new game.
	 * @param playfield will be loaded on reset
	 */
	public void prepare(int[][] playfield, long timestamp) {
		// Inputs and listeners are stopped before the new board is loaded.
		this.stop();
		
		this.game.goto_();
		this.playfield.do__2(playfield);
		this.playfield.byte__3();
		
		for (fb listener : this.playfield.int_) {
			listener.do__5(
					this.playfield.for_);
		}
		
		this.state = pg.PlayerState.PRE_COUNTDOWN;
		
		this.setTimestamp(timestamp);
	}
	
	public void recordEvent(kk event) {
		this.scores.do__2(event);
	}
	
	public void stop() {
		for (jb input : this.inputs) {
			((jb) input).enum_();
		}
		for (fb listener : this.playfield.int_) {
			listener.try__2();
		}
	}

	public void setHandler(hb handler) {
		this.playfield.case_
			= handler;
	}

	public cp(
			dp source,
			jp game,
			int playerNumber,
			String name,
			yo layout,
			nd options,
			boolean ranked,
			byte playerType) {
		this.playfield = source;
		this.game = game;
		this.playerNumber = playerNumber;
		this.name = name;
		this.layout = layout;
		source.do__3(layout);
		this.addToPlayfield(this.scores);
		this.options = options;
		
		this.ranked = ranked;
		// Replaces the PRE_COUNTDOWN default with a state derived from playerType.
		this.state = cd.do__3(
				playerType);
		
		if (source.byte_ != null) {
			source.byte_.do__5(
					this.options);
		}
		if (source.do__2 != null) {
			source.do__2.do__5(
					this.options);
		}
	}

	public dp getPlayfield() {
		return this.playfield;
	}

	public void setConfig(vm newConfig) {
		this.config = newConfig;
		
		this.addToLayout(this.config);
		this.addToGame(this.config);
		this.addToPlayfield(this.config);
		this.addToStats(this.config);
	}

	public void resetPlayfield() {
		this.playfield.try__4();
	}

	public void setInputHandler(ap inputHandler) {
		this.inputHandler = inputHandler;
	}

	public void attach(kn centralDisplay) {
		centralDisplay.do__4(this.options);
		centralDisplay.do__3(this.timestamp);
		
		this.playfield.try_
			= centralDisplay;
	}
	
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
		
		// Forwarded only if a display is attached; attach sends the current timestamp itself.
		if (this.playfield.try_ != null) {
			this.playfield.try_.do__3(
					this.timestamp);
		}
	}
	
	public void applyLayout(jb input) {
		input.do__2(
				this.layout);
	}

	/**
	 * @return number of recent wins, limit by {@code max}
	 */
	public int countWins(int max) {
		// results is newest first, so this counts wins among the latest max games; [true, false,
		// true, true] with max 3 gives 2, and max 0 gives 0.
		int counter = 0;
		int wins = 0;
		for (boolean won : this.results) {
			if (++counter > max) {
				break;
			}
			if (won) {
				wins++;
			}
		}
		return wins;
	}

	public jp getGame() {
		return this.game;
	}

	public void handleResult(ip result) {
		// Only a result with if__2 set ends the game; its outcome is stored at the head of
		// results.
		if (result.if__2) {
			this.stop();
			
			if (result.do__2) {
				this.state = pg.PlayerState.GAME_OVER_WINNER;
			} else {
				this.state = pg.PlayerState.GAME_OVER;
			}
			this.results.addFirst(
					this.state == pg.PlayerState.GAME_OVER_WINNER);
		}
	}

	public void addInput(jb input) {
		input.do__2(
				this.playfield);
		
		this.inputs.add(
				(jb) input);
	}

	public void applyGame(jb input) {
		input.do__2(
				this.getGame());
	}

	public void setListener(ib listener) {
		this.game.do__2(
				listener);
	}

	public void addToLayout(fb listener) {
		this.layout.int_.add(
				listener);
	}
	
	public void addToPlayfield(fb listener) {
		this.playfield.int_.add(
				listener);
	}
	
	public void addToGame(fb listener) {
		this.game.if__2.add(
				listener);
	}
	
	public void addToStats(vm report) {
		this.scores.do__3(
				report);
	}

	public ap getInputHandler() {
		return this.inputHandler;
	}

	@Override
	public cp clone() {
		// Playfield, game and layout come from their own calls and options are shared; inputs and
		// results start empty and config unset.
		final cp clone
			= new cp(
					this.playfield.char_(),
					this.game.long_(),
					this.playerNumber,
					this.name,
					this.layout.if__2(),
					this.options,
					this.ranked,
					cd.do__4(this.state));
		
		/* the inputHandler is shared, but neither it nor the input listener's state is reset */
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
			int playerNumber,
			String name,
			nd options) {
		// game and layout stay null here; call setGame before prepare, clone or addToGame.
		this.timestamp = timestamp;
		this.playerNumber = playerNumber;
		this.name = name;
		this.options = options;
		
		this.playfield
			= new dp();
		this.addToPlayfield(
				this.scores);
	}
}
