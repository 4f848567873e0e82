/*
 * Encodes numbers, strings and arrays as big-endian bytes, the default byte order of ByteBuffer,
 * and decodes them back. A string is a 2-byte UTF-8 byte length followed by its bytes, and an
 * array is a 2-byte element count followed by its elements. Nested arrays repeat that layout for
 * each element. Decoders read from the start of the array they are given, so callers that walk a
 * message cut off the tail with for_ and move forward by the matching length function.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Byte codec of the network messages, big-endian: numbers, strings (2-byte length, UTF-8) and
 * arrays (2-byte count, then the elements), plus joining and cutting of byte, short and int
 * arrays. The length functions tell how many bytes an encoded value at the start of an array
 * takes.
 */
public final class od {
	private od() {
	}

	/* ---- joining and cutting ---- */

	public static byte[] if__2(byte[] a, byte[] b) {
		// Returns a new array holding a, then b. The nested encoders call this once per element,
		// so the growing prefix is copied again each time.
		byte[] r = new byte[a.length + b.length];
		System.arraycopy(a, 0, r, 0, a.length);
		System.arraycopy(b, 0, r, a.length, b.length);
		return r;
	}

	public static byte[] do__10(byte[] a, int from, int length) {
		// arraycopy throws IndexOutOfBoundsException when from or length is negative or from +
		// length goes past a.length.
		byte[] r = new byte[length];
		System.arraycopy(a, from, r, 0, length);
		return r;
	}

	public static byte[] for_(byte[] a, int from) {
		// A from equal to a.length gives an empty array.
		return do__10(a, from, a.length - from);
	}

	public static short[] do__18(short[] a, short[] b) {
		short[] r = new short[a.length + b.length];
		System.arraycopy(a, 0, r, 0, a.length);
		System.arraycopy(b, 0, r, a.length, b.length);
		return r;
	}

	public static short[] do__24(short[] a, int from) {
		short[] r = new short[a.length - from];
		System.arraycopy(a, from, r, 0, r.length);
		return r;
	}

	public static int[] do__20(int[] a, int from, int length) {
		int[] r = new int[length];
		System.arraycopy(a, from, r, 0, length);
		return r;
	}

	public static int[] do__9(int[] a, int from) {
		return do__20(a, from, a.length - from);
	}

	public static short[] do__14(int[] a) {
		short[] r = new short[a.length];
		// The cast keeps only the low 16 bits, so 70000 becomes 4464.
		for (int i = 0; i < a.length; i++) r[i] = (short) a[i];
		return r;
	}

	public static int[] if__4(short[] a) {
		int[] r = new int[a.length];
		// Widening extends the sign, so short -1 becomes int -1, not 65535.
		for (int i = 0; i < a.length; i++) r[i] = a[i];
		return r;
	}

	/* ---- encoding ---- */

	public static byte[] do__23(byte v) {
		return new byte[] { v };
	}

	public static byte[] do__17(short v) {
		return ByteBuffer.allocate(2).putShort(v).array();
	}

	public static byte[] do__4(int v) {
		return ByteBuffer.allocate(4).putInt(v).array();
	}

	public static byte[] do__6(long v) {
		return ByteBuffer.allocate(8).putLong(v).array();
	}

	public static byte[] do__3(double v) {
		return ByteBuffer.allocate(8).putDouble(v).array();
	}

	public static byte[] do__8(String v) {
		// The header counts UTF-8 bytes, not chars. For example, "é" encodes as 00 02 C3 A9.
		byte[] s = v.getBytes(StandardCharsets.UTF_8);
		return if__2(do__17((short) s.length), s);
	}

	public static byte[] do__12(short[] v) {
		// The buffer holds 2 header bytes plus 2 bytes per element, so {1, 2} encodes as 00 02 00
		// 01 00 02.
		ByteBuffer b = ByteBuffer.allocate(2 + 2 * v.length).putShort((short) v.length);
		for (short x : v) b.putShort(x);
		return b.array();
	}

	public static byte[] if__3(int[] v) {
		ByteBuffer b = ByteBuffer.allocate(2 + 4 * v.length).putShort((short) v.length);
		for (int x : v) b.putInt(x);
		return b.array();
	}

	public static byte[] do__13(long[] v) {
		ByteBuffer b = ByteBuffer.allocate(2 + 8 * v.length).putShort((short) v.length);
		for (long x : v) b.putLong(x);
		return b.array();
	}

	public static byte[] do__15(double[] v) {
		ByteBuffer b = ByteBuffer.allocate(2 + 8 * v.length).putShort((short) v.length);
		for (double x : v) b.putDouble(x);
		return b.array();
	}

	public static byte[] do__16(String[] v) {
		// The count comes first, then each string's own length-prefixed encoding.
		byte[] r = do__17((short) v.length);
		for (String s : v) r = if__2(r, do__8(s));
		return r;
	}

