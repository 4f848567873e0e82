/*
 * Runs a single worker thread that drives one NIO selector for outgoing connections (ao),
 * listening sockets (bl) and the clients they accept, all stored in one id-keyed table. Caller
 * threads create connections or listeners, queue them in newConnections and wake the selector. The
 * worker calls int_() on each queued item, flushes clients that have queued data, then handles
 * accept, connect, read and write readiness. Packets read off the wire go into a queue that
 * callers drain with pollPacket. Closed sockets are moved to closedConnections by this__4, and
 * notifyClosed later reports their ids to the registered listeners.
 */
package unnamed;

import java.io.IOException;
import java.net.ConnectException;
import java.nio.channels.CancelledKeyException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;


public final class xg implements Runnable {
	/**
	 * Sockets waiting for the worker to call int_() on them, guarded by their own monitor.
	 */
	public LinkedList<k> newConnections;
	/**
	 * Ids start at 0, are never reused, and after Integer.MAX_VALUE the increment wraps to
	 * negative values.
	 */
	public int nextId;
	/**
	 * Clients that send has handed a packet to, waiting for the worker to flush them.
	 */
	public LinkedList<ao> clients;
	public Hashtable<Integer, k> connections;
	/**
	 * The run loop continues only while this equals its own thread, so clearing it stops the
	 * worker.
	 */
	public volatile Thread worker;
	public Selector selector;
	/**
	 * Filled only by the worker's read handling and drained by pollPacket.
	 */
	private LinkedBlockingQueue<mg> packets;
	public List<f> listeners;
	/**
	 * Guarded by the connections monitor, not its own, in both this__4 and notifyClosed.
	 */
	public LinkedList<k> closedConnections;

	/**
	 * Reuses an ao whose for_() or new_() equals host and whose long_() is false, without
	 * comparing ports. Otherwise it creates a new ao and queues it for the worker.
	 */
	public synchronized int this_(final String host, final int port) {
		synchronized (this.connections) {
			for (final Object entry : this.connections.values()) {
				final k socket = (k) entry;
				if (socket instanceof ao) {
					if ((((ao) socket).for_().equals(host) || ((ao) socket).new_().equals(host)) && !((ao) socket).long_()) {
						System.out.println(qv.this_("") + ((ao) socket).if_());
						return ((ao) socket).if_();
					}
				}
			}
		}
		try {
			final ao connection = new ao(this, selector, host, port);
			synchronized (this.newConnections) {
				((LinkedList) this.newConnections).add(connection);
			}
			// The worker may be blocked in select(), and without a wakeup the queued connection
			// would wait until some other key fires.
			selector.wakeup();
			return connection.if_();
		}
		catch (Exception any) {
			throw new RuntimeException(qv.this_("") + host + qv.this_("") + port + qv.this_("") + any.getMessage(), any);
		}
	}

	/**
	 * Allocation and insertion share the connections lock, so no lookup can see an id without its
	 * socket.
	 */
	public int int_(final k socket) {
		synchronized (this.connections) {
			final int id = this.allocateId();
			((Hashtable) this.connections).put(id, socket);
			return id;
		}
	}

	/**
	 * Any failure, including an unknown id, ends the call without rethrowing, and the packet may
	 * be lost. A client already queued is not added twice.
	 */
	public void send(final mg mg) {
		try {
			final ao connection;
			(connection = this.connection(mg.if_())).this__2(mg);
			synchronized (this.clients) {
				if (!this.clients.contains(connection)) {
					((LinkedList) this.clients).add(connection);
				}
			}
			selector.wakeup();
		}
		catch (Exception ex) {}
	}

	/**
	 * Throws for an absent id and also for an id held by a non-ao entry such as a bl listener.
	 */
	public ao connection(final int n) {
		synchronized (this.connections) {
			if (!this.connections.containsKey(n)) {
				throw new RuntimeException(qv.this_("") + n + qv.this_(""));
			}
			if (!(this.connections.get(n) instanceof ao)) {
				throw new RuntimeException(qv.this_("") + n + qv.this_(""));
			}
			return (ao)this.connections.get(n);
		}
	}

	/**
	 * A second call does nothing while a worker is set. Priority 10 equals Thread.MAX_PRIORITY,
	 * and daemon status keeps the thread from holding the JVM open.
	 */
	public void start(final String s) {
		if (this.worker != null) {
			return;
		}
		(this.worker = new Thread(this, s)).setPriority(10);
		this.worker.setDaemon(true);
		this.worker.start();
	}

