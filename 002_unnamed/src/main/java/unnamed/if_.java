/*
 * Counts network traffic per connection id, keeping one StatisticEntry for received packets and
 * one for sent packets in each if_. do__5 is given one ce at a time and adds its byte length to
 * the entry for its direction. do__2 folds many if_ into a fresh total, and printStats prints the
 * derived rates. Each entry's startTime comes from cd.if__2() at construction, and every rate
 * divides by a later cd.if__2() minus that start.
 */
package unnamed;

import java.util.Collection;
import java.util.Hashtable;

public final class if_
{
	public int id;
	public StatisticEntry received, sent;

	public if_()
	{
		received = new StatisticEntry();
		sent = new StatisticEntry();
		received.startTime = cd.if__2();
		sent.startTime = cd.if__2();
	}

	public static if_ do__2(Collection<if_> stats)
	{
		if_ n = new if_();

		for (if_ s : stats)
		{
			// mergeEntry keeps the earlier start time, sums packets and bytes, and keeps the
			// larger biggest packet. The total's own start is therefore its creation time unless
			// some input started earlier.
			mergeEntry(n.received, s.received);
			mergeEntry(n.sent, s.sent);
		}

		return n;
	}

	public void printStats(int connection)
	{
		System.out.println("Net stats for connection " + connection);
		System.out.println("---------------------------");
		System.out.println("Received:");
		received.print();
		System.out.println("Sent:");
		sent.print();
		System.out.println();
	}

	public static void mergeEntry(StatisticEntry a, StatisticEntry b)
	{
		if (a.startTime > b.startTime)
			a.startTime = b.startTime;

		a.packets += b.packets;
		a.bytes += b.bytes;
		a.biggestPacket = Math.max(a.biggestPacket, b.biggestPacket);
	}

	public static void do__5(ce p, boolean in, Hashtable<Byte, if_> stats)
	{
		// all packets are counted under connection 0
		byte pId = 0;

		// Example: a first 120-byte received packet creates entry 0, then sets received.bytes=120,
		// packets=1 and biggestPacket=120.
		if (!stats.containsKey(pId))
		{
			if_ n = new if_();
			n.id = pId;
			stats.put(pId, n);
		}

		if_ n = stats.get(pId);
		StatisticEntry s = (in ? n.received : n.sent);

		s.bytes += p.do__2().length;
		s.packets++;
		s.biggestPacket = Math.max(s.biggestPacket, p.do__2().length);
	}

	public final class StatisticEntry
	{
		public double startTime;
		public long bytes, packets, biggestPacket;

		public double bytesPerSecond()
		{
			return (bytes) / duration();
		}

		public double packetsPerSecond()
		{
			return (packets) / duration();
		}

		public double duration()
		{
			return cd.if__2() - startTime;
		}

		public double averagePacketSize()
		{
			// With no packets counted this is 0.0/0 in double arithmetic, which gives NaN rather
			// than throwing.
			return (double) bytes / packets;
		}

		public void print()
		{
			System.out.println("  Duration in second:  " + duration());
			System.out.println("  Total bytes:         " + bytes);
			System.out.println("  Bytes per second:    " + bytesPerSecond());
			System.out.println("  Total packets:       " + packets);
			System.out.println("  Packets per second:  " + packetsPerSecond());
			System.out.println("  Avg packet size:     " + averagePacketSize());
			System.out.println("  Biggest packet size: " + biggestPacket);
		}
	}
}
