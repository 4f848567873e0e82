/*
 * Client connection. if__2 opens a link once through void_.this_ with searchName and 4884, sends a
 * gd on the resulting token and creates a bd for it. Every incoming packet is given to that bd. A
 * qi reply turns forwarding on and either gets a gi answer or ends the search through onDone,
 * which sends an mh. Later packets other than ad and dd are forwarded while active.
 */
package unnamed;

import java.io.IOException;

/**
 * Connection that forwards packets once a qi reply has arrived and reports the outcome with an mh packet.
 */
public final class td extends cd {

	private int token;
	private String searchName;
	private bd message;
	private boolean active;
	private boolean mine;
	public td(String searchForName) {
		super(qv.this_(""));
		searchName = searchForName;
		token = -1;
	}
	@Override
	public void int_(int connid, z arg) {
		// -1 is the token's unset value, so a packet on it is refused.
		if (connid == -1) {
			throw new RuntimeException(qv.this_(""));
		}
		if (message != null) {
			message.this_(arg);
		}
		if (arg instanceof qi) {
			active = true;
			final qi ack = (qi)arg;
			if_(connid, arg);
			if (ack.for_.equals(qv.this_(""))) {
				if_(connid, new gi(connid));
				return;
			}
			mine = qv.this_("").equals(ack.for_);
			onDone(connid);
		}
		else if (arg instanceof ad || arg instanceof dd) {
			// not forwarded
		}
		else if (active) {
			if_(connid, arg);
		}
	}
	@Override
	public void if__2() throws IOException {
		// While void_ is set, further calls return at once, so a token is requested only once per
		// link.
		if (void_ != null) return;
		super.if__2();
		token = void_.this_(searchName, 4884);
		active = false;
		mine = false;
		this__5(token, new gd(qv.this_(""), 18));
		message = new bd(this, token);
	}
	@Override
	public void int__4() {
		super.int__4();
		if (message != null && !message.if_()) {
			void_.if_(message.int_());
		}
	}
	public void onDone(int connid) {
		// Only the current token ends the search: token and message are cleared before the mh is
		// sent, so later packets no longer reach the bd, and active is reset only after it has
		// gone into the mh.
		if (token == connid) {
			token = -1;
			this.message = null;
			if_(connid, new mh(connid, active, mine));
			this.active = false;
		}
	}
	public void this__6(z data) {
		this__5(token, data);
	}
	@Override
	public void final_() {
		if (void_ != null) {
			void_.if_(token);
		}
		super.final_();
	}
}
