/*
 * Tracks connections that passed a version handshake and relays messages between them and ye. A
 * message with int_() 0 and for_() -1 carries a version. Version 6 is answered with 3, sent every
 * ye entry and registered; other versions are answered with 1 or 2. Only messages from registered
 * connections reach ye, and do__5 broadcasts to all of them.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;

public final class he implements o, n {
	public static final int byte_ = 1;
	public static final int try_ = 3;
	public LinkedList<Integer> new_ = new LinkedList<>();
	public ye int_;
	public xe for_;
	public of if__2;
	public static final int do__2 = 2;

	public void do__4(ce packet) {
	}

	public void if__3(ce packet) {
		fe message = new fe(packet);
		if(message.int_() == 0 && message.for_() == -1) {
			int version = od.for__2(message.if__2());
			if(6 == version) {
				try {
					this.if__2.for_().do__4(new ce(packet.int_(), (byte)2, (new fe((byte)0, (short)-1, od.do__4(3))).do__3()));
					Iterator iterator = this.int_.for_().iterator();

					while(iterator.hasNext()) {
						ee entry = (ee)iterator.next();
						fe entryMessage = new fe((byte)34, entry);
						this.if__2.for_().do__4(new ce(packet.int_(), (byte)2, entryMessage.do__3()));
					}

					// The contains check keeps a repeated handshake from registering a connection
					// twice.
					if(!this.new_.contains(Integer.valueOf(packet.int_()))) {
						this.new_.add(Integer.valueOf(packet.int_()));
					}
				} catch (Exception e) {
					// A failed send drops the connection from the registered list.
					this.do__2(packet.int_());
				}
			} else {
				try {
					// A client with a version below 6 gets 1; a newer one gets 2.
					int answer = 6 > version?1:2;
					this.if__2.for_().do__4(new ce(packet.int_(), (byte)2, (new fe((byte)0, (short)-1, od.do__4(answer))).do__3()));
				} catch (Exception e) {
					this.do__2(packet.int_());
				}
			}
		}

		// This runs after the handshake branch, so a successful handshake message is itself passed
		// on to ye.
		if(this.new_.contains(Integer.valueOf(packet.int_()))) {
			this.int_.do__6(message.int_(), message);
		}

	}

	public double try_() {
		return cd.if__2();
	}

	public void do__3() {
		if(this.int_ != null) {
			this.int_.do__15();
		}

	}

	public ye for_() {
		return this.int_;
	}

	public boolean if__2() {
		return true;
	}

	public byte new_() {
		return (byte)0;
	}

	public int int_() {
		return 0;
	}

	/**
	 * Builds a fresh fe for each registered connection and sends it.
	 */
	public void do__5(byte type, ee entry) {
		Iterator iterator = this.new_.iterator();

		while(iterator.hasNext()) {
			Integer connection = (Integer)iterator.next();
			fe message = new fe(type, entry);
			this.if__2.for_().do__4(new ce(connection, (byte)2, message.do__3()));
		}

	}

	public he(of server) {
		this.if__2 = server;
		this.for_ = xe.do__7();
		this.int_ = new ye(this);
	}

	public void do__2(int connection) {
		this.new_.remove(Integer.valueOf(connection));
	}
}
