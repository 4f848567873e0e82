package unnamed;

/**
 * Measures the latency to the remote end by exchanging ping packets and closes the connection
 * when nothing has been received for too long.
 */
public final class cf implements k {

    /**
     * latency -1 means no reply has been measured yet, and offset 0 means no request has been seen
     * yet.
     */
    public double lastSent, latency = -1, lastReceived, offset = 0;
    public gf connection;

    public cf(final gf c) {
        connection = c;
        lastSent = cd.if__2();
        lastReceived = cd.if__2();
        bd.if__2(this);
    }

    public void do__4(final t event) {
        // Unregisters this monitor only for events about its own connection.
        if (event.do__2() == connection.do__2()) {
            bd.do__2(this);
        }
    }

    /**
     * Sends a ping packet every SEND_INTERVAL seconds.
     * Closes the connection if nothing has been received for LONG_TIMEOUT seconds,
     * or for SHORT_TIMEOUT seconds while the connection check fails.
     *
     * @return always false
     */
    @Override
    public boolean do__15(float delta) {
        // lastSent advances even when the check fails, so a ping is attempted at most once per
        // SEND_INTERVAL.
        if (cd.if__2() > lastSent + SEND_INTERVAL) {
            lastSent = cd.if__2();
            if (connection.if__2()) {
                connection.do__3(new ce(connection.do__2(), (byte) 1, new ae((byte) 0, lastSent).if__2()));
            }
        }
        // Any received packet resets the timer: 15 seconds of silence always closes, and 5 seconds
        // closes while if__2() is false.
        if ((cd.if__2() > lastReceived + LONG_TIMEOUT) ||
            (!connection.if__2() && cd.if__2() > lastReceived + SHORT_TIMEOUT)) {
            connection.for_();
        }
        return false;
    }

    @Override
    public boolean do__14() {
        return false;
    }

    public void do__5(final ce packet) {
        ae latencyPacket = new ae(packet);
        // Type 0 is a request, echoed as type 1 with its timestamp. Type 1 is an echo of this
        // side's own ping.
        if (latencyPacket.do__2() == 0) {
            connection.do__3(new ce(packet.int_(), (byte) 1, new ae((byte) 1, latencyPacket.for_()).if__2()));
            // Set from the first request only. A computed offset of exactly 0 is recomputed on the
            // next request.
            if (offset == 0.) {
                offset = latencyPacket.for_() - cd.if__2();
            }
        } else if (latencyPacket.do__2() == 1) {
            // Each new sample has half the weight. For example, 0.2 then 0.4 gives 0.3, and then
            // 0.6 gives 0.45.
            double l = cd.if__2() - latencyPacket.for_();
            if (latency == -1) {
                latency = l;
            } else {
                latency = (l + latency) / 2.;
            }
        }
        // Packets of any type count as activity for the timeouts.
        lastReceived = cd.if__2();
    }

    public double if__2() {
        return latency;
    }

    public double for_() {
        return offset;
    }

    public static final double SHORT_TIMEOUT = 5., LONG_TIMEOUT = 15., SEND_INTERVAL = 10.;
}
