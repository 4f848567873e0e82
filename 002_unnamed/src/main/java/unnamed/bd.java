package unnamed;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * Manages the updating of all {@link k} objects.
 * The fixed updates are done with a fixed time step, followed by one
 * update per frame with the time passed since the last frame.
 */
public final class bd {

	/**
	 * Insertion order is kept, so updateables run in the order they were added.
	 */
	private static LinkedHashSet<k> updateables = new LinkedHashSet<>(
			128);

	/**
	 * true marks a pending addition and false a pending removal. Changes apply at the start of
	 * update, so the set is never modified while it is iterated.
	 */
	private static HashMap<k, Boolean> pendingChanges = new HashMap<>();

	private static dm mainUpdateable;

	private static double lastTime;
	private static double accumulator;

	/**
	 * Applies pending additions and removals, runs the fixed steps that are
	 * due and then the per frame update.
	 * @return false, if an updateable asked to stop, true otherwise.
	 * @throws Exception 
	 */
	public static boolean if__3() throws Exception {
		for(Map.Entry<k, Boolean> entry: pendingChanges.entrySet()) {
			if(entry.getValue() == true) {
				if(updateables.contains(entry.getKey())) {
					System.out.println("Warning: updateManager contains " +entry.getKey()+" already!");
				} else {
					updateables.add(entry.getKey());
				}
			} else {
				updateables.remove(entry.getKey());
			}
		}
		pendingChanges.clear();

		double currentTime = cd.if__2();
		accumulator += currentTime - lastTime;

		// fixed time step
		while(accumulator > 0.0125f) {
			for(k u: updateables) {
				// Entries removed during this update are skipped before the removal is applied.
				if(pendingChanges.get(u) == Boolean.FALSE)
					continue;
				
				if(u.do__14()) {
					return false;
				}
			}
			
			if(mainUpdateable != null) {
				if(mainUpdateable.do__14()) {
					return false;
				}
			}
			
			accumulator -= 0.0125f;
		}
		
		if(mainUpdateable != null)
			mainUpdateable.if__5();

		// per frame update with the time passed since the last call
		for(k u: updateables) {
			if(pendingChanges.get(u) == Boolean.FALSE)
				continue;
			
			if(u.do__15((float)(currentTime - lastTime))) {
				return false;
			}
		}
		
		if(mainUpdateable != null)
			mainUpdateable.if__5();

		if(mainUpdateable != null) {
			if(mainUpdateable.do__15(
					(float)(currentTime - lastTime))) {
				return false;
			}
		}

		lastTime = currentTime;
		return true;
	}
	
	/**
	 * Sets lastTime to now so the next update does not replay the time since the last call.
	 */
	public static void for_() {
		lastTime = cd.if__2();
		accumulator = 0;
	}

	public static void if__2(k updateable) {		
		// The first dm added becomes the main updateable. It is kept outside the set and runs
		// after all others.
		if(mainUpdateable == null && 
				updateable instanceof dm) {
			
			mainUpdateable = (dm)updateable;
			return;
		}
		
		// Adding cancels a pending removal; remove likewise cancels a pending addition.
		if(pendingChanges.containsKey(updateable) &&
				pendingChanges.get(updateable) == false) {
			pendingChanges.remove(updateable);
			
			return;
		}
		
		if(!updateables.contains(updateable)) {
			pendingChanges.put(updateable, true);
		}
	}

	public static void do__2(k updateable) {
		if(updateable == mainUpdateable) {
			mainUpdateable = null;
			
			return;
		}
		
		if(pendingChanges.containsKey(updateable) &&
				pendingChanges.get(updateable) == true) {
			pendingChanges.remove(updateable);
			
			return;
		}
		
		if(updateables.contains(updateable)) {
			pendingChanges.put(updateable, false);
		}
	}
	
	public static void do__3() {
		System.out.println(
			"----------------------- Remaining sh.t in UpdateManager");
		
		for(k u : updateables) {
			System.out.println(u);
		}
	}
}
