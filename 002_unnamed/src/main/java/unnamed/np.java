package unnamed;

/**
 * A single entry with its name, id, address, label, port and state.
 */
public final class np 
{	
	/**
	 * Fields are public, so they can change without going through the setters.
	 */
	public String address;
	public int id;
	public String name;
	public String label;
	public int port;
	/**
	 * -1 until setState is called.
	 */
	public int state = -1;
	
	/**
	 * Arguments come in the order name, id, address, label, port, which differs from the field
	 * order; swapping the Strings would still compile.
	 */
	public np(String name, int id, String address, String label, int port)
	{
		this.name = name;
		this.id = id;
		this.address = address;
		this.label = label;
		this.port = port;
	}

	/**
	 * @return the entry's port.
	 */
	public int new_()
	{
		return port;
	}
	
	/**
	 * @return the entry's state.
	 */
	public int try_()
	{
		return state;
	}
	
	/**
	 * @return the entry's label.
	 */
	public String int_()
	{
		return label;
	}
	
	/**
	 * @return the entry's name.
	 */
	public String for_()
	{
		return name;
	}
	
	/**
	 * Sets the entry's state.
	 * 
	 * @param state the state.
	 */
	public void do__3(int state)
	{
		this.state = state;
	}
	
	/**
	 * @return the entry's address.
	 */
	public String if__3()
	{
		return address;
	}
	
	/**
	 * @return the entry's id.
	 */
	public int do__2()
	{
		return id;
	}
	
	/**
	 * Sets the entry's port to the given port.
	 * 
	 * @param port the port to set.
	 */
	public void if__2(int port)
	{
		this.port = port;
	}
}
