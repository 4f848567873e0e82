/*
 * Keeps the session's players and their inputs by id, and turns session events into player state
 * changes and calls to the listeners in for_. Local players are registered with if__3 and other
 * players with do__4. Each registration wires the player's playfield, inputs and layout, and only
 * then tells the listeners. do__11 tells the listeners before it removes a player. Listeners hear
 * PRE_COUNTDOWN from do__9 and COUNTDOWN from do__7, and for__2 moves a player from COUNTDOWN to
 * PLAYING; do__14 sets GAME_OVER or GAME_OVER_WINNER. Many incoming calls only pass on to abstract
 * methods of a subclass, such as int__4, byte__2, for__7 and for__6.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * players and inputs share the same player id as key. Methods that take an unknown id return or
 * forward nothing.
 */
public abstract class io implements nb
{
	public String new_;
	public HashMap<Integer, cp> int_ = new HashMap<Integer, cp>();

	public HashMap<Integer, jn> inputs = new HashMap<Integer, jn>();
	/**
	 * Listeners are added through do__18, which first hands each one this session.
	 */
	public LinkedList<y> for_ = new LinkedList<y>();

	/**
	 * Each local player's layout is built on this value, and its jp is built from do__2.copy().
	 */
	public bn do__2;

	@Override
	public void do__3(int playerId, int playfieldId, int[] moves)
	{
		if (inputs.containsKey(playerId)) inputs.get(playerId).int__5(playfieldId, moves);
	}

	@Override
	public cp do__4(cp p)
	{
		// A known id returns the player already stored, not p, and wires nothing again.
		if (int_.containsKey(p.do__2)) return int_.get(p.do__2);

		int_.put(p.do__2, p);

		int_.get(p.do__2).int_.do__3(int_.get(p.do__2).enum_);
		int_.get(p.do__2).do__2(new kp(new cn()));
		int_.get(p.do__2).do__6(ap.EXTERNAL_PLAYER);

		// The fo input is stored before the next three calls, because they fetch it from the map.
		inputs.put(p.do__2, new fo());
		int_.get(p.do__2).if__5(inputs.get(p.do__2));
		int_.get(p.do__2).for_(inputs.get(p.do__2));
		int_.get(p.do__2).do__12(inputs.get(p.do__2));

		int_.get(p.do__2).for__3(int_.get(p.do__2).for__2());
		int_.get(p.do__2).if__2(new vm());

		inputs.get(p.do__2).do__2((cn) int_.get(p.do__2).for__2().byte_);

		// Listeners hear of the player only after all wiring is done.
		for (y l : for_)
			l.do__7(p);

		return p;
	}

	@Override
	public void for__2(int playerId)
	{
		// Only a player in COUNTDOWN moves to PLAYING. Any other state is left unchanged.
		if (!int_.containsKey(playerId)) return;

		if (int_.get(playerId).else_ != pg.PlayerState.COUNTDOWN) return;

		int_.get(playerId).byte_();

		for (y l : for_)
			l.do__4(int_.get(playerId), pg.PlayerState.PLAYING);
	}

	@Override
	public void if__3(final cp p)
	{
		p.do__8(try__2());
		p.do__6(ap.LOCAL_PLAYER);

		int_.put(p.do__2, p);
		inputs.put(p.do__2, new eo());

		// Four separate un objects are made for a local player, each with its id and this session.
		int_.get(p.do__2).for__3(new un(p.do__2, this));
		// The layout must exist here, because the next line hands it to the playfield through
		// do__3.
		int_.get(p.do__2).enum_ = new yo(do__2, true);

		int_.get(p.do__2).int_.do__3(int_.get(p.do__2).enum_);
		int_.get(p.do__2).do__2(new jp(do__2.copy()));

		// cplayer events

		// localplayers are the only players, that need this from players
		// themselves
		int_.get(p.do__2).for__2().byte_.do__5(new un(p.do__2, this));
		int_.get(p.do__2).do__14(new un(p.do__2, this));
		int_.get(p.do__2).if__3(new un(p.do__2, this));

		int_.get(p.do__2).do__12(inputs.get(p.do__2));

		int_.get(p.do__2).do__14(int_.get(p.do__2).for__2());
		int_.get(p.do__2).if__5(int_.get(p.do__2).for__2());
		int_.get(p.do__2).for__3(int_.get(p.do__2).for__2());
		int_.get(p.do__2).if__2(new vm());

		// and now also update the player in localplayer
		ln playerUpdater = new ln();
		int_.get(p.do__2).if__5(playerUpdater);
		int_.get(p.do__2).do__7(playerUpdater);

		for (y l : for_)
			l.do__7(p);

		// The subclass hears of the new local player last, after the listeners, together with its
		// try_ value.
		do__16(p.do__2, p.try_);
	}

