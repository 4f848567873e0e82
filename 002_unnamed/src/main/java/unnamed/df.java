package unnamed;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;

/**
 * ServerSocket wrapper.
 */
public final class df implements u {

	public int
		id;
	public SelectionKey
		selectionKey;
	public ServerSocketChannel
		channel;
	public ef
		server;

	/**
	 * @return associated channel
	 */
	public ServerSocketChannel int_() {
		return this.channel;
	}

	@Override
	public void for_() {
		try {
			// Deregisters from the server before closing; an IOException from close skips cancel.
			this.server.do__8(this);
			this.channel.close();
			this.selectionKey.cancel();
		} catch (IOException e) {
		}
	}

	@Override
	public int do__2() {
		return this.id;
	}

	/**
	 * Binds the src socket to the given port.
	 * @param mutex lock to claim
	 * @param selector global selector
	 * @param port which is to be occupied
	 * @throws IOException when given port is occupied or
	 * 	does not exist. Ports below 1024 are reserved for
	 * 	root users and can cause this too
	 */
	public void do__3(
			Object mutex,
			Selector selector,
			int port
		) throws IOException {
		this.channel.socket().bind(
				new InetSocketAddress(
						port));
		
		// register blocks while select() runs on this selector; wakeup ends it, and mutex must be
		// what the selecting thread holds before selecting again.
		synchronized (mutex) {
			selector.wakeup();
			
			this.selectionKey
				= this.channel.register(
						selector,
						SelectionKey.OP_ACCEPT);
			// Lets the selector loop find this handler from the key.
			this.selectionKey.attach(this);
		}
		
		if (!this.channel.isRegistered() || !this.channel.isOpen()) {
			throw new RuntimeException(
					"Server socket is not registered or bound ("
					+ port + ")");
		}
	}

	/**
	 * Constructor.
	 */
	public df(
			ef server) throws IOException {
		this.server = server;
		this.id = server.if__3(this);
		
		this.channel
			= ServerSocketChannel.open();
		
		// Required, because registering a blocking channel with a selector throws
		// IllegalBlockingModeException.
		this.channel.configureBlocking(false);
	}

	@Override
	public boolean if__2() {
		return true;
	}
}
