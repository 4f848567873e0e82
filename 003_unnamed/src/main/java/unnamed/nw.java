/*
 * Passes its arguments to ds, always with null as the fourth.
 */
package unnamed;

public final class nw extends ds
{
    public nw(final String s, final String s2, final String s3, final int n, final boolean b) {
        super(s, s2, s3, null, n, b);
    }
}
