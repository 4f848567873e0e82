/*
 * Rule met only when the field's `char_` is `xy.float_`, its room's `long_` is a `zy`, `else_` is
 * at most `limit`, `char_()` is 1, and `do__2()` is at most 0. Each failing check returns false at
 * once.
 */
package unnamed;

public final class kx extends ds {
	public int limit;

	public kx(String icon, String title, String description,
			int limit, int cost, boolean surrendered) {
		super(icon, title, description, null, cost, surrendered);

		this.limit = limit;
	}

	@Override
	public boolean this__2(zr game) {
		if (game.char_ != xy.float_)
			return false;
		if (!(game.enum_.long_ instanceof zy))
			return false;
		if (game.else_ > this.limit)
			return false;
		if (game.char_() != 1)
			return false;
		if (game.do__2() > 0) {
			return false;
		}

		return true;
	}
}
