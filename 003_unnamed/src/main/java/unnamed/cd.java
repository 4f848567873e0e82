/*
 * if__2 creates and starts an xg, subscribes to it and registers with rc; final_ undoes these in
 * reverse. int__4 drains every packet polled from the xg into the abstract int_, and closes a
 * connection through selector.if_ when handling throws IOException. this__2 runs int__4 on each
 * call.
 */
package unnamed;

import java.io.IOException;

/**
 * Client side of the connections: runs the selector thread, sends packets as frames and hands the received ones on
 * every update.
 */
public abstract class cd implements n, f {

	public xg void_;

	private String name;

	private eg owner;

	public cd(String name) {
		this.name = name;
	}

	/**
	 * owner is set only here, and if_ needs it before any packet is forwarded.
	 */
	public void this__4(eg owner) {
		this.owner = owner;
	}

	public void if__2() throws IOException {
		void_ = new xg();
		void_.addListener(this);
		void_.start(name);
		rc.int_(this);
	}

	public void final_() {
		if (void_ == null)
			return;
		rc.this__2(this);
		void_.removeListener(this);
		void_.stop();
		void_ = null;
	}

	public void this__5(int connection, z packet) {
		try {
			void_.send(new mg(connection, packet));
		} catch (IOException e) {
			// A send failure is rethrown unchecked, so callers of this__5 declare no IOException.
			throw new RuntimeException(e);
		}
	}

	public void if_(int connection, z packet) {
		owner.this_(connection, packet);
	}

	public abstract void int_(int connection, z packet);

	public abstract void onDone(int connection);

	public void this_(int connection) {
		onDone(connection);
	}

	public void int__4() {
		xg selector = void_;
		if (selector == null)
			return;
		mg packet;
		while ((packet = selector.pollPacket()) != null) {
			try {
				int_(packet.if_(), packet.int_());
			} catch (IOException e) {
				selector.if_(packet.if_());
			}
		}
		selector.notifyClosed();
	}

	public boolean this__2() {
		int__4();
		return false;
	}

	public boolean this__3(float time) {
		return false;
	}
}
