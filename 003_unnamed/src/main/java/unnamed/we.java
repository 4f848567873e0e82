/*
 * Keeps session state for local players: requests become messages sent through int_, and messages
 * arriving at this_(int, z) update the players map, the inherited void_ map keyed by bg.void_ and
 * the false_ map keyed by hj.for__2. Player and team requests throw unless a gi message has set
 * ready. Each request schedules a task through rc.this__3 with 5.0 that fails the callback with
 * Reason.if_ if it is still pending. resetState drops ready, fails every pending callback and
 * clears all three maps, so new requests must wait for the next gi.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedList;

import unnamed.rd.PlayerNr;

public final class we extends eg
{
    private boolean ready;
    private mj playerCallbacks;
    private mj teamCallbacks;
    /**
     * Local players keyed by their for_ number; filled by successful pf replies, emptied by vm
     * replies and by resetState.
     */
    private LinkedHashMap<PlayerNr, bg> players;
    private boolean finished;

    @Override
    public bg this__10(PlayerNr nr)
    {
        return players.get(nr);
    }

    @Override
    public void this__9(hj team, z msg)
    {
        int_(new jl(team, msg));
    }

    public we(String playerNick)
    {
        super(new td(playerNick));
        playerCallbacks = new mj();
        teamCallbacks = new mj();
        players = new LinkedHashMap<PlayerNr, bg>();
    }

    @Override
    public void this__11(final ri request, final g<bg> callback)
    {
        if (!this__12())
        {
            throw new RuntimeException(qv.this_(""));
        }
        try
        {
            // Replies are matched back through playerCallbacks.this__3 on the id they carry, which
            // is how pf and vm find this callback.
            int_(new vg(request, playerCallbacks.int__2(callback)));
        }
        catch (final Exception e)
        {
            // A failed send is only printed; the task below still runs, so the callback later
            // fails with Reason.if_ unless a reply has already answered it.
            e.printStackTrace();
        }
        // fail the callback if it is still pending after the delay
        rc.this__3(new Runnable()
        {
            @Override
            public void run()
            {
                if (playerCallbacks.this__2(callback))
                {
                    playerCallbacks.if_(callback);
                    if (callback != null) callback.this__2(null, g.Reason.if_);
                }
            }
        }, 5.0);
    }

    @Override
    public void this__4(final String name, final String fullName, ng type, boolean player1, boolean start1, int teamCount,
            int team, final bg player, final g<hj> callback)
    {
        if (!this__12())
        {
            throw new RuntimeException(qv.this_(""));
        }
        try
        {
            // player must be non-null: a null player throws inside the try, which is only printed,
            // and the timer then fails the callback.
            int_(new lk(name, fullName, type, player1, start1, teamCount, team, teamCallbacks.int__2(callback),
                    player.else_));
        }
        catch (final Exception e)
        {
            e.printStackTrace();
        }
        rc.this__3(new Runnable()
        {
            @Override
            public void run()
            {
                if (teamCallbacks.this__2(callback))
                {
                    teamCallbacks.if_(callback);
                    if (callback != null) callback.this__2(null, g.Reason.if_);
                }
            }
        }, 5.0);
    }

    public void requestPlayer(PlayerNr nr, g<bg> callback)
    {
        if (!this__12())
        {
            throw new RuntimeException(qv.this_(""));
        }
        // An existing entry for this number is first passed to this__3 with no callback, and the
        // new request is still sent afterwards; players itself changes only when the vm and pf
        // replies arrive.
        if (players.containsKey(nr))
        {
            this__3(players.get(nr), null);
        }
        ri request = null;
        String presetString = rd.if_(nr.false_ + qv.this_(""));
        String presetDisplayString = rd.if_(nr.false_ + qv.this_("")).toLowerCase();
        String colorSchemeString = rd.if_(nr.false_ + qv.this_(""));
        // rd.int__4 picks the request form: the short ri carries only the preset string, the long
        // one adds rd.final__3(), the lowercased display string and the colour string.
        if (rd.int__4(nr))
        {
            request = new ri(nr, presetString);
        }
        else
        {
            request = new ri(nr, rd.final__3(), presetDisplayString, colorSchemeString);
        }
        this__11(request, callback);
    }

    @Override
    public boolean this__8(bg player)
    {
        // Compares by reference over every PlayerNr value, so an equal but distinct object gives
        // false, and a null argument gives true whenever some number has no entry in players.
        for (PlayerNr nr : PlayerNr.values())
        {
            if (players.get(nr) == player)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public LinkedHashMap<Integer, hj> int__3()
    {
        // Reinterprets the inherited false_ map through raw casts, so callers get the live map
        // that this_ and resetState modify.
        return (LinkedHashMap<Integer, hj>) (LinkedHashMap) false_;
    }

    public boolean isFinished()
    {
        return finished;
    }

    @Override
    public boolean this__12()
    {
        return ready;
    }

    @Override
    public Collection<bg> final_()
    {
        return (Collection<bg>) (Collection) void_.values();
    }

    public void const_()
    {
        // Passing ready as closeChannel sends the so notices only when the session was ready;
        // callbacks fail and the maps clear either way.
        resetState(ready, g.Reason.void_);
    }

    public void this_(int source, z msg)
    {
        if (msg instanceof gi)
        {
            ready = true;
            finished = false;
            this__7(new uo());
        }
        else if (msg instanceof ye)
        {
            ye leaveMsg = (ye) msg;
            // Only a leave message for one of our own players resets the session; its for_ cause
            // picks the Reason handed on, and a cause not listed leaves state alone.
            if (players.containsValue(leaveMsg.void_))
            {
                switch (leaveMsg.for_)
                {
                case for_:
                    resetState(true, g.Reason.else_);
                    break;
                case float_:
                    resetState(true, g.Reason.for_);
                    break;
                case void_:
                    resetState(true, g.Reason.class_);
                    break;
                case false_:
                    resetState(true, g.Reason.case_);
                    break;
                case if_:
                    resetState(true, g.Reason.const_);
                    break;
                case class_:
                    resetState(true, g.Reason.null_);
                    break;
                default:
                    break;
                }
            }
        }
        else if (msg instanceof mh)
        {
            mh finishMsg = (mh) msg;
            // The mh message decides both finished and, through float_, whether resetState sends
            // the so notices.
            finished = finishMsg.void_;
            resetState(finishMsg.float_, g.Reason.float_);
        }
        else if (msg instanceof pf)
        {
            pf addMsg = (pf) msg;
            final g<bg> mCallback = playerCallbacks.this__3(addMsg.playerId);
            if (addMsg.reason == g.Reason.int_)
            {
                // A detailed reply also replaces void_ and false_ wholesale with the players and
                // rooms it carries, before the callback sees the local player.
                players.put(addMsg.localPlayer.for_, addMsg.localPlayer);
                if (addMsg.detailed)
                {
                    void_.clear();
                    for (bg b : addMsg.players)
                    {
                        void_.put(b.void_, b);
                    }
                    false_.clear();
                    for (hj team : addMsg.rooms)
                    {
                        false_.put(team.for__2, team);
                    }
                }
                if (mCallback != null) mCallback.this_(addMsg.localPlayer);
            }
            else
            {
                if (mCallback != null) mCallback.this__2(null, addMsg.reason);
            }
        }
        else if (msg instanceof vm)
        {
            vm rmMsg = (vm) msg;
            final g<bg> mCallback = playerCallbacks.this__3(rmMsg.amount);
            if (rmMsg.reason == g.Reason.int_)
            {
                // Removal uses the target's for_ number because players is keyed by PlayerNr;
                // void_ entries are left for a zg message.
                players.remove(rmMsg.target.for_);
                if (mCallback != null) mCallback.this_(rmMsg.target);
            }
            else
            {
                if (mCallback != null) mCallback.this__2(null, rmMsg.reason);
            }
        }
        else if (msg instanceof hg)
        {
            hg newTeamMsg = (hg) msg;
            final g<hj> mCallback = teamCallbacks.this__3(newTeamMsg.value);
            if (newTeamMsg.reason == g.Reason.int_)
            {
                false_.put(newTeamMsg.target.for__2, newTeamMsg.target);
                if (mCallback != null) mCallback.this_(newTeamMsg.target);
            }
            else
            {
                if (mCallback != null) mCallback.this__2(null, newTeamMsg.reason);
            }
        }
        else if (msg instanceof mo)
        {
            mo updateMsg = (mo) msg;
            // Keeps the first stored instance for an id and forwards a new mo built around that
            // stored entry, so listeners receive the object held in void_ rather than the one in
            // the message.
            if (!void_.containsKey(updateMsg.for_.void_))
            {
                void_.put(updateMsg.for_.void_, updateMsg.for_);
            }
            this__7(new mo((bg) void_.get(updateMsg.for_.void_), false));
        }
        else if (msg instanceof zg)
        {
            zg remMsg = (zg) msg;
            void_.remove(remMsg.entry.void_);
            this__7(msg);
        }
        else if (msg instanceof tg)
        {
            tg fieldMsg = (tg) msg;
            if (!false_.containsKey(fieldMsg.handler.for__2))
            {
                false_.put(fieldMsg.handler.for__2, fieldMsg.handler);
            }
            this__7(new tg((hj) false_.get(fieldMsg.handler.for__2)));
        }
        else if (msg instanceof se)
        {
            se remMsg = (se) msg;
            false_.remove(remMsg.target.for__2);
            this__7(msg);
        }
        else if (msg instanceof jl)
        {
            jl gameMsg = (jl) msg;
            gameMsg.target.if__4(gameMsg.payload);
        }
        else if (msg instanceof bab)
        {
            bab rpcMsg = (bab) msg;
            // The card is added to the player's do__2 before forwarding; then each team whose
            // const_ holds the player receives the message and must be a jf instance for the cast.
            rpcMsg.player.do__2.add(rpcMsg.card);
            this__7(msg);
            for (hj team : false_.values())
            {
                if (team.const_.containsKey(rpcMsg.player))
                {
                    ((jf) team).int__2(rpcMsg);
                }
            }
        }
        else
        {
            this__7(msg);
        }
    }

    /**
     * Order matters: ready drops first so this__12() is false while callbacks run; the so notices
     * go out while false_ still holds the teams; callbacks fail with the given reason; the maps
     * are cleared and class_.final_() is called last.
     */
    private void resetState(boolean closeChannel, g.Reason reason)
    {
        ready = false;
        if (closeChannel)
        {
            for (hj team : false_.values())
            {
                team.if__4(new so(reason));
            }
            this__7(new so(reason));
        }
        for (g callback : (Collection<g>) playerCallbacks.this_())
        {
            if (callback != null) callback.this__2(null, reason);
        }
        for (g callback : (Collection<g>) teamCallbacks.this_())
        {
            if (callback != null) callback.this__2(null, reason);
        }

        LinkedList<bg> list = new LinkedList<bg>();
        for (bg player : players.values())
        {
            list.add(player);
        }

        players.clear();
        void_.clear();
        false_.clear();
        class_.final_();
    }

    @Override
    public void int_(z msg)
    {
        ((td) class_).this__6(msg);
    }

    @Override
    public void this__3(final bg player, final g<bg> callback)
    {
        // Unlike this__11 and this__4, a call while not ready is ignored without an exception and
        // without failing the callback.
        if (!this__12())
        {
            return;
        }

        try
        {
            int_(new tm(player, playerCallbacks.int__2(callback)));
        }
        catch (final Exception e)
        {
            e.printStackTrace();
        }
        rc.this__3(new Runnable()
        {
            @Override
            public void run()
            {
                if (playerCallbacks.this__2(callback))
                {
                    playerCallbacks.if_(callback);
                    if (callback != null) callback.this__2(null, g.Reason.if_);
                }
            }
        }, 5.0);
    }

    @Override
    public bg this__2(int id)
    {
        bg player = (bg) void_.get(id);
        if (player == null)
        {
            throw new RuntimeException();
        }
        return player;
    }
}
