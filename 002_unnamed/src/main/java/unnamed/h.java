/*
 * Callback with one method that accepts a value of the bass misc type b.
 */
package unnamed;

public interface h {

   void do__2(org.daldador.bass.misc.b value);
}
