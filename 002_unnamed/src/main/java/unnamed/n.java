/*
 * Interface of seven abstract methods; do__5 registers an ee listener with a byte interval.
 */
package unnamed;

public interface n {

	public abstract double try_();

	public abstract byte new_();

	public abstract int int_();

	public abstract void do__5(byte interval, ee listener);

	public abstract ye for_();

	public abstract boolean if__2();

	public abstract void do__3();

}
