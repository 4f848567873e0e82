/*
 * Extends jo as the host side of a game, registering players and deciding when a round ends. Each
 * new player gets a fresh field object that is stored in two maps (player id to field, and field
 * to player id), announced to every known player, and sent an empty 10 by 32 grid. goto_ counts
 * the active non-spectator players and ends the round when none are playing or one player has won.
 * It then switches byte_ to HOST_BETWEEN_ROUNDS and hands jd.do__2 a callback, with 8.0, that
 * calls char_. roundEnding blocks the winner path until that callback clears it.
 */
package unnamed;

import java.util.HashMap;

/**
 * Game run by the host.
 */
public final class HostGame extends jo
{
    /**
     * Initializes a new instance of the HostGame class.
     */
    public HostGame ()
    {
        super ();
    }
    
    /**
     * Initializes a new instance of the HostGame class.
     * @param settings The game settings
     */
    public HostGame (n settings)
    {
        super (settings);
    }
    
    /**
     * Adds a player, or returns the one already known under the same id.
     * @param player The player to add
     * @return The added or known player
     */
    @Override public cp do__4 (cp player)
    {
        // If the id is already registered, the stored player is returned, so no second field or
        // map entry is made.
        if (int_.containsKey (player.do__2))
        {
            return (cp)int_.get (player.do__2);
        }
        
        final cp added = super.do__4 (player);
        added.if__3 (new un (added.do__2, this));
        
        // The field is built from two values of added.new_() and is tied back to this game before
        // it is attached to the player.
        final wm field = new ym (added.new_ ().for_, added.new_ ().do__2);
        field.if__2 (this);
        added.for__3 (field);
        
        ((HashMap)for__2).put (added.do__2, field);
        ((HashMap)new__2).put (field, added.do__2);
        
        for (final cp other : int_.values ())
        {
            case_.do__9 (other);
        }
        
        // A 10 by 32 all-zero grid goes only to the new player, stamped with the current round
        // start time do__3.
        do__9 (added.do__2, new int[10][32], do__3);
        
        // char_ runs here only when case_() is at most 2 and the game is not between rounds.
        if (case_ () <= 2 && byte_ != no.HOST_BETWEEN_ROUNDS)
        {
            char_ ();
        }
        
        return added;
    }
    
    /**
     * Checks whether the round is over and ends it.
     */
    @Override public void goto_ ()
    {
        // A winner ending is already pending, so a second ending and a second callback are not
        // scheduled.
        if (roundEnding)
        {
            return;
        }
        
        // Collect vital information
        int playing = 0;
        int total = 0;
        int has = 0;
        for (final cp player : int_.values ())
        {
            // Spectators, players with long_ set, and players still in PRE_COUNTDOWN are left out
            // of total.
            if (player.if__4 () == ap.SPECTATOR || player.long_ ||
                    player.else_ == pg.PlayerState.PRE_COUNTDOWN)
            {
                continue;
            }
            
            total++;
            
            if (player.else_ == pg.PlayerState.PLAYING ||
                    player.else_ == pg.PlayerState.COUNTDOWN)
            {
                playing++;
                // has keeps the id of the last counted player. It is used only when exactly one
                // player is still playing out of more than one counted, and that player is sent
                // ip(true, true).
                has = player.do__2;
            }
        }
        
        // Check if a winner exists
        if (playing == 1 && total > 1)
        {
            // End of the game
            ((gb)for__2.get (has)).if__3 (new ip (true, true));
        }
        
        // Example: two counted players who both stopped playing give playing 0, and the round ends
        // with no winner.
        if (playing == 0 && byte_ == no.HOST_GAME_RUNNING)
        {
            System.out.println ("Host ending game");
            
            // Everybody lost
            byte_ = no.HOST_BETWEEN_ROUNDS;
            
            if__2 ();
            
            case_.do__10 ();
            
            do__3 = System.currentTimeMillis ();
            
            jd.do__2 (8.0, new lb ()
            {
                public void do__2 ()
                {
                    char_ ();
                }
            });
            
            return;
        }
        
        // Only the first GAME_OVER_WINNER found is acted on; the break below stops the scan.
        for (final cp player : int_.values ())
        {
            if (player.if__4 () == ap.SPECTATOR || player.long_ ||
                    player.else_ != pg.PlayerState.GAME_OVER_WINNER)
            {
                continue;
            }
            
            // Player is winner
            if (byte_ == no.HOST_GAME_RUNNING)
            {
                System.out.println ("Host ending game");
                
                // Set before the callback is scheduled and cleared only inside it, so goto_
                // returns at once until char_ has run.
                roundEnding = true;
                
                // End of the game
                for (final cp otherPlayer : int_.values ())
                {
                    // Every player except the winner, spectators included, gets ip(true, false).
                    if (otherPlayer == player)
                    {
                        continue;
                    }
                    
                    ((gb)for__2.get (otherPlayer.do__2)).if__3 (new ip (true, false));
                }
                
                byte_ = no.HOST_BETWEEN_ROUNDS;
                
                if__2 ();
                
                case_.do__10 ();
                
                do__3 = System.currentTimeMillis ();
                
                jd.do__2 (8.0, new lb ()
                {
                    public void do__2 ()
                    {
                        char_ ();
                        roundEnding = false;
                    }
                });
            }
            
            break;
        }
    }
    
    @Override
    public void else_ ()
    {
        // One status and one grid from fp.do__2(9) are made once and shared by every player.
        final ip status = new ip (false, false);
        final int[][] lines = fp.do__2 (9);
        for (final cp player : int_.values ())
        {
            do__14 (player.do__2, status);
            do__9 (player.do__2, lines, do__3);
        }
    }
    
    public boolean roundEnding = false;
    
    /**
     * Left empty, so these calls have no effect on the host.
     */
    @Override
    public void if__7 (int intValue, int elapsed, int[] destructedBlocks)
    {
        
    }
    
}
