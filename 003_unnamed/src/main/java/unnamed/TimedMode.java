/*
 * A timed game mode that keeps a progress counter between 0 and 11. Each this__3 call raises the
 * counter when piece.false_ differs from piece.this__5().false_ and lowers it otherwise. int__2
 * resets it to 0. The this__2 test needs progress above 8 and game.byte_ below the duration.
 */
package unnamed;

public final class TimedMode extends ds
{
    public float duration;
    public int progress;

    @Override
    public boolean this__2(zr game)
    {
        if (game.enum_.char_ == to.RoomState.false_ && progress > 8 && game.char_() > 1 && game.byte_ < duration && game.else_ > 13)
        {
            return true;
        }
        return false;
    }

    public TimedMode(String fullName, String displayName, String shortName, float seconds, int colors, boolean attacks)
    {
        // The label is built from the duration as whole minutes and seconds; 125 seconds gives 2
        // and 5.
        super(fullName, displayName, shortName,
                String.format(qv.this_(""), (int) seconds / 60, (int) seconds % 60),
                colors, attacks);
        duration = seconds;
    }

    @Override
    public boolean this__3(zr game, int[][] board, mw piece, int lines[])
    {
        if (piece.false_ != piece.this__5().false_)
        {
            progress++;
        }
        else
        {
            progress--;
        }
        // Clamped so that repeated misses or hits cannot push it outside 0 to 11.
        progress = xc.this__10(progress, 0, 11);
        return false;
    }

    @Override
    public void int__2(zr game)
    {
        progress = 0;
    }
}
