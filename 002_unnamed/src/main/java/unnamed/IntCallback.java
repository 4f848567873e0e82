/*
 * Receives one int value through run, and callers decide what it means.
 */
package unnamed;

public abstract interface IntCallback {
	public abstract void run(int value);
}