	public static byte[] do__19(int[][] v) {
		byte[] r = do__17((short) v.length);
		for (int[] a : v) r = if__2(r, if__3(a));
		return r;
	}

	public static byte[] do__21(double[][] v) {
		byte[] r = do__17((short) v.length);
		for (double[] a : v) r = if__2(r, do__15(a));
		return r;
	}

	/* ---- decoding ---- */

	public static byte this_(byte[] b) {
		return b[0];
	}

	public static short byte_(byte[] b) {
		return ByteBuffer.wrap(b).getShort();
	}

	public static int for__2(byte[] b) {
		return ByteBuffer.wrap(b).getInt();
	}

	public static long if__6(byte[] b) {
		return ByteBuffer.wrap(b).getLong();
	}

	public static double true_(byte[] b) {
		return ByteBuffer.wrap(b).getDouble();
	}

	public static String int__2(byte[] b) {
		// The mask reads the header as unsigned, so lengths from 32768 to 65535 do not turn
		// negative.
		int n = ByteBuffer.wrap(b).getShort() & 0xffff;
		return new String(b, 2, n, StandardCharsets.UTF_8);
	}

	public static short[] enum_(byte[] b) {
		ByteBuffer in = ByteBuffer.wrap(b);
		short[] r = new short[in.getShort() & 0xffff];
		for (int i = 0; i < r.length; i++) r[i] = in.getShort();
		return r;
	}

	public static int[] goto_(byte[] b) {
		ByteBuffer in = ByteBuffer.wrap(b);
		int[] r = new int[in.getShort() & 0xffff];
		for (int i = 0; i < r.length; i++) r[i] = in.getInt();
		return r;
	}

	public static long[] void_(byte[] b) {
		ByteBuffer in = ByteBuffer.wrap(b);
		long[] r = new long[in.getShort() & 0xffff];
		for (int i = 0; i < r.length; i++) r[i] = in.getLong();
		return r;
	}

	public static double[] else_(byte[] b) {
		ByteBuffer in = ByteBuffer.wrap(b);
		double[] r = new double[in.getShort() & 0xffff];
		for (int i = 0; i < r.length; i++) r[i] = in.getDouble();
		return r;
	}

	public static String[] try_(byte[] b) {
		String[] r = new String[byte_(b) & 0xffff];
		// at starts just past the 2-byte count. Each step decodes from a copied tail and advances
		// by that string's encoded size. For "a" and "bc", at goes 2, 5, 9.
		int at = 2;
		for (int i = 0; i < r.length; i++) {
			byte[] rest = for_(b, at);
			r[i] = int__2(rest);
			at += char_(rest);
		}
		return r;
	}

	public static int[][] do__25(byte[] b) {
		int[][] r = new int[byte_(b) & 0xffff][];
		int at = 2;
		for (int i = 0; i < r.length; i++) {
			byte[] rest = for_(b, at);
			r[i] = goto_(rest);
			// Each inner int array takes 2 + 4 * count bytes, and catch_ gives that size.
			at += catch_(rest);
		}
		return r;
	}

	public static double[][] class_(byte[] b) {
		double[][] r = new double[byte_(b) & 0xffff][];
		int at = 2;
		for (int i = 0; i < r.length; i++) {
			byte[] rest = for_(b, at);
			r[i] = else_(rest);
			at += null_(rest);
		}
		return r;
	}

	/* ---- encoded lengths ---- */

	public static int char_(byte[] b) {
		// This is the encoded size of the string at the start of b: its header plus its byte
		// count.
		return 2 + (byte_(b) & 0xffff);
	}

	public static int break_(byte[] b) {
		return 2 + 2 * (byte_(b) & 0xffff);
	}

	public static int catch_(byte[] b) {
		return 2 + 4 * (byte_(b) & 0xffff);
	}

	public static int long_(byte[] b) {
		return 2 + 8 * (byte_(b) & 0xffff);
	}

	public static int null_(byte[] b) {
		// This matches long_ because a long and a double each take 8 bytes.
		return 2 + 8 * (byte_(b) & 0xffff);
	}

	public static int const_(byte[] b) {
		int at = 2;
		// Adds each element's encoded size after the count and returns the offset just past the
		// last string.
		for (int i = 0, n = byte_(b) & 0xffff; i < n; i++) at += char_(for_(b, at));
		return at;
	}

	public static int case_(byte[] b) {
		int at = 2;
		for (int i = 0, n = byte_(b) & 0xffff; i < n; i++) at += catch_(for_(b, at));
		return at;
	}

	public static int new__2(byte[] b) {
		int at = 2;
		for (int i = 0, n = byte_(b) & 0xffff; i < n; i++) at += null_(for_(b, at));
		return at;
	}
}
