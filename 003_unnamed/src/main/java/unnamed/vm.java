/*
 * Sends a bg target, a g.Reason and an amount as three ints in that order; the reader resolves the
 * target through eg.for_.this__2.
 */
package unnamed;

import java.io.IOException;

public final class vm implements z {
    public bg target;
    public g.Reason reason;
    public int amount;

    public vm(final bg target, final g.Reason reason, final int amount) {
        this.target = target;
        this.reason = reason;
        this.amount = amount;
    }

    public void this_(final id connection) throws IOException {
        connection.this__11(this.target.void_);
        connection.this__11(this.reason.ordinal());
        connection.this__11(this.amount);
    }

    public vm(final ed connection) throws IOException {
        this.target = eg.for_.this__2(connection.super_());
        // The reason travels as its ordinal, so both ends need the same constant order in
        // g.Reason.
        this.reason = g.Reason.values()[connection.super_()];
        this.amount = connection.super_();
    }
}
