/*
 * Static helpers, each building and returning a new eo. this_ places left at he.false_, wrapped in
 * an in with n when n is nonzero, and right at he.void_; this__4 is this_ with n of 0. this__2
 * puts one child in a do_ layout, and this__3 adds content plus a cn(n, 0) at he.float_.
 */
package unnamed;

public final class ok
{
    public static eo this_(final al left, final float n, final al right) {
        final eo panel = new eo(new he());
        if (n != 0.0f) {
            panel.this__25(new in(left, 0.0f, 0.0f, n, 0.0f), he.false_);
        }
        else {
            panel.this__25(left, he.false_);
        }
        panel.this__25(right, he.void_);
        return panel;
    }
    
    public static eo this__2(final al content) {
        final eo panel = new eo(new do_());
        panel.const__4(content);
        return panel;
    }
    
    public static eo this__3(final al content, final float n) {
        final eo panel = new eo(new he());
        panel.this__25(content, he.void_);
        panel.this__25(new cn(n, 0.0f), he.float_);
        return panel;
    }
    
    public static eo this__4(final al left, final al right) {
        return this_(left, 0.0f, right);
    }
}
