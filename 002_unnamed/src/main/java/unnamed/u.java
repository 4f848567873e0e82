/*
 * Extends t with a no-argument for_ and a boolean if__2.
 */
package unnamed;

public interface u extends t {
    void for_();
    boolean if__2();
}
