/*
 * Holds a fixed list of name and label pairs, shuffled once at class load, and hands them out in
 * rotation through this_(), wrapping back to the start after the last entry.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Rotating list of AI names. The class name is part of the keys used by StringDecoder.decode.
 */
public final class qd
{
	private static List<qd> aiNames;
	private static int index = 0;
	
	static 
	{
		aiNames = new LinkedList<qd>();
		aiNames.add(new qd(qv.this_(""), qv.this_("")));
		aiNames.add(new qd(qv.this_(""), qv.this_("")));
		aiNames.add(new qd(qv.this_(""), qv.this_("")));
		aiNames.add(new qd(qv.this_(""), qv.this_("")));
		aiNames.add(new qd(qv.this_(""), qv.this_("")));
		aiNames.add(new qd(qv.this_(""), qv.this_("")));
		aiNames.add(new qd(qv.this_(""), qv.this_("")));
		aiNames.add(new qd(qv.this_(""), qv.this_("")));
		aiNames.add(new qd(qv.this_(""), qv.this_("")));
		aiNames.add(new qd(qv.this_(""), qv.this_("")));
		aiNames.add(new qd(qv.this_(""), qv.this_("")));
		aiNames.add(new qd(qv.this_(""), qv.this_("")));
		aiNames.add(new qd(qv.this_(""), qv.this_("")));
		aiNames.add(new qd(qv.this_(""), qv.this_("")));
		aiNames.add(new qd(qv.this_(""), qv.this_("")));
		aiNames.add(new qd(qv.this_(""), qv.this_("")));
		aiNames.add(new qd(qv.this_(""), qv.this_("")));
		aiNames.add(new qd(qv.this_(""), qv.this_("")));
		
		// Shuffled only once, during class initialization, so the order differs between runs but
		// stays fixed within one run.
		Collections.shuffle(aiNames);
	}	

	/**
	 * Increments before reading, so the first call after class load returns element 1, not element
	 * 0. With 18 entries, the 18th call sets index to 18, resets it to 0 and returns element 0.
	 */
	public static qd this_()
	{
		index++;
		
		if (index == aiNames.size())
		{
			index = 0;
		}
		
		return aiNames.get(index);
	}
	
	/**
	 * The name of the AI.
	 */
	public String void_;
	
	/**
	 * The label of the AI.
	 */
	public String float_;
	
	private qd(final String name,final String label)
	{
		this.void_ = name;
		this.float_ = label;
	}
}