	public xg() throws IOException {
		this.connections = new Hashtable<Integer, k>();
		this.newConnections = new LinkedList<k>();
		this.clients = new LinkedList<ao>();
		this.closedConnections = new LinkedList<k>();
		this.packets = new LinkedBlockingQueue<mg>();
		this.listeners = new CopyOnWriteArrayList<f>();
		this.nextId = 0;
		this.selector = Selector.open();
	}

	/**
	 * An unknown or listener id throws inside connection(), and the exception is swallowed, so
	 * nothing is closed.
	 */
	public void if_(final int n) {
		try {
			this.connection(n).final_();
		}
		catch (Exception ex) {}
	}

	public boolean isOpen(final int i) {
		synchronized (this.connections) {
			if (!this.connections.containsKey(i)) {
				return false;
			}
			try {
				return ((k) this.connections.get(i)).this_();
			}
			catch (Exception any) {
				throw new RuntimeException(qv.this_("") + i + qv.this_("") + any.getMessage(), any);
			}
		}
	}

	/**
	 * Works on a snapshot of the keys. Listeners close their channel directly and other entries go
	 * through final_(), with failures ignored per entry.
	 */
	public void closeAll() {
		final Object[] array = this.connections.keySet().toArray();
		for (int i = 0; i < array.length; ++i) {
			try {
				final Object socket = this.connections.get(array[i]);
				if (socket instanceof bl) {
					((bl) socket).const_().close();
					continue;
				}
				this.connection((Integer) array[i]).final_();
			}
			catch (Exception ex) {}
		}
	}

	/**
	 * Acts only while the id is still mapped, so repeated calls queue one close notice. It takes
	 * connections before newConnections and clients.
	 */
	public void this__4(final k socket) {
		synchronized (this.connections) {
			if (this.connections.containsKey(socket.if_())) {
				this.connections.remove(socket.if_());
				synchronized (this.newConnections) {
					this.newConnections.remove(socket);
				}
				synchronized (this.clients) {
					this.clients.remove(socket);
				}
				((LinkedList) this.closedConnections).addLast(socket);
			}
		}
	}

	public void removeListener(final f listener) {
		this.listeners.remove(listener);
	}

	/**
	 * Each socket is removed under the lock, but listeners run outside it, so a callback can call
	 * back into this class.
	 */
	public void notifyClosed() {
		while (true) {
			final k socket;
			synchronized (this.connections) {
				if (this.closedConnections.isEmpty()) {
					break;
				}
				socket = (k) this.closedConnections.removeFirst();
			}
			if (socket == null) {
				break;
			}
			final Iterator<f> iterator = this.listeners.iterator();
			while (iterator.hasNext()) {
				((f) iterator.next()).this_(socket.if_());
			}
		}
	}

	/**
	 * Non-blocking, and returns null when no packet is queued.
	 */
	public mg pollPacket() {
		return (mg) this.packets.poll();
	}

	/**
	 * The wakeup makes a blocked select() return so the loop sees the cleared worker, then closes
	 * everything.
	 */
	public void stop() {
		this.worker = null;
		selector.wakeup();
	}

	public void addListener(final f listener) {
		if (!this.listeners.contains(listener)) {
			((List) this.listeners).add(listener);
		}
	}

	/**
	 * Reuses a listener already bound to the same local port, so repeated calls return the same
	 * id.
	 */
	public int listen(final int i) {
		try {
			synchronized (this.connections) {
				for (final Object entry : this.connections.values()) {
					final k socket = (k) entry;
					if (socket instanceof bl) {
						if (((bl) socket).const_().socket().getLocalPort() == i) {
							return ((bl) socket).if_();
						}
					}
				}
			}
			System.out.println(qv.this_("") + i);
			final bl server = new bl(this, selector, i);
			synchronized (this.newConnections) {
				((LinkedList) this.newConnections).add(server);
			}
			selector.wakeup();
			return server.if_();
		}
		catch (Exception any) {
			throw new RuntimeException(qv.this_("") + i + qv.this_("") + any.getMessage(), any);
		}
	}

