/*
 * Rule that adds up the lengths of the `array2` values passed to `this__3` over a game. The label
 * shows how many of `total` remain, and the rule is met when none do. `int__2` resets the sum. The
 * constructor passes the `qv` text followed by `count` as the fourth `ds` argument.
 */
package unnamed;

public final class kt extends ds
{
	public yj countLabel;

	public int counted;
	public int total;

	@Override
	public al this__4()
	{
		eo panel;
		(panel = new eo(new he())).this__25(new yj(qv.this_(""), pr.new_), he.float_);
		panel.const__4((this.countLabel = new yj(qv.this_(""), pr.goto_)));
		return panel;
	}

	@Override
	public void int__2(zr zr)
	{
		this.counted = 0;
		if (this.countLabel != null)
		{
			this.countLabel.int__8(this.total + qv.this_(""));
		}
	}

	public kt(String pilename, String progress, String tag, int count, int duration, boolean enableTagByDefault)
	{
		super(pilename, progress, tag, qv.this_("") + count, duration, enableTagByDefault);
		
		this.total = count;
	}

	@Override
	public boolean this__3(zr zr, int[][] array, mw mw, int[] array2)
	{
		// Overshoot is clamped at 0. With a total of 4 and calls with lengths 3 then 2, the label
		// shows 1, then 0, and the second call returns true.
		this.counted += array2.length;
		int i;
		if ((i = this.total - this.counted) < 0)
		{
			i = 0;
		}
		if (this.countLabel != null)
		{
			this.countLabel.int__8(i + qv.this_(""));
		}
		return i == 0;
	}
}
