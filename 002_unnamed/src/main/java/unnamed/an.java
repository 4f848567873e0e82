package unnamed;

/**
 * Every override is empty, so driving this state has no effect.
 */
public final class an extends kn {

    @Override
    public void init() {
        
    }

    @Override
    public void update() {
        
    }

    @Override
    public void dispose() {
        
    }

    @Override
    public void reset() {
        
    }

}
