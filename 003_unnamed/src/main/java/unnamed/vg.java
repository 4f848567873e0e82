/*
 * Pairs an ri body with a count: the body writes itself first and the count follows, and the
 * reading constructor takes them in that same order.
 */
package unnamed;

import java.io.IOException;

public final class vg implements z {
    public ri body;
    public int count;

    public vg(final ri body, final int count) {
        this.body = body;
        this.count = count;
    }

    public void this_(final id connection) throws IOException {
        this.body.this_(connection);
        connection.this__11(this.count);
    }

    public vg(final ed connection) throws IOException {
        this.body = new ri(connection);
        this.count = connection.super_();
    }
}
