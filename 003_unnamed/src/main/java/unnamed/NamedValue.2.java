package unnamed;

import java.io.IOException;

public final class NamedValue implements z
{
	public String name;
	
	public int value = 0;

	public NamedValue(final ed in) throws IOException
	{
		name = in.class_();
		value = in.super_();
	}

	public void this_(final id out) throws IOException
	{
		out.this__8(name);
		out.this__11(value);
	}

	public NamedValue(final String name,final int value) 
	{
		this.name = name;
		this.value = value;
	}
}
