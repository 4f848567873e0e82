package unnamed;

/**
 * Handler for a list of entries.
 */
public interface o
{	
	/**
	 * @return true if the list holds no entries, false otherwise.
	 */
	public boolean if__2();
	
	/**
	 * Removes all entries.
	 */
	public void do__3();
	
	/**
	 * Adds a new entry.
	 * 
	 * @param entry the entry to add.
	 */
	public void if__3(ce entry);
	
	/**
	 * Selection is by position, while add and remove take the entry itself.
	 */
	public void do__2(int index);
	
	public ye for_();
	
	/**
	 * Removes the existing entry.
	 * 
	 * @param entry the entry to remove.
	 */
	public void do__4(ce entry);
	
	/**
	 * @param field the field to update.
	 * @param data the updated data.
	 */
	public void do__5(byte field, ee data);
}
