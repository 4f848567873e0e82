/*
 * Holds a packet's id, type byte and payload, with the length taken from the payload at
 * construction. do__2 builds bytes from the length as a short, the type and the data through od
 * calls, leaving out id.
 */
package unnamed;

public class ce {
    public int id;
    public int length;
    public byte type;
    public byte[] data;

    public byte[] new_() {
        return data.clone();
    }

    public int int_() {
        return id;
    }

    public ce(int id, byte type, byte[] data) {
        this.id = id;
        this.type = type;
        this.length = data.length;
        this.data = data;
    }

    public int getLength() {
        return length;
    }

    public byte if__2() {
        return type;
    }

    public byte[] do__2() {
        return od.if__2(od.if__2(od.do__17((short) length), od.do__23(type)), data);
    }

}
