/*
 * Wraps one non-blocking SocketChannel registered with a shared Selector, either an accepted
 * incoming connection or an outgoing one started by do__4. do__3 queues a packet and turns on
 * write interest. try_ moves queued packets into the write buffer and flushes it, then drops back
 * to read interest once nothing remains. char_ extracts framed packets (two length bytes, one type
 * byte, then the body) from the read buffer. Interest changes and registration happen under the
 * shared lock enum_ together with a selector wakeup. for_ detaches the connection from its owner
 * and handler and closes it.
 */
package unnamed;


import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.nio.channels.UnresolvedAddressException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.LinkedList;

public final class gf implements u {
    // owner
    public ef new_;
    // channel
    public SocketChannel byte_;
    // selector
    public Selector if__2;
    // lock guarding selector registration
    public Object enum_;
    // host
    public String long_ = "";
    // true if the channel was accepted (incoming)
    public boolean null_ = false;
    // connected
    public boolean do__2 = false;

    // outgoing packet queue
    public be case_ = new be();

    // read buffer
    public ByteBuffer else_ = ByteBuffer.allocate(64768);
    // write buffer
    public ByteBuffer int_ = ByteBuffer.allocate(64768);

    // handler
    public cf for_;
    // id
    public int goto_;

    // selection key
    public SelectionKey char_;

    // statistics per packet type
    public Hashtable<Byte, if_> try_ = new Hashtable<Byte, if_>();

    /**
     * Creates new Socket
     */
    public gf(ef owner, Object lock, Selector selector)
            throws IOException {
        this(owner, lock, selector, null);
    }

    public gf(ef owner, Object lock, Selector selector, SocketChannel channel)
            throws IOException {
        this.new_ = owner;
        this.if__2 = selector;
        this.byte_ = channel;
        this.enum_ = lock;

        // The id comes from the owner registering this connection.
        goto_ = owner.if__3(this);

        // A null channel means an outgoing connection: a fresh channel is opened, and do__2 stays
        // false until long_() completes the connect.
        if (this.byte_ == null) {
            this.byte_ = SocketChannel.open();
        }
        else {
            do__2 = true;
            null_ = true;

            // For an accepted channel, the host is taken from the peer's address.
            long_ = this.byte_.socket().getInetAddress().getHostAddress();
        }

        // A Selector only accepts non-blocking channels, so this has to precede register.
        this.byte_.configureBlocking(false);
        synchronized (lock) {
            // Wakeup lets a select in progress return, so register does not stall waiting for it.
            this.if__2.wakeup();

            // An accepted channel starts interested in all three ops, an outgoing one in none until
            // its connect is issued. try_ drops back to read-only once nothing is left to send.
            this.byte_.register(this.if__2, !do__2 ? 0 : SelectionKey.OP_READ
                    | SelectionKey.OP_WRITE | SelectionKey.OP_CONNECT);

            this.byte_.socket().setKeepAlive(true);

            // Attaching this object to the key lets code holding the selected key get back to the
            // connection.
            char_ = this.byte_.keyFor(this.if__2);
            char_.attach(this);
        }

        // The handler is created last, after the channel and key are ready.
        for_ = new cf(this);
    }

    public cf enum_() {
        return for_;
    }

    /**
     * The packet is queued first; write interest is set only when it is missing, and setting
     * READ|WRITE also drops any CONNECT interest.
     */
    public void do__3(ce c) {
        case_.do__2(c);
        synchronized (enum_) {
            if ((byte_.keyFor(if__2).interestOps() & SelectionKey.OP_WRITE) != SelectionKey.OP_WRITE) {
                byte_.keyFor(if__2).interestOps(
                        SelectionKey.OP_READ | SelectionKey.OP_WRITE);
            }
            if__2.wakeup();
        }
    }

    public boolean int_() {
        return null_;
    }

