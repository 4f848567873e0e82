/*
 * Pairs a bg with an mw. The stream constructor reads the bg's int key and then the mw, and this_
 * writes them in that same order. The second constructor stores a clone of the mw.
 */
package unnamed;

import java.io.IOException;

public final class nz implements z
{
    public bg for_;
    public mw void_;
    
    public nz(final ed in) throws IOException {
        this.for_ = eg.for_.this__2(in.super_());
        this.void_ = mw.this__2(in);
    }
    
    public nz(final bg header, final mw source) {
        this.for_ = header;
        this.void_ = source.clone();
    }
    
    public void this_(final id out) throws IOException {
        out.this__11(this.for_.void_);
        this.void_.this_(out);
    }
}
