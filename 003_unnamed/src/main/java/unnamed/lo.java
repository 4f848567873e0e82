package unnamed;

import java.util.HashMap;

public final class lo {
    private static HashMap<Integer, float[]> cosCache;

    private static HashMap<Integer, float[]> sinCache;

    static {
        lo.cosCache = new HashMap<Integer, float[]>();
        lo.sinCache = new HashMap<Integer, float[]>();
    }

    /**
     * Returns numPoints + 1 samples of 0.5 - 0.5 * cos(2 * PI * j / numPoints)
     * for j from 0 to numPoints. The first and last values are 0. Results are
     * cached per size.
     * 
     * @param numPoints
     *            the number of intervals
     * @return the samples
     */
    public static float[] this_(final int numPoints) {
        if (lo.cosCache.containsKey(numPoints)) {
            return lo.cosCache.get(numPoints);
        }
        final float[] dest = new float[numPoints + 1];
        for (int j = 0; j <= numPoints; ++j) {
            dest[j] = 0.5f - 0.5f * (float) Math.cos(6.283185307179586 * j / numPoints);
        }
        lo.cosCache.put(numPoints, dest);
        return dest;
    }

    /**
     * Returns numPoints + 1 samples of 0.5 + 0.5 * sin(2 * PI * j / numPoints)
     * for j from 0 to numPoints. Results are cached per size.
     * 
     * @param numPoints
     *            the number of intervals
     * @return the samples
     */
    public static float[] int_(final int numPoints) {
        if (lo.sinCache.containsKey(numPoints)) {
            return lo.sinCache.get(numPoints);
        }
        final float[] dest = new float[numPoints + 1];
        for (int j = 0; j <= numPoints; ++j) {
            dest[j] = 0.5f + 0.5f * (float) Math.sin(6.283185307179586 * j / numPoints);
        }
        lo.sinCache.put(numPoints, dest);
        return dest;
    }
}
