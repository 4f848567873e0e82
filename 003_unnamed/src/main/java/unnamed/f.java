/*
 * Callback contract that receives a single int value.
 */
package unnamed;

public interface f {
	public void this_(int value);
}
