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
	public String name;
	public HashMap<Integer, cp> players = new HashMap<Integer, cp>();

	public HashMap<Integer, jn> inputs = new HashMap<Integer, jn>();
	public LinkedList<y> listeners = new LinkedList<y>();

	public bn settings;

	@Override
	public void do__3(int playerId, int playfieldId, int[] moves)
	{
		if (inputs.containsKey(playerId)) inputs.get(playerId).int__5(playfieldId, moves);
	}

	@Override
	public cp do__4(cp p)
	{
		if (players.containsKey(p.do__2)) return players.get(p.do__2);

		players.put(p.do__2, p);

		players.get(p.do__2).int_.do__3(players.get(p.do__2).enum_);
		players.get(p.do__2).do__2(new kp(new cn()));
		players.get(p.do__2).do__6(ap.EXTERNAL_PLAYER);

		inputs.put(p.do__2, new fo());
		players.get(p.do__2).if__5(inputs.get(p.do__2));
		players.get(p.do__2).for_(inputs.get(p.do__2));
		players.get(p.do__2).do__12(inputs.get(p.do__2));

		players.get(p.do__2).for__3(players.get(p.do__2).for__2());
		players.get(p.do__2).if__2(new vm());

		inputs.get(p.do__2).do__2((cn) players.get(p.do__2).for__2().byte_);

		for (y l : listeners)
			l.do__7(p);

		return p;
	}

	@Override
	public void for__2(int playerId)
	{
		// Only a player in COUNTDOWN moves to PLAYING. Any other state is left unchanged.
		if (!players.containsKey(playerId)) return;

		if (players.get(playerId).else_ != pg.PlayerState.COUNTDOWN) return;

		players.get(playerId).byte_();

		for (y l : listeners)
			l.do__4(players.get(playerId), pg.PlayerState.PLAYING);
	}

	@Override
	public void if__3(final cp p)
	{
		p.do__8(currentTime());
		p.do__6(ap.LOCAL_PLAYER);

		players.put(p.do__2, p);
		inputs.put(p.do__2, new eo());

		players.get(p.do__2).for__3(new un(p.do__2, this));
		players.get(p.do__2).enum_ = new yo(settings, true);

		players.get(p.do__2).int_.do__3(players.get(p.do__2).enum_);
		players.get(p.do__2).do__2(new jp(settings.clone()));

		// cplayer events

		// localplayers are the only players, that need this from players
		// themselves
		players.get(p.do__2).for__2().byte_.do__5(new un(p.do__2, this));
		players.get(p.do__2).do__14(new un(p.do__2, this));
		players.get(p.do__2).if__3(new un(p.do__2, this));

		players.get(p.do__2).do__12(inputs.get(p.do__2));

		players.get(p.do__2).do__14(players.get(p.do__2).for__2());
		players.get(p.do__2).if__5(players.get(p.do__2).for__2());
		players.get(p.do__2).for__3(players.get(p.do__2).for__2());
		players.get(p.do__2).if__2(new vm());

		// and now also update the player in localplayer
		ln playerUpdater = new ln();
		players.get(p.do__2).if__5(playerUpdater);
		players.get(p.do__2).do__7(playerUpdater);

		for (y l : listeners)
			l.do__7(p);

		onName(p.do__2, p.try_);
	}

	public abstract void onStones(int playerId, int moveType, int[] stones);

	public void toggleFlag(int playerId)
	{
		if (!players.containsKey(playerId)) return;

		players.get(playerId).long_ = !players.get(playerId).long_;
		for (y l : listeners)
			l.do__10(players.get(playerId), players.get(playerId).long_);
	}

	public abstract void onEvent(int playerId, en e);

	public abstract void onName(int playerId, String name);

	@Override
	public void if__4(int playerId)
	{
		onPlayerEvent(playerId);
	}

	public void onTick(double delta)
	{
	}

	@Override
	public void if__5(int playerId, ib.StoneMovement movement, byte amount)
	{
		onStoneMovement(playerId, movement, amount);
	}

	public abstract void onPlayerEvent(int playerId);

	@Override
	public void new_(int playerId, int score)
	{
		onScore(playerId, score);
	}

	public abstract void onCounter(int playerId, int counter);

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
		onAmount(playerId, playfieldId, a);
	}

	@Override
	public void for__3()
	{
		for (y l : listeners)
			l.if__7();
	}

	@Override
	public void if__7(int playerId, int moveType, int[] moves)
	{
	}

	public io()
	{
	}

	public abstract long currentTime();

	/**
	 * Adds a listener to this GameSession instance and hands the session
	 * to the listener.
	 */
	public final void addListener(y l)
	{
		l.do__6(this);
		listeners.add(l);
	}

	public final void removeListener(y l)
	{
		listeners.remove(l);
	}

	public abstract void onScore(int playerId, int score);

	@Override
	public void do__7(final int playerId, final double time)
	{
		if (!players.containsKey(playerId)) return;
		cp p = players.get(playerId);
		p.int_();
		p.else_ = pg.PlayerState.COUNTDOWN;

		for (jb input : p.byte_)
			input.new__2();
		for (fb interceptor : p.int_.int_)
			interceptor.new__2();

		for (y l : listeners)
		{
			l.do__3(p, time);
			l.do__4(p, pg.PlayerState.COUNTDOWN);
		}
	}

	@Override
	public void do__8(int playerId, en event)
	{
		onEvent(playerId, event);
	}

	@Override
	public void if__8(int playerId, en event)
	{
		if (inputs.containsKey(playerId)) inputs.get(playerId).int_(event);
	}

	public abstract void onLocalPlayerUpdate(int playerId);

	@Override
	public void if__9(int playerId, int counter)
	{
		onCounter(playerId, counter);
	}

	public abstract void onAmount(int playerId, int playfieldId, double amount);

	@Override
	public void do__9(int playerId, int[][] stones, long score)
	{
		if (!players.containsKey(playerId)) return;
		players.get(playerId).do__3(stones, score);
		if (players.get(playerId).if__4() == ap.LOCAL_PLAYER) onLocalPlayerUpdate(playerId);

		for (y l : listeners)
			l.do__4(players.get(playerId), pg.PlayerState.PRE_COUNTDOWN);
	}

	@Override
	public void do__10()
	{
		for (cp p : playersOfType(ap.LOCAL_PLAYER))
			onPlayerLeave(p.do__2);

		for (cp p : players.values())
			p.try_();

		while (players.size() > 0)
			do__11(players.values().iterator().next().do__2);
	}

	@Override
	public void do__11(int playerId)
	{
		// Listeners are told before the player is removed, so they can still look it up.
		if (!players.containsKey(playerId)) return;

		for (y l : listeners)
			l.if__4(players.get(playerId));

		players.get(playerId).try_();

		players.remove(playerId);
		inputs.remove(playerId);
	}

	@Override
	public void do__12(int playerId, int playfieldId, int[] stones, double y, int receiver, int[] dropOffs)
	{
		// Listeners are told only when both sender and receiver are known. The input is forwarded
		// whenever the sender has one.
		if (players.containsKey(playerId) && players.containsKey(receiver))
			for (y l : listeners)
				l.do__5(players.get(receiver), players.get(playerId), playfieldId, dropOffs);

		if (inputs.containsKey(playerId)) inputs.get(playerId).if__3(playfieldId, y, stones);
	}

	public abstract void onPlayerLeave(int playerId);

	/**
	 * Returns a new list, so later changes to players do not affect it.
	 */
	public LinkedList<cp> playersOfType(ap type)
	{
		LinkedList<cp> selected = new LinkedList<cp>();
		cp p;
		for (Iterator<cp> iter = players.values().iterator(); iter.hasNext();)
			if ((p = iter.next()).if__4() == type) selected.add(p);

		return selected;
	}

	@Override
	public void int__2()
	{
		for (cp p : players.values())
			p.byte_();
	}

	public abstract void onReset();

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
		onStones(playerId, moveType, stones);
	}

	@Override
	public void if__2()
	{
		for (y l : listeners)
			l.do__9();
	}

    public abstract void onStoneMovement(int playerId, ib.StoneMovement targetPosition, byte direction);

    @Override
	public void do__14(int index, ip gameOver)
	{
		// second selects GAME_OVER_WINNER over GAME_OVER. The message is printed even for an
		// unknown index.
		System.out.println("GOP CHANGED WINNER: " + gameOver.second);
		if (!players.containsKey(index)) return;

		cp player;
		for (y l : listeners)
		{
			player = players.get(index);
			if (gameOver.second)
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

		players.get(index).do__11(gameOver);

	}
}
