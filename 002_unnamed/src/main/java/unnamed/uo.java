/*
 * Exposes one object with two roles: the methods up to if__9 call matching methods on the jo
 * delegate, and the methods from do__2 onward pass host events to a ListenerBroadcaster holding
 * the vo clients. do__3 adds clients to that broadcaster, and the broadcast methods hand their
 * arguments to it unchanged.
 */
package unnamed;

/**
 * Each method forwards its arguments unchanged to delegate and returns its result. delegate is
 * public and read on every call, so reassigning it redirects all later calls.
 */
public class uo implements ob {

    /**
     * Reassigning this field redirects only the delegate-forwarding methods; the broadcaster in
     * clients keeps the delegate given to the constructor.
     */
    public jo delegate;

    public long new_() {
        return this.delegate.try__2();
    }

    public uo(jo delegate) {
        this.delegate = delegate;
        // The broadcaster is created once, here, so it stays built from this first delegate even
        // if delegate is replaced later.
        this.clients = new ListenerBroadcaster(delegate);
    }

    public void int_(int mode) {
        this.delegate.byte_(mode);
    }

    public void if__5(int y, int value, double which) {
        this.delegate.do__5(y, value, which);
    }

    public void if__6(int key, en value) {
        this.delegate.if__8(key, value);
    }

    public void new__2(int id) {
        this.delegate.do__11(id);
    }

    public void int__2() {
        this.delegate.new__3();
    }

    public void int__3(int key, int value) {
        this.delegate.for__4(key, value);
    }

    public void for__2(int key, int value) {
        this.delegate.do__6(key, value);
    }

    public bn for__3() {
        return this.delegate.byte__3();
    }

    public void if__7(int y, int offset, int[] line) {
        this.delegate.do__3(y, offset, line);
    }

    public void if__8(cp msg) {
        this.delegate.do__4(msg);
    }

    public void if__9(int id, ib.StoneMovement dir, byte figureType) {
        this.delegate.do__13(id, dir, figureType);
    }

    /** The clients (vo) that get the host's events; registered by vo.try__2. */
    private final ListenerBroadcaster clients;

    /**
     * Adds a client to the broadcaster, which the broadcast methods below then use.
     */
    public void do__3(vo client) {
        this.clients.add(client);
    }

    /**
     * From here on, each method forwards to clients rather than to delegate, so these calls do not
     * reach delegate through this class.
     */
    public void do__2(int playerId, int[][] field, long time) { clients.do__2(playerId, field, time); }
    public void do__4(int playerId, int receiver, int[] stones, double y, int sender, int[] lines) { clients.do__4(playerId, receiver, stones, y, sender, lines); }
    public void do__5(int playerId, double delay) { clients.do__5(playerId, delay); }
    public void do__6(int playerId, int value, double time) { clients.do__6(playerId, value, time); }
    public void do__7(int playerId, ip result) { clients.do__7(playerId, result); }
    public void do__8(int playerId) { clients.do__8(playerId); }
    public void do__9(cp player) { clients.do__9(player); }
    public void do__10() { clients.do__10(); }
    public void do__12(int playerId, en piece) { clients.do__12(playerId, piece); }
    public void do__13(int playerId, int value) { clients.do__13(playerId, value); }
    public void do__14(int playerId, int count, int[] spots) { clients.do__14(playerId, count, spots); }
    public void do__16(int playerId, ib.StoneMovement movement, byte value) { clients.do__16(playerId, movement, value); }
    public void for_(int playerId) { clients.for_(playerId); }
    public void if__2(int playerId) { clients.if__2(playerId); }
    public void if__3() { clients.if__3(); }
    public void if__4(int playerId, int value) { clients.if__4(playerId, value); }
}
