/*
 * Runs a single selector thread that services every registered channel and keeps a table of
 * numbered listener and client connections. run() waits on the selector and dispatches each ready
 * key by its ready operations: accepts become new client connections, and connect, read and write
 * work goes to the key's attached gf. Other threads add listeners (if__2) and outgoing connections
 * (do__5), look connections up by id, and read results through receive() and getMessages(). The
 * sockets table is guarded by synchronizing on itself. lock is shared with every created
 * connection. stop() clears thread, and the loop then closes all sockets.
 */
package unnamed;


import java.io.IOException;
import java.net.ConnectException;
import java.nio.channels.CancelledKeyException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;

public final class ef implements Runnable {
	
	public static final double DEFAULT_TICK_RATE = 20.0;
	
	public Selector selector;
	/**
	 * Maps ids from if__3 to both listeners (df) and clients (gf), so lookups check the runtime
	 * type before casting.
	 */
	public Hashtable<Integer,u> sockets = new Hashtable<Integer, u>();
	public double startTime;
	public be received = new be();
	public mf events = new mf();
	/**
	 * The loop keeps running only while this still refers to the running thread, so clearing it is
	 * how stop() ends the loop.
	 */
	public volatile Thread thread;
	/**
	 * Handed to each df and gf together with the selector; run() takes and releases it right after
	 * select() returns.
	 */
	public Object lock = new Object();
	
	
	/**
	 * The selector is opened eagerly, and a failure is rethrown unchecked so callers need not
	 * handle IOException.
	 */
	public ef() {
		try {			
			selector = Selector.open();
		}
		catch (Exception e) {
			throw new RuntimeException("Network Error: " + e.getMessage() ,e);
		}
	}
	
	
	public void run() {
		Thread current = Thread.currentThread();
		startTime = cd.if__2();
		
		while (thread == current) {
			try {
				int selected = selector.select();
				// let threads holding the lock finish before the keys are handled
				synchronized (lock) {
				}
				// select() returns 0 after a wakeup, such as the one from stop(); continuing
				// re-tests the thread field, which ends the loop once stop() has cleared it.
				if (selected <= 0) {
					continue;
				}
			}
			catch (CancelledKeyException e) {
				continue;
			}
			catch (IOException e) {
				System.out.println(current.getName() + ": Could not select(): " + e.getMessage());
				return;
			}
			catch (Exception e) {
				System.out.println(current.getName() + ": Connection manager - Run: " + e.getMessage());
				e.printStackTrace();
				return;
			}

			// A key can be ready for several operations at once, so each check below is a separate
			// if rather than an else-if chain.
			Iterator keys = selector.selectedKeys().iterator();

			while (keys.hasNext()) {
				SelectionKey key = (SelectionKey) keys.next();
				try {
					if (key.isAcceptable()) {
						try {
							SocketChannel channel = ((ServerSocketChannel) key
									.channel()).accept();
							gf client = this.createClientSocket(channel);
							System.out.println(current.getName()
									+ ": Accept channel: "
									+ client.do__2());
						} catch (IOException e) {
							System.out.println(current.getName()
									+ ": Accept error: " + e);
						}
					}

					if (key.isConnectable()) {
						gf connecting = null;

						try {
							// A ConnectException on finishing the connection is passed to for_()
							// without logging; other failures are logged first.
							connecting = (gf) key.attachment();
							connecting.long_();
						} catch (ConnectException e) {
							if (connecting != null) {
								connecting.for_();
							}
						} catch (Exception e) {
							System.out
									.println(current.getName()
											+ ": Could not finish connection: "
											+ e);
							if (connecting != null) {
								connecting.for_();
							}
						}
					}

					if (key.isReadable()) {
						gf reader = null;

						try {
							reader = (gf) key.attachment();
							received.do__3(reader.char_());
						} catch (IOException e) {
							if (reader != null) {
								reader.for_();
							}
						} catch (Exception e) {
							System.out
									.println(current.getName()
											+ ": Could not receive - closing connection: "
											+ e);
							if (reader != null) {
								reader.for_();
							}
						}
					}

					if (key.isWritable()) {
						gf writer = null;

						try {
							writer = (gf) key.attachment();
							writer.try_();
						} catch (IOException e) {
							if (writer != null) {
								writer.for_();
							}
						} catch (Exception e) {
							System.out
									.println(current.getName()
											+ ": Could not send - closing connection: "
											+ e);
							if (writer != null) {
								writer.for_();
							}
						}
					}
				} catch (CancelledKeyException e) {
					((gf) key.attachment()).for_();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// The selector never removes keys from its selected set by itself, so without this the
			// same keys would be handled again after the next select().
			selector.selectedKeys().clear();
		}

		this.closeAllSockets();
	}

	/**
	 * Does nothing while a thread is already set. The daemon flag keeps this thread from holding
	 * the JVM open.
	 */
	public void start(String threadName) {
		if (thread == null) {
			thread = new Thread(this, threadName);
			thread.setDaemon(true);
			thread.start();
		}

	}

	/**
	 * The field is cleared before the wakeup so the woken loop sees null. The join is skipped when
	 * called from the loop thread itself, which would otherwise wait on itself forever.
	 */
	public void stop() {
		Thread old = thread;
		thread = null;
		selector.wakeup();
		if (old != null && old != Thread.currentThread()) {
			try {
				old.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	

	/**
	 * Finds the client by the message's int_() id and forwards the message to it; an unknown id or
	 * a non-client id throws inside and is silently dropped.
	 */
	public void do__4(ce message) {
		try {
			this.for_(message.int_()).do__3(message);
		} catch (Exception e) {
			;
		}

	}

	public t getMessages() {
		return this.events.if__2();
	}

	/**
	 * An unknown id yields false instead of an exception.
	 */
	public boolean do__7(int id) {
		synchronized (sockets) {
			if (!sockets.containsKey(Integer.valueOf(id))) {
				return false;
			} else {
				try {
					return ((u) sockets.get(Integer.valueOf(id))).if__2();
				} catch (Exception e) {
					throw new RuntimeException(
							"Network Error: Test connection status of connection "
									+ id + " : " + e.getMessage(), e);
				}
			}
		}
	}

	/**
	 * The removal and the events notification happen only if the id is still present, so removing
	 * the same connection twice has no effect the second time.
	 */
	public void do__8(u connection) {
		synchronized (this.sockets) {
			if (this.sockets.containsKey(Integer.valueOf(connection.do__2()))) {
				System.out.println("Removed connection " + connection.do__2() + " ");
				this.sockets.remove(Integer.valueOf(connection.do__2()));
				this.events.do__2(connection);
			}

		}
	}

	/**
	 * Returns the id of an existing listener already bound to this local port; only if none
	 * matches is a new df created and registered.
	 */
	public int if__2(int port) {
		try {
			synchronized (sockets) {
				Iterator it = sockets.values().iterator();
				while (it.hasNext()) {
					Object socket = it.next();
					if (!(socket instanceof df)) {
						continue;
					}
					df listener = (df) socket;
					if (listener.int_().socket().getLocalPort() != port) {
						continue;
					}
					return listener.do__2();
				}
			}

			System.out.println("Add listener to port: " + port);
			df listener = new df(this);
			listener.do__3(lock, selector, port);
			return listener.do__2();
		}
		catch (Exception e) {
			throw new RuntimeException("Network Error: Can not add listener to port "
					+ port + ": " + e.getMessage(), e);
		}
	}

	/**
	 * Throws both for an id that is absent and for an id that belongs to a listener.
	 */
	public gf for_(int id) {
		synchronized (this.sockets) {
			if (!sockets.containsKey(Integer.valueOf(id))) {
				throw new RuntimeException("Network Error: Connection with id "
						+ id + " does not exist");
			} else if (sockets.get(Integer.valueOf(id)) instanceof gf) {
				return (gf) sockets.get(Integer.valueOf(id));
			} else {
				throw new RuntimeException("Network Error: Connection with id "
						+ id + " is not a client socket");
			}
		}
	}

	/**
	 * Works on a snapshot of the keys, because do__8 and the client for_() calls can remove
	 * entries while the loop runs.
	 */
	public void closeAllSockets() {
		Object[] ids = this.sockets.keySet().toArray();

		for (int i = 0; i < ids.length; i++) {
			Object socket = this.sockets.get(ids[i]);
			if (socket instanceof df) {
				try {
					((df) socket).int_().close();
					this.do__8((u) socket);
				} catch (Exception e) {
					// already closed or removed
				}
				continue;
			}
			try {
				this.for_(((Integer) ids[i]).intValue())
						.for_();
			} catch (Exception e) {
				// not a client socket or already removed
			}
		}
	}

	private gf createClientSocket(SocketChannel socketChannel) throws IOException {
		return new gf(this, lock, selector, socketChannel);
	}

	/**
	 * Picks the smallest non-negative id not in use; for example, with ids {0, 1, 3} the search
	 * stops at 2. The caller must hold the sockets lock, as if__3 does, so no other thread takes
	 * the same id.
	 */
	private int nextFreeId() {
		int id = 0;
		Object[] ids = this.sockets.keySet().toArray();
		Arrays.sort(ids);

		while (Arrays.binarySearch(ids, Integer.valueOf(id)) >= 0) {
			++id;
		}

		return id;
	}

	public int if__3(u connection) {
		int id;
		synchronized (this.sockets) {
			id = this.nextFreeId();
			((Hashtable) this.sockets).put(Integer.valueOf(id), connection);
		}
		return id;
	}

	
	/**
	 * Reuses the first client whose new_() or case_() equals remoteHost and whose int_() is false.
	 * The port is not compared, so a request for a different port on the same host can return an
	 * existing connection.
	 */
	public synchronized int do__5(String remoteHost, int remotePort) {
		System.out.println("Request connection to: " + remoteHost + ":"
				+ remotePort);

		synchronized (sockets) {
			Iterator it = sockets.values().iterator();
			while (it.hasNext()) {
				Object socket = it.next();
				if (!(socket instanceof gf)) {
					continue;
				}

				gf client = (gf) socket;
				if (!client.new_().equals(remoteHost)
						&& !client.case_().equals(remoteHost)) {
					continue;
				}

				if (client.int_()) {
					continue;
				}

				System.out.println("  > Used connection " + client.do__2());
				return client.do__2();
			}
		}
        
        try {
            gf client = new gf(this, this.lock, this.selector);
            client.do__4(remoteHost, remotePort);
            System.out.println("Added new connection (" + client.do__2() + ") to: " + remoteHost + ":"
                    + remotePort);
            return client.do__2();
        } catch (Exception e) {
            throw new RuntimeException("Network Error: Can not add new connection to " + remoteHost + ":" + remotePort
                    + " - " + e.getMessage(), e);
        }
        
	}
	

	public ce receive() {
		return this.received.if__2();
	}

}
