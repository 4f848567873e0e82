/*
 * Message carrying a g.Reason and a player id and, when detailed is set, full lists of players and
 * rooms. The local player is sent only as its void_ id, or -1 when there is none. The reading
 * constructor finds it again among the players it reads, so localPlayer stays null when no player
 * matches or the message is not detailed.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;


public final class pf implements z {
	public g.Reason reason;
	public int playerId;
	public boolean detailed;
	public List<bg> players;
	public List<hj> rooms;
	public bg localPlayer;

	public pf(bg localPlayer, g.Reason reason, int playerId,
	                      boolean detailed, List<bg> players,
	                      List<hj> rooms) {
		this.localPlayer = localPlayer;
		this.reason = reason;
		this.playerId = playerId;
		this.detailed = detailed;
		this.players = players;
		this.rooms = rooms;
	}

	@Override
	public void this_(id output) throws IOException {
		output.this__11(localPlayer == null ? -1 : localPlayer.void_);
		output.this__11(reason.ordinal());
		output.this__11(playerId);
		output.this__4(detailed);
		// The lists are written only when detailed is set, so they must be non-null then and may
		// be null otherwise.
		if (detailed) {
			{
				output.this__11(players.size());
				for (Object a : players) {
					((bg) a).this_(output);
				}
			}
			{
				output.this__11(rooms.size());
				for (Object a : rooms) {
					((hj) a).this_(output);
				}
			}
		}
	}

	public pf(ed input) throws IOException {
		final int localPlayerId = input.super_();
		final g.Reason[] reasons = g.Reason.values();
		final int reasonIndex = input.super_();
		if (reasonIndex < 0 || reasonIndex >= reasons.length) {
			throw new IOException("Invalid reason: " + reasonIndex);
		}
		reason = reasons[reasonIndex];
		playerId = input.super_();
		detailed = input.new_();
		if (detailed) {
			{
				final int size = input.super_();
				if (size < 0) {
					throw new IOException("Invalid player count: " + size);
				}
				players = new ArrayList<bg>();
				for (int i = 0; i < size; ++i) {
					final bg a = new bg(input);
					((List) players).add(a);

					if (a.void_ == localPlayerId) {
						localPlayer = a;
					}
				}
			}
			{
				final int size = input.super_();
				if (size < 0) {
					throw new IOException("Invalid room count: " + size);
				}
				rooms = new ArrayList<hj>();
				for (int i = 0; i < size; ++i) {
					((List) rooms).add(new jf(input));
				}
			}
		}
	}
}
