/*
 * Encodes and decodes byte arrays; jd assigns one implementation to each registered message class.
 */
package unnamed;

public interface j {
   void encode(byte[] data);

   void decode(byte[] data);
}
