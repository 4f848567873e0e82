/*
 * One-method interface whose implementers are handed a yf through do__2.
 */
package unnamed;

public interface x {

	public void do__2(yf e);

}
