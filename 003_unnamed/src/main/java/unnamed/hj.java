/*
 * Writes this object's header fields (this_) and its full state (int__4) through id, and rebuilds
 * them from ed through the stream constructor and this__12. Each read order mirrors its write
 * order, so a change to one side must be made to the other. The contents live in const_, enum_ and
 * void_, keyed by bg objects that are resolved by id through eg.for_. Messages passed to this__9
 * are forwarded to eg.for_ along with this object.
 */
package unnamed;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public abstract class hj extends to implements z
{
//---------------------------------------------------------

    public abstract void this__6(bg object, boolean alsoContents, String localizedName, g<zr> callback);
    
    public abstract void this__4(bg object, g<zr> callback);
        
    public abstract void if__4(z callback);
    
    @Override
    public double if__3(){ return 8.5; }
    
    @Override
    public void this__9(z message)
    {
        eg.for_.this__9(this, message);
    }
    
    public Set<bg> short_()
    {
        return const_.keySet();
    }
    
//---------------------------------------------------------
    
    public hj(ng boundingRect, boolean external, boolean creative, int maxX, int maxY, int mode, boolean characterPositions)
    {
        super(boundingRect, true, external, creative, maxX, maxY, mode, characterPositions);
        const__2();
    }
    
    public void this_(id w) throws IOException
    {
        w.this__11(ps.int__2(long_));
        w.this__4(false_);
        w.this__4(return_);
        // Integer.MAX_VALUE is written as -1, so an unlimited value costs one byte;
        // unlimitedIfNegative turns -1 back into MAX_VALUE on reading.
        w.this__11(super_ == Integer.MAX_VALUE ? -1 : super_);
        w.this__11(short_ == Integer.MAX_VALUE ? -1 : short_);
        w.final_(final_);
        w.this__11(for__2);
        w.this__8(catch_);
        w.this__4(break_());
        // The flag tells the reader whether a label string follows; a null label writes nothing
        // more.
        if (break_()) w.this__8(label);
        w.this__4(else_);
        w.this__11(case_());
        w.this__4(instanceof_);
        w.this__4(new_);
        w.this__4(break_);
    }
    
    public void int__4(id w) throws IOException
    {
        long_.void_.this_(w);
        
        // The state is stored as its ordinal, so reordering to.RoomState changes the meaning of
        // stored or sent data.
        w.this__11(char_.ordinal());
        
        w.this__12(if_);
        
        w.this__11(const_.size()); 
        // Each entry is written as the object id followed by the entry's own ks serialization.
        for (zr zr : const_.values()) 
        {
            w.this__11(zr.true_.void_);
            ((ks) zr).this_(w); 
        }
        
        w.this__11(enum_.size());
        for (Map.Entry<bg,Integer> entry : enum_.entrySet())
        {
            w.this__11(entry.getKey().void_);
            w.this__11(entry.getValue());
        }
        
        w.this__11(void_.size());
        for (Map.Entry<bg,Integer> entry : void_.entrySet())
        {
            w.this__11(entry.getKey().void_);
            w.this__11(void_.get(entry.getKey()));
        }
    }
    
    public void this__12(ed r) throws IOException
    {
        long_.void_ = new br(r);
        char_ = to.RoomState.values()[r.super_()];
        if_ = r.long_();
        
        int contentCount = r.super_();
        const_.clear();
        for (int i = 0; i < contentCount; ++i)
        {
            // A failed lookup here is not caught, so an unknown id aborts reading, unlike in the
            // two maps below.
            bg object = eg.for_.this__2(r.super_());
            ((LinkedHashMap) const_).put(object, new ks(r));
        }
        
        int enumCount = r.super_();
        enum_.clear();
        for (int i = 0; i < enumCount; ++i)
        {
            int objectId = r.super_();
            bg object;
            try
            {
                object = eg.for_.this__2(objectId);
            }
            catch (Exception e)
            {
                // Unknown object: keep a placeholder carrying the id
                object = new bg(qv.this_(""), rd.PlayerNr.float_, -1, new LinkedHashSet(), qv.this_(""), 0);
                object.void_ = objectId;
            }
            ((Map) enum_).put(object, r.super_());
        }
        
        int valueCount = r.super_();
        void_.clear();
        for (int i = 0; i < valueCount; ++i)
        {
            int objectId = r.super_();
            bg object = null;
            try
            {
                object = eg.for_.this__2(objectId);
            }
            catch (Exception e)
            {
                // Reuse a matching object already read above, otherwise a placeholder
                for (bg candidate : enum_.keySet())
                {
                    // Without a break the last matching key wins; reusing it makes both maps share
                    // one placeholder object for that id.
                    if (candidate.void_ == objectId) object = candidate;
                }
                if (object == null)
                {
                    object = new bg(qv.this_(""), rd.PlayerNr.float_, -1, new LinkedHashSet(), qv.this_(""), 0);
                    object.void_ = objectId;
                }
            }
            ((LinkedHashMap) void_).put(object, r.super_());
        }
    }
        
    public hj(ed r) throws IOException
    {
        // Reads the fields in the order this_ writes them: the encoded value passed to ps.int_,
        // two flags, two limits with -1 meaning unlimited, then the full int written with final_.
        super(ps.int_(r.super_()), true, r.new_(), r.new_(), 
                unlimitedIfNegative(r.super_()), unlimitedIfNegative(r.super_()), 
                r.case_(), true);
        for__2 = r.super_();
        catch_ = r.class_();
        if (r.new_()) label = r.class_();
        else_ = r.new_();
        ((jf) this).void__3 = r.super_();
        instanceof_ = r.new_();
        new_ = r.new_();
        break_ = r.new_();
    }
    
    /**
     * Maps -1 to Integer.MAX_VALUE and passes every other value through unchanged.
     */
    private static int unlimitedIfNegative(int value){ return value == -1 ? Integer.MAX_VALUE : value; }

    public int for__2;
    
    public String label;
    
    /**
     * A label is present exactly when it is non-null.
     */
    public boolean break_(){ return label != null; }
    
}
