package unnamed;

/**
 * Simple invertible byte array codec.
 */
public final class kd implements j {
	public void encode(byte[] bytes) {
		final int num;
		if ((num = bytes.length) <= 1) {
			return;
		}

		/* swap second and last byte */
		final byte temp;
		temp = bytes[num - 1];
		bytes[num - 1] = bytes[1];
		bytes[1] = temp;

		/* xor each byte with its position, a constant and the preceding byte */
		for (int i = num - 1; i >= 1; --i) {
			bytes[i] ^= (byte)i ^ (byte)(i >> 7) ^ (byte) 195 ^ bytes[i-1];
		}
	}

	public void decode(byte[] bytes) {
		final int num;
		if ((num = bytes.length) <= 1) {
			return;
		}

		/* xor each byte with its position, a constant and the preceding byte */
		for (int i = 1; i < num; ++i) {
			bytes[i] ^= (byte)i ^ (byte)(i >> 7) ^ (byte) 195 ^ bytes[i-1];
		}

		/* swap second and last byte */
		final byte temp;
		temp = bytes[num - 1];
		bytes[num - 1] = bytes[1];
		bytes[1] = temp;
	}
}