	public void run() {
		final Thread currentThread = Thread.currentThread();
		while (this.worker == currentThread) {
			try {
				// Registration runs here on the worker thread, before the next select().
				synchronized (this.newConnections) {
					if (!this.newConnections.isEmpty()) {
						while (!this.newConnections.isEmpty()) {
							((k) this.newConnections.removeFirst()).int_();
						}
					}
				}
				// flush pending writes of clients that have queued data
				synchronized (this.clients) {
					if (!this.clients.isEmpty()) {
						for (final Iterator iterator = this.clients.iterator(); iterator.hasNext();) {
							final ao client;
							// Only clients whose this_() is true are flushed and removed. The rest
							// stay listed for a later pass.
							if ((client = (ao) iterator.next()).this_()) {
								try {
									client.char_();
								}
								catch (CancelledKeyException ex) {}
								iterator.remove();
							}
						}
					}
				}
				// A zero result, as after a wakeup, waits 5 ms and loops back to pick up newly
				// queued work.
				if (this.selector.select() <= 0) {
					Thread.sleep(5L);
					continue;
				}
			}
			catch (IOException ex2) {
				// Any exception before key handling ends the loop, which then shuts everything
				// down.
				System.out.println(qv.this_("") + currentThread.getName() + qv.this_("") + ex2.getMessage());
				break;
			}
			catch (Exception ex3) {
				System.out.println(qv.this_("") + currentThread.getName() + qv.this_("") + ex3.getMessage());
				ex3.printStackTrace();
				break;
			}
			final Iterator<SelectionKey> iterator2 = this.selector.selectedKeys().iterator();
			while (iterator2.hasNext()) {
				final SelectionKey selectionKey = iterator2.next();
				try {
					if (!selectionKey.isValid()) {
						continue;
					}
					// An accepted channel is wrapped in a new ao and registered at once. A failed
					// accept is only logged.
					if (selectionKey.isAcceptable()) {
						try {
							final ao accepted = this.accept(((ServerSocketChannel)selectionKey.channel()).accept());
							System.out.println(qv.this_("") + currentThread.getName() + qv.this_("") + accepted.if_());
						}
						catch (IOException ex4) {
							System.out.println(qv.this_("") + currentThread.getName() + qv.this_("") + ex4);
						}
					}
					// A connect failure closes the connection with final_() instead of leaving it
					// registered.
					if (selectionKey.isConnectable()) {
						ao connecting = null;
						try {
							(connecting = (ao)selectionKey.attachment()).case_();
							System.out.println(qv.this_("") + currentThread.getName() + qv.this_("") + connecting.if_());
						}
						catch (ConnectException ex5) {
							if (connecting != null) {
								connecting.final_();
							}
						}
						catch (Exception ex6) {
							System.out.println(qv.this_("") + currentThread.getName() + qv.this_("") + ex6);
							if (connecting != null) {
								connecting.final_();
							}
						}
					}
					// Every packet that break_() returns is appended to the shared queue. An
					// IOException closes the connection.
					if (selectionKey.isReadable()) {
						ao reading = null;
						try {
							reading = (ao)selectionKey.attachment();
							this.packets.addAll((Collection<? extends mg>) (Collection) reading.break_());
						}
						catch (IOException ex7) {
							if (reading != null) {
								reading.final_();
							}
						}
						catch (Exception ex8) {
							System.out.println(qv.this_("") + currentThread.getName() + qv.this_(""));
							ex8.printStackTrace();
							if (reading != null) {
								reading.final_();
							}
						}
					}
					// Keys that are not writable skip to the next key here.
					if (!selectionKey.isWritable()) {
						continue;
					}
					ao writing = null;
					try {
						(writing = (ao)selectionKey.attachment()).super_();
					}
					catch (IOException ex9) {
						if (writing != null) {
							writing.final_();
						}
					}
					catch (Exception ex10) {
						System.out.println(qv.this_("") + currentThread.getName() + qv.this_("") + ex10);
						if (writing != null) {
							writing.final_();
						}
					}
				}
				catch (CancelledKeyException ex11) {
					// A key cancelled during handling closes its attached connection.
					final ao cancelled;
					if ((cancelled = (ao)selectionKey.attachment()) != null) {
						cancelled.final_();
					}
				}
				catch (Exception ex12) {
					ex12.printStackTrace();
				}
			}
			// The selector does not clear selected keys itself, and without this the same keys
			// would be handled again on the next pass.
			this.selector.selectedKeys().clear();
		}
		this.closeAll();
		// A newer worker started after stop is left in place.
		if (this.worker == currentThread) {
			this.worker = null;
		}
	}

	private ao accept(final SocketChannel socketChannel) throws IOException {
		final ao connection;
		(connection = new ao(this, selector, socketChannel)).int_();
		return connection;
	}

	/**
	 * Must be called under the connections lock, as int_ does.
	 */
	private int allocateId() {
		return this.nextId++;
	}
}
