package unnamed;

/**
 * Rule that is met once the field has been found empty the given number of times.
 */
public final class rt extends ds {

	public int initialCount;
	public int remaining;

	public rt(String key, String name, String desc, int count, int range, boolean elite)
	{
		super(key, name, desc, null, range, elite);
		this.initialCount = count;
	}

	public boolean this__3(zr current, int[][] lines, mw simulation, int[] msg) {
		if (current.else_ == 0) return false;
		for(int y = 0; y < 28; ++y) {
			for(int x = 0; x < 10; ++x) {
				if (current.super_[x][y] != 0) return false;
			}
		}
		//all clear
		remaining--;
		return remaining == 0;
	}

	public void int__2(zr current) {
		remaining = initialCount;
	}

}
