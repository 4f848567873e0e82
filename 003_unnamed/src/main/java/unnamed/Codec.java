package unnamed;

public interface Codec {
   void encode(byte[] data);

   void decode(byte[] data);
}
