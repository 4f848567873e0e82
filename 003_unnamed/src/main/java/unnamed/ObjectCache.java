/*
 * Stores objects in nine slots. Each slot holds a Hashtable keyed by Long id and the most recently
 * stored object, and one alias map shared by all slots redirects a requested id to a stored id.
 * The static block builds these only when Init.this__3() returns 1. Otherwise ready stays false:
 * set and setLast throw for non-null objects, get always throws, and putAlias does nothing. get
 * looks up id 0 directly and any other id only through an alias, falling back to the slot's last
 * value.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

import org.daldador.bass.Init;

public final class ObjectCache
{
	private static final boolean disabled = false;
	
	public static final String name = qv.this_("");
	public static boolean ready = false;
	
	public static Hashtable[] tables = null;
	public static Object[] lastValues = null;
	public static Hashtable keyAliases = null;

	static
	{
		if (Init.this__3() == 1)
		{
			tables = new Hashtable[9];
			lastValues = new Object[9];
			keyAliases = new Hashtable();
			
			for (int i = 0; i < tables.length; i ++)
			{
				tables[i] = new Hashtable();
				lastValues[i] = null;
			}
			
			ready = true;
		}
	}

	public static void set(final int index, final Object object, final long objectID)
	{
		if (!ready)
		{
			if (object != null)
				throw new RuntimeException(qv.this_(""));
			
			return;
		}
		
		// Removing an existing entry under this id clears the slot's last value, so set(2, null,
		// 5) with id 5 stored leaves slot 2 without a last value.
		if (tables[index].remove(new Long(objectID)) != null)
			lastValues[index] = null;
		
		if (object != null)
		{
			tables[index].put(new Long(objectID), object);
			lastValues[index] = object;
		}
	}

    public static void setLast(final int index, final Object object)
    {
		if (!ready)
		{
			if (object != null)
				throw new RuntimeException(qv.this_(""));
			
			return;
		}
		
        if (object != null)
            lastValues[index] = object;
    }

	public static Object get(final int index)
	{
		return get(index, 0, false);
	}
	
	public static Object get(final int index, final long objectID, final boolean alias_IfNotFound)
	{
		if (!ready)
			throw new RuntimeException(qv.this_(""));
		
		// A nonzero id is never looked up in the table directly. get(1, 7, false) with key 7
		// stored but no alias for 7 returns slot 1's last value.
		final Long mappedKey = (objectID == 0 ?
			new Long(0)
			:
			(Long)keyAliases.get(new Long(objectID)));
		
		if (mappedKey != null)
		{
			Object o;
			
			if ((o = tables[index].get(mappedKey)) == null)
			{
				// Only id 0 falls back to the last value; an aliased id whose entry has gone
				// throws.
				if (objectID == 0)
					o = lastValues[index];
				
				if (o == null)
					throw new kb(qv.this_(""));
			}
			
			return o;
		}
		else
		{
			Object o;
			
			if ((o = lastValues[index]) == null)
				throw new kb(qv.this_(""));
			
			if (alias_IfNotFound)
			{
				// find the key under which the last value is stored and alias the requested id to it
				final Long objectIDs[] = {null};
				
				Enumeration elements = tables[index].elements();
				Enumeration keys = tables[index].keys();
				
				while (elements.hasMoreElements())
				{
					final Object currentObject = elements.nextElement();
					final Long currentObjectID = (Long)keys.nextElement();
					
					// Matches by identity, and the first matching key found becomes the alias
					// target.
					if (currentObject == o)
					{
						objectIDs[0] = currentObjectID;
						break;
					}
				}
				
				if (objectIDs[0] != null)
					putAlias(objectIDs[0].longValue(), objectID);
			}
			
			return o;
		}
	}
	
	private static final void log(final String text)
	{		
		System.out.println(new StringBuffer(qv.this_("")).append(text).toString());
	}

	public static void putAlias(final long sourceObjectID, final long destObjectID)
	{
		if (!ready)
			return;
		
		// The old alias is dropped first, so a source of 0 just removes it.
		if (keyAliases.remove(new Long(destObjectID)) != null)
			;

		if (sourceObjectID != 0)
		{
			keyAliases.put(new Long(destObjectID), new Long(sourceObjectID));
		}
	}
	
	public static String describe(final int index)
	{
		return db.this__4(index);
	}
}
