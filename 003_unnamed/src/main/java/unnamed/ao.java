/*
 * Handles one non-blocking TCP connection on a shared Selector, either taking over a given channel
 * or opening one toward a host and port. The constructor gets the id from xg.int_. int_ must run
 * next: it registers the channel for reads if connected, or for connect otherwise, and for
 * outgoing connections starts a daemon thread that connects. Once the selector reports readiness,
 * case_ finishes connecting, break_ cuts the input into length-prefixed packets, and super_
 * flushes packets queued by this__2 after char_ has asked for write readiness. final_ unregisters
 * the connection and closes it.
 */
package unnamed;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.nio.channels.UnresolvedAddressException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public final class ao implements k {
	private int id;

	private ByteBuffer inBuffer;
	private ByteBuffer outBuffer;
	private boolean incoming = false;
	private String host;
	private int port = -1;
	private boolean connected = false;
	private SocketChannel channel;
	private Selector selector;
	private LinkedBlockingQueue<mg> outgoing = new LinkedBlockingQueue<>();

	public void this__2(mg packet) {
		this.outgoing.add(packet);
	}

	public int if_() {
		return this.id;
	}

	private xg server;

	private SelectionKey key;

	public ao(xg server, Selector selector, SocketChannel channel) {
		this(server, selector, channel, null, -1);
	}

	public ao(xg server, Selector selector, String host, int port) {
		this(server, selector, null, host, port);
	}

	private ao(xg server, Selector selector,
			SocketChannel channel, String host, int port) {
		// Each buffer holds 524288 bytes (512 KiB); with the five-byte long length form, a length
		// above 524283 can never fit, and break_ rejects it.
		this.inBuffer = ByteBuffer.allocate(524288);
		this.outBuffer = ByteBuffer.allocate(524288);

		this.server = server;
		this.selector = selector;

		this.channel = channel;
		this.host = host;
		this.port = port;
		
		this.id = server.int_(this);
	}

	public void final_() {
		try {
			this.server.this__4(this);

			synchronized (this) {
				this.connected = false;

				if (this.key != null) {
					this.key.attach(null);
					this.key.cancel();
					this.key = null;
				}

				this.channel.close();
			}
		} catch (IOException ex) {
		}
	}

	public List<mg> break_() throws IOException {
		List<mg> packets = new ArrayList(1);

		int bytesRead;

		// Reads until the channel has nothing more to give; -1 means the peer closed, which is
		// reported as an IOException.
		do {
			if ((bytesRead = this.channel.read(this.inBuffer)) == -1)
				throw new IOException(
						qv.this_(""));
		} while (bytesRead > 0);

		if (this.inBuffer.position() >= 2) {
			this.inBuffer.flip();

			while (this.inBuffer.limit() - this.inBuffer.position() >= 2) {
				int oldPos = this.inBuffer.position();

				int length = readLength(this.inBuffer);

				if (length > this.inBuffer.capacity()
						- (this.inBuffer.position() - oldPos))
					throw new IOException(
							qv.this_(""));

				// A zero or negative length, which includes the -3 for an unfinished long length,
				// or a frame whose bytes have not all arrived, rewinds to the frame start. For
				// example, the bytes -128, 0, 0 give -3 and wait for the rest.
				if ((length <= 0)
						|| (this.inBuffer.limit() - this.inBuffer.position() < length)) {
					this.inBuffer.position(oldPos);

					break;
				}

				byte[] data = new byte[length];

				this.inBuffer.get(data);

				packets.add(new mg(this.id, data));
			}

			// compact keeps any partial frame at the front, so the next read appends to it.
			this.inBuffer.compact();

			return packets;
		}

		return packets;
	}

	public void case_() throws IOException {
		// The channel counts as connected only when a connect was pending and finishConnect
		// completes it; interest then switches to reads (OP_READ, 1).
		this.connected = this.channel.isConnectionPending() && this.channel.finishConnect();

		if (this.connected) {
			getKey().interestOps(1);
		}
	}

	public void int_() throws IOException {
		if (this.channel == null) {
			this.channel = SocketChannel.open();
		} else {
			// A channel passed to the constructor is taken as already connected and is marked
			// incoming.
			this.connected = true;
			this.incoming = true;

			this.host = this.channel.socket().getInetAddress()
					.getHostAddress();
		}

		this.channel.configureBlocking(false);
		this.channel.socket().setTcpNoDelay(true);

		// 1 is OP_READ and 8 is OP_CONNECT.
		if (this.channel.isConnected())
			this.channel.register(this.selector, 1);
		else {
			this.channel.register(this.selector, 8);
		}

		this.key = this.channel.keyFor(this.selector);
		this.key.attach(this);

		if ((this.host != null) && (this.port > -1))
			connectAsync(this.host, this.port);
	}

	public boolean long_() {
		return this.incoming;
	}

	private void connectAsync(final String host, final int port) {
		this.host = host;

		// The blocking connect runs off the caller's thread; an IOException or an unresolved host
		// closes the connection through final_.
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					try {
						ao.channelOf(ao.this).connect(
								new InetSocketAddress(host, port));
					} catch (IOException e) {
						ao.this.final_();
					}
				} catch (UnresolvedAddressException e) {
					ao.this.final_();
				}
			}
		}, Thread.currentThread().getName()
				+ qv.this_(""));

		thread.setDaemon(true);
		thread.start();
	}

	public static SocketChannel channelOf(ao connection) {
		return connection.channel;
	}

	public void super_() throws IOException {
		mg packet = null;

		// Copies whole packets only; the first packet that does not fit stays queued, and every
		// packet behind it waits too.
		while (((packet = (mg) this.outgoing
				.peek()) != null)
				&& (this.outBuffer.limit() - this.outBuffer.position() >= packet
						.this_().length)) {
			this.outBuffer.put(packet.this_());

			this.outgoing.remove();
		}

		if (this.outBuffer.position() >= 2) {
			this.outBuffer.flip();

			this.channel.write(this.outBuffer);

			this.outBuffer.compact();
		}

		// Once both the queue and the buffer are empty, interest drops back to reads only, undoing
		// char_.
		if ((this.outgoing.isEmpty()) && (this.outBuffer.position() == 0))
			getKey().interestOps(1);
	}

	// A single length byte, or -128 followed by a four-byte length; -3 if the int is not yet complete.
	private int readLength(ByteBuffer bytes) throws IOException {
		int length = bytes.get();

		if (length == -128) {
			if (this.inBuffer.limit() - this.inBuffer.position() >= 4)
				length = bytes.getInt();
			else {
				return -3;
			}
		}

		return length;
	}

	public String for_() {
		// When no host is recorded, the local address is returned instead.
		return this.host == null ? getLocalHost() : this.host;
	}

	public String new_() {
		return this.channel.socket().getInetAddress() != null ? this.channel
				.socket().getInetAddress().getHostAddress() : qv.this_("");
	}

	public String getLocalHost() {
		return this.channel.socket().getLocalAddress() != null ? this.channel
				.socket().getLocalAddress().getHostAddress() : qv.this_("");
	}

	public boolean this_() {
		return this.connected;
	}

	public SelectionKey getKey() {
		return this.key;
	}

	/**
	 * Sets interest to OP_WRITE alone, which replaces read interest until super_ has flushed
	 * everything.
	 */
	public void char_() {
		if (getKey() != null)
			getKey().interestOps(4);
	}
}
