/*
 * Keeps a static queue of timed callbacks ordered by due time. Each do__14 tick advances the
 * shared clock by 0.0125 and runs every entry that is due, earliest first. do__2 schedules
 * relative to that clock.
 */
package unnamed;

import java.util.PriorityQueue;

public final class jd implements k
{
	private static double now = 0;

	private static PriorityQueue<CountdownEntry> queue = new PriorityQueue<CountdownEntry>();

	private jd()
	{
	}

	public static PriorityQueue queue()
	{
		return queue;
	}

	public static double now()
	{
		return now;
	}

	public static CountdownEntry do__2(double time, lb callback)
	{
		CountdownEntry e = new CountdownEntry();
		e.time = now + time;
		e.callback = callback;

		queue.add(e);

		return e;
	}

	@Override
	public boolean do__15(float secSinceLastUpdate)
			throws Exception
	{
		return false;
	}

	@Override
	public boolean do__14()
			throws Exception
	{
		now += 0.012500000186264515;

		CountdownEntry e;

		// fire all entries that are due
		while (!queue.isEmpty())
		{
			e = queue.peek();
			if (e.time <= now)
			{
				// The entry leaves the queue before its callback runs, so the callback may add
				// entries. One added with time 0 is due at once and fires in this same loop.
				queue.remove();
				e.callback.do__2();
			}
			else
				break;
		}

		return false;
	}

	/**
	 * Registers a new manager instance with bd.
	 */
	public static void for_()
	{ bd.if__2(new jd()); }

	public static final class CountdownEntry implements Comparable<CountdownEntry>
	{
		public double time;
		public lb callback;

		public void if__2()
		{
			jd.queue().remove(this);
		}

		public double remaining()
		{
			return time - jd.now();
		}

		@Override
		public int compareTo(CountdownEntry other)
		{ return Double.compare(time, other.time); }

		public void setTime(double time)
		{
			// PriorityQueue does not reorder an element whose time changes, so the entry is
			// removed and re-added around the update.
			jd.queue().remove(this);
			this.time = jd.now() + time;
			jd.queue().add(this);
		}

		public void delay(double time)
		{
			setTime(remaining() + time);
		}
	}
}
