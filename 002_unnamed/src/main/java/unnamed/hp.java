/*
 * Plays a sound when lines pass between players and ignores every other event.
 */
package unnamed;

public final class hp implements y {

	public void do__8(mp user, String text) {
	}

	public void do__7(cp player) {
	}

	public void do__9() {
	}

	public void do__5(cp sender, cp receiver, int lines, int[] garbage) {
		// Zero lines play nothing. The local player hears the sent or received sound at full
		// volume, and transfers between other players play the sent sound at 0.05.
		if(lines > 0) {
			if(sender.if__4() == ap.LOCAL_PLAYER) {
				um.do__4(um.Soundeffect.LINE_SENT, 1.0F);
			} else if(receiver.if__4() == ap.LOCAL_PLAYER) {
				um.do__4(um.Soundeffect.LINE_RECEIVED, 1.0F);
			} else {
				um.do__4(um.Soundeffect.LINE_SENT, 0.05F);
			}
		}

	}

	public void do__4(cp player, pg.PlayerState state) {
	}

	public void do__10(cp player, boolean flag) {
	}

	public void if__4(cp player) {
	}

	public void do__6(io game) {
	}

	public void do__3(cp player, double value) {
	}

	public void if__7() {
	}

}
