/*
 * Takes a field grid and returns an int array, and separately reports a long.
 */
package unnamed;

public interface hb {

   int[] do__2(int[][] field);

   long do__3();
}
