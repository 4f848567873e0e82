/*
 * Fixed-step update contract with the shared step size STEP.
 */
package unnamed;

public interface k {
    
    static final float STEP = 0.0125f;
    
    public boolean do__14() throws Exception;
    
    public boolean do__15(float tpf) throws Exception;

}
