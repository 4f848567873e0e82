package unnamed;

/**
 * XORs every byte but the first with a fixed value; both directions are the same operation.
 */
public final class ud implements j {

	public void decode(byte[] data) {
		for(int i = 1; i < data.length; ++i) {
			data[i] = (byte)(data[i] ^ (byte)0xb5);
		}
	}
	public void encode(byte[] data) {
		for(int i = 1; i < data.length; ++i) {
			data[i] = (byte)(data[i] ^ (byte)0xb5);
		}
	}

}
