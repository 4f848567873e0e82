/*
 * Reads values from a binary stream in DataInputStream's big-endian formats: single values,
 * length-prefixed arrays, a string map and a set of ds options. Counts come from super_, a byte
 * with -128 as escape to a following int. The array readers start with at most 1024 slots and grow
 * as elements actually arrive, so a huge announced length is not allocated up front and a short
 * stream fails with EOFException first.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class ed {

	private static final int INITIAL_CAPACITY = 1024;

	private DataInputStream input;

	/** rejects lengths that no stored array can have */
	private static int length(int count) throws IOException {
		// A negative count would break the array sizing below, so it becomes an IOException; zero
		// gives an empty array.
		if (count < 0)
			throw new IOException("invalid array length: " + count);
		return count;
	}

	/** next array size while reading, never beyond the announced length */
	private static int grow(int length, int current) {
		// Doubling is done in long so it cannot overflow; e.g. length 3000 and current 1024 give
		// 2048, then min(3000, 4096) = 3000.
		return (int) Math.min(length, Math.max(INITIAL_CAPACITY, 2L * current));
	}

	public ed(InputStream input) throws IOException {
		this.input = new DataInputStream(input);
	}

	public String class_() throws IOException {
		return input.readUTF();
	}

	public float break_() throws IOException {
		return input.readFloat();
	}

	public int case_() throws IOException {
		return input.readInt();
	}

	public byte do__2() throws IOException {
		return input.readByte();
	}

	public boolean new_() throws IOException {
		// Only bit value 4 is tested: a byte of 5 reads as true, 1 as false.
		return (input.readByte() & 4) == 4;
	}

	/** reads a byte count, or an int if the byte is -128 */
	public int super_() throws IOException {
		int c = input.readByte();
		// Example: byte 7 gives 7, byte -5 gives -5, and byte -128 followed by the int 300 gives
		// 300.
		if (c == -128)
			c = input.readInt();
		return c;
	}

	public void this_(byte[] data) throws IOException {
		input.readFully(data);
	}

	public long long_() throws IOException {
		return input.readLong();
	}

	public short char_() throws IOException {
		return input.readShort();
	}

	public short[] for_() throws IOException {
		int length = length(super_());
		short data[] = new short[Math.min(length, INITIAL_CAPACITY)];
		for (int i = 0; i < length; i++) {
			if (i == data.length)
				data = Arrays.copyOf(data, grow(length, data.length));
			data[i] = input.readShort();
		}
		return data;
	}

	public short[][] short_() throws IOException {
		int length = length(super_());
		short data[][] = new short[Math.min(length, INITIAL_CAPACITY)][];
		for (int i = 0; i < length; i++) {
			if (i == data.length)
				data = Arrays.copyOf(data, grow(length, data.length));
			// Each row carries its own length prefix, so rows may differ in length.
			data[i] = for_();
		}
		return data;
	}

	public double int_() throws IOException {
		return input.readDouble();
	}

	/** a negative count means the values are stored as counts */
	public int[] final_() throws IOException {
		int count = super_();
		// Math.abs(Integer.MIN_VALUE) stays negative, so length() rejects that count too.
		int length = length(Math.abs(count));
		int data[] = new int[Math.min(length, INITIAL_CAPACITY)];

		// A negative count marks the compact form: count -3 reads three values through super_
		// instead of three 4-byte ints.
		if (count < 0) {
			for (int i = 0; i < length; i++) {
				if (i == data.length)
					data = Arrays.copyOf(data, grow(length, data.length));
				data[i] = super_();
			}
		} else {
			for (int i = 0; i < length; i++) {
				if (i == data.length)
					data = Arrays.copyOf(data, grow(length, data.length));
				data[i] = input.readInt();
			}
		}

		return data;
	}

	public int[][] this__2() throws IOException {
		int length = length(super_());
		int data[][] = new int[Math.min(length, INITIAL_CAPACITY)][];
		for (int i = 0; i < length; i++) {
			if (i == data.length)
				data = Arrays.copyOf(data, grow(length, data.length));
			data[i] = final_();
		}
		return data;
	}

	public Map<String, String> if_() throws IOException {
		// A negative or zero count reads nothing and returns an empty map.
		int count = super_();
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (int i = 0; i < count; i++) {
			String key = input.readUTF();
			// A flag byte follows each key and decides whether a value string follows; keys
			// without one map to null, and a repeated key keeps its first position with the last
			// value.
			if (new_())
				map.put(key, input.readUTF());
			else
				map.put(key, null);
		}
		return map;
	}

	public Set<ds> const_() throws IOException {
		ds option;
		Set<ds> options = new LinkedHashSet<ds>();
		int count = super_();
		for (int i = 0; i < count; i++)
			if ((option = sz.this_(class_())) != null)
				options.add(option);
		return options;
	}

}
