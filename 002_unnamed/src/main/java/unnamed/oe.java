package unnamed;

/**
 * A client's link to a game list server (he) over TCP: it connects (do__6), checks the protocol
 * version and tells its listener (p) the server's answer; then the server's shared data (for_)
 * follows the server.
 */
public final class oe implements o, n {
	public enum ConnectionAnswer {
		Ok, OlderVersion, NewerVersion
	}

	/** Protocol version of the game list. */
	public static final int VERSION = 6;

	private final of context;
	private final ye registry;
	private p listener;
	private int connection = -1;
	private boolean greeted;
	private boolean answered;

	public oe(of context) {
		this.context = context;
		this.registry = new ye(this);
	}

	public void do__7(p listener) {
		this.listener = listener;
	}

	/** Connects to the server on the host. */
	public void do__6(String host) {
		connection = context.for_().do__5(host, 4884);
	}

	/** The connection's id. */
	public int case_() {
		return connection;
	}

	@Override
	public void do__3() {
		if (connection == -1) return;
		if (!greeted && context.for_().do__7(connection)) {
			greeted = true;
			context.for_().do__4(new ce(connection, (byte) 2, new fe((byte) 0, (short) -1, od.do__4(VERSION)).do__3()));
		}
		registry.do__15();
	}

	@Override
	public void if__3(ce packet) {
		if (packet.int_() != connection) return;
		fe message = new fe(packet);
		if (message.int_() == 0 && message.for_() == -1) {
			int code = od.for__2(message.if__2());
			ConnectionAnswer answer = code == 3 ? ConnectionAnswer.Ok : code == 1 ? ConnectionAnswer.OlderVersion : ConnectionAnswer.NewerVersion;
			answered = true;
			if (listener != null) listener.do__3(answer);
			return;
		}
		if (answered) registry.do__6(message.int_(), message);
	}

	@Override
	public void do__4(ce packet) {
	}

	@Override
	public void do__2(int lost) {
		if (lost != connection) return;
		connection = -1;
		greeted = false;
		answered = false;
		if (listener != null) listener.do__2();
	}

	@Override
	public ye for_() {
		return registry;
	}

	@Override
	public double try_() {
		return cd.if__2();
	}

	@Override
	public byte new_() {
		return 0;
	}

	@Override
	public int int_() {
		return connection;
	}

	@Override
	public void do__5(byte kind, ee entry) {
		if (connection == -1) return;
		context.for_().do__4(new ce(connection, (byte) 2, new fe(kind, entry).do__3()));
	}

	@Override
	public boolean if__2() {
		return false;
	}
}
