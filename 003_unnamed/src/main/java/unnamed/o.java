/*
 * Receives an item of type z together with an int index.
 */
package unnamed;

public interface o
{
    void this_(final int index, final z item);
}
