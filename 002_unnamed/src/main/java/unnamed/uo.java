package unnamed;

/**
 * Each method forwards its arguments unchanged to delegate and returns its result. delegate is
 * public and read on every call, so reassigning it redirects all later calls.
 */
public abstract class uo implements ob {

    public jo delegate;

    public long getTime() {
        return this.delegate.try__2();
    }

    public uo(jo delegate) {
        this.delegate = delegate;
    }

    public void setMode(int mode) {
        this.delegate.byte_(mode);
    }

    public void setValue(int y, int value, double which) {
        this.delegate.do__5(y, value, which);
    }

    public void setEntry(int key, en value) {
        this.delegate.if__8(key, value);
    }

    public void apply(int id) {
        this.delegate.do__11(id);
    }

    public void reset() {
        this.delegate.new__3();
    }

    public void setPair(int key, int value) {
        this.delegate.for__4(key, value);
    }

    public void addPair(int key, int value) {
        this.delegate.do__6(key, value);
    }

    public bn getState() {
        return this.delegate.byte__3();
    }

    public void fill(int y, int offset, int[] line) {
        this.delegate.do__3(y, offset, line);
    }

    public void process(cp msg) {
        this.delegate.do__4(msg);
    }

    public void move(int id, ib.StoneMovement dir, byte figureType) {
        this.delegate.do__13(id, dir, figureType);
    }
}
