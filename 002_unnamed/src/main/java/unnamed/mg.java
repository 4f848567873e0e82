/*
 * Player panel: it draws one player's board, next-piece preview, combo, speed, a progress bar and
 * a side panel of statistics. The constructor registers its board views with the cp game and
 * copies the game's current board, piece, activity and state. do__2 lays everything out in
 * multiples of unit. new__2 advances the flash and shake animations each frame. if__9 updates the
 * status text, draws a dark flash overlay and cross-fades from the play widgets to the statistics
 * labels as flash rises toward 1.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class mg extends yf implements x {
	public sk mainBoard;
	public sk nextPieceBoard;
	public kk progressBar;
	public ik boardScale;
	public hl comboValue;
	private int speed;
	private pg.PlayerState state = pg.PlayerState.PLAYING;
	private boolean isActive;
	private double countdownEnd;
	private float flash;
	private float flashRate;
	private float unit;
	private pj sideLayout;
	private yf sidePanel;
	private float shake;
	private float highlight;
	private hl nextPieceTitle;
	private hl comboTitle;
	private hl speedTitle;
	private hl pendingLinesTitle;
	private hl speedValue;
	private float labelAlpha;
	private hl statusLabel;
	private hl pressKeyLabel;
	private hl playerNameLabel;
	private hl bpmLabel;
	private hl maxBpmLabel;
	private hl comboLabel;
	private hl maxComboLabel;
	private hl linesSentLabel;
	private hl linesReceivedLabel;
	private cp game;

	/**
	 * Returns the center of a board row along the char_ axis. With unit 20, row 2 gives
	 * mainBoard.char_() + 50.
	 */
	public float char__2(int row) {
		return mainBoard.char_() + unit * (row + 0.5F);
	}

	/**
	 * Each call moves flash by flashRate × 0.0125, kept within [0, 1]. At rate 2 (final_), flash
	 * goes from 0 to 1 in 40 calls; at rate -3 (float_), it falls back in about 27. Shake falls by
	 * 0.025 per call. While shake stays positive, speedValue is moved up to ±0.5 × unit × shake
	 * around its spot; once shake reaches 0, nothing is moved.
	 */
	public void new__2() {
		super.new__2();
		flash = cd.do__9(flash + flashRate * 0.0125F, 0.0F, 1.0F);
		shake -= 0.025F;
		if (shake < 0.0F) {
			shake = 0.0F;
		} else {
			speedValue.case__3(enum_() + unit * 12.0F + unit * ((float) Math.random() - 0.5F) * shake, char_() + unit * 13.0F + unit * ((float) Math.random() - 0.5F) * shake);
		}

	}

	public void if__3(float maxBpm) {
		maxBpmLabel.do__3(new StringBuilder("Max BPM:\n").append(maxBpm).toString());
	}

	/**
	 * The origin sn gets factor 1.0 for the local player and 0.05 for others. Both the origin and
	 * the stage view are registered with the game through three calls each. The do__4(0.0) near
	 * the end overrides the 10 s countdown set here, moving countdownEnd to now. The statistics
	 * setters then write their zero texts, and do__24(this) hands this panel to itself the same
	 * way sidePanel is given its pj, so do__2 lays it out.
	 */
	public mg(cp game) {
		this.game = game;
		countdownEnd = cd.if__2() + 10.0D;
		flash = 0.0F;
		flashRate = 0.0F;
		statusLabel = new hl("", new gk());
		statusLabel.do__12(hl.Alignment.CENTER);
		pressKeyLabel = new hl("Press a key to play", new gk());
		pressKeyLabel.do__12(hl.Alignment.CENTER);
		pressKeyLabel.do__15(0.0F);
		playerNameLabel = new hl(game.try_);
		nextPieceBoard = new sk(4, 4, 4, false);
		mainBoard = new sk(10, 18, 32, true);
		boardScale = new ik(0.8F, 0.8F);
		comboValue = new hl("0", new gk());
		comboValue.do__12(hl.Alignment.CENTER);
		progressBar = new kk(150.0F, 10.0F, 100.0F, 1.0F, 1.0F);
		tn stageView = new tn(mainBoard, boardScale, this);
		sn origin;
		if (game.if__4() == ap.LOCAL_PLAYER)
			origin = new sn(1.0F);
		else
			origin = new sn(0.05F);
		game.if__3(origin);
		game.if__3(stageView);
		game.for__3(origin);
		game.for__3(stageView);
		game.do__14(origin);
		game.do__14(stageView);
		game.do__4(progressBar);
		sidePanel = new yf();
		sidePanel.do__24(sideLayout = new pj(pj.Axis.Y, 0.0F));
		sidePanel.byte__3(bpmLabel = new hl());
		sidePanel.byte__3(maxBpmLabel = new hl());
		sidePanel.byte__3(comboLabel = new hl());
		sidePanel.byte__3(maxComboLabel = new hl());
		sidePanel.byte__3(linesSentLabel = new hl());
		sidePanel.byte__3(linesReceivedLabel = new hl());
		nextPieceTitle = new hl("Next piece");
		nextPieceTitle.do__12(hl.Alignment.CENTER);
		speedTitle = new hl("Speed");
		speedTitle.do__12(hl.Alignment.CENTER);
		comboTitle = new hl("Combo");
		comboTitle.do__12(hl.Alignment.CENTER);
		pendingLinesTitle = new hl("Pending lines");
		pendingLinesTitle.do__12(hl.Alignment.CENTER);
		speedValue = new hl("0", new gk());
		speedValue.do__12(hl.Alignment.CENTER);
		mainBoard.if__3(game.int_.for_);
		if__2(game.long_);
		do__28(game.else_);
		if (game.int_.do__2 != null) {
			mainBoard.do__2(game.int_.do__2.try_);
			mainBoard.if__7(game.int_.do__2.for_, game.int_.do__2.case_);
			mainBoard.do__4(game.int_.do__2.for_, game.int_.do__2.case_);
		}
		if (game.int_.byte_ != null)
			do__3(game.int_.byte_.try_);
		do__4(0.0D);
		game.case_.do__2(stageView);
		byte__3(playerNameLabel);
		byte__3(nextPieceBoard);
		byte__3(boardScale);
		byte__3(comboValue);
		byte__3(progressBar);
		byte__3(mainBoard);
		byte__3(statusLabel);
		byte__3(pressKeyLabel);
		byte__3(sidePanel);
		byte__3(nextPieceTitle);
		byte__3(speedTitle);
		byte__3(comboTitle);
		byte__3(pendingLinesTitle);
		byte__3(speedValue);
		byte__4(0);
		if__3(0.0F);
		try__4(0);
		for_(0.0F);
		if__4(0);
		int__4(0);
		new__4(0);
		for__6(0);
		case__4(0);
		do__24(this);
	}

	/**
	 * Finds the bounding box of the nonzero cells. For example, a piece filling columns 0–3 of row
	 * 1 gives offsets (3−1−1)/2 = 0.5 and (3−3−0)/2 = 0. shape must have at least one row. An
	 * all-zero 4×4 shape gives −0.5 on both axes.
	 */
	public void do__3(int shape[][]) {
		int maxY = 0;
		int maxX = 0;
		int minY = shape.length;
		int minX = shape[0].length;
		for (int y = 0; y < shape.length; y++) {
			for (int x = 0; x < shape[y].length; x++)
				if (shape[y][x] != 0) {
					if (y < minY)
						minY = y;
					if (x < minX)
						minX = x;
					if (y > maxY)
						maxY = y;
					if (x > maxX)
						maxX = x;
				}

		}

		// centers the piece's occupied cells inside the 4x4 preview
		nextPieceBoard.char__2((3 - maxY - minY) / 2.0F, (3 - maxX - minX) / 2.0F);
		nextPieceBoard.if__3(shape);
	}

	public void byte__4(int round) {
	}

	public static float super_() {
		return 0.75F;
	}

	public float short_() {
		return speedValue.enum_() + unit * 2.0F;
	}

	public void for__6(int level) {
	}

	public void int__4(int linesReceived) {
		linesReceivedLabel.do__3(new StringBuilder("Lines received:\n").append(linesReceived).toString());
	}

	public void if__4(int combo) {
		comboValue.do__3((new StringBuilder(String.valueOf(combo))).toString());
		comboLabel.do__3(new StringBuilder("Combo:\n").append(combo).toString());
	}

	public void do__4(double duration) {
		countdownEnd = cd.if__2() + duration;
	}

	public void float_() {
		flashRate = -3F;
	}

	public void final_() {
		flashRate = 2.0F;
	}

	public cp false_() {
		return game;
	}

	public int const_() {
		return game.do__2;
	}

	public ap class_() {
		return game.if__4();
	}

	public void try__4(int maxCombo) {
		maxComboLabel.do__3(new StringBuilder("Max combo:\n").append(maxCombo).toString());
	}

	public boolean byte__2() {
		return false;
	}

	/**
	 * unit starts as null_()/22 and shrinks to long_()/17 when 17 units would exceed the parent's
	 * long_(). The 10×18 board sits 1 unit in, the right-hand column sits at 12 units and is 4
	 * wide, and the side panel starts at 13 units. Down the right-hand column: the next piece at
	 * y, the combo at y+5, the "Pending lines" title with speedValue beneath it at y+10, and the
	 * "Speed" title with the progress bar beneath it at y+14.
	 */
	public void do__2(yf parent) {
		unit = null_() / 22F;
		if (unit * 17F > parent.long_())
			unit = long_() / 17F;
		playerNameLabel.if__4(unit * 1.4F / bm.enum_());
		playerNameLabel.int__3(unit * 16F, unit * 2.0F);
		playerNameLabel.case__3(parent.enum_() + unit, parent.char_() + unit);
		float y = parent.char_() + unit * 2.0F;
		mainBoard.case__3(parent.enum_() + unit, y + unit);
		mainBoard.int__3(unit * 10F, unit * 18F);
		statusLabel.case__3(parent.enum_() + unit, y + unit);
		statusLabel.int__3(unit * 10F, unit * 18F);
		pressKeyLabel.case__3(parent.enum_() + unit, y + unit * 18F * 0.7F);
		pressKeyLabel.int__3(unit * 10F, unit * 2.0F);
		sidePanel.case__3(parent.enum_() + 13F * unit, parent.char_() + unit * 3F);
		sidePanel.int__3(byte_ - 3F * unit, int_);
		sideLayout.do__3(unit * 0.8F);
		bpmLabel.if__4(unit * 0.8F);
		maxBpmLabel.if__4(unit * 0.8F);
		linesReceivedLabel.if__4(unit * 0.8F);
		linesSentLabel.if__4(unit * 0.8F);
		comboLabel.if__4(unit * 0.8F);
		maxComboLabel.if__4(unit * 0.8F);
		pressKeyLabel.if__4(unit * 0.6F);
		sidePanel.true_();
		float nextPieceTitleY = y + unit * 0.0F;
		float comboTitleY = y + unit * 5F;
		float pendingTitleY = y + unit * 10F;
		float speedTitleY = y + unit * 14F;
		nextPieceTitle.case__3(parent.enum_() + unit * 12F, nextPieceTitleY);
		nextPieceTitle.int__3(unit * 4F, unit);
		nextPieceTitle.if__4(unit * 0.5F);
		nextPieceBoard.case__3(parent.enum_() + unit * 12F, nextPieceTitleY + unit);
		nextPieceBoard.int__3(unit * 4F, unit * 4F);
		comboTitle.case__3(parent.enum_() + unit * 12F, comboTitleY);
		comboTitle.int__3(unit * 4F, unit);
		comboTitle.if__4(unit * 0.5F);
		boardScale.case__3(parent.enum_() + unit * 12F, comboTitleY + unit);
		boardScale.int__3(unit * 4F, unit * 4F);
		comboValue.case__3(parent.enum_() + unit * 12F, comboTitleY + unit);
		comboValue.int__3(unit * 4F, unit * 4F);
		comboValue.if__4(unit * 2.8F);
		speedTitle.case__3(parent.enum_() + unit * 12F, speedTitleY);
		speedTitle.int__3(unit * 4F, unit);
		speedTitle.if__4(unit * 0.5F);
		progressBar.case__3(parent.enum_() + unit * 12F, speedTitleY + unit);
		progressBar.int__3(unit * 4F, unit * 4F);
		pendingLinesTitle.case__3(parent.enum_() + unit * 12F, pendingTitleY);
		pendingLinesTitle.int__3(unit * 4F, unit);
		pendingLinesTitle.if__4(unit * 0.5F);
		speedValue.case__3(parent.enum_() + unit * 12F, pendingTitleY + unit);
		speedValue.int__3(unit * 4F, unit * 2.8F);
		speedValue.if__4(unit * (1.4F + 1.4F * highlight));
		// Title fade. At unit 0.13 or less it is 0, at 0.20 or more it is 1, and unit 0.165 gives
		// 0.5.
		labelAlpha = cd.do__9((unit - 0.13F) / 0.070000000000000007F, 0.0F, 1.0F);
		parent.void_ = unit * 16F;
		parent.enum_ = unit * 20F;
	}

	/**
	 * Dims the board to 0.5 and sets the text for the end states. During the countdown it only
	 * shows "Away", for an active external player.
	 */
	private void updateStatus() {
		switch (state) {
		case COUNTDOWN:
			// an away remote player is shown as such during the countdown
			if (isActive && game.if__4() == ap.EXTERNAL_PLAYER) {
				statusLabel.do__3(isActive ? "Away" : "Game\nOver");
				mainBoard.if__4(0.5F);
			}
			break;
		case GAME_OVER:
			statusLabel.do__3(isActive ? "Away" : "Game\nOver");
			mainBoard.if__4(0.5F);
			break;
		case GAME_OVER_WINNER:
			statusLabel.do__3("Winner");
			mainBoard.if__4(0.5F);
			break;
		default:
			break;
		}
	}

	/**
	 * Rising from 2 to 3 gives highlight min(1.2, 1) = 1, a text size of unit × 2.8, the last two
	 * color components at 0, and one more shake, capped at 1.5. Falling to 1 gives highlight 0.25
	 * and a size of unit × 1.75. Equal speeds keep the previous highlight.
	 */
	public void do__12(int speed, int previousSpeed) {
		this.speed = speed;
		speedValue.do__3((new StringBuilder(String.valueOf(this.speed))).toString());
		if (speed > previousSpeed) {
			highlight = cd.do__9((float) speed * 0.4F, 0.0F, 1.0F);
			shake++;
			if (shake > 1.5F)
				shake = 1.5F;
		}
		if (previousSpeed > speed)
			highlight = cd.do__9((float) speed * 0.25F, 0.0F, 1.0F);
		speedValue.if__4(unit * (1.4F + 1.4F * highlight));
		speedValue.if__3(1.0F, 1.0F - highlight, 1.0F - highlight);
	}

	public float break_() {
		return speedValue.char_() + unit * 1.4F;
	}

	public void if__2(boolean active) {
		isActive = active;
		updateStatus();
	}

	public void new__4(int playerCount) {
	}

	/**
	 * Ignores a repeated state. Before updateStatus applies the new state, it clears the label and
	 * restores the board to 1.0, or to 0.5 when active.
	 */
	public void do__28(pg.PlayerState newState) {
		if (state == newState)
			return;
		statusLabel.do__3("");
		mainBoard.if__4(isActive ? 0.5F : 1.0F);
		state = newState;
		updateStatus();
	}

	public void for_(float bpm) {
		bpmLabel.do__3((new StringBuilder("BPM:\n")).append(bpm).toString());
	}

	public void case__4(int linesSent) {
		linesSentLabel.do__3(new StringBuilder("Lines sent:\n").append(linesSent).toString());
	}

	public void if__9(boolean disabled, float alpha) {
		if (isActive && game.if__4() == ap.LOCAL_PLAYER)
			pressKeyLabel.do__15(0.65F + 0.35F * (float) Math.sin(dm.int_() * 5D));
		else
			pressKeyLabel.do__15(0.0F);
		switch (state) {
		case COUNTDOWN:
			if (game.long_ && game.if__4() == ap.EXTERNAL_PLAYER) {
				statusLabel.if__4(unit * 2.2F);
				break;
			}
			// Each countdown number starts at 5 units and shrinks to 3 over its second. With 2.3 s
			// left, timeLeft is (int)3.3 = 3 and the size is 5 + (2.3 − 3) × 2 = 3.6 units. Once
			// the countdown has passed, the number stays at 1 and shrinks to 0 by 1.5 s after the
			// end.
			int timeLeft = (int) (1.0D + countdownEnd - dm.int_());
			if (timeLeft < 1)
				timeLeft = 1;
			statusLabel.do__3(new StringBuilder(String.valueOf(timeLeft)).toString());
			statusLabel.if__4(unit * Math.max(0.0F, 5F + (float) (countdownEnd - dm.int_() - (double) timeLeft) * 2.0F));
			break;
		case GAME_OVER:
		case GAME_OVER_WINNER:
			statusLabel.if__4(unit * 2.2F);
			break;
		default:
			break;
		}
		// Opacity follows 0.5 − 0.5·cos(π·flash): 0 at flash 0, 0.5 at 0.5 and 1 at 1. Mode 7 is
		// GL_QUADS. The quad reaches slightly past the left edge and grows rightward past the
		// middle of the panel.
		if (flash > 0.0F) {
			float flashAlpha = 0.5F - 0.5F * (float) Math.cos((double)(float) flash * 3.1415926535897931D);
			float flashOffset = Math.min(flashAlpha * 4F, 1.0F);
			GL11.glColor4f(0.0F, 0.0F, 0.0F, 0.85F * flashAlpha * alpha);
			GL11.glBegin(7);
			GL11.glVertex2f(-flashOffset * 0.1F * byte_, -flashOffset * 0.05F * int_);
			GL11.glVertex2f(-flashOffset * 0.1F * byte_, int_ + flashOffset * 0.05F * int_);
			GL11.glVertex2f(byte_ / 2.0F + flashAlpha * byte_ * 0.75F, int_ + flashOffset * 0.05F * int_);
			GL11.glVertex2f(byte_ / 2.0F + flashAlpha * byte_ * 0.75F, -flashOffset * 0.05F * int_);
			GL11.glEnd();
		}
		// The statistics labels only appear once flash exceeds 0.75 (4·flash − 3 > 0), while the
		// play widgets fade as 1 − flash, so the two views hardly overlap.
		maxBpmLabel.do__15(Math.max(0.0F, flash * 4F - 3F));
		bpmLabel.do__15(Math.max(0.0F, flash * 4F - 3F));
		linesReceivedLabel.do__15(Math.max(0.0F, flash * 4F - 3F));
		linesSentLabel.do__15(Math.max(0.0F, flash * 4F - 3F));
		maxComboLabel.do__15(Math.max(0.0F, flash * 4F - 3F));
		comboLabel.do__15(Math.max(0.0F, flash * 4F - 3F));
		comboTitle.do__15(labelAlpha * (1.0F - flash));
		nextPieceTitle.do__15(labelAlpha * (1.0F - flash));
		speedTitle.do__15(labelAlpha * (1.0F - flash));
		pendingLinesTitle.do__15(labelAlpha * (1.0F - flash));
		progressBar.do__15(1.0F - flash);
		nextPieceBoard.do__15(1.0F - flash);
		boardScale.do__15(1.0F - flash);
		comboValue.do__15(1.0F - flash);
		speedValue.do__15(1.0F - flash);
		super.if__9(disabled, alpha);
	}

	/**
	 * Right edge of the 10-column board. if__13 below returns its middle, at 5 units.
	 */
	public float do__29() {
		return mainBoard.enum_() + unit * 10F;
	}

	public float if__13() {
		return mainBoard.enum_() + (float) 10 * unit * 0.5F;
	}
}
