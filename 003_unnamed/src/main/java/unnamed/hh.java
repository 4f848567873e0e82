/*
 * Stores the bg's void_ as id. this_ writes id then value with two this__11 calls, and the ed
 * constructor reads them back with two super_ calls in the same order.
 */
package unnamed;

import java.io.IOException;

/** Message that contains an object id and an integer value. */
public final class hh implements z
{
    public hh(bg object, int value){ this.id = object.void_; this.value = value; }
    
    public void this_(id w) throws IOException { w.this__11(id); w.this__11(value); }
    
//-----------------------------------------------------------                 
  
    public hh(ed r) throws IOException { id = r.super_();  value = r.super_(); }
    
//-----------------------------------------------------------        

    public int id;

    public int value;
    
}
