/*
 * Declares a one-method callback contract for processing a w value.
 */
package unnamed;

import org.daldador.bass.misc.w;




public interface Handler {

    /**
     * Returns nothing, so implementations act only through side effects.
     */
    public void handle(w command);

}
