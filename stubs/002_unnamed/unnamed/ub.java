package unnamed;

import java.util.HashMap;

/**
 * Stand-in for the bass sound library's callback registry (the library is not on Maven Central):
 * the handlers of each callback kind by handle. Nothing in this program registers one, so the
 * lookups find none.
 */
public final class ub {
	private static final HashMap<Long, Object>[] HANDLERS = newTable();

	@SuppressWarnings("unchecked")
	private static HashMap<Long, Object>[] newTable() {
		HashMap<Long, Object>[] t = new HashMap[BassProcs.PROC_TYPES];
		for (int i = 0; i < t.length; i++) t[i] = new HashMap<Long, Object>();
		return t;
	}

	/** The handler of the kind for the handle (removed when asked to). */
	public static Object do__7(int kind, long handle, boolean remove) {
		return remove ? HANDLERS[kind].remove(handle) : HANDLERS[kind].get(handle);
	}

	/** The single handler of the kind (handle 0). */
	public static Object do__6(int kind) {
		return HANDLERS[kind].get(0L);
	}
}
