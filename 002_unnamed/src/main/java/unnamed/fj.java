/*
 * Singleton overlay screen that stacks timed notification panels and can show a frame-rate label.
 * do__2 appends a panel after the newest one, new__2 ages every panel and moves the stack by 0.05
 * per tick while its oldest panel has not reached its resting height, and if__9 sets each panel's
 * alpha from its remaining lifetime before drawing. catch_ creates the popup list, so it must run
 * before any of those three. Frames are counted on every non-overlay draw, whether or not the
 * label is shown.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;

public final class fj extends zf {
	@Override
	public void break_() {}
	
	
	//==FPS-Display================================================================================
	private int frameCounter;
	private double lastTime;
	private hl fpsLabel = new hl();
	//=============================================================================================
	
	
	private static final float POPUP_HEIGHT = 3;
	private static final float POPUP_SPACING = 1.5f;
	private LinkedList<Popup> popups;
	private boolean debugVisible;
	
	
	private final class Popup {
		public float lifetime;
		public zl panel;
		public hl title;
		public hl body;
		
		public Popup(String title, String body) {
			this.title = new hl(title);
			this.title.if__4(0.25f);
			this.body = new hl(body, new hk(), true);
			this.body.do__12(hl.Alignment.LEFT_TOP);
			this.body.if__4(0.21f);
			yf content = new yf();
			content.do__24(new rj());
			content.do__26(this.title, rj.if__2);
			content.do__26(this.body, rj.for_);
			panel = new zl(content, 0.2f, 0.2f, true, zl.Background.DARK, true);
			panel.int__3(POPUP_HEIGHT, POPUP_SPACING);
			lifetime = 6.0f;
		}
	}
	
	
	@Override
	public xf try__2(float x, float y) {
		return null;
	}
	
	
	private static fj instance;
	
	public static fj do__3() {
		if (instance == null){
			instance = new fj();
		}
		return instance;
	}
	
	private fj() {
		fpsLabel.if__3(1, 1, 1);
		fpsLabel.int__3(bm.if__2("999") * 0.3f, bm.enum_() * 0.3f);
		fpsLabel.if__4(0.3f);
		// The second coordinate always evaluates to 0 because it is multiplied by zero.
		fpsLabel.case__3(16 - fpsLabel.long_(), 0 * fpsLabel.null_());
	}
	
	@Override
	public void catch_() {
		do__24(new kj());
		popups = new LinkedList<Popup>();
	}
	
	@Override
	public void new__2() {
		super.new__2();
		boolean first = true;
		boolean slide = false;
		for (Iterator<Popup> it = popups.iterator(); it.hasNext(); ) {
			Popup p = it.next();
			if (first) {
				// Only the oldest panel decides whether the stack moves: while its char_() is
				// under half of dm.const_ minus 1.6, it and every later panel shift by 0.05 this
				// tick.
				if (p.panel.char_() < (dm.const_ * 0.5f -
						POPUP_SPACING - 0.1f)) {
					slide = true;
					p.panel.case__3(p.panel.enum_(), p.panel.char_() + 0.05f);
				}
				first = false;
			}
			else if (slide) {
				p.panel.case__3(p.panel.enum_(), p.panel.char_() + 0.05f);
			}
			// At 0.025 per tick, a fresh lifetime of 6.0 lasts 240 ticks.
			p.lifetime -= 0.025f;
			if (p.lifetime <= 0.0f) {
				// The panel is detached with new_ before its entry leaves the list, and removing
				// through the iterator keeps the loop valid.
				new_(p.panel);
				it.remove();
			}
		}
	}
	
	@Override
	public boolean do__21(xf c, int key, char ch) {
		return false;
	}
	
	/**
	 * Consumes only the three key codes tested here and returns false for any other key.
	 */
	@Override
	public boolean do__18(xf c, int key) {
		if (key == dd.if__3("j")) {
			case_.do__20(hj.for__2());
			return true;
		}
		if (key == 66) {
			debugVisible = !debugVisible;
			return true;
		}
		if (key == 65) {
			um.case_().int_();
			return true;
		}
		return false;
	}
	
	@Override
	public boolean for__4(float cx, float cy) {
		return false;
	}
	
	@Override
	public void if__9(boolean overlay, float lag) {
		for (Iterator<Popup> it = popups.iterator(); it.hasNext(); ) {
			Popup p = it.next();
			// Fade out during the last second of the lifetime
			float a = p.lifetime;
			if (a > 1f) a = 1.0f;
			p.panel.do__15(a);
			p.title.do__2(1, 1, 1, a);
			p.body.do__2(1, 1, 1, a);
		}
		
		super.if__9(overlay, lag);
		if (!overlay){
			frameCounter++;
			// Once dm.int_() exceeds lastTime by more than 1, the frames counted since then become
			// the label text and counting restarts; for example, 58 frames in that span shows
			// "58".
			if (lastTime + 1 < dm.int_()){
				fpsLabel.do__3(frameCounter + "");
				frameCounter = 0;
				lastTime = dm.int_();
			}
		}
		if (debugVisible){
			fpsLabel.do__13(overlay, lag);
		}
	}
	
	public void do__2(String title, String body) {
		Popup p = new Popup(title, body);
		// With no panels, the new one goes at half of dm.const_ minus 1.6; otherwise it goes 1.6
		// less than the newest one, so a newest panel at 10.0 gives 8.4.
		float top = dm.const_ * 0.5f;
		if (popups.size() > 0) {
			top = popups.getLast().panel.char_();
		}
		popups.add(p);
		byte__3(p.panel);
		p.panel.case__3(4.9f, top - POPUP_SPACING - 0.1f);
	}
}
