package unnamed;

import java.util.HashMap;

/**
 * Registry of the rulesets. The class name is part of the keys used by StringDecoder.decode.
 */
public final class ps
{
	public static final HashMap<Integer, String> false_ = new HashMap<Integer, String>();
	private static final HashMap<Class<? extends ng>, Integer> idsByClass = new HashMap<Class<? extends ng>, Integer>();
	private static final HashMap<Integer, Class<? extends ng>> classesById = new HashMap<Integer, Class<? extends ng>>();

	static
	{
		register(dk.class, qv.this_(""));
		register(zy.class, qv.this_(""));
		register(uw.class, qv.this_(""));
		register(ev.class , qv.this_(""));
	}
	
	// Initialized after the static block above, so it is reset to 0 once the rulesets are registered.
	private static int nextId = 0;
	
	public final static int int__2(final ng ruleset)
	{
		return ps.idsByClass.get(ruleset.getClass()).intValue();
	}
	
	public final static String nameOf(final ng ruleset)
	{
		return ps.false_.get(int__2(ruleset));
	}
	
	private static void register(final Class<? extends ng> type, final String name)
	{
		false_.put(nextId, name);
		classesById.put(nextId, type);
		idsByClass.put(type, nextId);
		nextId++;
	}
	
	public static ng int_(final int id)
	{
		try
		{
			return classesById.get(id).newInstance();
		}
		catch (final Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	public static boolean isRegistered(int ruleset) 
	{
		return classesById.containsKey(ruleset);
	}
}
