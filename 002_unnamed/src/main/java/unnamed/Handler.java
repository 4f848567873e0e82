package unnamed;

/**
 * Handler for a list of entries.
 */
public interface Handler
{	
	/**
	 * @return true if the list holds no entries, false otherwise.
	 */
	public boolean isEmpty();
	
	/**
	 * Removes all entries.
	 */
	public void clear();
	
	/**
	 * Adds a new entry.
	 * 
	 * @param entry the entry to add.
	 */
	public void addEntry(ce entry);
	
	/**
	 * Selection is by position, while add and remove take the entry itself.
	 */
	public void select(int index);
	
	public ye getCurrent();
	
	/**
	 * Removes the existing entry.
	 * 
	 * @param entry the entry to remove.
	 */
	public void removeEntry(ce entry);
	
	/**
	 * @param field the field to update.
	 * @param data the updated data.
	 */
	public void update(byte field, ee data);
}
