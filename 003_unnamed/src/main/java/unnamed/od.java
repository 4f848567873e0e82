/*
 * Holds one int id for each of seven mw subclasses and maps a piece to its id by runtime type. Ids
 * come from a stream, from rd.this_ keyed on a player's false_ text, or from fixed defaults. this_
 * writes them in the order the stream constructor reads them (dr, qt, pz, ms, nq, pp, ov), so any
 * change to that order must be made on both sides.
 */
package unnamed;

import java.io.IOException;

public final class od implements z
{
    private int msId;
    private int ovId;
    private int qtId;
    private int nqId;
    private int drId;
    private int pzId;
    private int ppId;
    
    /**
     * Types are tested in a fixed order and the first match wins; an mw of any other type throws
     * RuntimeException.
     */
    public int this__2(final mw piece) {
        if (piece instanceof nq) {
            return this.nqId;
        }
        if (piece instanceof ms) {
            return this.msId;
        }
        if (piece instanceof pz) {
            return this.pzId;
        }
        if (piece instanceof pp) {
            return this.ppId;
        }
        if (piece instanceof dr) {
            return this.drId;
        }
        if (piece instanceof ov) {
            return this.ovId;
        }
        if (piece instanceof qt) {
            return this.qtId;
        }
        throw new RuntimeException();
    }
    
    /**
     * A null player falls back to the defaults from this__4.
     */
    public static od this__3(final rd.PlayerNr playerNr) {
        if (playerNr == null) {
            return this__4();
        }
        final od ids;
        (ids = new od()).drId = rd.this_(playerNr.false_ + qv.this_(""));
        ids.qtId = rd.this_(playerNr.false_ + qv.this_(""));
        ids.pzId = rd.this_(playerNr.false_ + qv.this_(""));
        ids.msId = rd.this_(playerNr.false_ + qv.this_(""));
        ids.nqId = rd.this_(playerNr.false_ + qv.this_(""));
        ids.ppId = rd.this_(playerNr.false_ + qv.this_(""));
        ids.ovId = rd.this_(playerNr.false_ + qv.this_(""));
        return ids;
    }
    
    public od(final ed in) throws IOException {
        this.drId = in.super_();
        this.qtId = in.super_();
        this.pzId = in.super_();
        this.msId = in.super_();
        this.nqId = in.super_();
        this.ppId = in.super_();
        this.ovId = in.super_();
    }
    
    /**
     * Each default is distinct, running from 1 for ov to 7 for qt.
     */
    public static od this__4() {
        final od ids;
        (ids = new od()).drId = 6;
        ids.qtId = 7;
        ids.pzId = 5;
        ids.msId = 4;
        ids.nqId = 2;
        ids.ppId = 3;
        ids.ovId = 1;
        return ids;
    }
    
    /**
     * Being private, this constructor leaves the two factories and the stream constructor as the
     * only ways to get an instance.
     */
    private od() {
    }
    
    public void this_(final id out) throws IOException {
        out.this__11(this.drId);
        out.this__11(this.qtId);
        out.this__11(this.pzId);
        out.this__11(this.msId);
        out.this__11(this.nqId);
        out.this__11(this.ppId);
        out.this__11(this.ovId);
    }
}
