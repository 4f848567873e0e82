/*
 * Builds the end-of-game results panel: a column of award cards and a score table placed together
 * in one boxed panel. The constructor sorts the caller's player list in place once per award and
 * takes the top entry after each sort. It then sorts by score to fill the table rows, so the list
 * is left in score order. The row of a single local player is selected and kept selected through a
 * table listener. An empty list leaves the panel with nothing set up.
 */
package unnamed;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Shows the awards and the score table of the players.
 */
public final class lg extends yf
{
    /**
     * Initializes a new instance of the ResultsPanel class.
     * @param players The players to use, sorted in place
     */
    public lg (final List<cp> players)
    {
        // With no players there is nothing to rank, so the layout, awards and table are never
        // created, and getTable returns null for this panel.
        if (players.size () == 0)
        {
            return;
        }
        
        do__24 (new rj ());
        
        awards = new yf ();
        awards.do__24 (new lj (3, 0.2f, 1));
        
        // Sort by wins
        Collections.sort (players, new Comparator<cp> ()
        {
            @Override public int compare (cp o1, cp o2)
            {
                return o2.do__9 (1) - o1.do__9 (1);
            }
        });
        
        // Collections.sort is stable, so on a tie the award goes to whichever tied player came
        // first in the list's current order.
        awards.byte__3 (new Award ("Winner", jl.Icon.AWARD_WINNER, players.get (0)));
        
        // Sort by lines sent
        Collections.sort (players, new Comparator<cp> ()
        {
            @Override public int compare (cp o1, cp o2)
            {
                return o2.case_.null_ () - o1.case_.null_ ();
            }
        });
        
        awards.byte__3 (new Award ("Most lines sent (" + players.get (0).case_.null_ () + ")", jl.Icon.AWARD_MOST_LINES_SENT, players.get (0)));
        
        Collections.sort (players, new Comparator<cp> ()
        {
            @Override public int compare (cp o1, cp o2)
            {
                return o2.case_.this_ () - o1.case_.this_ ();
            }
        });
        
        awards.byte__3 (new Award ("Highest combo (" + players.get (0).case_.this_ () + ")", jl.Icon.AWARD_HIGHEST_COMBO, players.get (0)));
        
        // Sort by fastest player
        Collections.sort (players, new Comparator<cp> ()
        {
            @Override public int compare (cp o1, cp o2)
            {
                return Float.compare (o2.case_.char_ (), o1.case_.char_ ());
            }
        });
        
        // The cast truncates the value for the label only, while the sort uses the full float; for
        // example, 12.9 shows as 12.
        awards.byte__3 (new Award ("Fastest player (" + (int)players.get (0).case_.char_ () + ")", jl.Icon.AWARD_FASTEST, players.get (0)));
        
        // Sort by lines received
        Collections.sort (players, new Comparator<cp> ()
        {
            @Override public int compare (cp o1, cp o2)
            {
                return o2.case_.enum_ () - o1.case_.enum_ ();
            }
        });
        
        awards.byte__3 (new Award ("Most lines received (" + players.get (0).case_.enum_ () + ")", jl.Icon.AWARD_MOST_LINES_RECEIVED, players.get (0)));
        
        // Sort by lines sent, ascending
        Collections.sort (players, new Comparator<cp> ()
        {
            @Override public int compare (cp o1, cp o2)
            {
                // This sort is ascending, unlike the others, so index 0 holds the fewest lines
                // sent.
                return o1.case_.null_ () - o2.case_.null_ ();
            }
        });
        
        awards.byte__3 (new Award ("Least lines sent (" + players.get (0).case_.null_ () + ")", jl.Icon.AWARD_LEAST_LINES_SENT, players.get (0)));
        
        // Wrap the awards in a box
        final zl awardsBox = new zl (awards, 0, 0.5f, false, zl.Background.NONE, true);
        
        table = new el (new String[] {"Player", "BPM", "Sent", "Got", "Score"}, new el.Alignment[] {el.Alignment.LEFT, el.Alignment.RIGHT, el.Alignment.RIGHT, el.Alignment.RIGHT, el.Alignment.RIGHT}, 0.3f, 22);
        
        // Sort by score
        Collections.sort (players, new Comparator<cp> ()
        {
            @Override public int compare (cp o1, cp o2)
            {
                // Highest score comes first, and this final order becomes the row order of the
                // table.
                return o2.do__9 (SCORE_SLOT) - o1.do__9 (SCORE_SLOT);
            }
        });
        
        // Row of the local player to select. It starts at 0, so without a local
        // player row 0 is selected. A second local player gives -1.
        int localRow = 0;
        boolean foundPlayer = false;
        for (int r = 0; r < players.size (); r++)
        {
            final cp player = players.get (r);
            
            // The columns are the name, the truncated case_() value, lines sent, lines received,
            // and the slot-20 value followed by "/20"; for example, a value of 7 shows as "7/20".
            table.do__29 (player.try_, (int)player.case_.case_ () + "", player.case_.null_ () + "", player.case_.enum_ () + "", player.do__9 (SCORE_SLOT) + "/" + SCORE_SLOT);
            
            if (player.if__4 () == ap.LOCAL_PLAYER)
            {
                if (!foundPlayer)
                {
                    foundPlayer = true;
                    localRow = r;
                }
                else
                {
                    localRow = -1;
                }
            }
        }
        
        // A final copy is needed because the anonymous listener below captures it, and localRow
        // itself is reassigned in the loop.
        final int selectedRow = localRow;
        
        table.if__15 (selectedRow);
        table.if__2 (new w ()
        {
            @Override public void do__2 (xf sender)
            {
                // Re-applies the same row each time the listener fires, so the local player's row
                // stays selected.
                getTable (lg.this).if__15 (selectedRow);
            }
        });
        
        // Put the table and the awards into one panel
        final yf left = new yf ();
        left.do__26 (table, rj.int_);
        left.do__26 (awardsBox, rj.for_);
        
        final zl box = new zl (new vk (left, 0.1f, 0.3f, 0, 0.3f), 0.2f, 0.2f, false, zl.Background.DARK, true);
        
        awardsBox.char__2 (awards);
        
        byte__3 (box);
    }
    
    @Override public boolean byte__2 ()
    {
        return true;
    }
    
    public static el getTable (final lg panel)
    {
        return panel.table;
    }
    
    final class Award extends yf
    {
        /**
         * Each card stacks the title at size 0.2 and the player name at 0.4 in an inner panel. The
         * 1.5 by 1.5 icon is wrapped and added to the card itself.
         */
        public Award (String award, jl.Icon icon, cp player)
        {
            final yf panel = new yf ();
            
            final hl awardTitle = new hl (award);
            awardTitle.do__12 (hl.Alignment.CENTER);
            awardTitle.if__4 (0.2f);
            panel.do__26 (awardTitle, rj.if__2);
            
            final hl awardReceiver = new hl (player.try_);
            awardReceiver.do__12 (hl.Alignment.CENTER);
            awardReceiver.if__4 (0.4f);
            panel.byte__3 (awardReceiver);
            
            byte__3 (new zl (new jl (icon, 1.5f, 1.5f), 0, 0, false, zl.Background.NONE, false));
            
            do__26 (panel, rj.new_);
        }
    }
    
    private yf awards;
    private el table;
    
    /**
     * Serves both as the slot read by do__9 for the score and as the denominator printed after it.
     */
    public static final int SCORE_SLOT = 20;
}
