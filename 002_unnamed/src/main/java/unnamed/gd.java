/*
 * Sampling profiler. The constructor records the calling thread as its target and starts a daemon
 * sampler at maximum priority, which repeatedly reads the target's top stack frame and counts hits
 * per file-and-method name. do__2 stops sampling, waits for the sampler to exit, sorts the entries
 * by ascending count and prints those above the given share of all samples. Once do__2 has run,
 * stopped stays true and sampling does not resume.
 */
package unnamed;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public final class gd implements Runnable {
	private static final class CallEntry {
		private String name;
		private int count;
		
		public CallEntry(String name, int count) {
			this.name = name;
			this.count = count;
		}
		
		public static String getName(CallEntry a) {
			return a.name;
		}
		
		public static int getCount(CallEntry a) {
			return a.count;
		}
	}
	
	private Thread targetThread;
	private volatile boolean stopped;
	
	@Override
	public void run() {
		while (!stopped) {
			try {
				Thread.yield();
			}
			catch (Exception e) {
			}
			
			StackTraceElement[] stack;
			
			stack = targetThread.getStackTrace();
			// A thread that is not alive reports an empty trace, hence the length check.
			if (stack.length > 0) {
				StackTraceElement entry = stack[0];
				String name = entry.getFileName() + " " + entry.getMethodName();
				
				Integer count = counts.get(name);
				if (count == null) {
					counts.put(name, 1);	
				}
				else {
					counts.put(name, count + 1);
				}
			}
		}
	}
	
	public gd() {
		targetThread = Thread.currentThread();
		
		samplerThread = new Thread(this);
		samplerThread.setDaemon(true);
		samplerThread.setPriority(Thread.MAX_PRIORITY);
		samplerThread.start();
	}
	
	public void do__2(double percentage) {
		stopped = true;
		
		// Spins until the run loop has seen stopped and exited, so counts is only read after
		// sampling ends.
		while (samplerThread.isAlive()) {
			Thread.yield();
		}
		
		CallEntry[] entries = new CallEntry[counts.size()];
		int index = 0;
		for (Map.Entry<String, Integer> entry : counts.entrySet()) {
			entries[index++] = new CallEntry(entry.getKey(), entry.getValue());
		}
		
		// Ascending order puts the hottest entries last in the printout.
		Arrays.sort(entries, new Comparator<CallEntry>() {
			@Override
			public int compare(CallEntry o1, CallEntry o2) {
				return CallEntry.getCount(o1) - CallEntry.getCount(o2);
			}
		});
		
		long total = 0;
		for (CallEntry entry : entries) {
			total += CallEntry.getCount(entry);
		}
		
		for (index = 0; index < entries.length; ++index) {
			// For example, 30 hits out of 200 is 15%, printed when percentage is below 15 and
			// shown as (int)(1000*30/200)/10 = 15.0.
			if (100.0 * CallEntry.getCount(entries[index]) / total > percentage) {
				System.out.println(CallEntry.getCount(entries[index])
						+ "   " + ((int) (1000.0 * CallEntry.getCount(entries[index]) / total) / 10.0f)
						+ "%   " + CallEntry.getName(entries[index]));
			}
		}
	}
	
	private volatile HashMap<String, Integer> counts = new HashMap<String, Integer>(1024);
	private Thread samplerThread;
}
