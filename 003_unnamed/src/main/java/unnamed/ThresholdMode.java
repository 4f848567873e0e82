/*
 * A game mode whose this__2 test is true only when game.char_ equals xy.float_, game.char_() is 1,
 * game.new_ is below the given threshold, and both byte_ and else_ exceed 10.
 */
package unnamed;

public final class ThresholdMode extends ds
{
    private int threshold;

    public ThresholdMode(String fullName, String displayName, String shortName, int areaThreshold, int colors,
            boolean attacks)
    {
        super(fullName, displayName, shortName, qv.this_("") + areaThreshold
                + qv.this_(""), colors, attacks);
        threshold = areaThreshold;
    }

    @Override
    public boolean this__2(zr game)
    {
        if (game.char_ == xy.float_ && game.char_() == 1 && game.new_ < threshold && game.byte_ > 10 && game.else_ > 10)
        {
            return true;
        }
        return false;
    }
}
