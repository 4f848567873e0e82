/*
 * Accumulates delta and, every lineTime, picks among chains in state xy.for_ the one with the
 * highest short_ and the one with the lowest, then makes the room send an it event from the first
 * to the second.
 */
package unnamed;

public final class ev extends ng {

	@Override
	public float int__3() {
		return void_.int__3();
	}
	
	@Override
	public int this__6(zr chain, int triggers[]) {
		return 0;
	}

	private float timer;
	
	@Override
	public void this__2(to room, float delta) {
		timer+=delta;
		
		// lineTime falls by 1/80 per unit of xc.this__8() past room.class_, down to 0.2; a
		// difference of 100 gives 2.25 - 1.25 = 1.0.
		float lineTime=Math.max(0.2f,2.25f-(float)(xc.this__8()-room.class_)/80);
		
		// A loop rather than an if, so one large delta can fire several events.
		while (timer>lineTime) {
			zr best=null,worst=null;
			for (Object value : room.const_.values()) {
				zr chain = (zr) value;
				if (chain.char_!=xy.for_)
					continue;
				if (best==null || chain.short_>best.short_)
					best=chain;
			}
			
			if (best!=null) {
				for (Object value : room.const_.values()) {
					zr chain = (zr) value;
					if (chain.char_!=xy.for_)
						continue;
					// With room.false_ set, worst never shares const_ with best.
					if ((room.false_ && chain.const_==best.const_))
						continue;
					if (worst==null || chain.short_<worst.short_)
						worst=chain;
				}
			}
			
			if (best!=null && worst!=null)
				room.this__9(new it(best.true_, worst.true_, 1, new int[]{27}));
			
			timer-=lineTime;
		}
	}

}
