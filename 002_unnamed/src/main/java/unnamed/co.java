/*
 * Turns one player's key presses into stone moves: new__3 handles a press, try__3 a release, and
 * do__15 repeats held keys each frame. Moves go out through for_ as ib.StoneMovement values. A
 * down move is sent only when gp.do__2 says the stone still fits one row lower, using the position
 * kept by do__4, the shape from do__7 and the grid from do__5. char__2 and enum_ switch moves on
 * and off; new__2 registers with bd and enum_ calls bd.do__2.
 */
package unnamed;

import org.lwjgl.input.Keyboard;

/**
 * Keyboard input binding for a falling stone.
 */
public final class co extends xn implements k {

	private boolean active;

	/** Associated stone state. */
	private en state;
	
	/** Associated field state. */
	private int[][] board;
	
	private double moveTimer;
	
	/**
	 * When true, the next repeated down step first runs pieceAction.if__4 once; it is set again by
	 * for__6 and after every down move.
	 */
	private boolean lockPending = true;
	
	@Override
	public void for__6(int columnIndex, double startTime) {
		this.lockPending = true;
	}
	
	private void startRepeat(int buttonCode) {
		this.heldKey = buttonCode;
		// Starts below the repeat interval so the first repeat waits getDelay seconds: with the dd
		// defaults the delay is 0.11 and the interval 0.04, so the timer starts at -0.07 and
		// passes 0.04 after 0.11 s.
		this.moveTimer = -dd.getDelay(1) + dd.getRepeatDelay(1);
	}

	/** Key code for moving left. */
	private int leftKey;
	
	/** Key code for moving right. */
	private int rightKey;
	
	/** Key code for moving down. */
	private int downKey;
	
	/** Key code for rotating clockwise. */
	private int rotateCwKey;
	
	/** Key code for rotating counter clockwise. */
	private int rotateCcwKey;
	
	/** Key code for dropping the stone. */
	private int dropKey;
	
	private double downTimer;
	
	private int heldKey;

	private do_ pieceAction;
	
	private dn handler;

	public void setHandler(dn handler) {
		this.handler = handler;
	}
	
	@Override
	public void do__4(int posX, int posY) {
		this.state.for_ = posX;
		this.state.case_ = posY;
	}

	@Override
	public void do__5(int[][] grid) {
		this.board = grid;
	}

	@Override
	public void enum_() {
		this.active = false;
		bd.do__2(this);
	}

	@Override
	public boolean do__14()
			throws Exception {
		return false;
	}

	@Override
	public void char__2() {
		this.active = true;
	}

	@Override
	public void do__7(en state) {
		this.state = state.do__4();
	}

	public co(
			int left,
			int right,
			int rotationCw,
			int rotationCcw,
			int down,
			int drop) {
		this.leftKey = left;
		this.rightKey = right;
		this.rotateCwKey = rotationCw;
		this.downKey = down;
		this.rotateCcwKey = rotationCcw;
		this.dropKey = drop;
	}

	public co(
			int left,
			int right,
			int rotationCw,
			int rotationCcw,
			int down,
			int drop,
			do_ action) {
		this(left, right, rotationCw, rotationCcw, down, drop);
		this.do__17(action);
	}

	public boolean try__3(int keyCode) {
		// Only releasing the key under repeat stops repeating; other releases are ignored, and
		// false is always returned.
		if (keyCode == this.heldKey) {
			this.heldKey = 0;
		}
		return false;
	}

	public boolean new__3(int keyCode) {
		
		// Runs even while inactive, so any of the six keys asks the session to clear the away
		// flag.
		if (this.handler != null && this.handler.int_()) {
			if (keyCode == this.leftKey || keyCode == this.downKey || keyCode == this.rightKey || keyCode == this.rotateCcwKey || keyCode == this.rotateCwKey || keyCode == this.dropKey) {
				this.handler.for__2();
			}
		}
		
		if (!this.active) {
			return false;
		}
		if (keyCode == this.leftKey) {
			this.startRepeat(keyCode);
			this.for_(
					ib.StoneMovement.LEFT,
					(byte) 0);
			return true;
		}
		
		if (keyCode == this.rightKey) {
			this.startRepeat(keyCode);
			this.for_(
					ib.StoneMovement.RIGHT,
					(byte) 0);
			return true;
		}
		
		// Returns true even when the stone cannot go lower, so the press is consumed without a
		// move.
		if (keyCode == this.downKey) {
			if (gp.do__2(this.board,
						this.state.try_,
						this.state.for_,
						this.state.case_ + 1)) {
				this.downTimer = 0;
				this.for_(
						ib.StoneMovement.DOWN,
						(byte) 0);
				
				this.lockPending = true;				
			}
			return true;
		}
		
		if (keyCode == this.rotateCwKey) {
			this.for_(
					ib.StoneMovement.ROTATE_CW,
					(byte) 0);
			return true;
		}
		
		if (keyCode == this.rotateCcwKey) {
			this.for_(
					ib.StoneMovement.ROTATE_CCW,
					(byte) 0);
			return true;
		}
		
		if (keyCode == this.dropKey) {
			this.for_(
					ib.StoneMovement.DROP,
					(byte) 0);
			
			return true;
		}
		
		return false;
	}
	

	@Override
	public void new__2() {
		this.heldKey = 0;
		bd.if__2(this);
	}

	@Override
	public boolean do__15(float progress)
			throws Exception {
		if (!hj.for__2().const_()) {
			if (Keyboard.isKeyDown(this.downKey)) {
				this.downTimer += (double) progress;
				// Catches up whole intervals: with an interval of 0.04 and a 0.1 s frame the loop
				// runs twice, leaving 0.02 for the next frame.
				while (this.downTimer > dd.getRepeatDelay(1)) {
					if (this.lockPending) {
						this.pieceAction.if__4();
						this.lockPending = false;
					}
					if (this.active) {
						if (gp.do__2(
								this.board,
								this.state.try_,
								this.state.for_,
								this.state.case_ + 1)) {
							this.for_(
									ib.StoneMovement.DOWN,
									(byte) 0);
							this.lockPending = true;
						}
					}
					
					this.downTimer
						-= dd.getRepeatDelay(1);
				}
			}
			
			// Left and right repeat need a held key that is still down; a key released without a
			// try__3 call stops repeating here but keeps heldKey set.
			if (this.heldKey == 0) { return false; }

			if (!Keyboard.isKeyDown(
					this.heldKey)) {
				return false;
			}
			
			this.moveTimer += (double) progress;

			while (this.moveTimer > dd.getRepeatDelay(1)) {
				
				if (this.active) {
					if (this.heldKey == this.leftKey) {
						this.for_(
								ib.StoneMovement.LEFT,
								(byte) 0);
					} else if (this.heldKey == this.rightKey) {
						this.for_(
								ib.StoneMovement.RIGHT,
								(byte) 0);
					}
				}
				
				this.moveTimer -= dd.getRepeatDelay(1);
			}
				
		}
		return false;
	}

	@Override
	public void byte_() {
		super.byte_();
	}

	public void do__17(do_ action) {
		this.pieceAction = action;
	}
}
