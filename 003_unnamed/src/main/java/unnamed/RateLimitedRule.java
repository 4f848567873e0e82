/*
 * Queues level units each time current.byte_ reaches a threshold that advances by initialValue,
 * then releases them one at a time with delays. this__4 must run first because it creates label,
 * which this__2 and int__2 write to. The threshold stays infinite until int__2 sets it, so nothing
 * is queued before that.
 */
package unnamed;

/**
 * Rule that, at a fixed interval, queues a number of additions to the field and applies them over time.
 */
public final class RateLimitedRule extends ds {

	public int level;
	public float initialValue;
	public double threshold;
	public int counter;
	public double nextTime;
	public yj label;

	public RateLimitedRule(int v, float fac)
	{
		super(null, null, null, null, 0, false);
		level = v;
		this.initialValue = fac;
		this.threshold = Double.POSITIVE_INFINITY;
		this.counter = 0;
	}

	public al this__4() {
		eo slot = new eo(new he());
		slot.this__25(new yj(level==1 ? qv.this_("") : (level + qv.this_("")), pr.new_), he.float_);
		slot.const__4(this.label = new yj(qv.this_(""), pr.goto_));
		return slot;
	}
	
	public boolean this__2(zr current) {
		float time = (float)(threshold - current.byte_);
		if (time < 0) time = 0;
		if (current.char_ != xy.for_) time = initialValue;
		label.int__8(String.format(qv.this_(""), time));
		if (current.char_ != xy.for_) return false;
		// This loop covers every threshold passed since the last call. For example, with
		// initialValue 5, level 2 and byte_ 12, thresholds 5 and 10 both pass, counter becomes 4
		// and threshold becomes 15.
		while(current.byte_ >= threshold) {
			this.counter += level;
			nextTime = xc.this__8();
			threshold += initialValue;
		}
		while(counter > 0 && xc.this__8() >= nextTime) {
			current.this__5((int)(Math.random() * 10), 9);
			--counter;
			// Each release moves nextTime forward by a delay taken from current, which spaces
			// later releases over later calls.
			nextTime += current.enum_.long_.this__5();
		}
		return false;
	}
	
	public void int__2(zr current) {
		this.counter = 0;
		this.threshold = this.initialValue;
		label.int__8(String.format(qv.this_(""), this.initialValue));
	}
}
