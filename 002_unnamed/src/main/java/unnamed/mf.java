/*
 * Thread-safe FIFO of t messages. Every accessor synchronizes on the instance, so producer and
 * consumer threads can share it. peek and if__2 return null when the queue is empty; if__2 also
 * removes the head.
 */
package unnamed;


import java.util.Collection;
import java.util.LinkedList;
import java.util.Queue;

public final class mf {
  public Queue<t> queue;

  public mf() {
    this.queue = new LinkedList<>();
  }

  public synchronized void do__2(t message) {
    ((Queue)this.queue).add(message);
  }

  public synchronized t peek() {
    return (t)this.queue.peek();
  }

  public synchronized t if__2() {
    return (t)this.queue.poll();
  }

  /**
   * Adds the whole collection under a single lock, so no other call can interleave with the added
   * messages.
   */
  public synchronized void addAll(Collection<t> messages) {
    this.queue.addAll((Collection)messages);
  }

  public synchronized boolean isEmpty() {
    return this.queue.isEmpty();
  }
}
