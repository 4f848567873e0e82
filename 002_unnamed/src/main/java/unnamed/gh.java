/*
 * Main menu screen. catch_ builds four buttons laid out along pj.Axis.X inside a titled panel,
 * with a footer label placed at rj.new_, and registers the button row with vf. new__2 advances a
 * phase that cycles the footer between a release line and a "listening to" line, fading it in and
 * out. Key code 1 selects the quit button, or runs case_.char_() if the quit button is already
 * selected.
 */
package unnamed;

import ch.dravitra.Dravitra;

public final class gh extends zf {
	@Override
	public boolean byte__2() {
		return false;
	}
	
	@Override
	public boolean do__18(xf c, int key) {
		if (key == 1){
			if (class_() == quitButton) {
				case_.char_();
			}
			else {
				char__2(quitButton);
			}
			return true;
		}
		return false;
	}

	@Override
	public void catch_() {
		menu = new yf();
		menu.do__24(new pj(pj.Axis.X, 0.15f));
		fl playButton = new fl("Play online", new cj(), 0.4f);
		menu.byte__3(playButton);
		fl trainingButton = new fl("Training", new mh(), 0.4f);
		menu.byte__3(trainingButton);
		fl optionsButton = new fl("Options", new pi(), 0.4f);
		menu.byte__3(optionsButton);
		quitButton = new fl("Quit", new w(){
			@Override
			public void do__2(xf c) {
				// Goes through the static accessor to reach the private case_ field of the
				// enclosing screen.
				gh.do__2(gh.this).char_();	
			}}, 0.4f);
		menu.byte__3(quitButton);
		menu.byte__3(new xk(16, 0.0f));
		vf.do__2(new xf[][]{ {playButton, trainingButton, optionsButton, quitButton} });
		
		yf titlePanel = new yf();
		titlePanel.do__24(new pj(pj.Axis.Y, 0.1f));
		titlePanel.byte__3(new vk(new hl("Dravitra II", new ek()), 0.15f, 0, 0, 0));
		titlePanel.byte__3(new zl(menu, 0, 0, zl.Background.LIGHT, false, 3));
		
		yf content = new yf();
		content.do__24(new mj());
		content.byte__3(titlePanel);
		
		this.copyrightLabel = new hl(" ");
		copyrightLabel.do__12(hl.Alignment.CENTER_BOTTOM);
		copyrightLabel.if__4(0.24f);
		copyrightLabel.do__2(1, 1, 1, 0.0f);
		
		// Starting at 0.5 puts the first footer text mid-fade in phase 0.
		this.phase = 0.5f;
		
		do__24(new rj());
		do__26(content, rj.for_);
		do__26(copyrightLabel, rj.new_);
	}

	public static dm do__2(gh a) {
		return a.case_;
	}

	private yf menu;
	private hl copyrightLabel;
	private mk quitButton;
	private float phase = 0;
	private String listeningText = "";
	
	@Override
	public void new__2() {
		super.new__2();
		
		// A step of about 0.001625 per tick means a full cycle of 2 takes about 1231 ticks,
		// roughly 615 per text.
		phase += 0.0016249999f;
		while (phase >= 2) phase -= 2;
		
		// State is 0 for phases in [0, 1) and 1 for [1, 2).
		final int state = (int) this.phase;
		
		switch (state){
			// Case 0 falls through into the later cases; the state check stops the listening text
			// from overwriting the release line, which is rebuilt every tick of phase 0.
			case 0:{
				copyrightLabel.do__3("Copyright \u00A92009 Sample Studio. All rights reserved. Release " + Dravitra.do__2 + ".");
				listeningText = "You're listening to " + um.try_() + " by " + um.char_();
			}
			case 1: {
				if (state == 1){
					copyrightLabel.do__3(listeningText);
				}
				
				//$FALL-THROUGH$
			}
			default: {
				// Alpha is min(0.5 - |phase % 1 - 0.5|, 0.35): a phase of 0.1 gives 0.1, a phase
				// of 0.5 is capped at 0.35, and the whole numbers 0 and 1 give 0, so the text
				// switches while invisible.
				copyrightLabel.do__2(1, 1,
						1, Math.min(0.5f - (Math.abs(phase % 1 - 0.5f)) * 1, 0.35f));
			}
		}
	}
}
