/*
 * Callback given the al it concerns; oe passes itself.
 */
package unnamed;

public interface p
{
    void this_(final al source);
}
