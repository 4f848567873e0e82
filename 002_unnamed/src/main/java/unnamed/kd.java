/*
 * Constants only; COUNT 10 and LIMIT_B 32 equal the sizes of the empty maps jo builds.
 */
package unnamed;

public final class kd {
    
    public static final int LIMIT_A = 18;
    public static final int LIMIT_B = 32;
    public static final double STEP = 0.25;
    public static final double UNIT = 1;
    public static final int COUNT = 10;
    
}
