/*
 * Wraps an OutputStream in a DataOutputStream and writes values in compact forms; a reader must
 * read them back in the same order and the same forms.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.Set;

public final class id {

	private DataOutputStream output;

	public id(OutputStream output) {
		this.output = new DataOutputStream(output);
	}

	public void this__8(String value) throws IOException {
		output.writeUTF(value);
	}

	public void this__3(float value) throws IOException {
		output.writeFloat(value);
	}

	public void final_(int value) throws IOException {
		output.writeInt(value);
	}

	public void this__4(boolean value) throws IOException {
		// true is written as the byte 4, false as 0.
		output.writeByte(value ? 4 : 0);
	}

	/** writes a byte count, or -128 and an int if the value does not fit */
	public void this__11(int value) throws IOException {
		// Example: 100 takes one byte, while 200 takes five, the marker byte -128 followed by a
		// four-byte int. -128 itself also takes the long form, because that byte is the marker.
		if (value > -128 && value < 128) {
			output.writeByte(value);
		} else {
			output.writeByte(-128);
			output.writeInt(value);
		}
	}

	public void this__9(byte[] data) throws IOException {
		output.write(data);
	}

	public void this__12(long value) throws IOException {
		output.writeLong(value);
	}

	public void this__2(double value) throws IOException {
		output.writeDouble(value);
	}

	/** values that all fit a byte are stored as counts, marked by a negative count */
	public void this__13(int[] data) throws IOException {
		boolean small = true;
		for (int value : data)
			if (value <= -128 || value >= 128)
				small = false;

		// Example: [1, 2, 3] is written as -3, 1, 2, 3 in four bytes. An empty array takes the
		// plain branch, because -0 could not mark it.
		if (small && data.length > 0) {
			this__11(-data.length);
			for (int value : data)
				this__11(value);
		} else {
			this__11(data.length);
			for (int value : data)
				output.writeInt(value);
		}
	}

	public void this__7(int[][] data) throws IOException {
		this__11(data.length);
		for (int[] row : data)
			this__13(row);
	}

	public void this_(Map<String, String> map) throws IOException {
		this__11(map.size());
		for (Map.Entry<String, String> entry : map.entrySet()) {
			output.writeUTF(entry.getKey());
			// A flag before each value lets null values round-trip.
			this__4(entry.getValue() != null);
			if (entry.getValue() != null)
				output.writeUTF(entry.getValue());
		}
	}

	public void this__10(Set<ds> options) throws IOException {
		this__11(options.size());
		for (ds option : options)
			output.writeUTF(option.for_);
	}

	public void this__5() throws IOException {
		output.flush();
	}

}
