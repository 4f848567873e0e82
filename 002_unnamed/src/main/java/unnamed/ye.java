package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedList;

/**
 * The shared game data of a game list or a game room: named values of the key types of xe, kept
 * alike on the server and its clients. A value set here is told to the local listeners (s) and
 * sent through the owner (n) as the key's send rule allows; values that arrive (do__6) are stored
 * and told. A value every side may send (ToAll) set on a client travels to the server first,
 * which stores it and sends it to everyone.
 */
public final class ye {
	public static final byte SET = 30;
	public static final byte REMOVE = 31;
	public static final byte SYNC = 34;

	private final n owner;
	private final xe keys = xe.do__7();
	private final LinkedHashMap<Short, byte[]> values = new LinkedHashMap<Short, byte[]>();
	private final LinkedList<s> listeners = new LinkedList<s>();
	private final LinkedList<Object[]> outgoing = new LinkedList<Object[]>();
	private boolean batch;

	public ye(n owner) {
		this.owner = owner;
	}

	public void if__2(s listener) {
		if (!listeners.contains(listener)) listeners.add(listener);
	}

	public void do__9(s listener) {
		listeners.remove(listener);
	}

	/** Starts (true) or ends (false) a batch; a batch goes out when it ends. */
	public void do__10(boolean start) {
		batch = start;
		if (!start) do__15();
	}

	/** Sends what is waiting. */
	public void do__15() {
		while (!outgoing.isEmpty()) {
			Object[] o = outgoing.removeFirst();
			owner.do__5((Byte) o[0], (ee) o[1]);
		}
	}

	/** All values, for a newcomer. */
	public Collection<ee> for_() {
		ArrayList<ee> all = new ArrayList<ee>();
		for (java.util.Map.Entry<Short, byte[]> e : values.entrySet()) all.add(new ee(e.getKey(), e.getValue()));
		return all;
	}

	private boolean server() {
		return owner.if__2();
	}

	private boolean sends(xe.KeyEntry key) {
		switch (key.sendBehavior) {
			case ToAll:
				return true;
			case ServerToClient:
				return server();
			case ClientToServer:
				return !server();
			default:
				return false;
		}
	}

	private void send(byte kind, ee entry) {
		outgoing.add(new Object[] { kind, entry });
		if (!batch) do__15();
	}

	private void set(String name, byte[] value) {
		xe.KeyEntry key = keys.getEntryByKeyName(name);
		ee entry = new ee(key.id, value);
		if (key.sendBehavior == xe.KeySendBevahiors.ToAll && !server()) {
			send(SET, entry);
			return;
		}
		store(key, value);
		if (sends(key)) send(SET, entry);
	}

	private void store(xe.KeyEntry key, byte[] value) {
		values.put(key.id, value);
		Object v = keys.getKeyValue(value, key.type);
		for (s l : new LinkedList<s>(listeners)) l.do__15(key.name, key.type, v);
	}

	private void remove(xe.KeyEntry key) {
		if (values.remove(key.id) == null) return;
		for (s l : new LinkedList<s>(listeners)) l.do__11(key.name);
	}

	/** A value that arrived: stored and told; the server passes on what all may see. */
	public void do__6(byte kind, ee entry) {
		if (kind != SET && kind != REMOVE && kind != 32 && kind != SYNC) return; // not a value
		xe.KeyEntry key = keys.getEntryByKeyId(entry.for_());
		if (kind == REMOVE) {
			remove(key);
		} else {
			store(key, entry.if__2());
		}
		if (server() && kind != SYNC && key.sendBehavior == xe.KeySendBevahiors.ToAll) send(kind, entry);
	}

	/** Removes every key that starts with the prefix (told to the peers unless quiet is set). */
	public void do__22(String prefix, boolean quiet) {
		for (xe.KeyEntry key : new ArrayList<xe.KeyEntry>(keys.keysByName.values())) {
			if (!key.name.startsWith(prefix) || !values.containsKey(key.id)) continue;
			remove(key);
			if (!quiet && sends(key)) send(REMOVE, new ee(key.id, new byte[0]));
		}
	}

	private byte[] raw(String name) {
		byte[] v = values.get(keys.getEntryIdByKeyName(name));
		if (v == null) throw new RuntimeException("Key " + name + " has no value");
		return v;
	}

	/** Whether the key has a value. */
	public boolean true_(String name) {
		return values.containsKey(keys.getEntryIdByKeyName(name));
	}

	public void do__7(String name, byte v) {
		set(name, od.do__23(v));
	}

	public void do__20(String name, short v) {
		set(name, od.do__17(v));
	}

	public void do__17(String name, int v) {
		set(name, od.do__4(v));
	}

	public void do__16(String name, long v) {
		set(name, od.do__6(v));
	}

	public void do__4(String name, double v) {
		set(name, od.do__3(v));
	}

	public void do__5(String name, String v) {
		set(name, od.do__8(v));
	}

	public void do__19(String name, byte[] v) {
		set(name, v);
	}

	public void do__21(String name, short[] v) {
		set(name, od.do__12(v));
	}

	public void do__14(String name, int[][] v) {
		set(name, od.do__19(v));
	}

	public void do__11(String name, double[][] v) {
		set(name, od.do__21(v));
	}

	public byte new_(String name) {
		return od.this_(raw(name));
	}

	/** A whole number of a Short or Integer key. */
	public int long_(String name) {
		byte[] v = raw(name);
		return keys.getEntryByKeyName(name).type == xe.KeyTypes.Short ? od.byte_(v) : od.for__2(v);
	}

	public long do__23(String name) {
		return od.if__6(raw(name));
	}

	public double null_(String name) {
		return od.true_(raw(name));
	}

	public String goto_(String name) {
		return od.int__2(raw(name));
	}

	public byte[] for__2(String name) {
		return raw(name);
	}

	public int[] else_(String name) {
		return od.goto_(raw(name));
	}

	public int[][] if__5(String name) {
		return od.do__25(raw(name));
	}

	public double[][] enum_(String name) {
		return od.class_(raw(name));
	}
}