	public abstract void int__3(int playerId, int moveType, int[] stones);

	public void byte_(int playerId)
	{
		if (!int_.containsKey(playerId)) return;

		// Each call flips the flag, so two calls restore it; listeners get the new value.
		int_.get(playerId).long_ = !int_.get(playerId).long_;
		for (y l : for_)
			l.do__10(int_.get(playerId), int_.get(playerId).long_);
	}

	public abstract void for__7(int playerId, en e);

	public abstract void do__16(int playerId, String new_);

	@Override
	public void if__4(int playerId)
	{
		int__4(playerId);
	}

	public void onTick(double delta)
	{
	}

	@Override
	public void if__5(int playerId, ib.StoneMovement movement, byte amount)
	{
		for__6(playerId, movement, amount);
	}

	public abstract void int__4(int playerId);

	@Override
	public void new_(int playerId, int score)
	{
		byte__2(playerId, score);
	}

	public abstract void try__3(int playerId, int counter);

	@Override
	public void do__5(int playerId, int playfieldId, double a)
	{
		if (inputs.containsKey(playerId)) inputs.get(playerId).for__6(playfieldId, a);
	}

	@Override
	public void do__6(int playerId, int amount)
	{
		if (inputs.containsKey(playerId)) inputs.get(playerId).char_(amount);
	}

	@Override
	public void if__6(int playerId, int playfieldId, double a)
	{
		for__5(playerId, playfieldId, a);
	}

	@Override
	public void for__3()
	{
		for (y l : for_)
			l.if__7();
	}

	@Override
	public void if__7(int playerId, int moveType, int[] moves)
	{
	}

	public io()
	{
	}

	public abstract long try__2();

	/**
	 * Adds a listener to this GameSession instance and hands the session
	 * to the listener.
	 */
	public final void do__18(y l)
	{
		// The listener gets the session before it joins the list, so calls made during do__6 do
		// not reach it.
		l.do__6(this);
		for_.add(l);
	}

	public final void if__10(y l)
	{
		// LinkedList.remove drops only the first match, so a listener added twice is still called
		// after one removal.
		for_.remove(l);
	}

	public abstract void byte__2(int playerId, int score);

	@Override
	public void do__7(final int playerId, final double time)
	{
		if (!int_.containsKey(playerId)) return;
		cp p = int_.get(playerId);
		p.int_();
		// The player's int_() runs before the state becomes COUNTDOWN, and the inputs and the
		// playfield's listeners are then reset with new__2.
		p.else_ = pg.PlayerState.COUNTDOWN;

		for (jb input : p.byte_)
			input.new__2();
		for (fb interceptor : p.int_.int_)
			interceptor.new__2();

		// Each listener gets the time through do__3 before it hears the state.
		for (y l : for_)
		{
			l.do__3(p, time);
			l.do__4(p, pg.PlayerState.COUNTDOWN);
		}
	}

	@Override
	public void do__8(int playerId, en event)
	{
		for__7(playerId, event);
	}

	@Override
	public void if__8(int playerId, en event)
	{
		if (inputs.containsKey(playerId)) inputs.get(playerId).int_(event);
	}

	public abstract void new__2(int playerId);

	@Override
	public void if__9(int playerId, int counter)
	{
		try__3(playerId, counter);
	}

	public abstract void for__5(int playerId, int playfieldId, double amount);

