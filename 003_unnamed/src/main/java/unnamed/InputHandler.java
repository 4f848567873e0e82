/*
 * Declares one callback that takes a long and a w and returns a boolean.
 */
package unnamed;

import org.daldador.bass.misc.w;

public interface InputHandler {
	boolean this_(final long n, final w w);
}
