package unnamed;

import java.util.List;

public abstract class pf {
	public float value;
        
        public void update(boolean running, float frametime) {
        }

	public List<pf> getChildren() {
            return null;
        }
        
        public pf(float val) {
            value = val;
        }
        
        // returns true if valid
        public boolean consume(float usage) {
            // The usage is subtracted even when it fails: value 1 minus 1.5 leaves -0.5 and
            // returns false.
            value -= usage;
            if(value >= 0.0f) {
                return true;
            }
            return false;
        }

}
