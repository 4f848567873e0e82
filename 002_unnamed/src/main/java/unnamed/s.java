/*
 * Callbacks for a store key, with and without its new value.
 */
package unnamed;

public interface s {
	
	public void do__15(String key, xe.KeyTypes type, Object newValue);
	public void do__11(String key);
	
}
