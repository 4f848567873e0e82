/*
 * Adds to ds a test, this__2, that a zr passes only with char_ equal to xy.float_, char_() of 1,
 * and not a zy in enum_.long_ with positive do__2(); checkSize also needs more than one element in
 * enum_.enum_.
 */
package unnamed;


public final class gw extends ds {
    private boolean checkSize;

    public gw(String key, String description, String value, boolean check, int count, boolean mandatory) {
        super(key, description, value, null, count, mandatory);
        this.checkSize = check;
    }

    @Override
    public boolean this__2(zr zr) {
        if (zr.char_ != xy.float_) {
            return false;
        }
        if (zr.char_() != 1) {
            return false;
        }
        if (zr.enum_.long_ instanceof zy && zr.do__2()>0) {
            return false;
        }
        if (this.checkSize) {
            return zr.enum_.enum_.size() > 1;
        } else {
            return true;
        }

    }
}
