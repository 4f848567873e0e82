package unnamed;

/**
 * XORs every byte but the first with a fixed value; both directions are the same operation.
 */
public final class XorByteTransform implements j {

	public void this_(byte[] data) {
		for(int i = 1; i < data.length; ++i) {
			data[i] = (byte)(data[i] ^ (byte)0xb5);
		}
	}
	public void int_(byte[] data) {
		for(int i = 1; i < data.length; ++i) {
			data[i] = (byte)(data[i] ^ (byte)0xb5);
		}
	}

}
