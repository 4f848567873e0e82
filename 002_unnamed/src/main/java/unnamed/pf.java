/*
 * Abstract holder of a float budget in the public field do__2 that do__4 spends; the other two
 * methods are empty defaults.
 */
package unnamed;

import java.util.List;

public abstract class pf {
	public float do__2;
        
        public void do__2(boolean running, float frametime) {
        }

	public List<pf> do__3() {
            return null;
        }
        
        public pf(float val) {
            do__2 = val;
        }
        
        // returns true if valid
        public boolean do__4(float usage) {
            // The usage is subtracted even when the result goes negative.
            do__2 -= usage;
            if(do__2 >= 0.0f) {
                return true;
            }
            return false;
        }

}