	@Override
	public void do__9(int playerId, int[][] stones, long score)
	{
		if (!int_.containsKey(playerId)) return;
		int_.get(playerId).do__3(stones, score);
		// Only a local player makes the subclass's new__2 run; listeners hear PRE_COUNTDOWN for
		// players of either type.
		if (int_.get(playerId).if__4() == ap.LOCAL_PLAYER) new__2(playerId);

		for (y l : for_)
			l.do__4(int_.get(playerId), pg.PlayerState.PRE_COUNTDOWN);
	}

	@Override
	public void do__10()
	{
		// Local players reach the subclass's try_ first; then every player's own try_ runs, and
		// do__11 runs it once more as it removes that player.
		for (cp p : playersOfType(ap.LOCAL_PLAYER))
			try_(p.do__2);

		for (cp p : int_.values())
			p.try_();

		// Each pass removes one existing id, so the map shrinks every time and the loop ends once
		// it is empty.
		while (int_.size() > 0)
			do__11(int_.values().iterator().next().do__2);
	}

	@Override
	public void do__11(int playerId)
	{
		// Listeners are told before the player is removed, so they can still look it up.
		if (!int_.containsKey(playerId)) return;

		for (y l : for_)
			l.if__4(int_.get(playerId));

		int_.get(playerId).try_();

		int_.remove(playerId);
		inputs.remove(playerId);
	}

	@Override
	public void do__12(int playerId, int playfieldId, int[] stones, double y, int receiver, int[] dropOffs)
	{
		// Listeners are told only when both sender and receiver are known. The input is forwarded
		// whenever the sender has one.
		if (int_.containsKey(playerId) && int_.containsKey(receiver))
		{
			// The receiver's case_ gets the drop-offs, and the sender's case_ is given if__4 with
			// playfieldId and 0.
			int_.get(receiver).case_.do__9(playfieldId, dropOffs);
			int_.get(playerId).case_.if__4(playfieldId, 0);
			for (y l : for_)
				l.do__5(int_.get(receiver), int_.get(playerId), playfieldId, dropOffs);
		}

		// The sender's input is told even when the receiver is unknown and the listeners were
		// skipped.
		if (inputs.containsKey(playerId)) inputs.get(playerId).if__3(playfieldId, y, stones);
	}

	public abstract void try_(int playerId);

	/**
	 * Returns a new list, so later changes to players do not affect it.
	 */
	public LinkedList<cp> playersOfType(ap type)
	{
		LinkedList<cp> selected = new LinkedList<cp>();
		cp p;
		for (Iterator<cp> iter = int_.values().iterator(); iter.hasNext();)
			if ((p = iter.next()).if__4() == type) selected.add(p);

		return selected;
	}

	@Override
	public void int__2()
	{
		for (cp p : int_.values())
			p.byte_();
	}

	public abstract void new__3();

	@Override
	public void do__13(int playerId, ib.StoneMovement targetPosition, byte direction)
	{
		if (inputs.containsKey(playerId))
			inputs.get(playerId).for_(targetPosition, direction);
	}

	@Override
	public void for__4(int playerId, int receiver)
	{
		if (inputs.containsKey(playerId)) inputs.get(playerId).case_(receiver);
	}

	@Override
	public void for_(int playerId, int moveType, int[] stones)
	{
		int__3(playerId, moveType, stones);
	}

	@Override
	public void if__2()
	{
		for (y l : for_)
			l.do__9();
	}

    public abstract void for__6(int playerId, ib.StoneMovement targetPosition, byte direction);

    @Override
	public void do__14(int index, ip gameOver)
	{
		// second selects GAME_OVER_WINNER over GAME_OVER. The message is printed even for an
		// unknown index.
		System.out.println("GOP CHANGED WINNER: " + gameOver.do__2);
		if (!int_.containsKey(index)) return;

		cp player;
		// State is set inside the listener loop, so with no listeners the player's state stays as
		// it was, although do__11 still gets gameOver.
		for (y l : for_)
		{
			player = int_.get(index);
			if (gameOver.do__2)
			{
				player.else_ = pg.PlayerState.GAME_OVER_WINNER;
				l.do__4(player, pg.PlayerState.GAME_OVER_WINNER);
			}
			else
			{
				player.else_ = pg.PlayerState.GAME_OVER;
				l.do__4(player, pg.PlayerState.GAME_OVER);
			}
		}

		int_.get(index).do__11(gameOver);

	}
}
