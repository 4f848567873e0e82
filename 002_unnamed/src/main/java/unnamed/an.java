/*
 * Overrides the four kn methods shown with empty bodies, so each call does nothing.
 */
package unnamed;

public final class an extends kn {

    @Override
    public void char__2() {
        
    }

    @Override
    public void if__4() {
        
    }

    @Override
    public void enum_() {
        
    }

    @Override
    public void new__2() {
        
    }

}
