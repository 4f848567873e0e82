package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.LinkedHashSet;

import org.junit.jupiter.api.Test;

/**
 * The player context menu (hl): its kick and ban entries are there only when wd lets the local
 * player act on the target, and a guest has no player card, so without that permission the menu
 * has no entry at all.
 */
class MenuTest {

	private static bg player(int id, int rank) {
		return new bg("p" + id, rd.PlayerNr.float_, id, new LinkedHashSet<ds>(), "", rank);
	}

	@Test
	void entriesFollowThePermissions() {
		if (eg.for_ == null) eg.if__2();
		bg self = player(7, 5);
		// the server's answer to the login: the local player is now known to the session
		((we) eg.for_).this_(0, new pf(self, g.Reason.int_, 0, false, null, null));

		bg lowerGuest = player(bg.NO_ID, 2);
		bg higherGuest = player(bg.NO_ID, 9);
		assertTrue(wd.this_(self, lowerGuest));
		assertTrue(hl.this__2(lowerGuest, null));
		assertFalse(wd.this_(self, higherGuest));
		assertFalse(hl.this__2(higherGuest, null));

		// a registered player always has the player card
		assertTrue(hl.this__2(player(8, 9), null));
		// none for oneself
		assertFalse(hl.this__2(self, null));
	}
}
