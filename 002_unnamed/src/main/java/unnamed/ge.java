/*
 * Holds one message as a type byte, a subtype byte and a payload. for_() passes case_, new_ and
 * the payload through od helpers, and the ce constructor goes the other way, reading the two
 * header bytes from positions 0 and 1 of packet.new_() and handing that array and offset 2 to
 * od.for_ for the payload.
 */
package unnamed;

/**
 * Network message made of a type byte, a subtype byte and a payload.
 */
public final class ge {

    public static final byte do__2 = 30;

    public static final byte if__2 = 31;

    public static final byte null_ = 34;

    public static final byte true_ = 32;

    public static final byte enum_ = 0;

    public static final byte int_ = 1;

    public static final byte try_ = 2;

    public static final byte this_ = 4;

    public static final byte long_ = 5;

    public static final byte else_ = 6;

    public static final byte char_ = 7;

    public static final byte byte_ = 8;
    
    public static final byte goto_ = 9;
    
    // type
    public byte case_;
    
    // subtype
    public byte new_;
    
    // payload
    public byte[] for_ = new byte[0];
    
    public byte do__2() {
        return case_;
    }

    public byte int_() {
        return new_;
    }

    public byte[] if__2() {
        return for_;
    }
    
    public byte[] for_() {
        // Each call builds fresh arrays from the current field values.
        return od.if__2(od.do__23(case_), od.if__2(od.do__23(new_), for_));
    }
    
    public ge(final byte type, final byte subtype, final byte[] payload) {
        super();
        this.case_ = type;
        this.new_ = subtype;
        // A null payload becomes an empty array, so this constructor never leaves for_ null.
        this.for_ = payload == null ? new byte[0] : payload;
    }
    
    public ge(final ce packet) {
        super();
        // packet.new_() must hold at least two bytes, or these reads throw
        // ArrayIndexOutOfBoundsException.
        this.case_ = packet.new_()[0];
        this.new_ = packet.new_()[1];
        this.for_ = od.for_(packet.new_(), 2);
    }
}
