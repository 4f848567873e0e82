package unnamed;

import java.util.Random;

/**
 * Base class of the random piece generators.
 */
public abstract class kn extends jn
{
    
    /**
     * Sets the seed.
     * @param seed The seed
     */
    public void do__3 (long seed)
    {
        
        // Must run before nextPiece, which needs random and weights. Reseeding also zeroes all
        // seven weights.
        random = new Random (seed);
        weights = new double[7];
    }
    
    /**
     * Picks the next piece at random, favouring pieces that have not come up for a while.
     * @return The piece
     */
    public en for__2 ()
    {
        int best = 0;
        
        for (int i = 0; i < weights.length; i++)
        {
            // Old weights halve on each call and gain a uniform draw in [0, 1), so pieces that are
            // passed over keep building up weight.
            weights[i] = weights[i] / 2.0 + random.nextDouble ();
        }
        
        for (int i = 0; i < weights.length; i++)
        {
            // The comparison is strict, so ties go to the lower index.
            if (weights[i] > weights[best])
            {
                best = i;
            }
        }
        
        final en piece;
        // Cutting the chosen weight to under a third makes an immediate repeat less likely: 1.75
        // becomes 0.5.
        weights[best] /= 3.5;
        
        switch (best)
        {
            case 0:
                piece = new fn ();
                break;
            case 1:
                piece = new gn ();
                break;
            case 2:
                piece = new hn ();
                break;
            case 3:
                piece = new pn ();
                break;
            case 4:
                piece = new nn ();
                break;
            case 5:
                piece = new on ();
                break;
            case 6:
                piece = new mn ();
                break;
            default:
                // Unreachable while weights has seven entries.
                throw new RuntimeException ("Random piece is null");
        }
        
        return piece;
    }
    
    /**
     * Resets the piece generator.
     */
    public abstract void if__4 ();
    
    /**
     * Sets the piece bag.
     * @param bag The bag to set
     */
    public void do__4 (nd bag)
    {
        this.bag = bag;
    }
    
    /**
     * Gets the piece bag currently set
     * @return The active piece bag
     */
    public nd getBag ()
    {
        return bag;
    }
    
    public nd bag = nd.try_ ();
    public double[] weights;
    public Random random;
}
