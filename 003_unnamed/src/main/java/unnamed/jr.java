/*
 * Goal rule that compares `threshold` with the highest `else_` among the other fields in the same
 * room whose `char_` is `xy.for_`. It shows the remaining gap in `view` and tints it. `this__4`
 * builds the title and the `view` label, and `int__2` resets the display to the full threshold.
 * `this__2` reports the goal met once no gap remains.
 */
package unnamed;

import java.util.Iterator;




public final class jr extends ds {
    public int threshold;
    public yj view;

    private int maxOtherValue(zr current){
        // -1 means no other field qualified, and `this__2` then returns false without touching the
        // label.
        int max=-1;

	for (Iterator iterator = current.enum_.const_.values().iterator(); iterator.hasNext();) {
	    zr other = (zr) iterator.next();
	    if (other != current && other.char_==xy.for_) {
		max=Math.max(max, other.else_);
	    }
	}

        return max;
    }


    public jr(String key, String description, String value, int threshold, int count, boolean mandatory) {
        super(key, description, value, null, count, mandatory);
        this.threshold=threshold;
    }

    @Override
    public boolean this__2(zr zr) {
	int maxOther;

	if ((maxOther=this.maxOtherValue(zr))<0) {return false;}

	int diff=this.threshold-maxOther;
	// The gap is clamped at 0: threshold 30 against a best of 34 shows 0 and counts as met.
	if (diff<0) {diff=0;}
        if (view!=null) {
            view.int__8(diff+qv.this_(""));
	    // fades in below 20 remaining and pulses over time
	    float fade=1f-xc.this_((diff-5)/15.0f,0f,1f);
	    // The colour passed is (1, 1-fade+pulse, 1-fade). A zero gap drops the pulse so the final
	    // colour is steady.
	    float pulse=fade*(0.5f-(float)Math.cos(xc.this__8()*8.0)*0.5f);
	    if (diff==0) {pulse=0;}
            view.int__10(1f,1f-fade+pulse,1f-fade);
        }

	return diff<=0;
    }


    @Override
    public void int__2(zr zr) {
        if (view!=null) {
	    int diff=this.threshold;
            view.int__8(diff+qv.this_(""));
	    float fade=1f-xc.this_((diff-5)/15.0f,0f,1f);
	    float pulse=fade*(0.5f-(float)Math.cos(xc.this__8()*8.0)*0.5f);
            view.int__10(1f,1f-fade+pulse,1f-fade);
        }
    }

    @Override
    public al this__4() {
        eo message=new eo(new he());

        // The local label is the fixed title. The field `view` is the label later rewritten with
        // the count.
        yj view= new yj(qv.this_(""),pr.new_);
        message.this__25(view, he.float_);
        this.view=new yj(qv.this_(""),pr.goto_);
        message.const__4(this.view);
        return message;
    }
}
