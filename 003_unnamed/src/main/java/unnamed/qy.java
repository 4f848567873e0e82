/*
 * Tracks one challenge as goal and exclusion objects checked against a history. update() fails the
 * challenge when any exclusion reports true; otherwise it drops goals that report true and marks
 * the challenge completed once none remain. int__2(history) resets these flags and hands every
 * achievement back to the history. Children act as prerequisites: each child's int__4 check must
 * hold for the player, recursively. startTimer and final_ are paired to record elapsed time under
 * this challenge's id.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A challenge made of goals and exclusions. The class name and the names of the methods
 * calling StringDecoder.decode are part of the decoding keys.
 */
public class qy
{
	public static Map<rd.PlayerNr, qy> playerChallenges = new HashMap<>();
	
	public final void if_()
	{
		rd.int_(qv.this_("") + id, 1);
	}
	
	public final void this__3()
	{
		rd.int_(qv.this_("") + id, 1);
	}

	/**
	 * Exclusions are compared by identity. A match fails the challenge and leaves active
	 * unchanged; any other object is removed from active.
	 */
	public void removeActive(final ds achievement)
	{
		for (final ds e : exclusions)
		{
			if (achievement == e)
			{
				failed = true;
				return;
			}
		}
		
		active.remove(achievement);
	}
	
	public static Map<rd.PlayerNr, qy> const_ = new HashMap<>();
	
	public boolean completed;
	public boolean failed;
	
	public String false_;
	public String description;
	public String id;
	private double startTime;
	public LinkedList<qy> children;
	public float weight;
	public ng ruleset;
	public int void_;
	
	public ds[] exclusions;

	public List<ds> active;
	public List<ds> achievements;
	private Map<Class<? extends ds>, List<ds>> byType;
	
	public final void startTimer()
	{
		startTime = xc.this__8();
	}
	
	public final void final_()
	{
		// A zero start time means no timer is running, so calling final_ twice without startTimer
		// records nothing the second time.
		if (startTime == 0)
		{
			return;
		}
		
		// Adding 0.5 before the int cast rounds the elapsed value to the nearest whole number,
		// e.g. 12.6 becomes 13.
		rd.int_(qv.this_("") + id, (int)(0.5 + xc.this__8() - startTime));
		startTime = 0;
	}
	
	public qy(final String name, final String description, final String id, final ng ruleset, final ds[] goals,final ds[] exclusions)
	{
		this(name, description, id, ruleset, 0, 0, goals, exclusions);
	}

	public qy(final String name, final String description, final String id, final ng ruleset, final int level, final float weight, final ds[] goals, final ds[] exclusions)
	{
		this.false_ = name;
		this.description = description;
		this.id = id;
		this.children = new LinkedList<>();
		this.ruleset = ruleset;
		this.void_ = level;
		this.weight = weight;
		// Copy-on-write lets update() remove entries from active while iterating over it, without
		// a ConcurrentModificationException.
		active = new CopyOnWriteArrayList<>();
		this.exclusions = exclusions;
		for (final ds e : goals)
		{
			active.add(e);
		}
		
		achievements = new LinkedList<>();
		byType = new HashMap<>();
		for (final ds[] fds : new ds[][]{goals, exclusions})
		{
			for (final ds e : fds)
			{
				achievements.add(e);
				// Goals and exclusions are grouped by runtime class, so getByType returns every
				// object of one exact class.
				if (byType.get(e.getClass()) == null)
				{
					byType.put(e.getClass(), new LinkedList<ds>());
				}
				byType.get(e.getClass()).add(e);
			}
		}
		
		completed = false;
		failed = false;
	}
	
	/**
	 * Stores this challenge for the given player unless it is stored already.
	 */
	public void if__2(final rd.PlayerNr player)
	{
		if (int__4(player))
		{
			return;
		}
		playerChallenges.put(player, this);
		rd.int__2(player.false_ + qv.this_(""), id);
	}
	
	public boolean int__4(final rd.PlayerNr player)
	{
		return rd.this__2(player.false_ + qv.this_(""), id);
	}
	
	public List<ds> getByType(final Class<? extends ds> type)
	{
		final List<ds> s = byType.get(type);
		if (s == null)
		{
			return new LinkedList<>();
		}
		return s;
	}
	
	public boolean hasType(final Class<? extends ds> type)
	{
		return byType.containsKey(type);
	}
	
	public boolean isPrerequisitesMet(final rd.PlayerNr player)
	{
		if (children.isEmpty())
		{
			return true;
		}
		
		for (final qy a : children)
		{
			if (!a.int__4(player) || !a.isPrerequisitesMet(player))
			{
				return false;
			}
		}
		return true;
	}
	
	public void int__2(final zr history)
	{
		failed = false;
		completed = false;
		active.clear();
		
		for (final ds goal : achievements)
		{
			goal.int__2(history);
			// Exclusions are part of achievements too, so they are filtered out here to keep
			// active holding goals only.
			if (!Arrays.asList(exclusions).contains(goal))
			{
				active.add(goal);
			}
		}
		history.this__11(new LinkedList<ds>(achievements));
	}
	
	public void update(final zr history)
	{
		if (completed || failed)
		{
			return;
		}

		for (final ds e : exclusions)
		{
			if (e.this__2(history))
			{
				failed = true;
				return;
			}
		}

		for (final ds w : active)
		{
			if (w.this__2(history))
			{
				active.remove(w);
			}
		}

		completed = active.isEmpty();
	}
}
