/*
 * Callback contract that turns a w value into a long.
 */
package unnamed;

import org.daldador.bass.misc.w;

public interface e {
	public long this_(w value);
}
