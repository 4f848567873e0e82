/*
 * Keeps packets in arrival order; every method holds the instance lock, and int_ and if__2 return
 * null on an empty queue.
 */
package unnamed;


import java.util.Collection;
import java.util.LinkedList;
import java.util.Queue;

/**
 * Basic thread safe packet queue based on the {@link LinkedList} implementation.
 *
 */
public final class be {
	
	public Queue<ce> packets = new LinkedList<>();
	
	public be() {
		
	}
	
	public synchronized ce int_() {
		return (ce) packets.peek();
	}
	
	public synchronized ce if__2() {
		return (ce) packets.poll();
	}
	
	public synchronized void do__2(ce p) {
		((Queue) packets).add(p);
	}
	
	/**
	 * The whole collection goes in under one lock, so no other method here sees it half added.
	 */
	public synchronized void do__3(Collection<ce> pc) {
		packets.addAll((Collection<? extends ce>) (Collection) pc);
	}
	
	public synchronized boolean do__4() {
		return packets.isEmpty();
	}
	
	public synchronized int size() {
		return packets.size();
	}
}
