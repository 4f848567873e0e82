/*
 * Collects menu entries for a target bg, each a label, one of the integers 0, 10 or 20, and a
 * Runnable. The public methods share buildItems: this_ opens a kf menu with the entries, this__3
 * does the same at a given orientation and position, and this__2 only checks whether any entry
 * exists. No Runnable runs while the list is built; each one captures gui, self and target and
 * acts only when chosen.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Contains the subroutines for the context menu of a character. */
public final class hl
{
//---------------------------------------------------------

    private static List<tc<String,Integer,Runnable>> buildItems(final gz gui, final bg target, final to room)
    {
        List<tc<String,Integer,Runnable>> result = new ArrayList<tc<String,Integer,Runnable>>();
        
        // A null target, or no bg found for rd.PlayerNr.float_, gives an empty list, so no menu
        // opens and this__2 returns false.
        if (target == null) return result;
        final bg self = eg.for_.this__10(rd.PlayerNr.float_); 
        if (self == null) return result;

        if (target.if_() == false && target != self)
        {
            result.add(new tc<String,Integer,Runnable>(qv.this_(""), 0, 
                new Runnable(){
                    public void run() { gui.this__18(new rh(target)); }
                }));
        }
        
        if (room != null && wd.this__2(self,room))
        {
            // From here on, target must be a key of room.const_, since its entry is read without a
            // null check.
            if (room.new_ == false && room.const_.get(target).char_ == xy.final_)
            {
                result.add(new tc<String,Integer,Runnable>(qv.this_(""), 10,
                    new Runnable() {
                        public void run() { room.this__9(new sl(self, sl.Operation.float_, target)); }
                    }));
            }
            
            // This entry is offered only when the state is none of four values; it and the entry
            // above never both appear, because the one above requires state xy.final_.
            if (room.new_ == false && room.const_.get(target).char_ != xy.final_
                    && room.const_.get(target).char_ != xy.case_ 
                    && room.const_.get(target).char_ != xy.if_
                    && room.const_.get(target).char_ != xy.class_)
            {
                result.add(new tc<String,Integer,Runnable>(qv.this_(""), 10,
                    new Runnable() {
                        public void run() { room.this__9(new sl(self, sl.Operation.case_, target)); }
                    }));
            }

            // Adds one entry per rq value other than the target's current one. Example: with three
            // rq values, two entries are added, each labelled with p.if_.
            if (room.false_)
            {
                for (final rq p : rq.values())
                {
                    if (room.const_.get(target).const_ != p)
                    {
                        result.add(new tc<String,Integer,Runnable>(qv.this_("") + p.if_, 10, 
                            new Runnable(){
                                public void run() { room.this__9(
                                    new sl(self, sl.Operation.do__2, target, p)); }
                            }));
                    }
                }
            }
        }
        
        // The three confirmation entries below use the same wd.this_ test, so all three appear or
        // none do. Each sends a ye with its own KickMode only if the dialog's this__2() returns 0,
        // and each removes the dialog through gui.int__3 in either case.
        if (wd.this_(self, target))
        {
            result.add(new tc<String,Integer,Runnable>(qv.this_(""), 20, 
                new Runnable(){
                    public void run()
                    {
                        gui.this__13(dl.Icon.final_, qv.this_("") + target.float_ + qv.this_(""), yl.do__3, 
                            new p()
                            { 
                                public void this_(al emitter)
                                {
                                    if (((yl) emitter).this__2() == 0)
                                        eg.for_.int_(new ye(ye.KickMode.class_, self, target));
                                    gui.int__3((yl) emitter);
                                }
                            });
                    }
                }));
        }
        
        if (wd.this_(eg.for_.this__10(rd.PlayerNr.float_), target))
        {
            result.add(new tc<String,Integer,Runnable>(qv.this_(""), 20, 
                new Runnable(){
                    public void run()
                    {
                        gui.this__13(dl.Icon.final_, qv.this_("") + target.float_ 
                            + qv.this_(""), 
                            yl.do__3, 
                            new p()
                            { 
                                public void this_(al emitter)
                                {
                                    if (((yl) emitter).this__2() == 0)
                                        eg.for_.int_(new ye(ye.KickMode.for_, self, target));
                                    gui.int__3((yl) emitter);
                                }
                            });
                    }
                }));
        }
        
        if (wd.this_(eg.for_.this__10(rd.PlayerNr.float_), target))
        {
            result.add(new tc<String,Integer,Runnable>(qv.this_(""), 20, 
                new Runnable(){
                    public void run()
                    {
                        gui.this__13(dl.Icon.final_, qv.this_("") + target.float_ 
                            + qv.this_(""), 
                            yl.do__3, 
                            new p()
                            { 
                                public void this_(al emitter)
                                {
                                    if (((yl) emitter).this__2() == 0)
                                        eg.for_.int_(new ye(ye.KickMode.if_, self, target));
                                    gui.int__3((yl) emitter);
                                }
                            });
                    }
                }));
        }
        
        return result;
    }
    
//---------------------------------------------------------    

    public static void this_(final gz gui, final bg target, final to room)
    {
        final List<tc<String,Integer,Runnable>> items = buildItems(gui, target, room);
        if (items.isEmpty() == false)
            gui.this__18(new kf(items.toArray(new tc[] {})));
    }
    
//---------------------------------------------------------

    public static boolean this__2(final bg target, final to room)
    {
        // Passing a null gui is harmless here, since the list is only checked for emptiness and
        // its Runnables, which alone use gui, are dropped unrun.
        return buildItems(null, target, room).isEmpty() == false;
    }
    
//---------------------------------------------------------

    public static void this__3(kf.Orientation orientation, float x, float y, 
            final gz gui, final bg target, final to room, al ... retainAfterMenu)
    {
        // retainAfterMenu is passed straight to kf together with the position and orientation.
        final List<tc<String,Integer,Runnable>> items = buildItems(gui, target, room);
        if (items.isEmpty() == false)
            gui.this__18(new kf(orientation, x, y, items.toArray(new tc[] {}), retainAfterMenu));
    }
    
}
