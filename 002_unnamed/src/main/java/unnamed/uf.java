/*
 * Keeps four pd values (x, y, width, height) for each child of a yf layout, keyed by the child,
 * plus a shared progress pd. The constructor records every child's bounds and sets progress to 0.
 * do__2 passes each child's current bounds and the delta to its values, then calls do__15. do__15
 * writes the values back onto the children. end() calls do__3 on every value, clears the map and
 * passes this object to bd.do__2.
 */
package unnamed;


import java.util.HashMap;
import java.util.Iterator;

public final class uf implements k {
    public uf(yf layout) {
        this.layout = layout;	
        for_();
    }

    public void do__2(double delta) {
        // While progress.int_() is false, this object is passed to bd.if__2 before the update.
        if(!progress.int_())
            bd.if__2(this);
        // Progress is given 1 minus progress.for_() as its first argument.
        progress.do__4(1-progress.for_(), delta);        

        for(xf c : layout.do__4) {
            PosInfo i = posInfos.get(c);
            // Children added to the layout after construction get a fresh entry that starts at
            // their current bounds.
            if(i == null)
                i = if__2(c);
            PosInfo.x(i).do__4(c.enum_(), delta);
            PosInfo.y(i).do__4(c.char_(), delta);
            PosInfo.width(i).do__4(c.long_(), delta);
            PosInfo.height(i).do__4(c.null_(), delta);  
        }

        // The new values are written onto the children at once, with a zero delta.
        do__15(0.0f);
    }

    private HashMap<xf, PosInfo> posInfos = new HashMap<xf, PosInfo>();
    private yf layout;

    public PosInfo if__2(xf c) {
        PosInfo newInfo = new PosInfo(c.enum_(), c.char_(), c.long_(), c.null_());
        posInfos.put(c, newInfo);
        return newInfo;
    }

    public void for_() {
        for(xf c : layout.do__4) {
            if__2(c);  
        }
        progress.do__2(0);
    }

    private pd progress = new pd(0);

    public void end() {
        progress.do__3();
        for(PosInfo pi : posInfos.values()) {
            PosInfo.x(pi).do__3();
            PosInfo.y(pi).do__3();
            PosInfo.width(pi).do__3();
            PosInfo.height(pi).do__3();
        }
        posInfos.clear();
        bd.do__2(this);
    }

    /**
     * Returns true only when the child has an entry and at least one of its four values reports
     * int_(); unknown children give false.
     */
    public boolean do__3(xf swapper) {
        PosInfo i = posInfos.get(swapper);
        if(i == null) {
            return false;
        } else if(PosInfo.x(i).int_() || PosInfo.y(i).int_() || PosInfo.width(i).int_() || PosInfo.height(i).int_()) {
            return true;
        }
        return false;
    }

    /**
     * Holds the four pd values of one child, and its private fields are read through the static
     * accessors.
     */
    static final class PosInfo {
        public static pd width(PosInfo pi) {
            return pi.width;
        }

        private pd width;

        public PosInfo(float x, float y, float width, float height) {
            this.x = new pd(x);
            this.y = new pd(y);
            this.width = new pd(width);
            this.height = new pd(height);     
        }

        private pd x, height;

        public static pd x(PosInfo pi) {
            return pi.x;
        }

        public static pd height(PosInfo pi) {
            return pi.height;
        }

        public static pd y(PosInfo pi) {
            return pi.y;
        }

        private pd y;
    }

    @Override
    public boolean do__14() throws Exception {
        return false;
    }

    @Override
    public boolean do__15(float delta) {
        // Entries for children no longer in the layout are removed first, so the map does not hold
        // on to them.
        for(Iterator<?> it = posInfos.keySet().iterator();it.hasNext();) {
            if(!layout.do__4.contains(it.next()))
                it.remove();
        }

        for(xf c : layout.do__4) {
            PosInfo i = posInfos.get(c);
            // Children without an entry keep their bounds unchanged.
            if(i == null)
                continue;
            c.case__3(PosInfo.x(i).if__2(), PosInfo.y(i).if__2());
            c.int__3(PosInfo.width(i).if__2(), PosInfo.height(i).if__2());
        }

        // When progress.int_() is false this object is passed to bd.do__2, as end() also does, and
        // the method always returns false.
        if(!progress.int_())
            bd.do__2(this);

        return false;
    }

}
