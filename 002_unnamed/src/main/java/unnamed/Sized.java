/*
 * Declares a one-method contract for objects that report an integer size.
 */
package unnamed;

public interface Sized {
   int size();
}
