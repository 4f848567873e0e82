/*
 * Serializes a player and a card as the player's void_ and the card's for_. Reading resolves both
 * back and throws IOException when the card is not found.
 */
package unnamed;

import java.io.IOException;

public final class bab implements z {
	public bg player;
	public ds card;

	public bab(bg player, ds card) {
		this.player = player;
		this.card = card;
	}

	public void this_(id stream) throws IOException {
		stream.this__11(this.player.void_);
		stream.this__8(this.card.for_);
	}

	public bab(ed stream) throws IOException {
		this.player = eg.for_
				.this__2(stream.super_());
		this.card = sz.this_(stream.class_());

		if (this.card == null)
			throw new IOException(qv.this_(""));
	}
}
