/*
 * Carries a room state change as a z message in which two states carry a payload: float_ carries a
 * single long, and false_ carries three points tables. Each constructor checks that the state fits
 * its payload. The stream constructor reads the same layout that this_ writes, and both switch on
 * the state to decide what follows the ordinal. Players are written by their void_ id and looked
 * up again through eg.for_ on reading.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;


public final class lh implements z
{
	public to.RoomState state;
	public long value;
	public Map<Integer, Integer> idPoints;
	public LinkedHashMap<bg, Integer> playerPoints;
	public LinkedHashMap<rq, Integer> teamPoints;
	
	public lh(final to.RoomState state)
	{
		// States that need a payload are rejected here, since the other constructors build them.
		if (state == to.RoomState.float_ || state == to.RoomState.false_)
			throw new RuntimeException(qv.this_(""));
			
		this.state = state;
	}
	
	public lh(final to.RoomState state, final long value)
	{
		if (state != to.RoomState.float_)
			throw new RuntimeException(qv.this_(""));
		
		this.state = to.RoomState.float_;
		this.value = value;
	}

	/**
	 * The idPoints table is re-keyed by each player's void_, and the other two maps are copied, so
	 * later changes to the caller's maps don't reach this event.
	 */
	public lh(final to.RoomState state, final Map<bg, Integer> idPoints, final Map<bg, Integer> playerPoints, final Map<rq, Integer> teamPoints)
	{
		if (state != to.RoomState.false_)
			throw new RuntimeException(qv.this_(""));
			
		this.state = to.RoomState.false_;
		this.idPoints = new HashMap<Integer, Integer>();
		
		for (Map.Entry<bg, Integer> playerIDPoint: idPoints.entrySet())
			((Map)this.idPoints).put(playerIDPoint.getKey().void_, playerIDPoint.getValue());
		
		this.playerPoints = new LinkedHashMap<bg, Integer>(playerPoints);
		this.teamPoints = new LinkedHashMap<rq, Integer>(teamPoints);
	}
	
	public lh(final ed in) throws IOException
	{
		final to.RoomState[] states = to.RoomState.values();
		final int stateIndex = in.super_();
		
		// The ordinal is checked before indexing values(), so a corrupt stream fails with
		// IOException rather than an array index error.
		if (stateIndex < 0 || stateIndex >= states.length)
			throw new IOException();
		
		state = states[stateIndex];
			
		switch (state)
		{
			case float_:
				value = in.long_();
				break;
				
			case false_:
			{
				final int idPointCount = in.super_();
				idPoints = new HashMap<Integer, Integer>();
			
				for (int i = 0; i < idPointCount; i ++)
				{
					final int userID = in.super_();
					final int points = in.super_();
					idPoints.put(userID, points);
				}
				
				final int playerCount = in.super_();
				playerPoints = new LinkedHashMap<bg, Integer>();
				
				for (int i = 0; i < playerCount; i ++)
				{
					bg player = null;
					
					try
					{
						player = eg.for_.this__2(in.super_());
					}
					catch (Exception e)
					{}
					
					// unknown players still have their points read to keep the stream aligned
					if (player != null)
						((LinkedHashMap)playerPoints).put(player, in.super_());
					else
						in.super_();
				}
				
				// Team points have no count prefix: there is one int per rq constant in
				// declaration order, the same order that this_ writes.
				teamPoints = new LinkedHashMap<rq, Integer>();
				
				for (rq team : rq.values())
					((LinkedHashMap)teamPoints).put(team, in.super_());
				
				xc.this__13(teamPoints, false);
				break;
			}
			default:
				break;
		}
	}
	
	public void this_(final id out) throws IOException
	{
		out.this__11(state.ordinal());
			
		switch (state)
		{
			case float_:
				out.this__12(value);
				break;
				
			case false_:
				out.this__11(idPoints.size());
			
				for (Iterator playerIDPoint = idPoints.entrySet().iterator(); playerIDPoint.hasNext();)
				{
					final Map.Entry entry = (Map.Entry)playerIDPoint.next();
					out.this__11((Integer)entry.getKey());
					out.this__11((Integer)entry.getValue());
				}
				
				out.this__11(playerPoints.size());
				
				for (Iterator playerPoint = playerPoints.entrySet().iterator(); playerPoint.hasNext();)
				{
					final Map.Entry entry = (Map.Entry)playerPoint.next();
					out.this__11(((bg)entry.getKey()).void_);
					out.this__11((Integer)entry.getValue());
				}
				
				// teamPoints needs an entry for every rq constant, or intValue() throws. For
				// false_ with one idPoint, one player and two rq constants, the ints written are
				// the ordinal, then 1, id, points, then 1, player id, points, then team0 and
				// team1.
				for (rq team : rq.values())
					out.this__11(teamPoints.get(team).intValue());
				
				break;
			default:
				break;
		}
	}
}
