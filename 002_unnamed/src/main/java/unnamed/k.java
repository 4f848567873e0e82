package unnamed;

public interface k {
    
    /**
     * Gravity drained per tick; 80 ticks remove 1.0.
     */
    static final float STEP = 0.0125f;
    
    public boolean tickGravity() throws Exception;
    
    public boolean tickDrop(float tpf) throws Exception;

}
