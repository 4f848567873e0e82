/*
 * Callback taking two org.daldador.bass.misc.b values and a length, returning an int.
 */
package unnamed;

public interface f {
	int do__2(org.daldador.bass.misc.b buffer, int length, org.daldador.bass.misc.b user);
}
