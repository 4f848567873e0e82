package unnamed;

import java.util.HashMap;

public final class sf {
	// Caches of already computed windows, keyed by window size
	private static HashMap<Integer, float[]> sinCache = new HashMap<Integer, float[]>();
	private static HashMap<Integer, float[]> cosCache = new HashMap<Integer, float[]>();
	
	/**
	 * Returns N+1 samples, 0 at both ends and 1 at i = N/2. The cached array itself is returned,
	 * so writing to it changes every later result for that N.
	 */
	public static float[] do__2 (int N){
		// if in cache return what is in there
		if (sf.cosCache.containsKey(N)){
			return sf.cosCache.get(N);
		} else {
			// calculate and store in the cache
			float[] window = new float[N+1];
			for (int i = 0; i <= N; i++) {
				window[i] = 0.5f - 0.5f * (float)Math.cos(2d * Math.PI * i / N);
			}
			sf.cosCache.put(N, window);
			
			return window;
		}
	}
	
	/**
	 * Starts and ends at 0.5, reaches 1 at i = N/4 and 0 at i = 3N/4.
	 */
	public static float[] if__2 (int N){
		// if in cache return what is in there
		if (sf.sinCache.containsKey(N)){
			return sf.sinCache.get(N);
		} else {
			// calculate and store in the cache
			float[] window = new float[N+1];
			for (int i = 0; i <= N; i++) {
				window[i] = 0.5f + 0.5f * (float)Math.sin(2d * Math.PI * i / N);
			}
			sf.sinCache.put(N, window);
			
			return window;
		}
	}
}