    public LinkedList<ce> char_() throws IOException {
        LinkedList<ce> packets = new LinkedList<ce>();

        // read appends to else_; -1 means the peer closed the stream, which is reported as an
        // IOException.
        if (byte_.read(else_) < 0) {
            throw new IOException("End of stream");
        }

        // Fewer than 3 bytes cannot hold even a header, so the buffer is left in write mode for
        // the next read.
        if (else_.position() >= 3) {
            else_.flip();

            while (else_.limit() - else_.position() >= 3) {
                short length = od.byte_(new byte[]{
                        else_.get(), else_.get()});
                
                // The length is a short, so bodies range from 0 to 32767 bytes; negative values
                // are rejected.
                if (length < 0) {
                    throw new IOException("Invalid packet length: " + length);
                }
                
                byte[] type = new byte[1];
                
                else_.get(type);

                // If the body is incomplete, the 3 header bytes are rewound so the next call
                // rereads them; for example, a header claiming 100 bytes with only 40 present
                // stops the loop here.
                if (else_.limit() - else_.position() < length) {
                    else_.position(else_.position() - 3);
                    break;
                }
                else {
                    byte[] data = new byte[length];
                    else_.get(data);

                    ce c = new ce(goto_, od.this_(type), data);

                    // Counts the incoming packet in the per-type statistics before dispatch.
                    if_.do__5(c, true, (Hashtable) try_);

                    // Packets whose if__2() is 1 go straight to the handler; all others are
                    // returned to the caller in arrival order.
                    if (c.if__2() == 1) {
                        for_.do__5(c);
                    }
                    else {
                        packets.add(c);
                    }
                }
            }

            // Moves any unread partial packet to the front and returns the buffer to write mode
            // for the next read.
            else_.compact();
        }
        return packets;
    }

    public void try_() throws IOException {
        ce c = null;

        // Copies whole packets only, stopping at the first queued packet whose bytes do not fit in
        // the space left in int_.
        while ((c = case_.int_()) != null
                && int_.limit() - int_.position() >= c.do__2().length) {
            if_.do__5(c, false, (Hashtable) try_);
            int_.put(c.do__2());
            case_.if__2();
        }

        // write may send only part of the buffer; compact keeps the unsent bytes at the front for
        // the next call.
        if (int_.position() >= 3) {
            int_.flip();

            byte_.write(int_);

            int_.compact();
        }

        // When case_.do__4() holds and int_ is fully drained, interest returns to read only, so
        // the channel stops being reported writable until do__3 queues again.
        if (case_.do__4() && int_.position() == 0) {
            synchronized (enum_) {
                byte_.keyFor(if__2).interestOps(SelectionKey.OP_READ);
            }
        }
    }

    /**
     * The connect runs on a new thread after the host is stored. Failures, including an unresolved
     * address, are only printed, and do__2 stays false.
     */
    public void do__4(final String host, final int port) {
        long_ = host;

        new Thread(new Runnable() {
            public void run() {
                try {
                    try {
                        byte_.connect(new InetSocketAddress(host, port));
                        synchronized (enum_) {
                            // CONNECT interest lets the selector report when long_() can complete
                            // the pending connect.
                            char_.interestOps(SelectionKey.OP_READ | SelectionKey.OP_WRITE | SelectionKey.OP_CONNECT);
                            if__2.wakeup();
                        }
                    }
                    catch (IOException e) {
                        System.out.println("Connect failed: " + e);
                    }
                }
                catch (UnresolvedAddressException e) {
                    System.out.println("Connect failed: " + e);
                }
            }
        }).start();
    }

    /*
     * accessors
     */
    public boolean if__2() {
        return do__2;
    }

    public int do__2() {
        return goto_;
    }

    public String case_() {
        return byte_.socket().getInetAddress() != null
                ? byte_.socket().getInetAddress().getHostAddress()
                : "";
    }

    public String byte_() {
        return byte_.socket().getLocalAddress() != null
                ? byte_.socket().getLocalAddress().getHostAddress()
                : "";
    }

    /**
     * Falls back to the local address only when long_ is null.
     */
    public String new_() {
        return long_ == null ? byte_() : long_;
    }

    public SelectionKey goto_() {
        return char_;
    }

    public if_ else_() {
        // Passes every per-type entry to if_.do__2 and returns its result.
        return if_.do__2((Collection<if_>) (Collection) try_.values());
    }

    public void long_() throws IOException {
        // finishConnect returns false while the connect is still pending and throws if it failed,
        // so do__2 only turns true once connected.
        this.do__2 = this.byte_.finishConnect();
    }

    /**
     * Tells the owner and the handler first, then clears the flag, closes the channel and cancels
     * the key; an IOException in any step stops the remaining steps and is not rethrown.
     */
    public void for_() {
        try {
            new_.do__8(this);
            for_.do__4(this);
            do__2 = false;
            byte_.close();
            char_.cancel();
            System.out.println("Socket " + goto_ + " closed by calling close()");
        }
        catch (IOException e) {

        }
    }
}
